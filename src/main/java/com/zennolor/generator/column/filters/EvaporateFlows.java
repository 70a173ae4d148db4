/*
 * Decays the flow value of every cell in one chunk by the fraction mRate and counts down the latch
 * once in finally. With mRate 0.1, a flow of 0.5 becomes 0.45.
 */
package com.zennolor.generator.column.filters;

import com.zennolor.WorldConstants;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapAccessor;

import java.util.concurrent.CountDownLatch;

public class EvaporateFlows implements Runnable, HeightMapAccessor {

    private final HeightMap map;
    /**
     * Expected between 0 and 1; a value above 1 would make flow negative.
     */
    private final float mRate;
    private final CountDownLatch latch;
    private final int chunkX;
    private final int chunkZ;

    public EvaporateFlows(HeightMap map, CountDownLatch latch, float mRate, int chunkIndexX, int chunkIndexZ) {
        this.map = map;
        this.mRate = mRate;
        this.latch = latch;
        this.chunkX = chunkIndexX * WorldConstants.chunkSize;
        this.chunkZ = chunkIndexZ * WorldConstants.chunkSize;
    }

    @Override
    public void run() {
        try {

            for (int i = 0; i < WorldConstants.chunkSize; ++i) {
                for (int j = 0; j < WorldConstants.chunkSize; ++j) {
                    final int x = this.chunkX + i;
                    final int z = this.chunkZ + j;
                    float stream = getFlowPos(map, x, z);
                    setFlowPos(map, x, z, (1 - mRate) * stream);
                }
            }

        } finally {
            latch.countDown();
        }
    }

}
