// Stand-in for Minecraft's ConcentricRingsStructurePlacement (net.minecraft.world.gen.chunk.placement.ConcentricRingsStructurePlacement).
package net.minecraft;

public class class_6871 extends class_6874 {
}
