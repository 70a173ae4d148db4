/*
 * Moves moisture between each cell in a chunk and four neighbours taken from snx and snz, always
 * from the higher cell to the lower one. The amount is capped by half the height difference, by
 * the moisture the giver holds, and by the free room below 1 in the receiver. Cells are updated in
 * place, so results depend on visiting order. The latch is released in a finally block.
 */
package com.zennolor.generator.heightmap.filters;

import com.zennolor.WorldConstants;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapAccessor;
import com.zennolor.core.pos.INeighbours;
import com.zennolor.math.MathUtil;

import java.util.concurrent.CountDownLatch;

/**
 * Distributes moisture over the grid based on heights.
 */
public class WaterDistribution implements HeightMapAccessor, INeighbours, Runnable {

    private final HeightMap map;
    private final CountDownLatch latch;
    private final int chunkX, chunkZ;

    public WaterDistribution(HeightMap map, CountDownLatch latch, int chunkI, int chunkJ) {
        this.map = map;
        this.latch = latch;
        this.chunkX = chunkI * WorldConstants.chunkSize;
        this.chunkZ = chunkJ * WorldConstants.chunkSize;
    }

    /**
     * <p>
     * For each position in the chunk: check surrounding heights and distribute
     * moisture to those heights.
     * <p>
     */
    @Override
    public void run() {

        try {
            for (int i = 0; i < WorldConstants.chunkSize; i++) {
                for (int j = 0; j < WorldConstants.chunkSize; j++) {

                    int x = i + chunkX, z = j + chunkZ;
                    // Cells within the 2-cell margin are skipped, so neighbour reads stay in the
                    // map.
                    if (!inBounds(x, z, 2)) continue;

                    cascade(map, x, z);
                }
            }

        } finally {
            latch.countDown();
        }
    }

    private void cascade(HeightMap map, int x, int z) {

        for (int i = 0; i < 4; i++) {

            // Height is read on each pass, but only moisture is ever written.
            float height = getHeightPos(map, x, z);
            int dx = x + snx[i], dz = z + snz[i];

            float newHeight = getHeightPos(map, dx, dz);

            float delta = height - newHeight;
            if (delta > 0) {

                float capacity = MathUtil.float01(1f - getMoisturePos(map, dx, dz));
                float flow = MathUtil.min(capacity, getMoisturePos(map, x, z));

                // Example: heights 0.8 and 0.6, moisture 0.5 here and 0.9 there: capacity 0.1,
                // flow 0.1, transfer min(0.1, 0.1) = 0.1.
                float transfer = MathUtil.min(delta * 0.5f, flow);

                updateMoisturePos(map, x, z, -transfer);
                updateMoisturePos(map, dx, dz, transfer);

            } else {

                // Equal heights also land here, and then the transfer is zero.
                float capacity = MathUtil.float01(1f - getMoisturePos(map, x, z));
                float flow = MathUtil.min(capacity, getMoisturePos(map, dx, dz));

                float transfer = MathUtil.min(MathUtil.abs(delta) * 0.5f, flow);

                updateMoisturePos(map, dx, dz, -transfer);
                updateMoisturePos(map, x, z, transfer);
            }
        }
    }
}
