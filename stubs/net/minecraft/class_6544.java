// Stand-in for Minecraft's MultiNoiseUtil (net.minecraft.world.biome.source.util.MultiNoiseUtil); no noise is sampled here.
package net.minecraft;

public class class_6544 {
    public static final class class_6552 {
    }
}
