/*
 * Abstract base for cave generators; each subclass implements build and uses the shared helpers
 * here. Those helpers cover node spacing checks, a position-keyed random value that changes on
 * every call, and a score that decides whether a cavern is kept. Others find the nearest node,
 * pick the tallest strata column around the cell to set the cave layers, test whether a tile
 * belongs to the cell, and link each node to its nearest neighbours by list index.
 */
package com.zennolor.builder.task.cave;

import com.zennolor.api.PosTranslator;
import com.zennolor.api.features.caves.CaveLayer;
import com.zennolor.api.features.caves.CaveNode;
import com.zennolor.api.features.caves.Cavern;
import com.zennolor.api.geology.Stratum;
import com.zennolor.api.grid.mesh.cell.LandFormCell;
import com.zennolor.builder.GridCtx;
import com.zennolor.builder.ICtxAccessor;
import com.zennolor.builder.tile.Tile;
import com.zennolor.builder.tile.TileGenerator;
import com.zennolor.core.list.Pair;
import com.zennolor.math.CellType;
import com.zennolor.math.Distance;
import com.zennolor.math.HashUtil;
import com.zennolor.math.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public abstract class CaveBuilder implements ICtxAccessor {
    public final TileGenerator generator;
    public final LandFormCell cell;
    public final float radius;
    /**
     * Offsets added to the hashed position; value() advances them on every call, so the values a
     * builder produces depend on how many times and in what order it has been called.
     */
    public int hashedX;
    public int hashedZ;

    public final GridCtx ctx;

    public CaveBuilder(final GridCtx ctx, final LandFormCell cell, final float radius) {
        this.ctx = ctx;
        this.generator = new TileGenerator(this.ctx);
        this.cell = cell;
        this.radius = radius;

        this.hashedX = 501125321;
        this.hashedZ = 1136930381;
    }

    public abstract Cavern build();

    /**
     * True only when the point is at least radius away from every node, so an empty list always
     * passes; the radius parameter here shadows the field.
     */
    public boolean isValidDistance(final ArrayList<CaveNode> nodes, final int dx, final int dz, final int radius) {
        for (final CaveNode node : nodes) {
            final float vecX = dx - node.getX();
            final float vecZ = dz - node.getZ();
            final float dist = Distance.euclidean.apply(vecX, vecZ);

            if (dist < radius) {
                return false;
            }
        }

        return true;
    }

    /**
     * Creates one empty layer per stratum of the local strata column, keyed by the stratum key and
     * kept in column order.
     */
    public ArrayList<CaveLayer> init() {
        final ArrayList<CaveLayer> layers = new ArrayList<>();

        final LinkedList<Stratum> strata = this.getLocalStrata((int) this.cell.getX(),(int) this.cell.getZ());

        for (final Stratum stratum : strata) {
            layers.add(new CaveLayer(stratum.getKey(), new ArrayList<>(), new ArrayList<>()));
        }

        return layers;
    }

    public float value(final float x, final float z) {
        final int dx = PosTranslator.gridToGlobal(x, ctx.size, this.ctx.config.getScaleMultiplier());
        final int dz = PosTranslator.gridToGlobal(z, ctx.size, this.ctx.config.getScaleMultiplier());

        // The offset additions here and the increments below wrap on int overflow, as Java defines
        // for int arithmetic, so the offsets can cycle indefinitely without error.
        final int hash = HashUtil.hash(
            this.ctx.seed,
            dx + this.hashedX,
            dz + this.hashedZ
        );

        // Advance the offsets so consecutive calls yield different values
        this.hashedX += 501125321;
        this.hashedZ += 1136930381;

        return CellType.cellValue.apply(hash, 0.0f);
    }

    /**
     * Each node scores 1 and each sinkhole scores 3, and the total must exceed 32: 30 plain nodes
     * plus one sinkhole score 33 and pass, while 32 plain nodes fail.
     */
    public boolean isValidCavern(final Cavern cavern) {
        int points = 0;
        for (final CaveLayer layer : cavern.getLayers()) {
            for (final CaveNode node : layer.nodes()) {
                int p = 1;
                if (node.isSinkhole()) {
                    p = 3;
                }


                points += p;
            }
        }

        return points > 32;
    }

    /**
     * Linear scan where a tie keeps the earlier node; an empty list yields a pair of null and
     * Float.MAX_VALUE.
     */
    public Pair<CaveNode, Float> closestNode(final ArrayList<CaveNode> caveNodes, final int x, final int z) {
        float dist = Float.MAX_VALUE;
        CaveNode closest = null;
        for (final CaveNode newNode : caveNodes) {
            final float vecX = x - newNode.getX();
            final float vecZ = z - newNode.getZ();
            final float newDist = Distance.euclidean.apply(vecX, vecZ);

            if (dist > newDist) {
                dist = newDist;
                closest = newNode;
            }
        }

        return new Pair<>(closest, dist);
    }

    /**
     * Starts from the column at the given point, then replaces it with any in-bounds column whose
     * last stratum has a strictly higher ceiling. The scan window is asymmetric: a radius of 3.7
     * gives r 7, so offsets run from -7 to 6. Every column must hold at least one stratum, since
     * getLast throws on an empty LinkedList.
     */
    public LinkedList<Stratum> getLocalStrata(int x, int z) {
        final int r = (int) (radius * 2);

        LinkedList<Stratum> strata = getStrata(this.ctx, x, z);

        for (int i = -r; i < r; i++) {
            for (int j = -r; j < r; j++) {
                int dx = x + i;
                int dz = z + j;

                if (MathUtil.inBounds(dx, dz, 0, this.ctx.size)) {
                    final LinkedList<Stratum> newStrata = getStrata(this.ctx, dx, dz);

                    if (newStrata.getLast().getCeil() > strata.getLast().getCeil()) {
                        strata = newStrata;
                    }
                }
            }
        }

        return strata;
    }

    /**
     * Value and elevation must match the cell exactly under float equality, and the edge value
     * must be above .2.
     */
    public boolean isInsideCell(final Tile tile, final LandFormCell cell) {
        if (
            tile.landformValue == cell.getValue()
            && tile.landformElevation == cell.getElevation()
            && tile.landformEdge > .2f
        ) return true;

        return false;
    }

    /**
     * For each node, collects the indices of other nodes strictly closer than radius and appends
     * up to max of the nearest to that node's index list. The nodes are changed in place, and the
     * returned list holds the same objects in the same order. Indices come from indexOf, so a node
     * that appears twice always maps to its first position.
     */
    public ArrayList<CaveNode> connectPaths(final ArrayList<CaveNode> nodes, final float radius, final int max) {
        final ArrayList<CaveNode> buffer = new ArrayList<>();

        for (final CaveNode node : nodes) {
            final ArrayList<Pair<Integer, Float>> indices = new ArrayList<>();

            for (final CaveNode newNode : nodes) {
                if (node == newNode) continue;

                final float vecX = node.getX() - newNode.getX();
                final float vecZ = node.getZ() - newNode.getZ();
                final float newDist = Distance.euclidean.apply(vecX, vecZ);

                if (newDist < radius) {
                    indices.add(new Pair<>(nodes.indexOf(newNode), newDist));
                }
            }

            indices.sort(new Comparator<>() {
                @Override
                public int compare(final Pair<Integer, Float> o1, final Pair<Integer, Float> o2) {
                    return o2.v2.compareTo(o1.v2);
                }
            });

            // The descending sort followed by this reverse leaves the nearest first; nodes at
            // equal distance end up in the reverse of their list order.
            Collections.reverse(indices);

            final int size = MathUtil.min(indices.size(), max);

            for (int i = 0; i < size; i++) {
                node.getIndices().add(indices.get(i).v1);
            }

            buffer.add(node);
        }

        return buffer;
    }
}
