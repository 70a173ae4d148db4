// Stand-in for Minecraft's StructurePlacement (net.minecraft.world.gen.chunk.placement.StructurePlacement).
package net.minecraft;

public abstract class class_6874 {
}
