/*
 * Front end for terrain lookups: it owns a fixed thread pool of at least two threads and a
 * HeightMapPool sized from free memory, and turns global x/z coordinates into a cached heightmap,
 * chunk, column or heightmap position. Every lookup that reaches the pool holds this object's
 * lock, so only one heightmap lookup or build runs at a time through these methods, while the
 * build itself fans out to the pool's threads.
 */
package com.zennolor.generator;

import com.zennolor.World;
import com.zennolor.WorldConstants;
import com.zennolor.api.PosTranslator;
import com.zennolor.api.categorization.Climate;
import com.zennolor.api.chunk.Chunk;
import com.zennolor.api.chunk.tile.Column;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapPos;
import com.zennolor.api.heightmap.IHeightMap;
import com.zennolor.api.terrain.Biome;
import com.zennolor.math.MathUtil;
import com.zennolor.registeries.WorldRegistries;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class WorldGenerator {
    private final ThreadPoolExecutor pool;
    private final HeightMapPool heightMapPool;

    public WorldGenerator(WorldGrid grid) {
        // Create a thread pool
        this.pool = (ThreadPoolExecutor) Executors.newFixedThreadPool(MathUtil.max(2, Runtime.getRuntime().availableProcessors()));

        // Free memory in MB, minus a reserve
        int ram = (int)(Runtime.getRuntime().freeMemory() / 1048576L) - 4096;
        if (ram < 0) {
            ram = 4096;
        }

        int approximateSizeInMb = 256;
        // Example: 5120 MB free leaves 1024, giving 1024/256-1 = 3; a negative ram falls back to
        // 4096, giving 15, and ram from 0 to 255 gives -1.
        int pools = (ram / approximateSizeInMb) - 1;
        World.LOGGER.info("Pools assigned too world gen:" + pools);
        heightMapPool = new HeightMapPool(pool, grid, pools);
    }

    /**
     * Stops the worker threads and the cache once this generator is replaced.
     */
    public void shutdown() {
        pool.shutdown();
        heightMapPool.shutdown();
    }

    public Chunk getNoiseChunk(int x, int z) {
        synchronized (this) {
            return heightMapPool.get(x, z).getChunk(x, z);
        }
    }

    public HeightMap getHeightMap(int x, int z) {
        synchronized (this) {
            return heightMapPool.get(x, z);
        }
    }

    public HeightMapPos getHeightMapPos(int x, int z) {
        synchronized (this) {
            // Local coordinates are shifted by offset because each heightmap's data starts offset
            // cells before its area origin.
            return new HeightMapPos(heightMapPool.get(x, z), PosTranslator.globalCoordtoLocalArea(x, IHeightMap.areaSize) + IHeightMap.offset, PosTranslator.globalCoordtoLocalArea(z, IHeightMap.areaSize) + IHeightMap.offset);
        }
    }

    public Column getColumn(int x, int z) {
        synchronized (this) {
            int chunkX = PosTranslator.globalCoordtoLocalArea(x, WorldConstants.chunkSize);
            int chunkZ = PosTranslator.globalCoordtoLocalArea(z, WorldConstants.chunkSize);
            // Columns are stored x-major: with a chunk size of 16, local x 3 and z 5 give index
            // 53.
            return heightMapPool.get(x, z).getChunk(x, z).getColumn((chunkX * WorldConstants.chunkSize) + chunkZ);
        }
    }

    @Deprecated
    public Biome getBiome(int x, int z) {
        return WorldRegistries.BIOMES.get(getHeightMapPos(x, z).getBiome());
    }

    public Climate getClimate(int x, int z) {
        synchronized (this) {
            // getHeightMapPos takes the same lock again; Java monitors are reentrant, so this does
            // not block.
            return WorldRegistries.ECOSYSTEMS.get(getHeightMapPos(x, z).getEcosystem()).getClimate();
        }
    }
}
