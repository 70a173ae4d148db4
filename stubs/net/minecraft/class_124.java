// Stand-in for Minecraft's Formatting (net.minecraft.util.Formatting).
package net.minecraft;

public enum class_124 {
    field_1060(0x55FF55);

    final int colorValue;

    class_124(int colorValue) {
        this.colorValue = colorValue;
    }
}
