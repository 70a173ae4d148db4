// Stand-in for Minecraft's EnvironmentAttributes (net.minecraft.world.attribute.EnvironmentAttributes).
package net.minecraft;

public class class_12206 {
    public static final class_12197<Integer> field_63746 = new class_12197<>("minecraft:visual/sky_color");
    public static final class_12197<Integer> field_63742 = new class_12197<>("minecraft:visual/fog_color");
    public static final class_12197<Integer> field_63744 = new class_12197<>("minecraft:visual/water_fog_color");
    public static final class_12197<Float> field_64124 = new class_12197<>("minecraft:visual/water_fog_start_distance");
    public static final class_12197<Float> field_64125 = new class_12197<>("minecraft:visual/water_fog_end_distance");
    public static final class_12197<class_12194> field_63751 = new class_12197<>("minecraft:audio/background_music");
}
