// Stand-in for Minecraft's ScreenRect (net.minecraft.client.gui.ScreenRect).
package net.minecraft;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2fc;
import org.joml.Vector2f;

public record class_8030(int x, int y, int width, int height) {
    public class_8030 method_65185(Matrix3x2fc matrix) {
        Vector2f a = matrix.transformPosition(x, y, new Vector2f());
        Vector2f b = matrix.transformPosition(x + width, y + height, new Vector2f());
        int left = (int) Math.floor(Math.min(a.x, b.x));
        int top = (int) Math.floor(Math.min(a.y, b.y));
        int right = (int) Math.ceil(Math.max(a.x, b.x));
        int bottom = (int) Math.ceil(Math.max(a.y, b.y));
        return new class_8030(left, top, right - left, bottom - top);
    }

    @Nullable
    public class_8030 method_49701(class_8030 other) {
        int left = Math.max(x, other.x);
        int top = Math.max(y, other.y);
        int right = Math.min(x + width, other.x + other.width);
        int bottom = Math.min(y + height, other.y + other.height);
        return left < right && top < bottom ? new class_8030(left, top, right - left, bottom - top) : null;
    }
}
