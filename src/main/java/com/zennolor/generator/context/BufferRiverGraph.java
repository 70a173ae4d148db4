/*
 * Collects the river and lake nodes around one block position and turns each river segment into
 * sampled spline points. getRiverCollection finds the basins whose radius covers the query point
 * in grid space and passes their rivers to applyRivers. applyRivers skips distant rivers, records
 * lake nodes, and for nodes near the stored centre emits a run of interpolated points bent by two
 * jittered meander control points.
 */
package com.zennolor.generator.context;

import com.zennolor.api.PosTranslator;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.heightmap.HeightMapAccessor;
import com.zennolor.api.heightmap.IHeightMap;
import com.zennolor.api.rivers.RiverConstants;
import com.zennolor.api.rivers.gen.RiverPoint;
import com.zennolor.api.rivers.gen.RiverSpline;
import com.zennolor.api.rivers.grid.River;
import com.zennolor.api.rivers.grid.RiverBasin;
import com.zennolor.api.rivers.grid.RiverNode;
import com.zennolor.core.list.Pair;
import com.zennolor.core.sampler.jitter.RoundJitter;
import com.zennolor.core.vector.Vec2f;
import com.zennolor.math.Distance;
import com.zennolor.math.HashUtil;
import com.zennolor.math.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class BufferRiverGraph implements IHeightMap, HeightMapAccessor, RiverSpline {

    private final WorldGrid grid;
    /**
     * Block position that bounds the output: only nodes whose translated position falls in the
     * -832 to 832 window around it produce points.
     */
    private final int centerX, centerZ;

    public BufferRiverGraph(WorldGrid grid, int globalX, int globalZ) {
        this.grid = grid;
        this.centerX = globalX;
        this.centerZ = globalZ;
    }

    public Pair<List<RiverPoint>, List<RiverNode>> getRiverCollection(int x, int z) {
        float gx = PosTranslator.globalToGrid(x, grid.getSize(), grid.getConfig().scaleMultiplier());
        float gz = PosTranslator.globalToGrid(z, grid.getSize(), grid.getConfig().scaleMultiplier());
        // Search radius in grid units, scaled with the world: a scale multiplier of 1 gives 832,
        // and 0.5 gives 416 after the int cast.
        int areaRad = (int) (grid.getConfig().scaleMultiplier() * 832.0f);
        List<RiverPoint> river = new ArrayList<>();
        List<RiverNode> lakes = new ArrayList<>();
        for (RiverBasin basin : grid.getRiverBasins()) {
            float dx = basin.getX() - gx;
            float dz = basin.getZ() - gz;
            float dist = Distance.euclidean.apply(dx, dz);
            // Only basins whose own radius reaches the query point contribute, and a point covered
            // by several basins gathers rivers from each of them.
            if (dist < basin.getRadius()) {
                applyRivers(river, lakes, basin.getRivers(), gx, gz, areaRad);
            }
        }
        return new Pair<>(river, lakes);
    }

    private void applyRivers(List<RiverPoint> points, List<RiverNode> lakes, ArrayList<River> rivers, float gridX, float gridZ, int areaRad) {
        for (River river : rivers) {
            if (isDrawableRiver(river, areaRad, gridX, gridZ)) {
                for (int i = 0; i < river.path.size(); i++) {
                    RiverNode node = river.path.get(i);
                    // Lake nodes are recorded before the window test, so a lake outside the ±832
                    // window still reaches the lake list.
                    if (node.lake) { lakes.add(node); }
                    int tx = node.getTranslatedX(grid.getSize(), grid.getConfig().scaleMultiplier());
                    int tz = node.getTranslatedZ(grid.getSize(), grid.getConfig().scaleMultiplier());
                    if (MathUtil.inBounds(tx - centerX, tz - centerZ, - 832, 832)) {
                        RiverNode parent = tryToGet(river, i - 1),
                                  child,
                                  child2;
                        // At a fork the two following nodes are looked up through the fork against
                        // all basins instead of being taken from this river's path.
                        if (node.isRiverFork()) {
                            child = node.fork.getNode(grid.getRiverBasins());
                            child2 = node.fork.getNextNode(grid.getRiverBasins());
                        } else {
                            child = tryToGet(river, i + 1);
                            child2 = tryToGet(river, i + 2);
                        }
                        int samples = 8;
                        // Sample count is 8, plus 13 when the drop to the child exceeds the
                        // waterfall delta, plus round((1 - converted velocity) * 8); a converted
                        // velocity of 0.5 on a plain segment gives 8 + 4 = 12 samples and a step
                        // of 1/12.
                        if (node.y - child.y > RiverConstants.waterFallDelta) { samples += 13; }

                        float velocityFactor = 1.0f - RiverConstants.convertVelocity(node.velocity);
                        samples += MathUtil.round(velocityFactor * 8.f);

                        float step = (1.0f / samples);
                        // Nodes whose coordinate hash exceeds 0.95 swap which side each control
                        // point lies on, reversing the bend for that segment.
                        boolean swap = HashUtil.valCoord(grid.getSeed(), tx, tz) > 0.95f;
                        Vec2f vec0 = meanderPoint(node, child, 5.5f, swap);
                        Vec2f vec1 = meanderPoint(node, child, 5.5f, !swap);
                        RoundJitter.apply(vec0, grid.getSeed() + 501125321, 1.21f);
                        RoundJitter.apply(vec1, grid.getSeed() + 1136930381, 1.21f);

                        // Each piece ends one and a half steps after its start, so consecutive
                        // pieces overlap by half a step; a fork node gets one extra piece.
                        for (int j = 0; j < samples + (node.isRiverFork() ? 1 : 0); j++) {
                            float startT = MathUtil.float01(j * step);
                            float endT = MathUtil.float01((j + 1.5f) * step);
                            points.add(interpolateSpline(parent, node, child, child2, startT, endT, vec0, vec1, grid.getSize(), grid.getConfig().scaleMultiplier()));
                        }
                    }
                }
            }
            // null separates the points of consecutive rivers
            points.add(null);
        }
    }

    /**
     * Tests the river's own position against the search radius plus one grid unit around the query
     * point.
     */
    private boolean isDrawableRiver(River river, int radius, float x, float z) {
        return MathUtil.isInside(river.getX(), river.getZ(), x, z, radius + 1);
    }

    /**
     * Places a point on the segment from p2 to p3, 62% of the way along (38% when flipped), then
     * pushes it dist units sideways a quarter turn from the angle between the nodes, turning the
     * other way when flipped; the flipped and unflipped points are thus point-symmetric about the
     * segment midpoint.
     */
    public Vec2f meanderPoint(RiverNode p2, RiverNode p3, float dist, boolean flip) {
        float t = flip ? 0.38f : 0.62f;
        float x = MathUtil.lerp(p2.x, p3.x, t);
        float z = MathUtil.lerp(p2.z, p3.z, t);
        float offset = flip ? -MathUtil.HALF_PI : MathUtil.HALF_PI;
        float angle = MathUtil.angle(p3.x, p3.z, p2.x, p2.z);
        float vecX = MathUtil.cos(angle + offset) * dist;
        float vecZ = MathUtil.sin(angle + offset) * dist;
        return Vec2f.of(x + vecX,  z + vecZ);
    }
}
