// Stand-in for Minecraft's OverworldBiomeCreator (net.minecraft.world.biome.OverworldBiomeCreator).
package net.minecraft;

import java.awt.Color;

public class class_5478 {
    public static int method_30932(float temperature) {
        float t = Math.clamp(temperature / 3.0F, -1.0F, 1.0F);
        // The base hue is 0.62 here, slightly below Minecraft's 0.62222224, so sky colours can
        // differ a little.
        return Color.HSBtoRGB(0.62F - t * 0.05F, 0.5F + t * 0.1F, 1.0F) & 0xFFFFFF;
    }
}
