/*
 * Places flora on the soil columns of one chunk. run skips a 3-cell border, cells with a slope of
 * 0.32 or more, and columns whose top layer is not soil or is 0.128 thick or less. For each
 * remaining column it tries every flora layer of the column's biome, using a spawn rule and a
 * hashed age. Chunk indices become cell offsets, and startX and startZ turn those offsets into
 * world coordinates for the spawn tests and hashing. The latch is counted down once when run ends.
 */
package com.zennolor.generator.column.task;

import com.zennolor.WorldConstants;
import com.zennolor.api.features.flora.FloraLayer;
import com.zennolor.api.features.flora.FloraPos;
import com.zennolor.api.geology.Stratum;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapAccessor;
import com.zennolor.api.terrain.Biome;
import com.zennolor.core.Seed;
import com.zennolor.core.pos.INeighbours;
import com.zennolor.generator.context.LocalAreaContext;
import com.zennolor.math.CellType;
import com.zennolor.math.HashUtil;
import com.zennolor.math.MathUtil;
import com.zennolor.registeries.WorldRegistries;

import java.util.concurrent.CountDownLatch;

public class FloraSpawner implements Runnable, HeightMapAccessor, INeighbours {

    private final Seed seed;
    private final HeightMap map;
    private final LocalAreaContext ctx;

    private final int chunkX, chunkZ;
    private final int startX, startZ;
    private final int clamp;

    private final CountDownLatch latch;

    public FloraSpawner(int seed, HeightMap map, LocalAreaContext ctx, CountDownLatch latch,
                        int chunkIndexX, int chunkIndexZ, int startX, int startZ) {
        this.seed = Seed.of(seed);
        this.map = map;
        this.ctx = ctx;

        chunkX = chunkIndexX * WorldConstants.chunkSize;
        chunkZ = chunkIndexZ * WorldConstants.chunkSize;

        this.startX = startX;
        this.startZ = startZ;

        clamp = 3;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            for (int i = 0; i < WorldConstants.chunkSize; i++) {
                for (int j = 0; j < WorldConstants.chunkSize; j++) {
                    int x = chunkX + i;
                    int z = chunkZ + j;

                    if (x >= clamp && x <= heightMapSize - clamp && z >= clamp && z <= heightMapSize - clamp) {
                        if (slope(map, x, z, 2) < 0.32f) {

                            Stratum topLayer = getTopLayer(map, x, z);
                            if (WorldRegistries.MATERIALS.isSoil(topLayer) && !(topLayer.depth <= 0.128f)) {
                                Biome biome = WorldRegistries.BIOMES.get(getBiomePos(map, x, z));
                                // reset is called once for each qualifying column, before any
                                // layer draws from the seed.
                                seed.reset();

                                for (FloraLayer layer : biome.getFlora()) {
                                    // seed.next() is drawn for every layer's spawn test, but the
                                    // second draw below happens only when the test passes. The
                                    // values that later layers see therefore depend on how earlier
                                    // layers fared.
                                    if (layer.getSpawn().isValid(seed.next(), x + startX, MathUtil.floor(getHeightPos(map, x, z)), z + startZ)
                                            && isValidPlacement(layer, x, z)) {

                                        // The age input comes from a hash of the next seed value
                                        // and the world position.
                                        float idx = CellType.cellValue.apply(
                                                HashUtil.hash(seed.next(), x + startX, z + startZ),
                                                0
                                        );

                                        FloraPos newPos = new FloraPos(layer.getKey(), layer.getAge(idx), layer.isFlowering());
                                        // This runs once for each passing layer, in the order that
                                        // getFlora returns them.
                                        getColumn(map, x, z).setFlora(newPos);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } finally {
            latch.countDown();
        }
    }

    private boolean isValidPlacement(FloraLayer layer, int x, int z) {
        return true;
    }

}
