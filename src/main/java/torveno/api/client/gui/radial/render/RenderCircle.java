package torveno.api.client.gui.radial.render;

import com.mojang.blaze3d.pipeline.RenderPipeline;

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
public record RenderCircle(RenderPipeline pipeline, class_11231 textureSetup, Matrix3x2fStack stack, int cx, int cy,
                           float radius, int color, @Nullable class_8030 scissorArea,
                           @Nullable class_8030 bounds) implements class_11384, class_11244 {
    public RenderCircle(RenderPipeline pipeline, class_11231 textureSetup, Matrix3x2fStack stack, int cx, int cy, float radius, int color, @Nullable class_8030 bounds) {
        this(pipeline, textureSetup, stack, cx, cy, radius, color, bounds, getBounds(cx, cy, stack, bounds));
    }

    @Nullable
    private static class_8030 getBounds(int x, int y, Matrix3x2fStack pose, @Nullable class_8030 rect) {
        class_8030 rectangle = new class_8030(x, y, 0, 0).method_65185(pose);
        return rect != null ? rect.method_49701(rectangle) : rectangle;
    }

    @Override
    public void method_70917(class_4588 vertexConsumer) {
        this.stack.pushMatrix();

        double steps = 30;

        for (double i = 0; i < steps; i+=1) {
            double angle0 = Math.toRadians(i * steps);
            double angle1 = Math.toRadians(i * steps + steps);

            float x0 = cx + (float)(Math.cos(angle0) * radius);
            float y0 = cy + (float)(Math.sin(angle0) * radius);

            float x1 = cx + (float)(Math.cos(angle1) * radius);
            float y1 = cy + (float)(Math.sin(angle1) * radius);

            // Four vertices a step for the GUI's quad pipeline: the centre twice, as RenderArch does.
            vertexConsumer.method_70815(this.stack(), cx, cy).method_39415(this.color);
            vertexConsumer.method_70815(this.stack(), cx, cy).method_39415(this.color);
            vertexConsumer.method_70815(this.stack(), x1, y1).method_39415(this.color);
            vertexConsumer.method_70815(this.stack(), x0, y0).method_39415(this.color);
        }

        this.stack.popMatrix();
    }

    @Override
    public RenderPipeline comp_4055() {
        return this.pipeline;
    }

    @Override
    public class_11231 comp_4056() {
        return this.textureSetup;
    }

    @Nullable
    @Override
    public class_8030 comp_4069() {
        return this.scissorArea;
    }

    @Nullable
    @Override
    public class_8030 comp_4274() {
        return this.bounds;
    }
}
