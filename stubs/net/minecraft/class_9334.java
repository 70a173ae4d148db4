// Stand-in for Minecraft's DataComponentTypes (net.minecraft.component.DataComponentTypes).
package net.minecraft;

public class class_9334 {
    public static final class_9331<class_9275> field_49623 = register("block_state");
    public static final class_9331<Boolean> field_49641 = register("enchantment_glint_override");
    public static final class_9331<class_9290> field_49632 = register("lore");

    private static <T> class_9331<T> register(String id) {
        // Each type here is built with no codec, unlike Minecraft, where all three have one.
        return class_2378.method_10230(class_7923.field_49658, class_2960.method_60654(id), class_9331.<T>method_57873().method_57880());
    }
}
