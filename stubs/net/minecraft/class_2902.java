// Stand-in for Minecraft's Heightmap (net.minecraft.world.Heightmap).
package net.minecraft;

public class class_2902 {
    public enum class_2903 {
    }
}
