/*
 * Applies biome features to one chunk-sized square of a shared height map: each tile's biome id is
 * looked up in the biome registry, and every feature of that biome visits the tile. Completion is
 * signalled through a shared CountDownLatch.
 */
package com.zennolor.generator.heightmap.task;

import com.zennolor.WorldConstants;
import com.zennolor.api.features.biome.BiomeFeature;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapAccessor;
import com.zennolor.api.terrain.Biome;
import com.zennolor.registeries.WorldRegistries;

import java.util.concurrent.CountDownLatch;

public class BiomeFeatures implements Runnable, HeightMapAccessor {

    private final HeightMap map;
    private final CountDownLatch latch;
    private final int chunkX;
    private final int chunkZ;
    private final int startX;
    private final int startZ;

    public BiomeFeatures(
            HeightMap map, CountDownLatch latch,
            int i, int j,
            int startX, int startZ) {
        this.map = map;
        this.latch = latch;
        // i and j are chunk indices, and multiplying by chunkSize gives the chunk's first tile in
        // map-local coordinates; with a chunkSize of 16, j = 2 starts at z = 32.
        this.chunkX = i * WorldConstants.chunkSize;
        this.chunkZ = j * WorldConstants.chunkSize;
        this.startX = startX;
        this.startZ = startZ;
    }

    @Override
    public void run() {
        try {
            for (int i = 0; i < WorldConstants.chunkSize; i++) {
                for (int j = 0; j < WorldConstants.chunkSize; j++) {
                    int x = i + chunkX;
                    int z = j + chunkZ;
                    Biome biome = WorldRegistries.BIOMES.get(getBiomePos(map, x, z));
                    for (BiomeFeature feature : biome.getFeatures()) {
                        // Features receive map-local x and z, with the map's world origin passed
                        // separately; startX and startZ are not added here.
                        feature.visit(map, x, z, startX, startZ);
                    }
                }
            }
        } finally {
            // Counted down in finally so that a failing feature still releases whoever awaits the
            // latch.
            latch.countDown();
        }
    }
}
