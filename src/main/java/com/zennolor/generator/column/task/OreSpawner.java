/*
 * Swaps strata of cavern-bearing columns for ore materials. For each cell of one chunk, run finds
 * the landform cell and warps the world position with two gradient warps. For each stratum that
 * the cavern also has a layer for, it picks an ore node by distance and writes the node's key into
 * that stratum if the node's noise test passes. The latch is counted down once at the end, even on
 * failure.
 */
package com.zennolor.generator.column.task;

import com.zennolor.Constant;
import com.zennolor.NoiseGenerator;
import com.zennolor.WorldConstants;
import com.zennolor.api.features.caves.OreNode;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.grid.mesh.cell.LandFormCell;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapAccessor;
import com.zennolor.math.Distance;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;
import com.zennolor.noise2d.warp.DomainWarp;
import com.zennolor.noise2d.warp.GradientWarp;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class OreSpawner implements Runnable, HeightMapAccessor {

    private final ArrayList<LandFormCell> cells;
    private final HeightMap map;
    private final CountDownLatch latch;
    private final int seed, chunkX, chunkZ, startX, startZ;
    private final DomainWarp warp0, warp1;

    public OreSpawner(WorldGrid grid, HeightMap map, CountDownLatch latch, int chunkIndexX, int chunkIndexZ, int startX,
                      int startZ) {
        this.cells = grid.getLandforms();
        this.map = map;
        this.latch = latch;
        this.seed = grid.getSeed();

        chunkX = chunkIndexX * WorldConstants.chunkSize;
        chunkZ = chunkIndexZ * WorldConstants.chunkSize;

        this.startX = startX;
        this.startZ = startZ;

        this.warp0 = new GradientWarp(grid.getSeed(), 16);
        this.warp1 = new GradientWarp(grid.getSeed() + 1, 8);
    }

    @Override
    public void run() {
        try {
            for (int i = 0; i < WorldConstants.chunkSize; i++) {
                for (int j = 0; j < WorldConstants.chunkSize; j++) {

                    int x = i + chunkX;
                    int z = j + chunkZ;

                    LandFormCell cell = cells.get(getLandformCell(map, x, z));
                    if (!cell.hasCavern()) {
                        continue;
                    }

                    float dx = x + startX;
                    float dz = z + startZ;

                    // Both warps read the unwarped position, since dx and dz change only after
                    // both calls. Their offsets are then added with the arguments 32 and 16.
                    warp0.apply(dx, dz);
                    warp1.apply(dx, dz);

                    dx = dx + warp0.getWarpX(32) + warp1.getWarpX(16);
                    dz = dz + warp0.getWarpZ(32) + warp1.getWarpZ(16);

                    // Only layers present in both the cavern and the column are checked.
                    int max = MathUtil.min(
                            cell.getCavern().getLayers().size(),
                            getColumn(map, x, z).getStrata().size()
                    );
                    for (int layer = 0; layer < max; layer++) {

                        float dist = Float.MAX_VALUE;
                        OreNode closestNode = null;

                        for (OreNode ore : cell.getCavern().getLayer(layer).ores()) {
                            float vx = dx - ore.getX();
                            float vz = dz - ore.getZ();
                            float newDist = Distance.euclidean.apply(vx, vz);
                            // dist follows the nearest node seen so far, but closestNode changes
                            // only when that new nearest node is within its own radius. Example:
                            // node A at distance 3 with radius 5 is picked, then node B at
                            // distance 2 with radius 1 lowers dist to 2, yet A stays.
                            if (dist > newDist) {
                                dist = newDist;

                                if (dist < ore.getRadius()) {
                                    closestNode = ore;
                                }
                            }
                        }

                        if (closestNode != null && isValid(dx, dz, closestNode)) {
                            getColumn(map, x, z).getStrata().get(layer).index = closestNode.getKey();
                        }
                    }
                }
            }
        } finally {
            latch.countDown();
        }
    }

    /**
     * Noise type 0 always passes. Types 1 to 3 sample simplex, cubic or Perlin noise built from
     * the grid seed, and any other type never passes. The sample must exceed 0.5.
     */
    private boolean isValid(float dx, float dz, OreNode closestNode) {
        int noiseType = closestNode.getNoise();
        final Noise noise;
        if (noiseType == 0) {
            noise = Constant.of(1f);
        } else if (noiseType == 1) {
            noise = NoiseGenerator.simplex(seed, 32);
        } else if (noiseType == 2) {
            noise = NoiseGenerator.cubic(seed, 16);
        } else if (noiseType == 3) {
            noise = NoiseGenerator.perlin(seed, 32);
        } else {
            noise = Constant.of(0f);
        }
        return noise.getNoise(dx, dz) > 0.5f;
    }
}
