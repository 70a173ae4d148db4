// Stand-in for Minecraft's BlockTags (net.minecraft.registry.tag.BlockTags).
package net.minecraft;

public class class_3481 {
    public static final class_6862<class_2248> field_29822 = class_6862.of(class_7924.field_41254, class_2960.method_60654("dirt"));
    public static final class_6862<class_2248> field_15466 = class_6862.of(class_7924.field_41254, class_2960.method_60654("sand"));
}
