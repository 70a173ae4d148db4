// Stand-in for Minecraft's Widget (net.minecraft.client.gui.widget.Widget).
package net.minecraft;

public interface class_8021 {
}
