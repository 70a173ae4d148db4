/*
 * Assigns each tile of one chunk its ecosystem and its biome, and adds biome surface noise to the
 * tile's height. For each tile, the world position is domain-warped and matched to the nearest
 * ecosystem cell by chebyShev distance. It is then warped again with other arguments and matched
 * to the nearest biome cell of that ecosystem by hybrid distance. Each match also yields an edge
 * value from the nearest and second-nearest distances, and the two edges together weight the added
 * noise.
 */
package com.zennolor.generator.heightmap.task.height;

import com.zennolor.World;
import com.zennolor.WorldConstants;
import com.zennolor.api.PosTranslator;
import com.zennolor.api.chunk.Chunk;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.grid.mesh.cell.BiomeCell;
import com.zennolor.api.grid.mesh.cell.EcoSystemCell;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.IHeightMap;
import com.zennolor.builder.grid.EcosystemGrid;
import com.zennolor.core.Seed;
import com.zennolor.math.Distance;
import com.zennolor.math.MapType;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.warp.DomainWarp;
import com.zennolor.noise2d.warp.GradientWarp;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import static com.zennolor.math.MathUtil.*;

public class EcosystemLayer implements IHeightMap, Runnable {

    private final WorldGrid grid;
    private final HeightMap map;
    private final ArrayList<EcoSystemCell> cells;
    private final int i, j;
    private final int startX, startZ;
    
    private final CountDownLatch latch;
    
    public EcosystemLayer(WorldGrid grid, HeightMap map, ArrayList<EcoSystemCell> cells, int i, int j, int x, int z, CountDownLatch latch) {
        this.grid = grid;
        this.map = map;
        this.cells = cells;
        this.i = i;
        this.j = j;
        this.startX = x;
        this.startZ = z;
        this.latch = latch;
    }
    
    @Override
    public void run() {
        try {
            Chunk chunk = map.getChunk(i * rows + j);
            int chunkX = i * WorldConstants.chunkSize;
            int chunkZ = j * WorldConstants.chunkSize;
            for (int k = 0; k < WorldConstants.chunkSize; k++) {
                for (int l = 0; l < WorldConstants.chunkSize; l++) {
                    int x = k + chunkX + startX;
                    int z = l + chunkZ + startZ;
                    int idx = k * WorldConstants.chunkSize + l;

                    // Searches the grid's ecosystem list at the tile's world position, which is
                    // the map origin plus the chunk and tile offsets.
                    TileCell<EcoSystemCell> tileCell = getPos(grid.getEcosystems(), x, z, grid.getSeed(), grid.getSize(), grid.getConfig().scaleMultiplier());

                    // Every ecosystem's config is logged before failing, so the log shows which
                    // cells the search ran over.
                    if (tileCell.getCell() == null) {
                        grid.getEcosystems().forEach(c -> World.LOGGER.info(c.getConfig()));
                        throw new RuntimeException("FAILED ECOSYSTEM...");
                    }

                    // Set the ecosystem stats
                    chunk.getTile(idx).ecosystem = tileCell.getCell().getConfig();
                    // Stored as an index into grid.getEcosystems(), so later passes can fetch the
                    // cell back from that list.
                    chunk.getTile(idx).ecosystemCell = grid.getEcosystems().indexOf(tileCell.getCell());
                    chunk.getTile(idx).ecosystemEdge = tileCell.getEdge();

                    // Get the nearest Biome
                    TileCell<BiomeCell> biomeCell = getBiomeCell(tileCell.getCell(), x, z, grid.getSeed());

                    chunk.getTile(idx).biome = biomeCell.getCell().getConfig();
                    // Likewise, this is an index into the ecosystem cell's own biome list.
                    chunk.getTile(idx).biomeCell = tileCell.getCell().getBiomes().indexOf(biomeCell.getCell());

                    // The ecosystem edge is eased by hermite over 0 to 0.215 and multiplied by the
                    // biome edge, so one number carries both borders.
                    float edge = MapType.hermite.apply(tileCell.getEdge(), 0f, 0.215f) * biomeCell.getEdge();
                    chunk.getTile(idx).biomeEdge = edge;

                    // Adds onto whatever height the tile already holds, so the base height has to
                    // be written before this task runs.
                    chunk.getTile(idx).height += biomeBlender(biomeCell.getCell(), edge, x, z);
                }
            }
        } finally {
            latch.countDown();
        }
    }

    private float biomeBlender(BiomeCell cell, float edge, int x, int z) {
        // The biome's surface noise is built from the grid seed and the cell's value, sampled at
        // world x and z, and scaled by biomeFactor; the edge is eased over 0 to 0.57 before it
        // weights the result.
        float value = grid.getConfig().biomeFactor() * cell.getBiome().surfaceNoise(Seed.of(grid.getSeed()), cell.getValue()).getNoise(x, z);
        return MapType.hermite.apply(edge, 0f, 0.57f) * value;
    }

    /**
     * Follows the same warp-then-nearest pattern as getPos, but with its own warp arguments.
     */
    private TileCell<BiomeCell> getBiomeCell(EcoSystemCell cell, int x, int z, int seed) {

        DomainWarp warp0 = GradientWarp.of(seed, 8);
        DomainWarp warp1 = GradientWarp.of(seed + 1, 24);
        DomainWarp warp2 = GradientWarp.of(seed + 3, 64);

        warp0.apply(x, z);
        warp1.apply(x, z);
        warp2.apply(x, z);

        // The offsets of the three warps are summed and rounded to whole tiles before the distance
        // search.
        int dx = x + round(warp0.getWarpX(5) + warp1.getWarpX(16) + warp2.getWarpX(64));
        int dz = z + round(warp0.getWarpZ(5) + warp1.getWarpZ(16) + warp2.getWarpZ(64));

        return getBiomeCell(cell, dx, dz);
    }

    private TileCell<BiomeCell> getBiomeCell(EcoSystemCell cell, int x, int z) {
        // Starts from the first biome, and the loop replaces it with whichever biome is closest.
        BiomeCell biomeCell = cell.getBiomes().getFirst();
        float dist0 = Float.MAX_VALUE;
        float dist1 = Float.MAX_VALUE;

        for (BiomeCell biome : cell.getBiomes()) {
            float dx = PosTranslator.gridToGlobal(biome.getX(), grid.getSize(), grid.getConfig().scaleMultiplier()) - x;
            float dz = PosTranslator.gridToGlobal(biome.getZ(), grid.getSize(), grid.getConfig().scaleMultiplier()) - z;
            float newDist = Distance.hybrid.apply(dx, dz);

            // Keeps dist1 as the second-smallest distance seen so far. With distances 5 then 3,
            // dist1 stays at MAX after the first, then becomes max(min(MAX, 3), 5) = 5 while dist0
            // becomes 3.
            dist1 = max(min(dist1, newDist), dist0);

            if (newDist < dist0) {
                dist0 = newDist;
                biomeCell = biome;
            }
        }

        // The edge compares the gap between the nearest and second-nearest distances with their
        // sum. Distances 3 and 5 give 2 of 8, and the gap falls to 0 on a border where both cells
        // are equally close. With a single biome, dist1 stays at Float.MAX_VALUE.
        float edge = range(MathUtil.abs(dist1 - dist0), 0f, abs(dist0 + dist1), 0f, 1f);
        return new TileCell<>(biomeCell, edge);
    }

    // ======== STATIC METHODS ==================================================================================
    public static ArrayList<EcoSystemCell> findNearestCells(WorldGrid grid, int centerX, int centerZ) {
        // Radius in world units: 16 times the scale multiplier times the radius EcosystemGrid
        // derives from the ecosystem scale. A cell is kept when its distance falls below the
        // square of this radius.
        float rad = 16f * grid.getConfig().scaleMultiplier() * EcosystemGrid.calcRadius(grid.getConfig().ecoSystemScale());

        ArrayList<EcoSystemCell> cells = new ArrayList<>();

        for (EcoSystemCell cell : grid.getEcosystems()) {
            float dx = abs(PosTranslator.gridToGlobal(cell.getX(), grid.getSize(), grid.getConfig().scaleMultiplier()) - centerX);
            float dz = abs(PosTranslator.gridToGlobal(cell.getZ(), grid.getSize(), grid.getConfig().scaleMultiplier()) - centerZ);
            
            float dist = Distance.fast_euclidean.apply(dx, dz);
            if (dist < rad * rad) {
                cells.add(cell);
            }
        }
        

        // An empty result is raised as an Error rather than returned.
        if (cells.isEmpty()) {
            throw new Error("Find nearest ecosystems cells if bad configed!!!");
        }

        return cells;
    }

    /**
     * Warps the world position with three gradient warps seeded seed, seed + 1 and seed + 3, sums
     * their offsets, and picks the nearest cell at the warped position.
     */
    public static TileCell<EcoSystemCell> getPos(ArrayList<EcoSystemCell> cells, int x, int z, int seed, int size, float scale) {

        DomainWarp warp0 = GradientWarp.of(seed, 32);
        DomainWarp warp1 = GradientWarp.of(seed + 1, 256);
        DomainWarp warp2 = GradientWarp.of(seed + 3, 512);

        warp0.apply(x, z);
        warp1.apply(x, z);
        warp2.apply(x, z);

        int dx = x + round(warp0.getWarpX(32) + warp1.getWarpX(128) + warp2.getWarpX(256));
        int dz = z + round(warp0.getWarpZ(32) + warp1.getWarpZ(128) + warp2.getWarpZ(256));

        return getEcosystem(cells, dx, dz, size, scale);
    }

    private static TileCell<EcoSystemCell> getEcosystem(ArrayList<EcoSystemCell> cells, float globalX, float globalZ, int size, float scale) {
        float dist0 = Float.MAX_VALUE;
        float dist1 = Float.MAX_VALUE;

        EcoSystemCell closestCell = null;

        for (EcoSystemCell cell : cells) {
            float dx = PosTranslator.gridToGlobal(cell.getX(), size, scale) - globalX;
            float dz = PosTranslator.gridToGlobal(cell.getZ(), size, scale) - globalZ;
            float newDist = Distance.chebyShev.apply(dx, dz);
            // Same second-smallest tracking as in the biome search, here over chebyShev distances.
            dist1 = max(min(dist1, newDist), dist0);

            if (newDist < dist0) {
                dist0 = newDist;
                closestCell = cell;
            }
        }

        // closestCell stays null when cells is empty.
        if (closestCell == null) {
            throw new Error("NO CLOSEST ECOSYSTEM FOUND!");
        }

        // Same edge formula as for biomes, so a value near 0 marks a tile close to an ecosystem
        // border.
        float edge = range(MathUtil.abs(dist1 - dist0), 0f, abs(dist0 + dist1), 0f, 1f);

        return new TileCell<>(closestCell, edge);
    }
}
