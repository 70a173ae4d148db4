// Stand-in for Minecraft's ItemModelGenerator (net.minecraft.client.data.ItemModelGenerator).
package net.minecraft;

public class class_4915 {
}
