// Stand-in for Minecraft's BiomeColors (net.minecraft.client.color.world.BiomeColors).
package net.minecraft;

public class class_1163 {
    // No biome blending in the stand-in: every position gets vanilla's default water colour.
    private static final int DEFAULT_WATER_COLOR = 0x3F76E4;

    public static int method_4961(class_1920 world, class_2338 pos) {
        return DEFAULT_WATER_COLOR;
    }
}
