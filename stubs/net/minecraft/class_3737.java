// Stand-in for Minecraft's Waterloggable (net.minecraft.block.Waterloggable).
package net.minecraft;

public interface class_3737 {
}
