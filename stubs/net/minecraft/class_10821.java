// Stand-in for Minecraft's AxisRotation (net.minecraft.util.math.AxisRotation).
package net.minecraft;

public enum class_10821 {
    field_57029,
    field_57030,
    field_57031,
    field_57032
}
