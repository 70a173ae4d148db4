/*
 * Clears flora and trees from the map cells covered by one structure's bounding box. The spawn
 * position is translated and shifted into map-local coordinates by subtracting startX and startZ,
 * then the box is transformed with the spawn's rotation. fill visits the covered cells, and cells
 * outside the map are skipped. The latch is counted down in finally.
 */
package com.zennolor.generator.column.filters;

import com.zennolor.api.features.flora.FloraPos;
import com.zennolor.api.features.structures.BoundingBox;
import com.zennolor.api.features.structures.StructureSpawn;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapAccessor;

import java.util.concurrent.CountDownLatch;

public class RemoveFeaturesNearStructures implements Runnable, HeightMapAccessor {

    private final StructureSpawn spawn;
    private final HeightMap map;
    private final CountDownLatch latch;
    private final int startX;
    private final int startZ;
    private final int size;
    private final float scale;

    public RemoveFeaturesNearStructures(StructureSpawn spawn, HeightMap map, CountDownLatch latch, int startX,
            int startZ, int size, float scale) {
        this.spawn = spawn;
        this.map = map;
        this.latch = latch;
        this.startX = startX;
        this.startZ = startZ;
        this.size = size;
        this.scale = scale;
    }

    @Override
    public void run() {
        try {

            final int dx = spawn.getTranslatedX(size, scale) - startX;
            final int dz = spawn.getTranslatedZ(size, scale) - startZ;
            
            BoundingBox box = spawn.getStructure().getBoundingBox();
            box.transform(dx, dz, BoundingBox.getRotation(spawn.getRotation()), 8, false);

            // One FloraPos instance is shared by every cleared column.
            final FloraPos flora = FloraPos.of("", 0, false);

            box.fill((x, z) -> {
                if (inBounds(x, z)) {
                    getColumn(this.map, x, z).setFlora(flora);
                    // Trees are cleared from the whole chunk that getChunk returns for the cell,
                    // including any outside the box.
                    this.map.getChunk(idx(x, z)).getTrees().clear();
                }
            });

        } finally {
            latch.countDown();
        }

    }

}
