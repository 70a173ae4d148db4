/*
 * Fills in the strata of each column in one chunk. run calls build for every cell, which looks up
 * the column's landform, stacks layers from depth 0 up to the column height with
 * buildStrataColumn, and adds them to the column. Layer thickness comes from the landform's depth
 * noise at world coordinates, and the material of layer i comes from a hash of the seed and i. The
 * latch is counted down once at the end.
 */
package com.zennolor.generator.column.task;

import com.zennolor.WorldConstants;
import com.zennolor.api.geology.Stratum;
import com.zennolor.api.geology.StratumConfig;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapAccessor;
import com.zennolor.api.terrain.Landform;
import com.zennolor.math.CellType;
import com.zennolor.math.HashUtil;
import com.zennolor.math.MathUtil;
import com.zennolor.registeries.WorldRegistries;

import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;

public class StrataLayer implements HeightMapAccessor, Runnable {

    private final WorldGrid ctx;
    private final HeightMap map;
    private final CountDownLatch latch;
    private final int chunkX, chunkZ, globalX, globalZ;

    public StrataLayer(WorldGrid ctx, HeightMap map, CountDownLatch latch, int chunkIndexX, int chunkIndexZ, int globalX, int globalZ) {
        this.ctx = ctx;
        this.map = map;
        this.latch = latch;
        chunkX = chunkIndexX * WorldConstants.chunkSize;
        chunkZ = chunkIndexZ * WorldConstants.chunkSize;
        this.globalX = globalX;
        this.globalZ = globalZ;
    }

    @Override
    public void run() {
        try {
            for (int i = 0; i < WorldConstants.chunkSize; i++) {
                for (int j = 0; j < WorldConstants.chunkSize; j++) {
                    int dx = chunkX + i;
                    int dz = chunkZ + j;
                    build(dx, dz);
                }
            }
        } finally {
            latch.countDown();
        }
    }

    private void build(int x, int z) {
        Landform landform = WorldRegistries.LANDFORMS.get(getLandformPos(map, x, z));
        LinkedList<Stratum> strata = buildStrataColumn(ctx.getSeed(), landform, getHeightPos(map, x, z), x + globalX,
                z + globalZ);
        getColumn(map, x, z).addStrata(strata);
    }

    /**
     * Layers are stacked from the bottom up, and each Stratum holds its material index, its
     * thickness and the depth where it starts. The last layer is cut so the total equals y: with y
     * at 10 and 8 already filled, a layer of 4 becomes 2.
     */
    public static LinkedList<Stratum> buildStrataColumn(int seed, Landform landform, float y, int x, int z) {
        var strata = new LinkedList<Stratum>();
        float depth = 0;
        int i = 0;
        while (depth < y) {
            StratumConfig stratumConfig = getStratumConfig(seed, i, landform);
            float layerDepth = landform.depthNoise(i).getNoise(x, z) * stratumConfig.getDelta() + stratumConfig.min();
            if (depth + layerDepth > y) {
                layerDepth = y - depth;
            }

            strata.add(
                    new Stratum(
                            stratumConfig.index(),
                            layerDepth,
                            depth
                    )
            );
            depth += layerDepth;
            i++;
        }

        // A height of 0 or less gives no layers, so a single air stratum 5 thick at depth 0 is
        // used instead.
        if (strata.isEmpty()) {
            strata.add(
                    new Stratum(
                            WorldRegistries.MATERIALS.getDefaultAir().getIndex(), 5f,
                            0f
                    )
            );
        }
        return strata;
    }

    private static StratumConfig getStratumConfig(int seed, int rand, Landform config) {
        int hash = HashUtil.hash(seed, rand, 0);
        // Example: with 3 configs and a cell value of 0.6, index is round(1.2) = 1. The hash uses
        // only the seed and the layer number, so layer i picks the same config at every position
        // of a given landform.
        int index = MathUtil.round(CellType.cellValue.apply(hash, 0) * (config.getStrataConfig().size() - 1));
        // An empty list falls back to the first config of the default landform, and the index
        // computed above is then not used.
        return config.getStrataConfig().isEmpty() ?
                WorldRegistries.LANDFORMS.getDefaultValue().getStrataConfig().getFirst()
                : config.getStrataConfig().get(index);
    }
}
