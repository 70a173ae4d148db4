// Stand-in for Minecraft's Element (net.minecraft.client.gui.Element).
package net.minecraft;

public interface class_364 {
}
