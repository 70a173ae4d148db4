package torveno.api.world.decorator;

import com.zennolor.WorldConstants;
import com.zennolor.api.chunk.Chunk;
import com.zennolor.api.chunk.tile.Aquifer;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import torveno.api.WRGApi;
import torveno.api.block.fluids.FlowingBlock;
import torveno.api.world.WRGChunkGenerator;

/**
 * Fills each column's aquifers with the block their type names in the wrg_api namespace, e.g.
 * "sweet_water" gives wrg_api:sweet_water, carrying the aquifer's flow. Only air is filled, so
 * strata stay and the water settles in river beds, lakes and caves. Then it fills the sea above
 * each column's ground up to its tile's water level with minecraft:water.
 */
public class AquiferDecorator {
    private final WRGChunkGenerator chunkGenerator;

    public AquiferDecorator(WRGChunkGenerator chunkGenerator) {
        this.chunkGenerator = chunkGenerator;
    }

    public void apply(class_2791 chunk) {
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

                for(Aquifer aquifer : noiseChunk.getColumn(idx).getAquifers()) {
                    class_2680 state = class_7923.field_41175.method_63535(class_2960.method_60655(WRGApi.modid, aquifer.type())).method_9564();
                    if(state.method_28498(FlowingBlock.vector)) {
                        state = state.method_11657(FlowingBlock.vector, aquifer.vector()).method_11657(FlowingBlock.velocity, aquifer.velocity());
                    }

                    // Both bounds are exclusive, e.g. from 50 and too 62.4 fill y 51 to 62.
                    for(int y = aquifer.from() + 1; aquifer.isInside(y); y ++) {
                        blockPos.method_33098(y);
                        if(chunk.method_8320(blockPos).method_26215()) {
                            chunk.method_12010(blockPos, state, 2);
                        }
                    }
                }

                // The sea: the air above the ground, up to the tile's water level (exclusive), holds
                // water; the caves under the ground stay dry.
                for(int y = chunkGenerator.method_16397(globalX + i, globalZ + j, null, null, null) + 1; y < noiseChunk.getTile(idx).waterLevel; y ++) {
                    blockPos.method_33098(y);
                    if(chunk.method_8320(blockPos).method_26215()) {
                        chunk.method_12010(blockPos, class_2246.field_10382.method_9564(), 2);
                    }
                }
            }
        }
    }
}
