/*
 * Builds coastal caves for one land-form cell. Spawns sit where the surface is near sea level on a
 * slope, each in the stratum whose middle is nearest sea level. Every spawn adds up to two
 * sinkhole entrances, then walks a main branch that bends from the spawn's slope toward the local
 * slope and tapers. Early nodes with a high value() sprout side branches. Nodes outside the cell
 * are then dropped and connectPaths joins the rest before validation.
 */
package com.zennolor.builder.task.cave.generators;

import com.zennolor.api.PosTranslator;
import com.zennolor.api.features.caves.CaveLayer;
import com.zennolor.api.features.caves.CaveNode;
import com.zennolor.api.features.caves.Cavern;
import com.zennolor.api.geology.Stratum;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.api.grid.mesh.cell.LandFormCell;
import com.zennolor.builder.GridCtx;
import com.zennolor.builder.task.cave.CaveBuilder;
import com.zennolor.builder.tile.Tile;
import com.zennolor.core.sampler.GridSampler;
import com.zennolor.core.vector.Vec2f;
import com.zennolor.math.Distance;
import com.zennolor.math.MapType;
import com.zennolor.math.MathUtil;

import java.util.ArrayList;
import java.util.LinkedList;

public class ElongatedBranchwork extends CaveBuilder {

    /**
     * Largest height difference from sea level that still counts as coast.
     */
    private final float clamp = 8f;
    private final float sea;
    /**
     * Spawn wave lengths, the main branch step counts, run from 5 to 13 times this value.
     */
    private final float size;

    public ElongatedBranchwork(GridCtx ctx, LandFormCell cell) {
        super(ctx, cell, WRGConfig.calcCaveNodeDist(ctx.config.getElongatedDistance()));
        this.sea = WRGConfig.calcSeaFactor(ctx.config.getWaterLevel(), ctx.config.getContinentFactor());
        this.size = ctx.config.getElongatedSize();
    }

    @Override
    public Cavern build() {
        ArrayList<CaveLayer> layers = init();
        ArrayList<CoastSpawn> spawns = generateCoastalSpawns();

        for(CoastSpawn spawn: spawns) {
            if(spawn.layer >= layers.size())
                continue;
            // The layer's own list, so entrance and addBranch append to it directly, and it still
            // holds nodes from earlier spawns on this layer.
            ArrayList<CaveNode> nodes = layers.get(spawn.layer).nodes();
            entrance(spawn.layer, nodes, spawn);
            float x = spawn.x; float z = spawn.z;
            addBranch(nodes, spawn.layer, spawn.waveLength, x, z, spawn.direction.x, spawn.direction.y);
            int depth = MathUtil.round(spawn.waveLength * 0.57f);
            // Positions count from the list's start, so with earlier spawns on this layer they may
            // fall on those spawns' nodes.
            for(int i = 1; i < depth; i ++) {
                if(i <= nodes.size() - 1) {
                    CaveNode node = nodes.get(i);
                    float gx = PosTranslator.globalToGrid(node.getX(), ctx.size, ctx.config.getScaleMultiplier());
                    float gz = PosTranslator.globalToGrid(node.getZ(), ctx.size, ctx.config.getScaleMultiplier());
                    float value = value(gx, gz);
                    if(value > 0.95f) {
                        CaveNode oldNode = nodes.get(i - 1);
                        // The offset is mapped from value; since value exceeds 0.95 here it lies
                        // between 22.5 and 45.
                        float angle = MathUtil.clampAngle(MathUtil.angle(node.getX(), node.getZ(), oldNode.getX(), oldNode.getZ()) + MathUtil.range(value, 0.8f, 1f, -45, 45));
                        // Scaling by the node's radius / 16 makes wider nodes push their side
                        // branch further on its first step.
                        float vecX = MathUtil.cos(angle) * (node.getRadius() / 16);
                        float vecZ = MathUtil.sin(angle) * (node.getRadius() / 16);
                        addBranch(nodes, spawn.layer, MathUtil.floor(spawn.waveLength * 0.57f), gx, gz, vecX, vecZ);
                    }
                }
            }

            ArrayList<CaveNode> filteredNodes = new ArrayList<>();
            for(CaveNode node: nodes) {
                Tile tile = generator.applyGlobal(node.getX(), node.getZ());
                if(isInsideCell(tile, cell)) {
                    filteredNodes.add(node);
                }
            }
            layers.get(spawn.layer).setNodes(connectPaths(filteredNodes, MathUtil.HALF_PI * radius * 16, 3));
        }
        Cavern cavern = new Cavern((float) cell.getX(), (float) cell.getZ(), layers);
        if(isValidCavern(cavern)) {
            return cavern;
        } else {
            return null;
        }
    }

    /**
     * Walks length steps from grid point x, z; each step is radius times a vector blended from
     * vecX, vecZ toward the local gradient as tangent rises from 0 to (length - 1) / length.
     */
    private void addBranch(ArrayList<CaveNode> nodes, int layer, int length, float x, float z, float vecX, float vecZ) {
        float step = 1f/length;
        for(int i = 0 ; i < length; i ++) {
            int dx = MathUtil.round(x);
            int dz = MathUtil.round(z);
            // Stopping five cells from the edge keeps the ±1 height lookups inside the grid.
            if (!MathUtil.inBounds(dx, dz, 5, ctx.size - 5)) {
                break;
            }
            float tangent = i * step;
            float gradX = 0.5f * ((getTotalHeight(ctx, dx + 1, dz) - getTotalHeight(ctx, dx - 1, dz)) / 8);
            float gradZ = 0.5f * ((getTotalHeight(ctx, dx, dz + 1) - getTotalHeight(ctx, dx, dz - 1)) / 8);
            x += MathUtil.lerp(vecX, gradX, tangent) * radius;
            z += MathUtil.lerp(vecZ, gradZ, tangent) * radius;
            float value = value(x, z);
            // Above 0.8, value nudges the point a quarter radius along the angle between new and
            // old positions, give or take 15.
            if (value > 0.8f) {
                float angle = MathUtil.angle(x, z, dx, dz) + MathUtil.range(value, 0.8f, 1f, -15, 15);
                x += MathUtil.cos(angle) * (radius / 4);
                z += MathUtil.sin(angle) * (radius / 4);
            }
            if (MathUtil.inBounds((int) x, (int) z, 0, ctx.size)) {
                int globalX = PosTranslator.gridToGlobal(x, ctx.size, ctx.config.getScaleMultiplier());
                int globalZ = PosTranslator.gridToGlobal(z, ctx.size, ctx.config.getScaleMultiplier());
                // Nodes are only added when the layer's nearest node is more than radius away, so
                // slow or looping walks don't stack nodes.
                if (closestNode(nodes, globalX, globalZ).v2 > radius) {
                    // This size becomes the radius directly: from 21, or 34 where value exceeds
                    // 0.98, toward 6 as the hermite of tangent rises.
                    nodes.add(spawnNode((int) x, (int) z, globalX, globalZ, layer, MathUtil.lerp(value > 0.98f ? 34f : 21f, 6f,   MapType.hermite.apply(tangent, 0.125f, 0.875f))));
                }
            }
        }
    }

    /**
     * Adds up to two sinkholes of radius radius * 16, both at the height of the spawn's grid cell:
     * one at the spawn, one stepped back against its direction.
     */
    private void entrance(int layer, ArrayList<CaveNode> nodes, CoastSpawn spawn) {
        int x = spawn.x; int z = spawn.z;
        int dx = PosTranslator.gridToGlobal(spawn.x, ctx.size, ctx.config.getScaleMultiplier());
        int dz = PosTranslator.gridToGlobal(spawn.z, ctx.size, ctx.config.getScaleMultiplier());
        // The cast binds before the multiply, so a radius of 3.0 needs 48 clear here, while the
        // second check's (int) (3.0 / 2) * 16 needs 16.
        if(isValidDistance(nodes, dx, dz, (int) radius * 16)) {
            float radius = this.radius * 16;
            CaveNode node = spawnNode(x, z, dx, dz, layer, radius);
            node.setSinkHole(true);
            nodes.add(node);
        }
        // direction is the unnormalised gradient, so a steeper slope steps further back.
        dx -= MathUtil.round(spawn.direction.x * this.radius);
        dz -= MathUtil.round(spawn.direction.y * this.radius);
        if(isValidDistance(nodes, dx, dz, (int) (this.radius / 2) * 16)) {
            float radius = this.radius * 16;
            CaveNode node = spawnNode(x, z, dx, dz, layer, radius);
            node.setSinkHole(true);
            nodes.add(node);
        }
    }

    private CaveNode spawnNode(int x, int z, int dx, int dz, int layer, float size)    {
        LinkedList<Stratum> strata = getStrata(ctx, x, z);
        int y;
        if(layer < strata.size()- 1) {
            y = MathUtil.floor(strata.get(layer).getFloor() + strata.get(layer).depth / 2f);
        } else {
            y = MathUtil.floor(strata.getLast().getFloor() + strata.getLast().depth / 2f);
        }
        return new CaveNode(dx, y, dz, size);
    }

    private ArrayList<CoastSpawn> generateCoastalSpawns() {
        int r = 2;
        ArrayList<CoastSpawn> spawns = new ArrayList<>();
        ArrayList<Vec2f> samples = new GridSampler().sample(cell.getXf(), cell.getZf(), 128, radius, true);
        for (Vec2f vec : samples) {
            int dx = MathUtil.round(vec.x);
            int dz = MathUtil.round(vec.y);
            if (MathUtil.inBounds(dx, dz, r + 1, ctx.size - r - 1)) {
                if (MathUtil.abs(getTotalHeight(ctx, dx, dz) - sea) < clamp) {
                    Tile tile = generator.apply(vec.x, vec.y);
                    if (isInsideCell(tile, cell) && tile.landformEdge > 0.15f) {
                        LinkedList<Stratum> strata = getStrata(ctx, dx, dz);
                        int idx = 0;
                        float delta = Float.MAX_VALUE;
                        // Picks the stratum whose middle is nearest sea level; the strict
                        // comparison keeps the first on ties.
                        for(Stratum stratum: strata) {
                            float layerHeight = stratum.floor + (stratum.depth / 2f);
                            float newDelta = MathUtil.abs(layerHeight - sea);
                            if(delta > newDelta) {
                                delta = newDelta;
                                idx = strata.indexOf(stratum);
                            }
                        }
                        if(idx < 2)
                            continue;
                        // Slope over ±2 cells, divided by 8; magnitudes of 0.2 or less get no
                        // spawn.
                        float gradX = (getTotalHeight(ctx, dx + r, dz) - getTotalHeight(ctx, dx - r, dz)) / 8;
                        float gradZ = (getTotalHeight(ctx, dx, dz + r) - getTotalHeight(ctx, dx, dz - r)) / 8;
                        float velocity = Distance.euclidean.apply(gradX, gradZ);
                        if (velocity > 0.2f) {
                            // With size 4 the eased slope maps wave length into 20 to 52 steps.
                            int waveLength = MathUtil.round(MathUtil.range(MapType.hermite.apply(velocity, 0.2f, 0.9f), size * 5f, size * 13f));
                            spawns.add(new CoastSpawn(dx, dz, idx, waveLength, new Vec2f(gradX, gradZ)));
                        }
                    }
                }
            }
        }
        return spawns;
    }

    /**
     * A coastal start in grid coordinates with its stratum index, step count and the raw gradient
     * used as its first step direction.
     */
    private class CoastSpawn {
        public final int x;
        public final int z;
        public final int layer;
        public final int waveLength;
        public final Vec2f direction;

        public CoastSpawn(int x, int z, int layer, int waveLength, Vec2f direction) {
            this.x = x;
            this.z = z;
            this.layer = layer;
            this.waveLength = waveLength;
            this.direction = direction;
        }
    }

}
