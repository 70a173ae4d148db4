/*
 * Builds the terrain of one HeightMap through a fixed chain of passes. Each pass is split into
 * per-chunk tasks on the shared executor and closed by a CountDownLatch wait, so every pass reads
 * the finished output of the one before. After water level and erosion mask are reset on every
 * tile, the base height layers run, then optional flow erosion, lakes and rivers, biome features,
 * structures, water and moisture spreading and biome transforms. Trees are placed last on the
 * calling thread. The same LocalAreaContext supplies the rivers, lakes and structures used by
 * several passes.
 */
package com.zennolor.generator.heightmap;

import com.zennolor.World;
import com.zennolor.WorldConstants;
import com.zennolor.api.chunk.Chunk;
import com.zennolor.api.chunk.tile.ChunkTile;
import com.zennolor.api.features.structures.StructureSpawn;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.grid.mesh.cell.EcoSystemCell;
import com.zennolor.api.grid.mesh.cell.LandFormCell;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.IHeightMap;
import com.zennolor.core.Seed;
import com.zennolor.generator.column.filters.EvaporateFlows;
import com.zennolor.generator.context.LocalAreaContext;
import com.zennolor.generator.heightmap.filters.FlowErosion;
import com.zennolor.generator.heightmap.filters.MoistureBlur;
import com.zennolor.generator.heightmap.filters.StructureBlender;
import com.zennolor.generator.heightmap.filters.WaterDistribution;
import com.zennolor.generator.heightmap.task.BiomeFeatures;
import com.zennolor.generator.heightmap.task.BiomeTransformer;
import com.zennolor.generator.heightmap.task.height.ContinentLayer;
import com.zennolor.generator.heightmap.task.height.EcosystemLayer;
import com.zennolor.generator.heightmap.task.height.LandformLayer;
import com.zennolor.generator.heightmap.task.river.RenderLakeGraph;
import com.zennolor.generator.heightmap.task.river.RenderRiverGraph;
import com.zennolor.generator.heightmap.task.spawner.StructureSpawner;
import com.zennolor.generator.heightmap.task.spawner.TreeSpawner;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

public class HeightMapGenerator implements IHeightMap {

    private final WorldGrid grid;
    private final ExecutorService pool;

    public HeightMapGenerator(WorldGrid grid, ExecutorService pool) {
        this.grid = grid;
        this.pool = pool;
    }

    public void apply(HeightMap map, LocalAreaContext context, int startX, int startZ) {
        long startTime = System.currentTimeMillis();
        for (Chunk chunk : map.chunks) {
            for (ChunkTile tile : chunk.getTiles()) {
                // Every tile starts from the configured water level and erosion mask before any
                // layer reads or changes them.
                tile.waterLevel  = grid.getConfig().waterLevel();
                tile.erosionMask = grid.getConfig().erosionMask();
            }
        }
        applyContinent(map, startX, startZ);
        applyLandform(map, startX, startZ);
        applyEcosystem(map, startX, startZ);
        // afterBaseTime splits the logged time into the three base layers and everything after
        // them, including erosion, rivers, structures and trees.
        long afterBaseTime = System.currentTimeMillis();
        if (grid.getConfig().flowEnabled()) {
            applyFlowErosion(map);
        }
        applyRivers(map, context, startX, startZ);
        biomeFeatures(map, startX, startZ);
        applyStructures(map, context, startX, startZ);
        distributeWater(map);
        // Biome transformers run after water distribution and moisture blur, so they see the final
        // water and moisture values.
        biomeTransformers(map);
        // Tree spawning is not submitted to the pool; it runs here once every pooled pass has
        // finished.
        new TreeSpawner(grid.getConfig(), context, grid.getSeed(), startX, startZ).apply(map);
        World.LOGGER.info("HeightMap: Filter time elapsed: " + (System.currentTimeMillis() - afterBaseTime) + " Base Time Elapsed: " + (afterBaseTime - startTime));
    }

    private void applyStructures(HeightMap map, LocalAreaContext context, int startX, int startZ) {
        // With no structures the latch starts at zero and both waits return at once; all spawners
        // finish before any blender starts.
        CountDownLatch latch = new CountDownLatch(context.getStructures().size());
        for (StructureSpawn spawn : context.getStructures()) {
            pool.execute(new StructureSpawner(grid, map, spawn, latch, startX, startZ));
        }
        try {
            latch.await();
        } catch (InterruptedException e) { throw new RuntimeException(e); }
        latch = new CountDownLatch(context.getStructures().size());
        for (StructureSpawn spawn : context.getStructures()) {
            pool.execute(new StructureBlender(grid, map, latch, spawn, startX, startZ));
        }
        try {
            latch.await();
        } catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    // one task per chunk of the 26 x 26 chunk map
    private void applyContinent(HeightMap map, int startX, int startZ) {
        // await returns only after 676 countdowns, so this count must equal the rows by rows tasks
        // submitted below, or the wait blocks or ends early.
        CountDownLatch latch = new CountDownLatch(676);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < rows; j++) {
                pool.execute(new ContinentLayer(grid, map, i, j, startX, startZ, latch));
            }
        }
        try {
            latch.await();
        } catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    private void applyLandform(HeightMap map, int startX, int startZ) {
        CountDownLatch latch = new CountDownLatch(676);
        // Nearby landform cells are looked up once, around a point ten chunks in from the map's
        // start corner, and the same list is shared by all tasks.
        ArrayList<LandFormCell> landforms = LandformLayer.findNearestCells(grid, startX + WorldConstants.chunkSize * 10, startZ + WorldConstants.chunkSize * 10);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < rows; j++) {
                pool.execute(new LandformLayer(grid, map, landforms, i, j, startX, startZ, latch));
            }
        }
        try {
            latch.await();
            // Clearing waits until after await, when no task still reads the shared list.
            landforms.clear();
        } catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    private void applyEcosystem(HeightMap map, int startX, int startZ) {
        CountDownLatch latch = new CountDownLatch(676);
        ArrayList<EcoSystemCell> ecosystems = EcosystemLayer.findNearestCells(grid, startX + WorldConstants.chunkSize * 10, startZ + WorldConstants.chunkSize * 10);
        // An empty result is only logged; the tasks still run with the empty list.
        if (ecosystems.isEmpty()) { World.LOGGER.info("NO FOUND ECOSYSTEMS!!!!!"); }
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < rows; j++) {
                pool.execute(new EcosystemLayer(grid, map, ecosystems, i, j, startX, startZ, latch));
            }
        }
        try {
            latch.await();
            ecosystems.clear();
        } catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    private void applyRivers(HeightMap map, LocalAreaContext context, int startX, int startZ) {
        // Every lake task finishes before any river task starts, so river rendering sees all lakes
        // already applied.
        CountDownLatch latch = new CountDownLatch(676);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < rows; j++) {
                pool.execute(new RenderLakeGraph(grid.getConfig(),grid.getSize(), grid.getSeed(), latch, context, map, i, j, startX, startZ));
            }
        }
        try {
            latch.await();
        } catch (InterruptedException e) { throw new RuntimeException(e); }
        latch = new CountDownLatch(676);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < rows; j++) {
                pool.execute(new RenderRiverGraph(grid.getConfig(), grid.getSeed(), latch, context, map, i, j, startX, startZ));
            }
        }
        try {
            latch.await();
        } catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    private void applyFlowErosion(HeightMap map) {
         // One Seed instance is shared by every erosion task of every cycle.
         Seed seed = new Seed(grid.getSeed());
         // Each cycle is one erosion pass followed by one evaporation pass: age 3 gives 6 cycles
         // and 12 pooled passes, and an age of 0 or less runs none.
         int cycles = grid.getConfig().age() * 2;
         // The same rate is passed to both the erosion and the evaporation tasks.
         float mRate = 0.01f;
         for (int k = 0; k < cycles; k++) {
             CountDownLatch latch = new CountDownLatch(676);
             for (int i = 0; i < rows; i++) {
                 for (int j = 0; j < rows; j++) {
                     pool.execute(new FlowErosion(grid.getConfig(), map, latch, seed, mRate, i, j));
                 }
             }
             try {
                 latch.await();
             } catch (InterruptedException e) { throw new RuntimeException(e); }
             latch = new CountDownLatch(676);
             for (int i = 0; i < rows; i++) {
                 for (int j = 0; j < rows; j++) {
                     pool.execute(new EvaporateFlows(map, latch, mRate, i, j));
                 }
             }
             try {
                 latch.await();
             } catch (InterruptedException e) { throw new RuntimeException(e); }
         }
    }

    private void distributeWater(HeightMap map) {
        // Sixteen full water passes run one after another, each starting from the previous pass's
        // finished map.
        for (int l = 0; l < 16; l++) {
            CountDownLatch latch = new CountDownLatch(676);
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < rows; j++) {
                    pool.execute(new WaterDistribution(map, latch, i, j));
                }
            }
            try {
                latch.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Five moisture blur passes follow, only after all water distribution is complete.
        for (int l = 0; l < 5; l++) {
            CountDownLatch latch = new CountDownLatch(676);
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < rows; j++) {
                    pool.execute(new MoistureBlur(map, latch, i, j));
                }
            }
            try {
                latch.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void biomeFeatures(HeightMap map, int startX, int startZ) {
        CountDownLatch latch = new CountDownLatch(676);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < rows; j++) {
                // Biome features run after rivers are rendered and before structures are spawned.
                pool.execute(new BiomeFeatures(map, latch, i, j, startX, startZ));
            }
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private void biomeTransformers(HeightMap map) {
        CountDownLatch latch = new CountDownLatch(676);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < rows; j++) {
                pool.execute(new BiomeTransformer(grid, map, latch, i, j));
            }
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

}
