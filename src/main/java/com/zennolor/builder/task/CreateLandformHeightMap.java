/*
 * Fills landform height for one continentChunkSize square by running the generator's landform step
 * on a fresh Tile for each cell. The tile's height is stored divided by the landform factor, and
 * the stored position value is nudged toward the tile's landform elevation. The latch is released
 * when the task ends.
 */
package com.zennolor.builder.task;

import com.zennolor.api.grid.WRGConfig;
import com.zennolor.builder.GridCtx;
import com.zennolor.builder.ICtxAccessor;
import com.zennolor.builder.tile.Tile;
import com.zennolor.builder.tile.TileGenerator;
import com.zennolor.math.MathUtil;

import java.util.concurrent.CountDownLatch;

import static com.zennolor.WorldConstants.continentChunkSize;

public class CreateLandformHeightMap implements Runnable, ICtxAccessor {
    private final TileGenerator generator;
    private final GridCtx ctx;
    private final CountDownLatch latch;
    private final int chunkX, chunkZ;
    private final float landformFactor;

    public CreateLandformHeightMap(TileGenerator generator, GridCtx ctx, CountDownLatch latch, int xIndex, int zIndex) {
        this.generator = generator;
        this.ctx = ctx;
        this.latch = latch;
        this.chunkX = xIndex * continentChunkSize;
        this.chunkZ = zIndex * continentChunkSize;
        this.landformFactor = WRGConfig.calcLandformFactor(ctx.config.getLandformFactor());
    }

    @Override
    public void run() {
        try {
            for (int i = 0; i < continentChunkSize; i++) {
                for (int j = 0; j < continentChunkSize; j++) {
                    int x = chunkX + i;
                    int z = chunkZ + j;
                    Tile tile = new Tile();
                    generator.applyLandform(tile, x, z);
                    // Dividing by the factor puts stored heights on the scale that UpdateHeightMap
                    // undoes by multiplying by the same factor.
                    setLandformHeight(ctx, x, z, tile.landformHeight / landformFactor);
                    // Blends against the value already stored with weight 0.125, so most of the
                    // existing position value is kept.
                    setPos(ctx, x, z, MathUtil.lerp(getPos(ctx, x, z), tile.landformElevation, 0.125f));
                }
            }
        } finally {
            latch.countDown();
        }
    }

}
