/*
 * Builds the base terrain for one chunk of the height map from the coarse continent grid. Every
 * tile is first reset to defaults. When the chunk's origin maps inside the grid, height,
 * temperature, moisture and flow are then bilinearly interpolated from the surrounding grid
 * points, and only height is multiplied by the continent factor. The configured scale multiplier
 * picks the interpolation: below one a chunk spans two grid cells per axis, at one it spans
 * exactly one, and above one it covers part of a cell. The shared latch is counted down when done,
 * even on failure.
 */
package com.zennolor.generator.heightmap.task.height;

import com.zennolor.WorldConstants;
import com.zennolor.api.PosTranslator;
import com.zennolor.api.chunk.Chunk;
import com.zennolor.api.grid.ContinentPos;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.IHeightMap;

import java.util.concurrent.CountDownLatch;

import static com.zennolor.math.MathUtil.*;

public class ContinentLayer implements IHeightMap, Runnable {

    private final WorldGrid grid;
    private final HeightMap map;
    private final int i, j;
    private final int startX, startZ;
    private final CountDownLatch latch;

    /**
     * These values are copied from the grid config once, at construction, so later config changes
     * do not reach a task that already exists.
     */
    private final float continentFactor, waterLevel, scale;

    public ContinentLayer(
            WorldGrid grid,
            HeightMap map,
            int i, int j,
            int x, int z,
            CountDownLatch latch) {
        this.grid = grid;
        this.map = map;
        this.i = i;
        this.j = j;
        this.startX = x;
        this.startZ = z;
        this.latch = latch;

        this.continentFactor = grid.getConfig().continentFactor();
        this.waterLevel = grid.getConfig().waterLevel();
        this.scale = grid.getConfig().scaleMultiplier();
    }

    @Override
    public void run() {
        try {

            // Map-local tile offset of this chunk; added to startX and startZ, it gives the
            // chunk's world origin for the grid lookup.
            int chunkX = i * WorldConstants.chunkSize;
            int chunkZ = j * WorldConstants.chunkSize;

            // The world origin is converted to a grid coordinate and truncated, so every tile in
            // the chunk interpolates from the same base grid point.
            int gridX = (int) PosTranslator.globalToGrid(startX + chunkX, grid.getSize(),
                    grid.getConfig().scaleMultiplier());
            int gridZ = (int) PosTranslator.globalToGrid(startZ + chunkZ, grid.getSize(),
                    grid.getConfig().scaleMultiplier());

            // Defaults are written before the bounds test, so a chunk outside the grid still ends
            // up with defined values.
            initChunk(map.getChunk(i * rows + j));
            // Chunks whose origin fails this test keep only the defaults from initChunk.
            if (inBounds(gridX, gridZ, 0, grid.getSize())) {
                if (scale < 1f) {
                    // Scale smaller than 1
                    renderChunk1x05(map.getChunk(i * rows + j), gridX, gridZ);
                } else if (scale == 1f) {
                    renderChunk1x1(map.getChunk(i * rows + j), gridX, gridZ);
                } else {
                    // Scale greater than 1
                    renderChunk1xVariable(map.getChunk(i * rows + j), gridX, gridZ);
                }
            }
        } finally {
            latch.countDown();
        }
    }

    private void initChunk(Chunk chunk) {
        // Water level
        for (int k = 0; k < WorldConstants.chunkSize; k++) {
            for (int l = 0; l < WorldConstants.chunkSize; l++) {
                int idx = k * WorldConstants.chunkSize + l;
                // Height starts 3 below water level, so a tile that is never rendered reads as
                // underwater.
                chunk.getTile(idx).height = waterLevel - 3f;

                // Setting defaults to prevent unknown values
                chunk.getTile(idx).temperature = 0f;
                // Moisture defaults to 1, which lies above the 0.99 that BiomeTransformer treats
                // as swamp.
                chunk.getTile(idx).moisture = 1f;
                chunk.getTile(idx).flow = 0f;      
            }
        }
    }

    /**
     * Spans two grid cells per axis: nine grid points around (gridX, gridZ) are read, and the
     * chunk is split into four 8 by 8 quadrants, each interpolated across its own cell with a step
     * of 1/8. The quadrant bounds assume a chunkSize of 16, which gives 8 tiles per cell.
     */
    public void renderChunk1x05(Chunk chunk, int gridX, int gridZ) {
        ContinentPos nw = grid.getPos(gridX, gridZ);
        ContinentPos n = grid.getPos(gridX + 1, gridZ);
        ContinentPos ne = grid.getPos(gridX + 2, gridZ);
        ContinentPos w = grid.getPos(gridX, gridZ + 1);
        ContinentPos c = grid.getPos(gridX + 1, gridZ + 1);
        ContinentPos e = grid.getPos(gridX + 2, gridZ + 1);
        ContinentPos sw = grid.getPos(gridX, gridZ + 2);
        ContinentPos s = grid.getPos(gridX + 1, gridZ + 2);
        ContinentPos se = grid.getPos(gridX + 2, gridZ + 2);

        // With t = 1/8, tile k = 7 gets tx = 0.875, and the next quadrant restarts at 0 on the
        // neighbouring cell, so each cell's far corner value is reached by the next quadrant's
        // first tile.
        float t = 1f / 8f;
        for (int k = 0; k < 8; k++) {
            for (int l = 0; l < 8; l++) {
                float tx = k * t;
                float tz = l * t;
                // k is the x index and l the z index, and tiles are stored row-major by x, so tile
                // (3, 5) sits at 3 * chunkSize + 5.
                int idx = k * WorldConstants.chunkSize + l;
                // Corners are passed in the order (x, z), (x+1, z), (x, z+1), (x+1, z+1).
                chunk.getTile(idx).height = biLerp(nw.getHeight(), n.getHeight(),
                        w.getHeight(), c.getHeight(), tx, tz) * continentFactor;
                chunk.getTile(idx).temperature = biLerp(nw.getTemperature(), n.getTemperature(),
                        w.getTemperature(), c.getTemperature(), tx, tz);
                chunk.getTile(idx).moisture = biLerp(nw.getMoisture(), n.getMoisture(),
                        w.getMoisture(), c.getMoisture(), tx, tz);
                chunk.getTile(idx).flow = biLerp(nw.getFlow(), n.getFlow(),
                        w.getFlow(), c.getFlow(), tx, tz);
            }
        }
        // East half along x uses the n, ne, c, e cell, with tx restarted from k - 8.
        for (int k = 8; k < WorldConstants.chunkSize; k++) {
            for (int l = 0; l < 8; l++) {
                float tx = (k - 8) * t;
                float tz = l * t;
                int idx = k * WorldConstants.chunkSize + l;
                chunk.getTile(idx).height = biLerp(n.getHeight(), ne.getHeight(),
                        c.getHeight(), e.getHeight(), tx, tz) * continentFactor;
                chunk.getTile(idx).temperature = biLerp(n.getTemperature(), ne.getTemperature(),
                        c.getTemperature(), e.getTemperature(), tx, tz);
                chunk.getTile(idx).moisture = biLerp(n.getMoisture(), ne.getMoisture(),
                        c.getMoisture(), e.getMoisture(), tx, tz);
                chunk.getTile(idx).flow = biLerp(n.getFlow(), ne.getFlow(),
                        c.getFlow(), e.getFlow(), tx, tz);
            }
        }
        // South half along z uses the w, c, sw, s cell, with tz restarted from l - 8.
        for (int k = 0; k < 8; k++) {
            for (int l = 8; l < WorldConstants.chunkSize; l++) {
                float tx = k * t;
                float tz = (l - 8) * t;
                int idx = k * WorldConstants.chunkSize + l;
                chunk.getTile(idx).height = biLerp(w.getHeight(), c.getHeight(),
                        sw.getHeight(), s.getHeight(), tx, tz) * continentFactor;
                chunk.getTile(idx).temperature = biLerp(w.getTemperature(), c.getTemperature(),
                        sw.getTemperature(), s.getTemperature(), tx, tz);
                chunk.getTile(idx).moisture = biLerp(w.getMoisture(), c.getMoisture(),
                        sw.getMoisture(), s.getMoisture(), tx, tz);
                chunk.getTile(idx).flow = biLerp(w.getFlow(), c.getFlow(),
                        sw.getFlow(), s.getFlow(), tx, tz);
            }
        }
        // South-east quadrant uses the c, e, s, se cell, with both offsets restarted.
        for (int k = 8; k < WorldConstants.chunkSize; k++) {
            for (int l = 8; l < WorldConstants.chunkSize; l++) {
                float tx = (k - 8) * t;
                float tz = (l - 8) * t;
                int idx = k * WorldConstants.chunkSize + l;
                chunk.getTile(idx).height = biLerp(c.getHeight(), e.getHeight(),
                        s.getHeight(), se.getHeight(), tx, tz) * continentFactor;
                chunk.getTile(idx).temperature = biLerp(c.getTemperature(), e.getTemperature(),
                        s.getTemperature(), se.getTemperature(), tx, tz);
                chunk.getTile(idx).moisture = biLerp(c.getMoisture(), e.getMoisture(),
                        s.getMoisture(), se.getMoisture(), tx, tz);
                chunk.getTile(idx).flow = biLerp(c.getFlow(), e.getFlow(),
                        s.getFlow(), se.getFlow(), tx, tz);
            }
        }
    }

    /**
     * One grid cell per chunk: the four points at and beyond (gridX, gridZ) are blended with a
     * step of 1/16, so tile 15 reaches 0.9375 and the next chunk starts at 0 on the next cell.
     */
    public void renderChunk1x1(Chunk chunk, int gridX, int gridZ) {
        ContinentPos nw = grid.getPos(gridX, gridZ);
        ContinentPos n = grid.getPos(gridX + 1, gridZ);
        ContinentPos w = grid.getPos(gridX, gridZ + 1);
        ContinentPos c = grid.getPos(gridX + 1, gridZ + 1);

        float t = 1f / 16f;
        for (int k = 0; k < WorldConstants.chunkSize; k++) {
            for (int l = 0; l < WorldConstants.chunkSize; l++) {
                float tx = k * t;
                float tz = l * t;
                int idx = k * WorldConstants.chunkSize + l;

                chunk.getTile(idx).height = biLerp(nw.getHeight(), n.getHeight(),
                        w.getHeight(), c.getHeight(), tx, tz) * continentFactor;
                chunk.getTile(idx).temperature = biLerp(nw.getTemperature(), n.getTemperature(),
                        w.getTemperature(), c.getTemperature(), tx, tz);
                chunk.getTile(idx).moisture = biLerp(nw.getMoisture(), n.getMoisture(),
                        w.getMoisture(), c.getMoisture(), tx, tz);
                chunk.getTile(idx).flow = biLerp(nw.getFlow(), n.getFlow(),
                        w.getFlow(), c.getFlow(), tx, tz);
            }
        }
    }

    /**
     * For scale above one, a single grid cell spans several chunks. Every chunk in that span reads
     * the same four grid points and shifts its interpolation by its own position within the span.
     */
    public void renderChunk1xVariable(Chunk chunk, int gridX, int gridZ) {

        // Offsets!
        int chunkX = i * WorldConstants.chunkSize;
        int chunkZ = j * WorldConstants.chunkSize;

        // World position of the chunk's first tile, used to find which chunk of the span this is.
        int gx = chunkX + startX;
        int gz = chunkZ + startZ;

        ContinentPos nw = grid.getPos(gridX, gridZ);
        ContinentPos n = grid.getPos(gridX + 1, gridZ);
        ContinentPos w = grid.getPos(gridX, gridZ + 1);
        ContinentPos c = grid.getPos(gridX + 1, gridZ + 1);

        int cx = gx / WorldConstants.chunkSize;
        int cz = gz / WorldConstants.chunkSize;

        // Example with scale 4 and a chunkSize of 16: steps is 4 and t is 1/64. A chunk with cx =
        // 6 gives modulo(6, 4) = 2, so stepX is 32 and its tiles cover tx from 32/64 = 0.5 to
        // 47/64.
        float t = 1f / (scale * 16f);
        int steps = (int) scale;
        int stepX = modulo(cx, steps) * WorldConstants.chunkSize;
        int stepZ = modulo(cz, steps) * WorldConstants.chunkSize;

        // A negative remainder is shifted up by one full span; with steps 4, a stepX of -16
        // becomes 64 - 16 = 48.
        if (stepX < 0) {
            stepX = steps * WorldConstants.chunkSize + stepX;
        }
        if (stepZ < 0) {
            stepZ = steps * WorldConstants.chunkSize + stepZ;
        }

        for (int k = 0; k < WorldConstants.chunkSize; k++) {
            for (int l = 0; l < WorldConstants.chunkSize; l++) {
                float tx = (stepX + k) * t;
                float tz = (stepZ + l) * t;
                int idx = k * WorldConstants.chunkSize + l;

                chunk.getTile(idx).height = biLerp(nw.getHeight(), n.getHeight(),
                        w.getHeight(), c.getHeight(), tx, tz) * continentFactor;
                chunk.getTile(idx).temperature = biLerp(nw.getTemperature(), n.getTemperature(),
                        w.getTemperature(), c.getTemperature(), tx, tz);
                chunk.getTile(idx).moisture = biLerp(nw.getMoisture(), n.getMoisture(),
                        w.getMoisture(), c.getMoisture(), tx, tz);
                chunk.getTile(idx).flow = biLerp(nw.getFlow(), n.getFlow(),
                        w.getFlow(), c.getFlow(), tx, tz);
            }
        }
    }
}
