// Stand-in for Minecraft's NarrationMessageBuilder (net.minecraft.client.gui.screen.narration.NarrationMessageBuilder).
package net.minecraft;

public interface class_6382 {
}
