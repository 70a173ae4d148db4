package torveno.api.world.decorator;

import net.minecraft.class_2791;

import torveno.api.world.WRGChunkGenerator;

/**
 * Fills the chunk's biomes from the generator's biome source. No noise sampler is passed, so each
 * section takes one biome per 4 by 4 column (PopulateBiomesMixin).
 */
public class BiomePopulator {
    private final WRGChunkGenerator chunkGenerator;

    public BiomePopulator(WRGChunkGenerator chunkGenerator) {
        this.chunkGenerator = chunkGenerator;
    }

    public void apply(class_2791 chunk) {
        chunk.method_38257(chunkGenerator.method_12098(), null);
    }
}
