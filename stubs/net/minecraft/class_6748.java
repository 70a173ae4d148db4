// Stand-in for Minecraft's Blender (net.minecraft.world.gen.chunk.Blender); nothing is blended.
package net.minecraft;

public class class_6748 {
}
