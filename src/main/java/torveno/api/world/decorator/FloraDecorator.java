/*
 * Places one flora block per column of a chunk, driven by the noise chunk that the world's
 * generator returns for the chunk's origin. apply walks every column, reads its FloraPos, resolves
 * the flora key through the registry to a block identifier, and writes that block just above the
 * column's terrain height. Before that write, updateState fills in whichever state properties the
 * block has from the flora data, the noise tile and the block below. For two- and three-part
 * plants, updateState also writes the upper parts straight into the chunk. One mutable position is
 * reused for every column and passed into updateState.
 */
package torveno.api.world.decorator;

import com.zennolor.WorldConstants;
import com.zennolor.api.chunk.Chunk;
import com.zennolor.api.features.flora.FloraPos;
import com.zennolor.math.MathUtil;
import com.zennolor.registeries.WorldRegistries;

import net.minecraft.class_1923;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2756;
import net.minecraft.class_2769;
import net.minecraft.class_2791;
import net.minecraft.class_2960;
import net.minecraft.class_5281;
import net.minecraft.class_7923;

import torveno.api.WRGApi;
import torveno.api.block.properties.FloraStage;
import torveno.api.block.properties.WRGProperties;
import torveno.api.block.properties.shapes.TripleBlockHalf;
import torveno.api.registry.registerables.IdentifierRegisterable;
import torveno.api.world.WRGChunkGenerator;

public class FloraDecorator {
    /**
     * Used only to reach the world's noise generator and fetch the noise chunk for this chunk.
     */
    private final WRGChunkGenerator chunkGenerator;

    public FloraDecorator(WRGChunkGenerator chunkGenerator) {
        this.chunkGenerator = chunkGenerator;
    }

    public void apply(class_5281 world, class_2791 chunk) {
        class_1923 chunkPos = chunk.method_12004();
        int globalX = chunkPos.method_8326();
        int globalZ = chunkPos.method_8328();
        class_2338.class_2339 blockPos = new class_2338.class_2339();

        // Fetched once per chunk, keyed by the chunk's first block x and z. Its column and tile
        // arrays are indexed by a single flattened column index.
        Chunk noiseChunk = chunkGenerator.getWorld().generator.getNoiseChunk(globalX, globalZ);


        for(int i = 0; i < WorldConstants.chunkSize; i ++) {
            for(int j = 0; j < WorldConstants.chunkSize; j ++) {
                // Row-major index with i as the x offset and j as the z offset. With a chunkSize
                // of 16, i=2 and j=3 give idx 35.
                int idx = i * WorldConstants.chunkSize + j;

                FloraPos floraPos = noiseChunk.getColumn(idx).getFlora();

                // A column with an empty flora key gets no block.
                if(floraPos.key().isEmpty())
                    continue;

                float height = noiseChunk.getTile(idx).height;

                // The height is rounded up and then raised by one. A height of 63.2 ceils to 64,
                // so the block goes at y 65.
                int y = MathUtil.ceil(height) + 1;
                blockPos.method_33098(y);
                blockPos.method_33097(globalX + i);
                blockPos.method_33099(globalZ + j);

                // Only placement 0 checks the world's existing state at the target and skips the
                // column when that check fails. Every other placement value places the block
                // regardless.
                if(floraPos.get().getPlacement() == 0) {
                    if(!world.method_8320(blockPos).method_26227().method_15769()) {
                        continue;
                    }
                }

                var value = WorldRegistries.FLORA.get(floraPos.key());
                // A registry value that carries no identifier cannot be turned into a block, so it
                // is logged at info level and the column is skipped.
                if(!(value instanceof IdentifierRegisterable)) {
                    WRGApi.LOGGER.info("Flora not a identifiable registry!: " + floraPos.key());
                    continue;
                }

                class_2960 identifier = ((IdentifierRegisterable) value).getIdentifier();

                class_2248 block = class_7923.field_41175.method_63535(identifier);
                class_2680 defaultState = block.method_9564();

                // When the looked-up block's default state passes this check, nothing is written,
                // so the column keeps whatever it already has.
                if(defaultState.method_26215()) {
                    continue;
                }
                // updateState runs as an argument before this write. Any upper parts it places
                // above therefore land before the base block itself.
                chunk.method_12010(
                        blockPos,
                        updateState(world, chunk, blockPos, defaultState, floraPos, noiseChunk, idx),
                        2
                );

            }
        }
    }

    /**
     * Each step applies only when the state has that property, and later steps see earlier
     * results. The multi-part steps near the end therefore copy every property set so far into the
     * upper parts.
     */
    private class_2680 updateState(class_5281 world, class_2791 chunk, class_2338.class_2339 blockPos, class_2680 state, FloraPos pos, Chunk noiseChunk, int idx) {
        // Set when the tile lies at or below its water level. A height of 61.5 with water at 62
        // sets it, and equal values also set it.
        if(state.method_28498(class_2741.field_12508) && noiseChunk.getTile(idx).height <= noiseChunk.getTile(idx).waterLevel) {
            state = state.method_11657(class_2741.field_12508, true);
        }

        if(state.method_28498(class_2741.field_12497)) {
            // Uses the raw age passed through MathUtil.range with bounds 0 and 3, then rounded.
            // AGE_4 and AGE_6 below scale the age instead.
            state = state.method_11657(
                    class_2741.field_12497,
                    MathUtil.round(
                            MathUtil.range(pos.age(), 0.0F, 3.0F)
                    )
            );
        }

        if(state.method_28498(class_2741.field_12550)) {
            state = state.method_11657(
                    class_2741.field_12550,
                    MathUtil.round(
                            MathUtil.range(pos.age(), 0.0F, 7.0F)
                    )
            );
        }

        if(state.method_28498(class_2741.field_42835)) {
            // Drawn from the world's random source with bounds 1 and 4. It therefore varies per
            // placement and is not derived from the noise data.
            state = state.method_11657(
                    class_2741.field_42835,
                    world.method_8409().method_43051(1, 4)
            );
        }

        if(!state.method_28498(class_2741.field_12497)) {
            if(state.method_28498(class_2741.field_12550)) {
                //Potentially just use the age8 property for crops?
            }
        }

        if(state.method_28498(WRGProperties.AGE_4)) {
            // Here the age is multiplied by the property's last listed value. An age of 0.5 with a
            // last value of 4 rounds to 2.
            state = state.method_11657(
                    WRGProperties.AGE_4,
                    MathUtil.round(
                            pos.age() * WRGProperties.AGE_4.method_11898().getLast()
                    )
            );
        }

        if(state.method_28498(WRGProperties.AGE_6)) {
            state = state.method_11657(
                    WRGProperties.AGE_6,
                    MathUtil.round(
                            pos.age() * WRGProperties.AGE_6.method_11898().getLast()
                    )
            );
        }

        if(state.method_28498(WRGProperties.MOISTURE)) {
            // The tile's moisture is passed through MathUtil.range between 1 and the property's
            // last listed value, then rounded.
            int moistureLevel = MathUtil.round(
                    MathUtil.range(
                            noiseChunk.getTile(idx).moisture,
                            1.0F,
                            WRGProperties.MOISTURE.method_11898().getLast()
                    )
            );

            state = state.method_11657(
                    WRGProperties.MOISTURE,
                    moistureLevel
            );
        }

        // The stage is changed only for flowering positions; otherwise the block's default stage
        // is kept.
        if(state.method_28498(WRGProperties.FLORA_STAGE) && pos.flowering()) {
            state = state.method_11657(
                    WRGProperties.FLORA_STAGE,
                    FloraStage.FLOWERING
            );
        }

        // Copies the layer count from the block directly below, so a layered plant matches the
        // layered block it sits on.
        class_2680 below = chunk.method_8320(blockPos.method_10074());
        if(below.method_28498(WRGProperties.LAYERS) && state.method_28498(WRGProperties.LAYERS)) {
            state = state.method_11657(
                    WRGProperties.LAYERS,
                    below.method_11654(WRGProperties.LAYERS)
            );
        }

        // The base keeps field_12607, and a copy with field_12609 is written one block up. That
        // copy carries every property set above.
        if(state.method_28498(class_2741.field_12533)) {
            state = state.method_11657(class_2741.field_12533, class_2756.field_12607);
            chunk.method_12010(blockPos.method_10084(),
                    state.method_11657(class_2741.field_12533, class_2756.field_12609),
                    2
            );
        }

        // The base is LOWER, one block up is MIDDLE, and two blocks up is UPPER. With the base at
        // y 65, the parts go to 66 and 67.
        if(state.method_28498(WRGProperties.TRIPLE_BLOCK_HALF)) {
            state = state.method_11657(WRGProperties.TRIPLE_BLOCK_HALF, TripleBlockHalf.LOWER);

            chunk.method_12010(blockPos.method_10084(),
                    state.method_11657(WRGProperties.TRIPLE_BLOCK_HALF,
                            TripleBlockHalf.MIDDLE),
                    2
            );
            chunk.method_12010(blockPos.method_10086(2),
                    state.method_11657(WRGProperties.TRIPLE_BLOCK_HALF,
                            TripleBlockHalf.UPPER),
                    2
            );
        }

        // apply writes this state at the base position.
        return state;
    }
}
