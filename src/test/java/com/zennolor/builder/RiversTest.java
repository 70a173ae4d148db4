package com.zennolor.builder;

import com.zennolor.api.chunk.BuilderChunk;
import com.zennolor.api.chunk.ContinentChunk;
import com.zennolor.api.rivers.grid.River;
import com.zennolor.api.rivers.grid.RiverBasin;
import com.zennolor.api.rivers.grid.RiverNode;
import com.zennolor.builder.task.rivers.BuildRiverBasins;
import com.zennolor.builder.task.rivers.BuildRivers;
import com.zennolor.core.Seed;
import com.zennolor.core.pos.Pos2;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Rivers traced on a plain slope (land falls along x from 0.8 and reaches the sea, below 0.3, past
 * x 92; it rains 0.5 and nothing flows unless a case says so).
 */
class RiversTest {

    private static GridCtx slope() {
        GridCtx ctx = new GridCtx();
        ctx.setSize(128);
        for (int i = 0; i < ctx.chunks.length; i++) {
            ctx.chunks[i] = new ContinentChunk();
            ctx.bChunks[i] = new BuilderChunk();
        }
        ICtxAccessor cells = new ICtxAccessor() {};
        for (int x = 0; x < 128; x++) {
            for (int z = 0; z < 128; z++) {
                cells.setPos(ctx, x, z, 0.8f - 0.55f * x / 100f);
                cells.setRainfall(ctx, x, z, 0.5f);
            }
        }
        return ctx;
    }

    private static River mainRiver(GridCtx ctx) {
        CopyOnWriteArrayList<RiverBasin> basins = new CopyOnWriteArrayList<>();
        new BuildRiverBasins(ctx, basins, new ArrayList<>(List.of(Pos2.of(40, 64))), new CountDownLatch(1), Seed.of(1)).run();
        assertEquals(1, basins.size());
        return basins.getFirst().getRivers().getFirst();
    }

    @Test
    void mainRiversTakeRainAndFlowAlongTheirCourse() {
        List<RiverNode> plain = mainRiver(slope()).path;
        // Rain and flow at the spawn cell alone: the course doesn't pass that cell again.
        GridCtx ctx = slope();
        ICtxAccessor cells = new ICtxAccessor() {};
        cells.setRainfall(ctx, 40, 64, 0.9f);
        cells.setFlowPos(ctx, 40, 64, 1f);
        List<RiverNode> path = mainRiver(ctx).path;
        assertEquals(plain.size(), path.size());
        for (int i = 1; i < path.size(); i++) {
            assertEquals(plain.get(i).x, path.get(i).x, "node " + i);
            assertEquals(plain.get(i).velocity, path.get(i).velocity, "node " + i);
            // Each node after the first adds 2.2 times the rain where it lies.
            if (i > 1) assertEquals(1.1f, path.get(i).volume - path.get(i - 1).volume, 1e-3f, "node " + i);
        }
    }

    private static River firstRiver(GridCtx ctx, float downstreamFlow) {
        ICtxAccessor cells = new ICtxAccessor() {};
        for (int x = 0; x < 128; x++) {
            for (int z = 0; z < 128; z++) {
                // Rivers start only on land above 0.4, which ends at x 72.
                cells.setFlowPos(ctx, x, z, x <= 72 ? 1f : downstreamFlow);
            }
        }
        RiverBasin basin = new RiverBasin(64, 64, 50);
        new BuildRivers(ctx, new CountDownLatch(1), basin, new Seed(3)).run();
        assertFalse(basin.getRivers().isEmpty());
        return basin.getRivers().getFirst();
    }

    @Test
    void riversStartInAnEmptyBasinAndTakeTheFlowAlongTheirCourse() {
        River flowing = firstRiver(slope(), 1f);
        River still = firstRiver(slope(), 0f);
        assertEquals(flowing.path.getFirst().x, still.path.getFirst().x);
        // Less flow below the start means less friction there, so the river runs faster.
        assertTrue(still.path.getLast().velocity > flowing.path.getLast().velocity,
                still.path.getLast().velocity + " vs " + flowing.path.getLast().velocity);
    }
}
