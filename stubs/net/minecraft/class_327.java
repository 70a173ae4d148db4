// Stand-in for Minecraft's TextRenderer (net.minecraft.client.font.TextRenderer): no fonts are loaded.
package net.minecraft;

public class class_327 {
}
