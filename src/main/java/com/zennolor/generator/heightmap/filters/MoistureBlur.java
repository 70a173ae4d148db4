/*
 * Smooths moisture over one chunk with a 3x3 kernel weighted 1-2-1 in each axis. The weights sum
 * to 16, so a uniform field is left unchanged, and each result is clamped to [0, 1]. The blur
 * writes into the same map it reads from, in the order i then j, so cells visited later see
 * neighbours that have already been blurred. Work runs from run, and the latch is released in a
 * finally block.
 */
package com.zennolor.generator.heightmap.filters;

import com.zennolor.WorldConstants;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapAccessor;
import com.zennolor.api.heightmap.IHeightMap;
import com.zennolor.math.MathUtil;

import java.util.concurrent.CountDownLatch;

public class MoistureBlur implements IHeightMap, HeightMapAccessor, Runnable {

    private final CountDownLatch latch;
    private final HeightMap map;
    private final int chunkX, chunkZ;
    private final int range;
    private final float div;

    public MoistureBlur(HeightMap map, CountDownLatch latch, int chunkI, int chunkJ) {

        this.map = map;
        this.latch = latch;

        this.chunkX = chunkI * WorldConstants.chunkSize;
        this.chunkZ = chunkJ * WorldConstants.chunkSize;

        this.range = 2;
        this.div = range * 2 + 1;
    }

    @Override
    public void run() {

        try {
            apply();

        } finally {
            latch.countDown();
        }
    }

    public void apply() {

        for (int i = 0; i < WorldConstants.chunkSize; i++) {
            for (int j = 0; j < WorldConstants.chunkSize; j++) {

                int x = chunkX + i, z = chunkZ + j;
                // Cells within range * 2 = 4 of either map edge are skipped, leaving room for the
                // kernel's one-cell reach.
                if (!MathUtil.inBounds(x, z, range * 2, heightMapSize - range * 2)) continue;

                setMoisturePos(map, x, z, MathUtil.float01(kernel(x, z)));
            }
        }
    }

    private float kernel(int x, int z) {

        float sum = 0;

        sum += getMoisturePos(map, x + 1, z - 1);
        sum += getMoisturePos(map, x + 1, z) * 2;
        sum += getMoisturePos(map, x + 1, z + 1);
        sum += getMoisturePos(map, x, z - 1) * 2;
        sum += getMoisturePos(map, x, z) * 4;
        sum += getMoisturePos(map, x, z + 1) * 2;
        sum += getMoisturePos(map, x - 1, z - 1);
        sum += getMoisturePos(map, x - 1, z) * 2;
        sum += getMoisturePos(map, x - 1, z + 1);

        return sum / 16f;
    }
}
