// Stand-in for Minecraft's SharedConstants (net.minecraft.SharedConstants).
package net.minecraft;

public class class_155 {
    public static final boolean field_29717 = false;
}
