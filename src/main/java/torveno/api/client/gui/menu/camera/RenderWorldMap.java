/*
 * Draws a res by res grid of colored squares from a flat int color array as one GUI render
 * element. The record carries the pipeline, texture setup, transform stack, colors and placement.
 * The shorter constructor fills in bounds from the position, the stack and the optional scissor
 * area. method_70917 maps each grid index to a pixel offset inside size, then emits one s-sized
 * quad per cell.
 */
package torveno.api.client.gui.menu.camera;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.zennolor.math.MathUtil;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11231;
import net.minecraft.class_11244;
import net.minecraft.class_11384;
import net.minecraft.class_4588;
import net.minecraft.class_8030;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public record RenderWorldMap(
        RenderPipeline pipeline,
        class_11231 textureSetup,
        Matrix3x2fStack stack,
        int[] image,
        int size,
        int res,
        int x,
        int y,
        @Nullable class_8030 scissorArea,
        @Nullable class_8030 bounds
) implements class_11384, class_11244 {
    /**
     * Delegates to the canonical constructor, so bounds are always derived rather than passed in.
     */
    public RenderWorldMap(RenderPipeline pipeline, class_11231 textureSetup, Matrix3x2fStack stack, int[] image, int size, int res, int x, int y, @Nullable class_8030 scissorArea) {
        this(pipeline, textureSetup, stack, image, size, res, x, y, scissorArea, getBounds(x, y, stack, scissorArea));
    }

    @Nullable
    private static class_8030 getBounds(int x, int y, Matrix3x2fStack matrix, @Nullable class_8030 scissorArea) {
        // The rectangle has zero width and height, so it marks only the transformed origin point
        // (x, y).
        class_8030 rectangle = new class_8030(x,y, 0,0).method_65185(matrix);
        // With no scissor area, the transformed rectangle alone is used as the bounds.
        return scissorArea != null ? scissorArea.method_49701(rectangle) : rectangle;
    }

    @Override
    public void method_70917(class_4588 consumer) {
        stack.pushMatrix();
        // Every cell is drawn s=3 pixels wide, whatever the spacing that MathUtil.range gives
        // between cells, so neighbouring squares can overlap or leave gaps.
        int s = 3;

        for (int ix = 0; ix < res; ix++) {
            for (int iy = 0; iy < res; iy++) {
                int px = x+(int) MathUtil.range(ix, 0.0F, res, 0.0F, size);
                int py = y+(int)MathUtil.range(iy, 0.0F, res, 0.0F, size);
                // Index ix*res+iy makes ix the outer stride, so image must hold at least res*res
                // colors, or this throws.
                int c = image[ix * res + iy];
                // The GUI pipeline draws quads: these four vertices, all in color c, fill the
                // square in the corner order fill() uses.
                consumer.method_70815(this.stack(),   px, py  ).method_39415(c);
                consumer.method_70815(this.stack(),   px, py+s).method_39415(c);
                consumer.method_70815(this.stack(),   px+s, py+s).method_39415(c);
                consumer.method_70815(this.stack(),   px+s, py).method_39415(c);
            }
        }

        this.stack.popMatrix();
    }

    public RenderPipeline comp_4055() {
        return pipeline;
    }

    public class_11231 comp_4056() {
        return textureSetup;
    }

    @Nullable
    public class_8030 comp_4069() {
        return scissorArea;
    }

    /**
     * Filled by the shorter constructor from getBounds.
     */
    @Nullable
    public class_8030 comp_4274() {
        return bounds;
    }
}
