/*
 * Grows tree-shaped caves through soluble rock for one land-form cell. build() picks spawn points
 * where a soluble stratum's top lies near the surface on a slope. It grows each spawn into a chain
 * of nodes by recursive steps that turn, shrink, fork or drop a layer, recording every node with
 * its parent in a buffer. Buffered nodes inside the cell go into their layers and are linked to
 * their parents and nearest neighbours. Radii are then randomly enlarged before validation. Every
 * draw shares one Random seeded per cell, so reordering calls changes the cave.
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
import com.zennolor.core.list.Pair;
import com.zennolor.core.pos.Pos2;
import com.zennolor.core.sampler.RandomSampler;
import com.zennolor.math.Distance;
import com.zennolor.math.MapType;
import com.zennolor.math.MathUtil;
import com.zennolor.registeries.WorldRegistries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Random;

public class BranchWork extends CaveBuilder {

    private final Random random;

    /**
     * Spawn size bounds, both proportional to the configured branchworks size; a size of 0.01
     * gives 30 to 80. max also sets where spawnNode's radius curve saturates.
     */
    private final float min;
    private final float max;

    public BranchWork(GridCtx ctx, LandFormCell cell) {
        super(ctx, cell, WRGConfig.calcCaveNodeDist(ctx.config.getBranchworksDistance()));
        // Adding the cell's position in landForms to the world seed makes each cell's cave
        // reproducible and distinct.
        this.random = new Random(ctx.seed + ctx.landForms.indexOf(cell));
        this.min = ctx.config.getBranchworksSize() * 3000;
        this.max = ctx.config.getBranchworksSize() * 8000;
    }

    @Override
    public Cavern build() {
        ArrayList<CaveLayer> layers = init();
        ArrayList<BranchSpawn> spawns = generateSpawns();

        for(BranchSpawn spawn: spawns) {
            // A spawn's stratum index can exceed the number of layers init() produced; such spawns
            // are dropped.
            if(spawn.layer > layers.size() - 1) { continue; }
            // Holds every node grown from this spawn in creation order; each entry's previous
            // field indexes its parent within this buffer.
            ArrayList<BufferPos> buffer = new ArrayList<>();
            int dx = PosTranslator.gridToGlobal(spawn.x, ctx.size, ctx.config.getScaleMultiplier());
            int dz = PosTranslator.gridToGlobal(spawn.z, ctx.size, ctx.config.getScaleMultiplier());
            CaveNode entrance = spawnNode(spawn.x, spawn.z, dx, dz, spawn.layer, spawn.size);
            entrance.setSinkHole(true);
            buffer.add(new BufferPos(entrance, spawn.layer, -1));
            addBranch(0, spawn.layer, layers, buffer, spawn.x, spawn.z, spawn.size, spawn.angle);

            // Only nodes whose tile falls inside this cell reach a layer; the rest stay in the
            // buffer only.
            for(BufferPos pos: buffer) {
                Tile tile = generator.applyGlobal(pos.node.getX(), pos.node.getZ());
                if(isInsideCell(tile, cell)) {
                    layers.get(pos.layer).nodes().add(pos.node);
                }
            }

            for(BufferPos pos: buffer) {
                if(pos.previous == -1)
                    continue;
                if(!layers.get(pos.layer).nodes().contains(pos.node))
                    continue;
                // The parent's index is -1 when it was filtered out or lives in another layer, as
                // across a layer drop, and that link is skipped.
                int current = layers.get(pos.layer).nodes().indexOf(pos.node);
                CaveNode test = buffer.get(pos.previous).node;
                int previous = layers.get(pos.layer).nodes().indexOf(test);
                if(current == -1 || previous == -1)
                    continue;
                layers.get(pos.layer).nodes().get(current).getIndices().add(previous);
                layers.get(pos.layer).nodes().get(previous).getIndices().add(current);
            }
        }

        // Each node also gets one-way links to its two closest neighbours within radius * 16, so
        // separate branches of a layer can join.
        for(CaveLayer layer: layers) {
            for(CaveNode node: layer.nodes()) {
                ArrayList<Pair<Integer, Float>> indices = new ArrayList<>();
                for(CaveNode newNode: layer.nodes()) {
                    if(node == newNode) continue;
                    float vecX = node.getX() - newNode.getX();
                    float vecZ = node.getZ() - newNode.getZ();
                    float newDist = Distance.euclidean.apply(vecX, vecZ);
                    if(newDist < radius * 16) {
                        indices.add(new Pair<>(layer.nodes().indexOf(newNode), newDist));
                    }
                }
                // The comparator sorts by descending distance and the reverse makes it ascending:
                // distances 40, 10, 25 end as 10, 25, 40.
                indices.sort(new Comparator<Pair<Integer, Float>>() {
                    @Override
                    public int compare(Pair<Integer, Float> o1, Pair<Integer, Float> o2) {
                        return o2.v2.compareTo(o1.v2);
                    }
                });
                Collections.reverse(indices);
                int size = MathUtil.min(indices.size(), 2);
                for(int i = 0; i < size; i ++) {
                    if(!node.getIndices().contains(indices.get(i).v1)) {
                        node.getIndices().add(indices.get(i).v1);
                    }
                }
            }
        }

        for(CaveLayer layer: layers) {
            // Soluble layers get 24 passes and others 4; each pass grows an in-grid, non-sinkhole
            // node by 1.215 with a 21.5% chance, so two hits turn a radius of 32 into about 47.
            for(int i = 0; i < (WorldRegistries.MATERIALS.isSoluable(layer.stratumKey()) ? 24 : 4); i ++) {
                for(CaveNode node: layer.nodes()) {
                    int x = (int) PosTranslator.globalToGrid(node.getX(), ctx.size, ctx.config.getScaleMultiplier());
                    int z = (int) PosTranslator.globalToGrid(node.getZ(), ctx.size, ctx.config.getScaleMultiplier());
                    if(MathUtil.inBounds(x, z, 0, ctx.size)) {
                        if (random.nextFloat() > 0.785f && !node.isSinkhole()) {
                            node.setRadius(node.getRadius() * 1.215f);
                        }
                    }
                }
            }
        }

        // Runs from index 1 up to, not including, the smaller of 3 and the layer count minus one,
        // so with three layers only index 1 qualifies; sinkholes are not excluded here.
        for(int i =  1; i < MathUtil.min(3, layers.size() - 1); i ++) {
            for(CaveNode node: layers.get(i).nodes()) {
                int x = (int) PosTranslator.globalToGrid(node.getX(), ctx.size, ctx.config.getScaleMultiplier());
                int z = (int) PosTranslator.globalToGrid(node.getZ(), ctx.size, ctx.config.getScaleMultiplier());
                if(MathUtil.inBounds(x, z, 0, ctx.size)) {
                    if (random.nextFloat() > 0.785f) {
                        node.setRadius(node.getRadius() * (WorldRegistries.MATERIALS.isSoluable(layers.get(i).stratumKey()) ? MathUtil.PI : MathUtil.HALF_PI));
                    }
                }
            }
        }

        Cavern cavern = new Cavern((float) cell.getX(), (float) cell.getZ(), layers);
        if(isValidCavern(cavern)) {
            return cavern;
        } else {
            return null;
        }
    }

    /**
     * Adds one node per call and recurses; previousNode is the parent's buffer index and x, z are
     * grid coordinates. Size shrinks by 0.9 per step, so a line starting at 80 adds at most 27
     * nodes before size falls below 5.
     */
    private void addBranch(int previousNode, int layer, ArrayList<CaveLayer> layers, ArrayList<BufferPos> buffer, float x, float z, float size, float angle) {
        if(size < 5)
            return;
        // The heading turns 7 either way at random and the next point lies radius grid units
        // ahead.
        angle += random.nextBoolean() ? -7 : 7;
        float vecX = x + MathUtil.cos(angle) * radius;
        float vecZ = z + MathUtil.sin(angle) * radius;
        int dx = PosTranslator.gridToGlobal(vecX, ctx.size, ctx.config.getScaleMultiplier());
        int dz = PosTranslator.gridToGlobal(vecZ, ctx.size, ctx.config.getScaleMultiplier());
        // A point closer than radius to any buffered node ends this branch, so branches don't pile
        // onto earlier nodes.
        if(isValidBranchDistance(buffer, dx, dz)) {
            if(!MathUtil.inBounds((int) vecX, (int) vecZ, 0, ctx.size)) {
                return;
            }
            boolean soluble = WorldRegistries.MATERIALS.isSoluable(layers.get(layer).stratumKey());
            // Soluble layers drop with a 1 in 5 chance, others with 7 in 8, but only while size
            // exceeds 16 and the layer index exceeds 1.
            boolean dropLayer = soluble ? random.nextInt(5) == 4 : random.nextInt(8) >= 1;
            if(dropLayer && size > 16 && layer > 1) {
                // A drop places two sinkholes at one point, the lower one 0.9 the size and a layer
                // down, and the branch continues from the lower one.
                CaveNode top = spawnNode((int) vecX, (int) vecZ, dx, dz, layer, size);
                CaveNode bot = spawnNode((int) vecX, (int) vecZ, dx, dz, layer - 1, 0.9f  * size);
                top.setSinkHole(true);
                bot.setSinkHole(true);
                buffer.add(new BufferPos(top, layer, previousNode));
                layer -= 1;
                BufferPos pos = new BufferPos(bot, layer, previousNode);
                buffer.add(pos);
                // BufferPos does not override equals, so indexOf finds pos by identity at the slot
                // it was just added to.
                addBranch(buffer.indexOf(pos), layer, layers, buffer, vecX, vecZ, 0.9f  * size, angle);
            } else {
                BufferPos pos = new BufferPos(spawnNode((int) vecX, (int) vecZ, dx, dz, layer, size), layer, previousNode);
                buffer.add(pos);
                addBranch(buffer.indexOf(pos), layer, layers, buffer, vecX, vecZ, 0.9f  * size, angle);
                // One time in six a side branch forks 35 either way from this step's origin rather
                // than the new node, at 0.785 of the size.
                if(random.nextInt(6) == 5) {
                    float a0 = angle + (random.nextBoolean() ? -35 : 35);
                    float vecX0 = x + MathUtil.cos(a0) * radius;
                    float vecZ0 = z + MathUtil.sin(a0) * radius;
                    addBranch(buffer.indexOf(pos), layer, layers, buffer, vecX0, vecZ0, 0.785f  * size, a0);
                }
            }
        }
    }

    /**
     * The size's position between 5 and max, reshaped by a hermite curve, picks a radius from 4 to
     * 32; the height is the middle of the layer's stratum at grid x, z.
     */
    private CaveNode spawnNode(int x, int z, int dx, int dz, int layer, float size)    {
        float t = MathUtil.range(size, 5, max, 0, 1);
        float radius = MathUtil.lerp(4f, 32f, MapType.hermite.apply(MathUtil.float01(t), 0.0615f, 0.92f));
        LinkedList<Stratum> strata = getStrata(ctx, x, z);
        int y;
        // Indices at or past the last stratum use the last one; floor 40 and depth 10 give y 45.
        if(layer < strata.size()- 1) {
            y = MathUtil.floor(strata.get(layer).getFloor() + strata.get(layer).depth / 2f);
        } else {
            y = MathUtil.floor(strata.getLast().getFloor() + strata.getLast().depth / 2f);
        }
        return new CaveNode(dx, y, dz, radius);
    }

    private boolean isValidBranchDistance(ArrayList<BufferPos> nodes, int dx, int dz) {
        for(BufferPos pos: nodes) {
            float vecX = dx - pos.node.getX();
            float vecZ = dz - pos.node.getZ();
            float dist = Distance.euclidean.apply(vecX, vecZ);
            if(dist < radius) {
                return false;
            }
        }
        return true;
    }

    private ArrayList<BranchSpawn> generateSpawns() {
        ArrayList<BranchSpawn> spawns = new ArrayList<>();
        for(Pos2 pos: new RandomSampler().sample((int) cell.getX(), (int) cell.getZ(), 128, ctx.seed + 29, 5000)) {
            int x = pos.getX(); int z = pos.getZ();
            int r = 3;
            // Checked before each sample, while one sample can add a spawn per qualifying stratum,
            // so the total can pass four.
            if(spawns.size() > 3)
                break;
            if (isInsideCell(generator.apply(pos.getX(), pos.getZ()), cell)) {
                if(MathUtil.inBounds(pos.getX(), pos.getZ(), r, ctx.size - r)) {
                    LinkedList<Stratum> strata = getStrata(ctx, pos.getX(), pos.getZ());
                    float height = getTotalHeight(ctx, pos.getX(), pos.getZ());
                    // A stratum from index 2 to the second-to-last qualifies when soluble and its
                    // top lies within 6 of the surface height.
                    for(int i = 2; i < strata.size() - 1; i ++) {
                        Stratum stratum = strata.get(i);
                        if(WorldRegistries.MATERIALS.isSoluable(stratum.getKey())) {
                            if(MathUtil.abs(height - stratum.ceil()) < 6) {
                                // Central differences over r = 3 cells give the slope; magnitudes
                                // of 0.125 or less get no spawn, and the slope's angle becomes the
                                // heading.
                                float gradX = getTotalHeight(ctx, x + r, z) - getTotalHeight(ctx, x - r, z);
                                float gradZ = getTotalHeight(ctx, x,z + r) - getTotalHeight(ctx, x, z - r);
                                float velocity = Distance.euclidean.apply(gradX, gradZ);
                                if(velocity > 0.125f) {
                                    float angle = MathUtil.angle(x, z, gradX, gradZ);
                                    float size = MathUtil.range(value(x, z), min, max);
                                    spawns.add(new BranchSpawn(x, z, strata.indexOf(stratum), angle, size));
                                }
                            }
                        }
                    }
                }
            }
        }
        return spawns;
    }

    /**
     * A grown node with its layer and its parent's buffer position, -1 for an entrance.
     */
    private class BufferPos {
        public final CaveNode node;
        public final int layer;
        public final int previous;

        public BufferPos(CaveNode node, int layer, int previous) {
            this.node = node;
            this.layer = layer;
            this.previous = previous;
        }
    }

    /**
     * A branch start in grid coordinates with its stratum index, heading and starting size.
     */
    private static class BranchSpawn {
        public final int x;
        public final int z;
        public final int layer;
        public final float angle;
        public final float size;

        public BranchSpawn(int x, int z, int layer, float angle, float size) {
            this.x = x;
            this.z = z;
            this.layer = layer;
            this.angle = angle;
            this.size = size;
        }
    }

}
