// Stand-in for Minecraft's BiomeAccess (net.minecraft.world.biome.source.BiomeAccess).
package net.minecraft;

public class class_4543 {
}
