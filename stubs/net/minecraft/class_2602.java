// Stand-in for Minecraft's ClientPlayPacketListener (net.minecraft.network.listener.ClientPlayPacketListener).
package net.minecraft;

public interface class_2602 {
}
