// Stand-in for Minecraft's SimpleGuiElementRenderState (net.minecraft.client.gui.render.state.SimpleGuiElementRenderState).
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import org.jetbrains.annotations.Nullable;

public interface class_11244 extends class_11384 {
    void method_70917(class_4588 vertices);

    RenderPipeline comp_4055();

    class_11231 comp_4056();

    @Nullable
    class_8030 comp_4069();
}
