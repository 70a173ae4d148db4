// Stand-in for Minecraft's ResourcePackManager (net.minecraft.resource.ResourcePackManager).
package net.minecraft;

public class class_3283 {
}
