// Stand-in for Minecraft's ChunkGenerator (net.minecraft.world.gen.chunk.ChunkGenerator): the generation stages a subclass fills in; the base adds no vanilla generation.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public abstract class class_2794 {
    public static final Codec<class_2794> CODEC = Codec.STRING.<MapCodec<? extends class_2794>>xmap(
            id -> class_7923.field_41157.method_63535(class_2960.method_60654(id)),
            codec -> class_7923.field_41157.method_10221(codec).toString()
    ).dispatch("type", class_2794::method_28506, codec -> codec);
    protected final class_1966 field_12761;

    public class_2794(class_1966 biomeSource) {
        this.field_12761 = biomeSource;
    }

    protected abstract MapCodec<? extends class_2794> method_28506();

    public class_1966 method_12098() {
        return field_12761;
    }

    public CompletableFuture<class_2791> method_38275(class_7138 noiseConfig, class_6748 blender, class_5138 structureAccessor, class_2791 chunk) {
        // Runs at once on the calling thread with a null sampler; Minecraft fills biomes on a
        // worker thread using the noise config's multi-noise sampler.
        chunk.method_38257(field_12761, null);
        return CompletableFuture.completedFuture(chunk);
    }

    /**
     * Empty body: no structure starts are placed.
     */
    public void method_16129(class_5455 registryManager, class_7869 placementCalculator, class_5138 structureAccessor, class_2791 chunk, class_3485 structureTemplateManager, class_5321<class_1937> dimension) {
    }

    /**
     * Empty body: no structure references are recorded.
     */
    public void method_12102(class_5281 world, class_2791 chunk, class_5138 structureAccessor) {
    }

    public abstract void method_12108(class_3233 chunkRegion, long seed, class_7138 noiseConfig, class_4543 biomeAccess, class_5138 structureAccessor, class_2791 chunk);

    public abstract void method_12110(class_3233 region, class_5138 structureAccessor, class_7138 noiseConfig, class_2791 chunk);

    public abstract void method_12107(class_3233 region);

    public abstract int method_12104();

    public abstract CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structureAccessor, class_2791 chunk);

    public abstract int method_16398();

    public abstract int method_33730();

    public abstract int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig);

    public abstract class_4966 method_26261(int x, int z, class_5539 world, class_7138 noiseConfig);

    public abstract void method_40450(List<String> text, class_7138 noiseConfig, class_2338 pos);
}
