/*
 * Runs a fixed column pipeline on one heightmap: strata, ores and caves, then age rounds of
 * thermal and hydrology erosion, then surface erosion, two water-level blurs, flora, and finally
 * clearing and placing structure features. Each grid pass submits one task per rows×rows cell to
 * the shared executor and waits on a CountDownLatch before the next pass starts. Grid passes
 * therefore never overlap, and each one sees the previous pass's writes. An interrupt during any
 * wait aborts generation with a RuntimeException.
 */
package com.zennolor.generator.column;

import com.zennolor.World;
import com.zennolor.WorldConstants;
import com.zennolor.api.features.structures.StructureSpawn;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.IHeightMap;
import com.zennolor.core.Seed;
import com.zennolor.generator.column.filters.CarveCaves;
import com.zennolor.generator.column.filters.EvaporateFlows;
import com.zennolor.generator.column.filters.HydrologyFilter;
import com.zennolor.generator.column.filters.RemoveFeaturesNearStructures;
import com.zennolor.generator.column.filters.SurfaceErosion;
import com.zennolor.generator.column.filters.ThermalErosion;
import com.zennolor.generator.column.filters.WaterLevelBlur;
import com.zennolor.generator.column.task.FloraSpawner;
import com.zennolor.generator.column.task.OreSpawner;
import com.zennolor.generator.column.task.StrataLayer;
import com.zennolor.generator.column.task.StructureFeatures;
import com.zennolor.generator.context.LocalAreaContext;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

public class ColumnGenerator implements IHeightMap {
    private final WorldGrid grid;
    private final StructureFeatures features;
    private final ExecutorService pool;

    public ColumnGenerator(WorldGrid grid, ExecutorService pool) {
        this.grid = grid;
        // Built once and reused for every heightmap this generator handles.
        this.features = new StructureFeatures(grid);
        this.pool = pool;
    }


    /**
     * LocalAreaContext provides context data for structure spawns
     */
    public void apply(HeightMap map, LocalAreaContext context, int startX, int startZ) {
        long baseTime = System.currentTimeMillis();
        applyStrata(map, startX, startZ);
        applyOres(map, startX, startZ);
        applyCaves(map, startX, startZ);

        long filterTime = System.currentTimeMillis();
        // Each round runs six sequential whole-map thermal passes, then 32 hydrology iterations;
        // with age 2 and both enabled that is 12 thermal tasks and 64 hydrology plus 64
        // evaporation passes.
        for (int i = 0; i < grid.getConfig().age(); i++) {
            if (grid.getConfig().thermalEnabled()) {
                applyThermal(map, 6);
            }
            if (grid.getConfig().hydroEnabled()) {
                applyHydro(map, 32);
            }
        }

        applySurface(map, startX, startZ);
        applyWaterLevelBlur(map);
        applyFlora(map, context, startX, startZ);
        applyStructureFeatures(map, context, startX, startZ);

        // Filter time covers everything after the base passes, including surface erosion, blur,
        // flora and structures.
        World.LOGGER.info("Columns: Filter time elapsed: " + (System.currentTimeMillis() - filterTime) + " Base Time Elapsed: " + (filterTime - baseTime));
    }


    private void applyStrata(final HeightMap map, int startX, int startZ) {
        // 676 is 26×26; the latch opens only after 676 countdowns, so it has to equal rows×rows
        // with each task counting down once, or await never returns or returns early.
        CountDownLatch latch = new CountDownLatch(676);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < rows; j++) {
                this.pool.execute(new StrataLayer(this.grid, map, latch, i, j, startX, startZ));
            }
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private void applyOres(final HeightMap map, int startX, int startZ) {
        CountDownLatch latch = new CountDownLatch(676);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < rows; j++) {
                this.pool.execute(new OreSpawner(this.grid, map, latch, i, j, startX, startZ));
            }
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private void applyCaves(final HeightMap map, int startX, int startZ) {
        CountDownLatch latch = new CountDownLatch(676);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < rows; j++) {
                this.pool.execute(new CarveCaves(this.grid, map, latch, i, j, startX, startZ));
            }
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private void applyStructureFeatures(final HeightMap map, LocalAreaContext context, int startX, int startZ) {
        // Sized by the structure count, so an area with no structures gets a zero latch and await
        // returns at once.
        CountDownLatch latch = new CountDownLatch(context.getStructures().size());
        for (StructureSpawn spawn : context.getStructures()) {
            // One task per structure spawn, given the grid size and scale multiplier along with
            // the area start.
            this.pool.execute(new RemoveFeaturesNearStructures(spawn, map, latch, startX, startZ, grid.getSize(), grid.getConfig().scaleMultiplier()));
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Features are placed only after every RemoveFeaturesNearStructures task has finished.
        features.apply(map, context, startX, startZ);
    }

    private void applyWaterLevelBlur(final HeightMap map) {
        final int count = 2;
        // Each pass is awaited before the next one is submitted, so the second pass works on the
        // first pass's result.
        for (int k = 0; k < count; k++) {
            CountDownLatch latch = new CountDownLatch(676);
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < rows; j++) {
                    this.pool.execute(new WaterLevelBlur(this.grid.getConfig(), map, latch, i, j));
                }
            }
            try {
                latch.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void applyFlora(final HeightMap map, LocalAreaContext context, int startX, int startZ) {
        CountDownLatch latch = new CountDownLatch(676);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < rows; j++) {
                this.pool.execute(new FloraSpawner(this.grid.getSeed(), map, context, latch, i, j, startX, startZ));
            }
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private void applySurface(final HeightMap map, int startX, int startZ) {
        CountDownLatch latch = new CountDownLatch(676);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < rows; j++) {
                // Unlike the other passes, surface tasks receive the cell's offset in blocks, i
                // times chunkSize, instead of the cell index.
                this.pool.execute(new SurfaceErosion(this.grid, map, latch, i * WorldConstants.chunkSize, j * WorldConstants.chunkSize, startX, startZ));
            }
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private void applyThermal(final HeightMap map, final int modifier) {
        // Submits one task per modifier step, each over the whole map. No grid split is used here,
        // so each task is awaited before the next one is submitted.
        for (int k = 0; k < modifier; k++) {
            CountDownLatch latch = new CountDownLatch(1);
            // ThermalErosion gets no start coordinates or cell indices and works on the whole map.
            this.pool.execute(new ThermalErosion(this.grid.getConfig(), map, latch));
            try {
                latch.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void applyHydro(final HeightMap map, final int modifier) {
        // The same rate is given to both hydrology and evaporation tasks in every iteration.
        final float mRate = 0.01f;
        // One Seed is built per call and shared by every hydrology task across all iterations.
        Seed seed = new Seed(this.grid.getSeed());
        for (int k = 0; k < modifier; k++) {

            CountDownLatch latch = new CountDownLatch(676);
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < rows; j++) {
                    this.pool.execute(new HydrologyFilter(this.grid.getConfig(), seed, map, latch, mRate, i, j));
                }
            }
            try {
                latch.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }

            // Evaporation starts only after all hydrology tasks of this iteration are done, and
            // the next iteration waits for it in turn.
            latch = new CountDownLatch(676);
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < rows; j++) {
                    this.pool.execute(new EvaporateFlows(map, latch, mRate, i, j));
                }
            }
            try {
                latch.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
