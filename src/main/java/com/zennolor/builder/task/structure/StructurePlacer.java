/*
 * Places structures inside one ecosystem cell and counts down a shared latch when done. run makes
 * 27 passes, each with its own seed, over the ecosystem's biome cells. A cell whose biome allows
 * structures and that holds none yet gets a structure chosen for that pass's seed. The main spawn
 * is kept only if it is far enough from other structured cells and from river nodes. Child
 * structures are then scattered around it by ring sampling. The hash offsets and the Random are
 * shared by every sampling call, so the order of calls changes the results.
 */
package com.zennolor.builder.task.structure;

import com.zennolor.api.PosTranslator;
import com.zennolor.api.features.structures.Structure;
import com.zennolor.api.features.structures.StructureSpawn;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.api.grid.mesh.cell.BiomeCell;
import com.zennolor.api.grid.mesh.cell.EcoSystemCell;
import com.zennolor.api.rivers.grid.River;
import com.zennolor.api.rivers.grid.RiverBasin;
import com.zennolor.api.rivers.grid.RiverNode;
import com.zennolor.api.terrain.Biome;
import com.zennolor.builder.GridCtx;
import com.zennolor.builder.ICtxAccessor;
import com.zennolor.builder.tile.TileGenerator;
import com.zennolor.generator.heightmap.task.height.EcosystemLayer;
import com.zennolor.generator.heightmap.task.height.TileCell;
import com.zennolor.math.CellType;
import com.zennolor.math.Distance;
import com.zennolor.math.HashUtil;
import com.zennolor.math.MathUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

public class StructurePlacer implements Runnable, ICtxAccessor {
    private final GridCtx ctx;
    private final Random random;
    private final TileGenerator generator;

    private final CountDownLatch latch;
    private final EcoSystemCell ecoSystemCell;
    private final int attempts;

    /**
     * Hash offsets start at the ecosystem cell's global position, so two ecosystems hash the same
     * local x, z differently.
     */
    private int hashedX, hashedZ;
    private final float scaleFactor;
    private final float structureDistance;
    private final float continentFactor;
    private final float landformFactor;
    private final float sea;

    public StructurePlacer(GridCtx ctx, CountDownLatch latch, EcoSystemCell cell) {
        this.ctx = ctx;
        random = new Random();
        generator = new TileGenerator(ctx);

        this.latch = latch;
        this.ecoSystemCell = cell;
        attempts = 55;
        hashedX = PosTranslator.gridToGlobal(cell.getXf(), ctx.size, ctx.config.getScaleMultiplier());
        hashedZ = PosTranslator.gridToGlobal(cell.getZf(), ctx.size, ctx.config.getScaleMultiplier());
        scaleFactor = ctx.config.getScaleMultiplier();
        structureDistance = ctx.config.getStructureDistance();
        continentFactor = WRGConfig.calcContinentFactor(ctx.config.getContinentFactor());
        landformFactor = WRGConfig.calcLandformFactor(ctx.config.getLandformFactor());
        sea = WRGConfig.calcSeaFactor(ctx.config.getWaterLevel(), ctx.config.getContinentFactor());
    }

    @Override
    public void run() {
        try {
            // A biome may give no structure for one seed and one for a later seed ctx.seed + i;
            // cells that already hold a structure are skipped, so a cell gets at most one main
            // structure.
            for (int i = 0; i < (attempts / 2); i++) {
                int seed = ctx.seed + i;
                for (BiomeCell cell : ecoSystemCell.getBiomes()) {
                    Biome biome = cell.getBiome();
                    if (!biome.hasStructures() || !cell.getStructures().isEmpty()) continue;
                    int x = (int) cell.getX();
                    int z = (int) cell.getZ();
                    //Pick Structure Config
                    Structure config = biome.getStructure(seed, cell);
                    //Validate Structure Position
                    if (config != null && MathUtil.inBounds(x, z, 0, ctx.size)) {
                        // Children are placed only after the main spawn was added, because
                        // placeChildStruct takes its anchor list from the cell's structures.
                        if (placeMainStruct(config, cell, x, z) && config.hasChildren())
                            placeChildStruct(config, cell, x, z);
                    }
                }
            }
        } finally {
            // In finally, so the thread waiting on the latch is released even when placement
            // throws.
            latch.countDown();
        }
    }

    /**
     * Spacing is checked from the cell centre, then by the structure's own rule at x, z. The spawn
     * stores the cell value times three, rounded (0.4 gives 1), the grid position and the terrain
     * height at x, z.
     */
    private boolean placeMainStruct(Structure structure, BiomeCell cell, int x, int z) {
        if (isValidPos(cell, calcRadius(structure), x, z) && structure.isValid(ctx, x, z)) {
            cell.add(StructureSpawn.of(structure.getKey(), MathUtil.round(cell.getValue() * 3f), cell.getXf(), generator.apply(x, z).getHeight(), cell.getZf()));
        } else {
            return false;
        }
        return true;
    }

    private void placeChildStruct(Structure structure, BiomeCell cell, int x, int z) {
        // Both lists start with only the main spawn, since run places into empty cells only;
        // sampleList collects accepted spawns, active holds anchors that may still yield
        // neighbours.
        List<StructureSpawn> sampleList = new ArrayList<>(cell.getStructures());
        List<StructureSpawn> active = new ArrayList<>(cell.getStructures());
        
        for (Structure.Child child : structure.getChildren()) {
            int count = 0;
            // getCount is re-evaluated on every iteration, and getValue shifts the hash offsets,
            // so the target count can change between tries; the loop also ends once no anchors are
            // left.
            while (count < child.getCount(getValue(x, z))) {
                if (active.isEmpty()) break;
                //Create new sample
                if (sample(cell, child.getStructure(), sampleList, active)) count++;
                if (active.isEmpty()) break;
            }
        }
        if (!sampleList.isEmpty());
        // The first entry is the main structure, which is already added to the cell
        sampleList.removeFirst();
        for (StructureSpawn spawn : sampleList) {
            cell.add(spawn);
        }
    }

    /**
     * Picks a random anchor and tests up to 56 candidates on a ring around it. An anchor that
     * fails all of them is dropped from active, which is what lets placeChildStruct's loop end.
     * Spawn radius 4 with structureDistance 0.5 gives a ring and minimum spacing of 6.
     */
    public boolean sample(BiomeCell cell, Structure structure, List<StructureSpawn> sampleList, List<StructureSpawn> active) {
        StructureSpawn p = active.get(random.nextInt(active.size()));
        for (int i = 0; i <= attempts; i++) {
            float radius = structure.getSpawnRadius() + structureDistance * structure.getSpawnRadius();
            StructureSpawn newPos = randPos(structure, p, radius);
            if (isValidChild(cell, newPos, sampleList, radius)) {
                sampleList.add(newPos);
                active.add(newPos);
                return true;
            } else if (i == attempts) {
                active.remove(p);
            }
        }
        return false;
    }

    private StructureSpawn randPos(Structure structure, StructureSpawn active, float dist) {
        // A uniform angle in [0, 2π) puts the candidate exactly dist from the anchor; value and
        // height are sampled at the rounded coordinates while the spawn keeps the unrounded ones.
        float angle = random.nextFloat() * 6.2831855F;
        float vecX = active.getX() + MathUtil.cos(angle) * dist;
        float vecZ = active.getZ() + MathUtil.sin(angle) * dist;
        int x = MathUtil.round(vecX), z = MathUtil.round(vecZ);
        return StructureSpawn.of(structure.getKey(), MathUtil.round(getValue(x, z) * 3f), vecX, getTotalHeight(ctx, x, z), vecZ);
    }

    private float getValue(int x, int z) {
        // Adding fixed constants after each hash means repeated calls at the same x, z give
        // different values; int addition wraps on overflow.
        float hash = HashUtil.hash(ctx.seed, x + hashedX, z + hashedZ);
        hashedX += 501_125_321;
        hashedZ += 1720413743;
        //normalize, convert to dist
        return CellType.cellValue.apply(hash, 0);
    }

    /**
     * A candidate must be at least dist, in grid units, from every sample. It must
     * also lie in this ecosystem, compared by value, and its nearest biome cell must be the parent
     * cell.
     */
    private boolean isValidChild(BiomeCell biomeCell, StructureSpawn sample, List<StructureSpawn> sampleList, float dist) {
        for (StructureSpawn newPos : sampleList) {
            float dx, dz;
            dx = sample.getX() - newPos.getX();
            dz = sample.getZ() - newPos.getZ();
            // Distance between our current point and position
            float newDist = Distance.euclidean.apply(dx, dz);
            if (newDist < dist)
                return false;
        }
        // The candidate's grid position is converted to global coordinates to find its ecosystem
        // cell, whose value must match the placer's own.
        TileCell<EcoSystemCell> tileCell = EcosystemLayer.getPos(ctx.ecosystems, PosTranslator.gridToGlobal(sample.getX(), ctx.size, ctx.config.getScaleMultiplier()), PosTranslator.gridToGlobal(sample.getZ(), ctx.size, ctx.config.getScaleMultiplier()), ctx.seed, ctx.size, ctx.config.getScaleMultiplier());
        if (tileCell.getCell().getValue() == ecoSystemCell.getValue()){
            // Nearest-biome search: the candidate passes only if the nearest cell is the very
            // parent object, so children stay in the parent biome's region.
            double d = Float.MAX_VALUE;
            BiomeCell closestCell = null;
            for (BiomeCell newCell : ecoSystemCell.getBiomes()) {
                //Check Distance from point to new point
                double dx, dz;
                dx = sample.getX() - newCell.getX();
                dz = sample.getZ() - newCell.getZ();
                double newDist = Distance.euclidean(dx, dz);
                if (d > newDist) {
                    d = newDist;
                    closestCell = newCell;
                }
            }
            if (closestCell == null) return false;
            return closestCell == biomeCell;
        }
        return false;
    }

    private boolean isValidPos(BiomeCell cell, float rad, int x, int z) {
        // Rejects the cell when any other cell in this ecosystem that already holds a structure is
        // closer than rad, measured between cell centres, not from x, z.
        for (BiomeCell newCell : ecoSystemCell.getBiomes()) {
            if (cell == newCell || !newCell.hasStructure()) continue;
            double vecX = cell.getX() - newCell.getX();
            double vecZ = cell.getZ() - newCell.getZ();
            double newDist= Distance.euclidean(vecX, vecZ);
            if (rad > newDist) return false;
        }
        double dist = Double.MAX_VALUE;
        // Scans every node of every river for the nearest one, and stops as soon as a node is
        // closer than rad.
        for (RiverBasin basin : ctx.riverBasins) {
            for (River river : basin.getRivers()) {
                for (RiverNode node : river.path) {
                    double vecX = node.x - cell.getX();
                    double vecZ = node.z - cell.getZ();
                    double newDist = Distance.euclidean(vecX, vecZ);
                    if (dist > newDist) {
                        dist = newDist;
                        if (dist < rad) return false;
                    }
                }
            }
        }
        double v = 2.75 * dist;
        return v > rad;

    }

    /**
     * Spawn radius grown by structureDistance times itself, doubled when the scale multiplier is
     * negative: radius 4 with distance 0.5 gives 6, or 12.
     */
    private float calcRadius(Structure structure) {
        float r = structure.getSpawnRadius();
        float r2 = r + structureDistance * r;
        if (scaleFactor < 0) return r2 + r2;
        else return r2;
    }


}
