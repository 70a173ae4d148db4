// Stand-in for Minecraft's DrawContext (net.minecraft.client.gui.DrawContext): records submitted GUI elements; draws nothing.
package net.minecraft;

import org.joml.Matrix3x2fStack;

public class class_332 {
    private final class_310 client;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    public final class_11246 field_59826;

    public class_332(class_310 client, class_11246 state) {
        this.client = client;
        this.field_59826 = state;
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
    }

    public int method_60649(class_327 textRenderer, class_2561 text, int x, int y, int width, int color) {
        return x;
    }
}
