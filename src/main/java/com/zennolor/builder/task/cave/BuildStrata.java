/*
 * Runnable task that fills in geological strata for one square block of grid cells,
 * continentChunkSize wide on each side. For each cell it generates a tile, looks up the tile's
 * landform in the registry, and builds a strata column from the seed, that landform, a raised
 * surface height and the cell centre in global coordinates. It then stores the column through the
 * ICtxAccessor setStrata call. The latch is counted down in finally, so the waiter is released
 * even if one column fails.
 */
package com.zennolor.builder.task.cave;

import com.zennolor.api.PosTranslator;
import com.zennolor.api.geology.Stratum;
import com.zennolor.api.terrain.Landform;
import com.zennolor.builder.GridCtx;
import com.zennolor.builder.ICtxAccessor;
import com.zennolor.builder.tile.Tile;
import com.zennolor.builder.tile.TileGenerator;
import com.zennolor.generator.column.task.StrataLayer;
import com.zennolor.registeries.WorldRegistries;

import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;

import static com.zennolor.WorldConstants.continentChunkSize;

public class BuildStrata implements Runnable, ICtxAccessor {

    private final GridCtx ctx;
    private final TileGenerator generator;
    private final CountDownLatch latch;

    private final int chunkX;
    private final int chunkZ;

    public BuildStrata(final GridCtx ctx, final CountDownLatch latch, final int chunkIndexX, final int chunkIndexZ) {
        this.ctx = ctx;
        this.generator = new TileGenerator(ctx);
        this.latch = latch;
        // Chunk indices become grid coordinates of the block's first cell; with a chunk size of
        // 16, index 2 starts at 32 and covers cells 32 to 47.
        this.chunkX = chunkIndexX * continentChunkSize;
        this.chunkZ = chunkIndexZ * continentChunkSize;
    }

    @Override
    public void run() {
        try {
            for (int i = 0; i < continentChunkSize; i++) {
                for (int j = 0; j < continentChunkSize; j++) {
                    final int x = this.chunkX + i;
                    final int z = this.chunkZ + j;

                    final Tile tile = generator.apply(x, z);

                    final Landform landform = WorldRegistries.LANDFORMS.get(tile.landform);

                    // The column is built for a surface 3 units above the tile height. Adding .5
                    // before converting samples the centre of the grid cell rather than its
                    // corner.
                    final LinkedList<Stratum> strata = StrataLayer.buildStrataColumn(
                        this.ctx.seed,
                        landform,
                        tile.getHeight() + 3.0f,
                        PosTranslator.gridToGlobal(x + .5f, this.ctx.size, this.ctx.config.getScaleMultiplier()),
                        PosTranslator.gridToGlobal(z + .5f, this.ctx.size, this.ctx.config.getScaleMultiplier())
                    );
                    this.setStrata(this.ctx, x, z, strata);
                }
            }
        } finally {
            this.latch.countDown();
        }
    }
}
