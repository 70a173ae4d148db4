// Stand-in for Minecraft's OperatorBlock (net.minecraft.block.OperatorBlock).
package net.minecraft;

public interface class_5552 {
}
