// Stand-in for Minecraft's Properties (net.minecraft.state.property.Properties).
package net.minecraft;

import java.util.Arrays;

public class class_2741 {
    public static final class_2754<class_2350> field_12481 = new class_2754<>("facing",
            Arrays.stream(class_2350.values()).filter(d -> !d.method_10166().method_10178()).toList());
    public static final class_2758 field_12497 = class_2758.method_11867("age", 0, 3);
    public static final class_2746 field_12508 = class_2746.method_11825("waterlogged");
    public static final class_2754<class_2756> field_12533 = class_2754.method_11850("half", class_2756.class);
    public static final class_2758 field_12536 = class_2758.method_11867("layers", 1, 8);
    public static final class_2758 field_12538 = class_2758.method_11867("level", 0, 15);
    public static final class_2758 field_12550 = class_2758.method_11867("age", 0, 7);
    public static final class_2758 field_42835 = class_2758.method_11867("flower_amount", 1, 4);
}
