// Stand-in for Minecraft's SoundEvents (net.minecraft.sound.SoundEvents).
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14607 = new class_3414(class_2960.method_60654("block.wood.fall"));
    public static final class_6880<class_3414> field_35348 = new class_2378.Entry<>(null, new class_3414(class_2960.method_60654("music.overworld.meadow")));
}
