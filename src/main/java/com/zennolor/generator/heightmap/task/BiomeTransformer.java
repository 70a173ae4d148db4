/*
 * Reclassifies biome placements for one chunk of the height map. Lake and river tiles keep their
 * placement, and other tiles become swamp, wet or dry according to moisture. Each reclassified
 * tile may then get a new biome id chosen by its ecosystem, using the ecosystem cell and biome
 * cell indices already stored in the tile. The shared latch is counted down when the chunk is
 * finished, even on failure.
 */
package com.zennolor.generator.heightmap.task;

import com.zennolor.WorldConstants;
import com.zennolor.api.categorization.Placement;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.grid.mesh.cell.BiomeCell;
import com.zennolor.api.grid.mesh.cell.EcoSystemCell;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapAccessor;
import com.zennolor.api.terrain.Ecosystem;
import com.zennolor.core.pos.INeighbours;
import com.zennolor.registeries.WorldRegistries;

import java.util.concurrent.CountDownLatch;

public class BiomeTransformer implements HeightMapAccessor, INeighbours, Runnable {

    private final WorldGrid grid;
    private final HeightMap map;
    private final CountDownLatch latch;
    private final int chunkX, chunkZ;

    public BiomeTransformer(
            WorldGrid grid,
            HeightMap map,
            CountDownLatch latch,
            int i, int j) {
        this.grid = grid;
        this.map = map;
        this.latch = latch;
        this.chunkX = i * WorldConstants.chunkSize;
        this.chunkZ = j * WorldConstants.chunkSize;
    }

    @Override
    public void run() {
        try {
            for (int i = 0; i < WorldConstants.chunkSize; i++) {
                for (int j = 0; j < WorldConstants.chunkSize; j++) {
                    int x = i + chunkX;
                    int z = j + chunkZ;
                    int idx = getBiomePlacement(map, x, z);
                    // Lake and river are written back with their own placement so that their biome
                    // id is derived again as well.
                    if (idx == Placement.Biome.lake) {
                        transform(x, z, Placement.Biome.lake);
                    } else if (idx == Placement.Biome.river) {
                        transform(x, z, Placement.Biome.river);
                    } else if (getMoisturePos(map, x, z) > 0.99f) {
                        transform(x, z, Placement.Biome.swamp);
                    } else if (getMoisturePos(map, x, z) > 0.9f) {
                        transform(x, z, Placement.Biome.wet);
                    } else if (getMoisturePos(map, x, z) < 0.1f) {
                        transform(x, z, Placement.Biome.dry);
                    }
                }
            }
        } finally {
            latch.countDown();
        }
    }

    private void transform(int x, int z, int placement) {
        setBiomePlacement(map, x, z, placement);
        Ecosystem ecosystem = WorldRegistries.ECOSYSTEMS.get(getEcosystemPos(map, x, z));
        // The tile's stored ecosystem cell index selects the cell from the grid's ecosystem list.
        EcoSystemCell cell = grid.getEcosystems().get(getEcosystemCell(map, x, z));
        // When the cell has one biome or none, the biome id stays as it is, but the placement
        // written above still changes.
        if (cell.getBiomes().size() > 1) {
            // The biome cell's value, together with the new placement, picks the biome key from
            // the ecosystem.
            float v = cell.getBiomes().get(getBiomeCell(map, x, z)).getValue();
            setBiomePos(map, x, z, ecosystem.getBiomeKey(placement, v));
        }
    }
}
