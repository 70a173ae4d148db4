// Stand-in for Minecraft's Positioner (net.minecraft.client.gui.widget.Positioner): no layout is computed.
package net.minecraft;

public final class class_7847 {
}
