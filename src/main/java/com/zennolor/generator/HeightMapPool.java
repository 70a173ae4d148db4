/*
 * Caches generated heightmaps per area, keyed by the area's x and z indices joined with a dot. On
 * a miss it builds a HeightMap by running the heightmap generator and then the column generator
 * over one LocalAreaContext whose origin lies offset cells before the area, and stores the result
 * with put. queue holds keys being built; a request for a key already in it is only logged, not
 * blocked.
 */
package com.zennolor.generator;

import com.zennolor.World;
import com.zennolor.api.PosTranslator;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.IHeightMap;
import com.zennolor.core.concurrent.CachedPool;
import com.zennolor.generator.column.ColumnGenerator;
import com.zennolor.generator.context.LocalAreaContext;
import com.zennolor.generator.heightmap.HeightMapGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public class HeightMapPool extends CachedPool<String, HeightMap> implements IHeightMap {
    private final WorldGrid grid;
    private final HeightMapGenerator generator;
    private final ColumnGenerator columnGenerator;
    private final List<String> queue;

    public HeightMapPool(ThreadPoolExecutor pool, WorldGrid grid, int size) {
        super(3200L, 850L, size);
        this.grid = grid;
        this.generator = new HeightMapGenerator(grid, pool);
        this.columnGenerator = new ColumnGenerator(grid, pool);
        this.queue = new ArrayList<>();
    }

    public HeightMap get(int globalX, int globalZ) {

        // Every global coordinate inside the same area maps to the same index pair, so all of them
        // share one cached map.
        int idx = PosTranslator.coordToChunkIdx(globalX, areaSize);
        int idz = PosTranslator.coordToChunkIdx(globalZ, areaSize);

        String key = idx + "." + idz;

        if (queue.contains(key)) {
            World.LOGGER.info("Bingo! memory issue in the heightmap pool");
        }

        if (!has(key)) {
            queue.add(key);

            try {

                HeightMap map = new HeightMap(key);

                int startX = idx * areaSize;
                int startZ = idz * areaSize;

                // Context border for structure spawns and stuff. We create one LocalAreaContext per heightmap (easy but not efficient)
                startX -= offset;
                startZ -= offset;

                LocalAreaContext context = new LocalAreaContext(grid, startX, startZ);

                generator.apply(map, context, startX, startZ);
                columnGenerator.apply(map, context, startX, startZ);

                return put(key, map);
            } finally {
                // Runs even if generation throws, so a failed build never leaves its key marked as
                // in progress.
                queue.remove(key);
            }
        }
        return get(key);
    }
}
