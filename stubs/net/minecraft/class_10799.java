// Stand-in for Minecraft's RenderPipelines (net.minecraft.client.gl.RenderPipelines).
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public class class_10799 {
    public static final RenderPipeline field_56879 = new RenderPipeline("minecraft:pipeline/gui");
}
