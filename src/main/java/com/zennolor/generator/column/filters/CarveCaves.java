/*
 * For each column of one chunk whose landform cell has a cavern, rebuilds the column's strata with
 * cave air carved into them, drops trailing air and resets the surface height. run warps the
 * column's offset coordinate twice. For each cavern layer it then picks the node whose network
 * gives the largest falloff inside that node's radius. drawNetwork and pDistance measure the
 * distances, and drawCaveStack splits a stratum into floor, air and ceiling bands shaped by
 * getCeilingNoise and getFloorNoise. The latch is counted down in finally, so a waiting caller is
 * released even when carving throws.
 */
package com.zennolor.generator.column.filters;

import com.zennolor.NoiseGenerator;
import com.zennolor.WorldConstants;
import com.zennolor.api.features.caves.CaveLayer;
import com.zennolor.api.features.caves.CaveNode;
import com.zennolor.api.geology.Stratum;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.grid.mesh.cell.LandFormCell;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapAccessor;
import com.zennolor.math.Distance;
import com.zennolor.math.MapType;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.warp.DomainWarp;
import com.zennolor.noise2d.warp.GradientWarp;
import com.zennolor.registeries.WorldRegistries;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;

public class CarveCaves implements Runnable, HeightMapAccessor {

    private final ArrayList<LandFormCell> cells;
    private final int seed;

    private final HeightMap map;
    private final CountDownLatch latch;
    private final int chunkX;
    private final int chunkZ;
    private final int startX;
    private final int startZ;

    /**
     * Seeded with seed and seed + 1, so the coarse and fine offsets differ; run applies both to
     * every cavern column.
     */
    private final DomainWarp coarseWarp;
    private final DomainWarp fineWarp;

    public CarveCaves(WorldGrid grid, HeightMap map, CountDownLatch latch, int chunkIndexX, int chunkIndexZ,
            int startX, int startZ) {

        this.cells = grid.getLandforms();
        this.seed = grid.getSeed();
        this.map = map;
        this.latch = latch;
        // chunkX and chunkZ are map-local cell coordinates of the chunk's first cell, while startX
        // and startZ shift positions into the space where cave nodes and noise are sampled.
        this.chunkX = chunkIndexX * WorldConstants.chunkSize;
        this.chunkZ = chunkIndexZ * WorldConstants.chunkSize;
        this.startX = startX;
        this.startZ = startZ;

        this.coarseWarp = new GradientWarp(grid.getSeed(), 32);
        this.fineWarp = new GradientWarp(grid.getSeed() + 1, 16);
    }

    @Override
    public void run() {
        try {
            for (int i = 0; i < WorldConstants.chunkSize; ++i) {
                for (int j = 0; j < WorldConstants.chunkSize; ++j) {
                    int x = i + this.chunkX;
                    int z = j + this.chunkZ;
                    // getLandformCell yields an index into the grid's landform list.
                    LandFormCell cell = this.cells.get(getLandformCell(map, x, z));

                    if (cell.hasCavern()) {

                        float dx = x + this.startX;
                        float dz = z + this.startZ;
                        // Both warps are evaluated at the unwarped position before any offset is
                        // added, so the fine warp does not see the coarse shift.
                        this.coarseWarp.apply(dx, dz);
                        this.fineWarp.apply(dx, dz);
                        dx += this.coarseWarp.getWarpX(32) + this.fineWarp.getWarpX(5);
                        dz += this.coarseWarp.getWarpZ(32) + this.fineWarp.getWarpZ(5);

                        LinkedList<Stratum> strata = getColumn(map, x, z).getStrata();

                        // Cavern layer k applies to stratum k counted from the bottom; with 5
                        // strata and 3 cave layers, strata 0 to 2 may be carved and 3 to 4 are
                        // copied unchanged below.
                        int layers = MathUtil.min(strata.size(), cell.getCavern().getLayers().size());
                        LinkedList<Stratum> buffer = new LinkedList<>();

                        for (int k = 0; k < layers; ++k) {
                            CaveLayer layer = cell.getCavern().getLayers().get(k);

                            // A layer without nodes leaves its stratum as it is.
                            if (layer.nodes().isEmpty()) {
                                buffer.add(strata.get(k));
                            } else {
                                // tangent is a falloff of 1 on the network and 0 at the node's
                                // radius; with radius 10 and distance 4, range gives 0.4 and t is
                                // 0.6. closestNode only matters once some node gave tangent > 0.
                                float tangent = 0;
                                CaveNode closestNode = layer.nodes().getFirst();
                                for (CaveNode node : layer.nodes()) {
                                    float newDist = drawNetwork(node, layer, dx, dz);
                                    if (newDist < node.getRadius()) {
                                        float t = 1f - MathUtil.range(newDist, 0, node.getRadius(), 0, 1);
                                        if (t > tangent) {
                                            tangent = t;
                                            closestNode = node;
                                        }
                                    }
                                }

                                Stratum currentLayer = strata.get(k);
                                if (tangent > 0) {
                                    // Near the centre of a sinkhole node the whole stratum object
                                    // becomes air, keeping its depth and floor.
                                    if (closestNode.isSinkhole() && tangent > 0.785f) {
                                        currentLayer.index = WorldRegistries.MATERIALS.getDefaultAir().getIndex();
                                        buffer.add(currentLayer);
                                    } else {
                                        drawCaveStack(k, layers, buffer, currentLayer, tangent, closestNode.isSinkhole(), x, z);
                                    }
                                } else {
                                    buffer.add(currentLayer);
                                }
                            }
                        }

                        if (layers < strata.size()) {
                            for (int k = layers; k < strata.size(); ++k) {
                                buffer.add(strata.get(k));
                            }
                        }

                        // Trailing air is dropped so the top stratum is solid, but one stratum is
                        // always kept even if it is air.
                        while (buffer.getLast().index == WorldRegistries.MATERIALS.getDefaultAir().getIndex()
                                && buffer.size() != 1) {
                            buffer.removeLast();
                        }

                        // The column's own list is cleared and refilled, so the column keeps the
                        // same list object.
                        getColumn(map, x, z).getStrata().clear();
                        getColumn(map, x, z).getStrata().addAll(buffer);
                        // The surface height becomes the ceiling of the new top stratum.
                        setHeightPos(map, x, z, buffer.getLast().ceil());
                    }
                }
            }

        } finally {
            latch.countDown();
        }
    }

    /**
     * Replaces one stratum with a floor band, an air gap and a ceiling band whose depths sum to
     * the original depth, or with a single solid stratum when no gap remains. ceil and floor are
     * interpolated between 0.6 and 0.4 of the depth and 0 by the smoothed falloff. Noise is added
     * only while a gap exists; if noise then closes the gap, the stratum stays whole with key.
     */
    private void drawCaveStack(int layer, int maxLayers, LinkedList<Stratum> buffer, Stratum currentLayer,
            float tangent, boolean sinkhole, int x, int z) {

        float flow = getFlowPos(map, x, z);
        int air = WorldRegistries.MATERIALS.getDefaultAir().getIndex();

        // Where the stored flow exceeds 0.8, both bands use material index 5 instead of the
        // stratum's own material.
        int key = (flow > 0.8f) ? 5 : currentLayer.index;

        float t = MapType.hermite.apply(tangent, 0, 1);
        float ceil = MathUtil.lerp(0.6f * currentLayer.depth, 0, t);
        float floor = MathUtil.lerp(0.4f * currentLayer.depth, 0, t);
        float delta = currentLayer.depth - (floor + ceil);

        if (delta > 0) {
            // Sinkholes get half the noise amplitude.
            ceil += ((sinkhole) ? 0.5f : 1) * getCeilingNoise(layer, maxLayers, tangent,
                    currentLayer.depth, currentLayer, x, z);
            floor += ((sinkhole) ? 0.5f : 1) * getFloorNoise(layer, maxLayers, tangent,
                    currentLayer.depth, currentLayer, x, z);
        }

        delta = currentLayer.depth - (floor + ceil);

        if (delta > 0) {
            // A sinkhole floor uses the material that the stratum's material transports.
            int floorKey = (sinkhole) ? WorldRegistries.MATERIALS.get(currentLayer.index).transports : key;
            // Bands stack upward from the stratum's floor, so the air starts at floor and the
            // ceiling at floor + delta.
            buffer.add(new Stratum(floorKey, floor, currentLayer.floor));
            buffer.add(new Stratum(air, delta, currentLayer.floor + floor));
            buffer.add(new Stratum(key, ceil, currentLayer.floor + floor + delta));
        } else {
            buffer.add(new Stratum(key, currentLayer.depth, currentLayer.floor));
        }
    }

    /**
     * Returns the smaller of the distance to the node point and the distance to each segment from
     * the node to a neighbour listed in its indices; a node with null indices is measured as a
     * point.
     */
    private float drawNetwork(CaveNode node, CaveLayer layer, float dx, float dz) {
        
        float d = Distance.euclidean.apply(node.getX() - dx, node.getZ() - dz);
        if(node.getIndices() == null) {
            return d;
        }
        
        float dist = Float.MAX_VALUE;
        for (int index : node.getIndices()) {
            CaveNode newNode = layer.nodes().get(index);
            float newDist = pDistance(dx, dz, node.getX(), node.getZ(), newNode.getX(), newNode.getZ());
            if (dist > newDist) {
                dist = newDist;
            }
        }
        return MathUtil.min(dist, d);
    }

    /**
     * Distance from (x, z) to the segment from (x1, z1) to (x2, z2), with the projection clamped
     * to the endpoints. For the segment (0,0) to (10,0) and the point (5,3), param is 0.5, the
     * projection is (5,0) and the result is 3. A zero-length segment keeps param at -1 and
     * measures to the first endpoint.
     */
    private float pDistance(float x, float z, int x1, int z1, int x2, int z2) {

        float ax = x - x1;
        float az = z - z1;
        float bx = x2 - x1;
        float bz = z2 - z1;

        float dot = (ax * bx + az * bz);
        float distanceSquared = (bx * bx + bz * bz);

        float param = -1;
        if (distanceSquared != 0) {
            param = dot / distanceSquared;
        }

        float projX;
        float projZ;

        if (param < 0) {
            projX = x1;
            projZ = z1;
        } else if (param > 1) {
            projX = x2;
            projZ = z2;
        } else {
            projX = x1 + param * bx;
            projZ = z1 + param * bz;
        }

        return Distance.euclidean.apply(x - projX, z - projZ);
    }

    /**
     * Fractal Perlin noise seeded per layer, finer for soluble materials (scale 16 against 32),
     * scaled to 0.65 of the depth passed in as delta.
     */
    private float getCeilingNoise(int layer, int maxLayers, float tangent, float delta, Stratum currentLayer, int x, int z) {
        
        int scale = (WorldRegistries.MATERIALS.isSoluable(currentLayer.getKey())) ? 16 : 32;

        float n = NoiseGenerator.perlin(seed + layer, scale)
                .fbm(5)
                .map(MapType.quintic)
                .getNoise(x + this.startX, z + this.startZ);

        return n * (0.65f * delta);
    }

    /**
     * Ping-pong simplex noise, warped and seeded per layer, broader for soluble materials (96
     * against 64), scaled to 0.3 of the depth.
     */
    private float getFloorNoise(int layer, int maxLayers, float tangent, float delta, Stratum currentLayer, int x, int z) {
        
        int scale = WorldRegistries.MATERIALS.isSoluable(currentLayer.getKey()) ? 96 : 64;

        float n = NoiseGenerator.simplex(seed + layer, scale)
                .pingpong(3)
                .warp(seed + layer, 64, 32)
                .getNoise(x + this.startX, z + this.startZ);

        return n * (delta * 0.3f);
    }

}
