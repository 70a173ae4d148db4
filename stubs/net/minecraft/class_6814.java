// Stand-in for Minecraft's MiscPlacedFeatures (net.minecraft.world.gen.feature.MiscPlacedFeatures).
package net.minecraft;

public class class_6814 {
    public static final class_5321<Object> field_36017 = class_5321.method_29179(class_7924.field_41245, class_2960.method_60654("spring_water"));
}
