// Stand-in for blaze3d's RenderPipeline (com.mojang.blaze3d.pipeline.RenderPipeline): only names a pipeline, nothing is drawn.
package com.mojang.blaze3d.pipeline;

public class RenderPipeline {
    private final String location;

    public RenderPipeline(String location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return location;
    }
}
