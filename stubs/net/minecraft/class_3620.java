// Stand-in for Minecraft's MapColor (net.minecraft.block.MapColor).
package net.minecraft;

public class class_3620 {
    public static final class_3620 field_16019 = new class_3620(0x4040FF);

    public final int color;

    private class_3620(int color) {
        this.color = color;
    }
}
