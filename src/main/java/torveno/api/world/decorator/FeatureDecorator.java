package torveno.api.world.decorator;

import com.zennolor.WorldConstants;
import com.zennolor.api.chunk.Chunk;
import com.zennolor.api.features.Feature;

import net.minecraft.class_1923;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2791;
import net.minecraft.class_5281;
import net.minecraft.class_7923;

import torveno.api.registry.registerables.IdentifierTranslator;
import torveno.api.world.WRGChunkGenerator;

/**
 * Places the column features of the noise chunk (surface litter, fundaments, palisades): the
 * block named by each feature's key from its minY up to, not including, its maxY.
 */
public class FeatureDecorator implements Decorator {
    private final WRGChunkGenerator chunkGenerator;

    public FeatureDecorator(WRGChunkGenerator chunkGenerator) {
        this.chunkGenerator = chunkGenerator;
    }

    @Override
    public void apply(class_5281 world, class_2791 chunk) {
        class_1923 chunkPos = chunk.method_12004();
        int globalX = chunkPos.method_8326();
        int globalZ = chunkPos.method_8328();
        class_2338.class_2339 blockPos = new class_2338.class_2339();

        Chunk noiseChunk = chunkGenerator.getWorld().generator.getNoiseChunk(globalX, globalZ);

        for(int i = 0; i < WorldConstants.chunkSize; i ++) {
            for(int j = 0; j < WorldConstants.chunkSize; j ++) {
                // Same x-major column index as FloraDecorator.
                int idx = i * WorldConstants.chunkSize + j;
                blockPos.method_33097(globalX + i);
                blockPos.method_33099(globalZ + j);

                for(Feature feature : noiseChunk.getColumn(idx).getFeatures()) {
                    // The key is a full id such as "minecraft:cobblestone"; an unknown id gives air.
                    class_2248 block = class_7923.field_41175.method_63535(IdentifierTranslator.getIdentifier(feature.getKey()));

                    for(int y = feature.getMinY(); y < feature.getMaxY(); y ++) {
                        blockPos.method_33098(y);
                        chunk.method_12010(blockPos, block.method_9564(), 2);
                    }
                }
            }
        }
    }
}
