/*
 * Runs the generator's column filters on a 416×416 HeightMap filled in by hand. The first test
 * calls ColumnGenerator's applyThermal by reflection, with a two-thread pool, and compares it cell
 * by cell with six ThermalErosion passes run in sequence. The second test drops one hydrology
 * particle on a slope and checks that ground was removed. The pool is shut down in finally, so its
 * threads end even when an assertion fails.
 */
package com.zennolor.generator;

import com.zennolor.TestContent;
import com.zennolor.api.geology.Stratum;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapAccessor;
import com.zennolor.core.Seed;
import com.zennolor.core.pos.Pos2;
import com.zennolor.generator.column.ColumnGenerator;
import com.zennolor.generator.column.filters.HydrologyFilter;
import com.zennolor.generator.column.filters.ThermalErosion;
import com.zennolor.registeries.WorldRegistries;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Method;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Column filters on a hand-made heightmap.
 */
class GeneratorTest {
    /**
     * Anonymous instance, used only for the accessor's default methods that read and write heights
     * and columns.
     */
    private static final HeightMapAccessor at = new HeightMapAccessor() {};

    private static HeightMap rough() {
        HeightMap map = new HeightMap("0.0");
        // Fixed seed 3, so both rough() calls produce identical maps with heights from 600 to 639,
        // which the exact comparison relies on.
        Random random = new Random(3);
        for (int x = 0; x < 416; x++) {
            for (int z = 0; z < 416; z++) {
                at.setHeightPos(map, x, z, 600 + random.nextInt(40));
            }
        }
        return map;
    }

    @Test
    void thermalRoundsRunOneAfterAnother() throws Exception {
        TestContent.register();
        WorldGrid grid = new WorldGrid();
        ExecutorService pool = Executors.newFixedThreadPool(2);
        try {
            // Six rounds through the column generator give what six rounds one after another give.
            HeightMap map = rough();
            // getDeclaredMethod with setAccessible reaches applyThermal whatever its access.
            Method thermal = ColumnGenerator.class.getDeclaredMethod("applyThermal", HeightMap.class, int.class);
            thermal.setAccessible(true);
            thermal.invoke(new ColumnGenerator(grid, pool), map, 6);

            HeightMap expected = rough();
            for (int k = 0; k < 6; k++) {
                // Each pass gets its own latch and runs on this thread, so one pass finishes
                // before the next starts.
                new ThermalErosion(grid.getConfig(), expected, new CountDownLatch(1)).run();
            }
            for (int x = 0; x < 416; x++) {
                for (int z = 0; z < 416; z++) {
                    // Exact float equality at every cell, so any difference in pass order shows
                    // up.
                    assertEquals(at.getHeightPos(expected, x, z), at.getHeightPos(map, x, z), x + "," + z);
                }
            }
        } finally {
            pool.shutdown();
        }
    }

    @Test
    void hydrologyErodesByTheGroundUnderTheParticle() {
        TestContent.register();
        // A slope falling along x, bare (air, which erodes) but for the stone start cell (which
        // doesn't); stone is dense, so the particle needs some inertia.
        int stone = WorldRegistries.MATERIALS.get("test:stone").index;
        HeightMap map = new HeightMap("0.0");
        for (int x = 0; x < 416; x++) {
            for (int z = 0; z < 416; z++) {
                at.setHeightPos(map, x, z, 600 - 0.5f * x);
            }
        }
        // Only the start cell gets this stone stratum; every other cell stays bare.
        at.getColumn(map, 100, 200).getStrata().add(new Stratum(stone, 550, 0));
        WRGConfig.Builder config = new WRGConfig.Builder();
        config.setHydrologyInertia(0.75f);
        // One particle, started at 100,200 on the slope.
        new HydrologyFilter(config.build(), new Seed(1), map, new CountDownLatch(1), 0.01f, 6, 12).simulate(map, new Pos2(100, 200));
        float eroded = 0;
        for (int x = 0; x < 416; x++) {
            for (int z = 0; z < 416; z++) {
                // Adds how far each cell now lies below the original slope. Cells that gained
                // sediment count as negative, so the sum is the net amount removed.
                eroded += 600 - 0.5f * x - at.getHeightPos(map, x, z);
            }
        }
        assertTrue(eroded > 1f, "eroded " + eroded);
    }
}
