/*
 * Exercises the builder's filters on a small GridCtx built by hand, and its thread pool on a real
 * WorldBuilder. Each filter test starts from flatGrid and edits a few cells through the
 * ICtxAccessor helpers this class inherits. It then runs one filter synchronously with a fresh
 * one-count latch and reads cells back. The last test checks that threads started by
 * applyWorldType end once idle, and that the same builder can run again.
 */
package com.zennolor.builder;

import com.zennolor.api.chunk.BuilderChunk;
import com.zennolor.api.chunk.ContinentChunk;
import com.zennolor.builder.filters.CascadeRainfall;
import com.zennolor.builder.filters.HydrologyErosion;
import com.zennolor.builder.filters.HydrologyParticle;
import com.zennolor.builder.grid.image.GenerateImageFromGrid;
import com.zennolor.core.Seed;
import org.junit.jupiter.api.Test;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The builder's filters and images on a flat 64-cell grid, and its thread pool.
 */
class BuilderFiltersTest implements ICtxAccessor {

    /** A 64×64 grid: continent height 0.2, no landform height, rainfall 0.5, temperature 0. */
    private static GridCtx flatGrid() {
        GridCtx ctx = new GridCtx();
        ctx.setSize(64);
        // Size 64 leaves four chunk slots. Both the continent chunk and the builder chunk of each
        // slot are created before any accessor reads them.
        for (int i = 0; i < 4; i++) {
            ctx.chunks[i] = new ContinentChunk();
            ctx.bChunks[i] = new BuilderChunk();
            Arrays.fill(ctx.chunks[i].getHeightmap(), 0.2f);
            Arrays.fill(ctx.chunks[i].getRainfall(), 0.5f);
        }
        return ctx;
    }

    @Test
    void cascadeMovesRainfallDownhillOnly() {
        GridCtx ctx = flatGrid();
        // One cell raised to 1 on the 0.2 plain, so every neighbour lies lower.
        setPos(ctx, 10, 10, 1f);
        new CascadeRainfall(ctx, new CountDownLatch(1), 0, 0).run();
        // The peak gives its rain to the first lower neighbour that takes it; nothing goes uphill.
        assertEquals(0f, getRainfall(ctx, 10, 10));
        assertEquals(0.9f, getRainfall(ctx, 9, 9), 1e-6f);
    }

    @Test
    void sedimentIsShedAlongTheWayBelowTheCoast() {
        GridCtx ctx = flatGrid();
        // The land falls steeply toward +x, so the particle moves one cell a step along z = 32.
        for (int x = 0; x < 64; x++) {
            for (int z = 0; z < 64; z++) setLandformHeight(ctx, x, z, -0.2f * x);
        }
        HydrologyParticle p = new HydrologyParticle(20, 32);
        p.sediment = 1f;
        // simulate(p) runs this single particle directly rather than the filter's own run().
        new HydrologyErosion(ctx, new CountDownLatch(1), Seed.of(1), 2, 1, 0, 0).simulate(p);
        assertTrue(getPos(ctx, 30, 32) > 0.2f, "a cell halfway along the path gets sediment");
    }

    @Test
    void imagesTakeTheirResolution() {
        GridCtx ctx = flatGrid();
        // Only the far corner cell gets rainfall 1. The two expected colours differ only in
        // brightness: 1 for that cell and 0.5 for a flat cell.
        setRainfall(ctx, 62, 62, 1f);
        GenerateImageFromGrid images = new GenerateImageFromGrid(ctx);
        BufferedImage half = images.rainfall(32);
        // At half resolution the last pixel covers cells 62 and 63, and here shows the raised
        // cell.
        assertEquals(Color.HSBtoRGB(0.5f, 0.2f, 1f), half.getRGB(31, 31));
        BufferedImage twice = images.rainfall(128);
        // At double resolution the last pixel maps back to cell 63, which keeps the flat 0.5.
        assertEquals(Color.HSBtoRGB(0.5f, 0.2f, 0.5f), twice.getRGB(127, 127));
    }

    @Test
    void buildThreadsEndOnceIdleAndTheBuilderStaysUsable() throws InterruptedException {
        // Snapshot of live threads, so only threads started by applyWorldType are checked below.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        WorldBuilder builder = new WorldBuilder();
        builder.ctx.setSize(64);
        builder.applyWorldType();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Threads that existed before and daemon threads are skipped. Each remaining thread
            // gets up to 10 seconds to end.
            if (before.contains(t) || t.isDaemon()) continue;
            t.join(10_000);
            assertFalse(t.isAlive(), t.getName() + " still runs");
        }
        // A second run on the same builder after its threads ended must still fill the chunks.
        builder.applyWorldType();
        assertNotNull(builder.ctx.chunks[3]);
    }
}
