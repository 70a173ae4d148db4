/*
 * Evens out the water levels of river and lake columns in one chunk. apply walks the chunk's
 * cells, and cascade moves water from a submerged cell to any of its 8 neighbours whose level is
 * above sea level and more than one unit lower. The latch is counted down when run finishes, even
 * on failure.
 */
package com.zennolor.generator.column.filters;

import com.zennolor.WorldConstants;
import com.zennolor.api.categorization.Placement;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapAccessor;
import com.zennolor.core.pos.INeighbours;
import com.zennolor.math.MathUtil;

import java.util.concurrent.CountDownLatch;

public class WaterLevelBlur implements HeightMapAccessor, INeighbours, Runnable {

    private final float sea;
    private final CountDownLatch latch;
    private final HeightMap map;
    private final int chunkX, chunkZ;

    public WaterLevelBlur(WRGConfig config, HeightMap map, CountDownLatch latch, int chunkIndexX, int chunkIndexZ) {
        this.sea = config.waterLevel();
        this.map = map;
        this.latch = latch;
        // Chunk indices become cell offsets here.
        chunkX = chunkIndexX * WorldConstants.chunkSize;
        chunkZ = chunkIndexZ * WorldConstants.chunkSize;

    }

    @Override
    public void run() {
        try {
            apply();
        } finally {
            this.latch.countDown();
        }
    }

    public void apply() {
        for (int i = 0; i < WorldConstants.chunkSize; i++) {
            for (int j = 0; j < WorldConstants.chunkSize; j++) {
                int x = chunkX + i;
                int z = chunkZ + j;
                if (inBounds(x, z, 2) && (getBiomePlacement(map, x, z) == Placement.Biome.river || getBiomePlacement(map, x, z) == Placement.Biome.lake)) {
                    cascade(map, x, z);
                }
            }
        }

    }

    private void cascade(HeightMap map, int x, int z) {
        // Only cells whose ground lies at or below the floor of their water level give up water.
        if (getHeightPos(map, x, z) > MathUtil.floor(getWaterLevel(map, x, z))) {
            return;
        }

        for (int i = 0; i < 8; i++) {
            int dx = x + nx[i];
            int dz = z + nz[i];

            float wl = getWaterLevel(map, dx, dz);
            if (wl > sea) {
                // The source level is read again for each neighbour, so every transfer lowers it
                // for the next one. Example: source 20 and neighbour 16 give a delta of 4, which
                // moves 2 and leaves both at 18.
                float delta = getWaterLevel(map, x, z) - wl;
                if (delta > 1) {
                    delta *= 0.5f;

                    updateWaterLevel(map, x, z, -delta);
                    updateWaterLevel(map, dx, dz, delta);
                }
            }
        }
    }
}
