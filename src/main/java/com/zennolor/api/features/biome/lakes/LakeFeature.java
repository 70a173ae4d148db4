/*
 * Carves lakes into a height map one position at a time: noise sampled at world coordinates is
 * scaled by a hermite-shaped biome edge weight, and the result decides how far the ground sinks
 * below the biome's elevation. Ecosystem and biome lookups go through the world grid fetched once
 * in the constructor.
 */
package com.zennolor.api.features.biome.lakes;

import com.zennolor.World;
import com.zennolor.api.categorization.Placement;
import com.zennolor.api.features.biome.BiomeFeature;
import com.zennolor.api.grid.mesh.cell.EcoSystemCell;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapAccessor;
import com.zennolor.math.MapType;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

public class LakeFeature extends BiomeFeature implements HeightMapAccessor {
    private final World world;
    private final Noise noise;
    private final float depth;

    public LakeFeature(Noise noise, float depth) {
        this.noise = noise;
        world = World.getInstance();
        this.depth = depth;
    }

    @Override
    public void visit(HeightMap map, int x, int z, int startX, int startZ) {
        int placement = getBiomePlacement(map, x, z);
        // River and lake placements return before any write, leaving their erosion mask unchanged.
        if(placement == Placement.Biome.river || placement == Placement.Biome.lake) return;

        float noise = this.noise.getNoise(x + startX, z + startZ);
        float edge = MapType.hermite.apply(getBiomeEdge(map, x, z), 0.215f, 0.785f);
        float outputValue = noise * edge;

        EcoSystemCell cell = world.getGrid().getEcosystems().get(getEcosystemCell(map, x, z));
        if (cell.getBiomes().isEmpty()) return;
        float cellBase = cell.getBiomes().get(getBiomeCell(map, x, z)).getElevation() - depth;

        // Above 0.9 the floor falls from cellBase + 1 toward cellBase - depth and water is set at
        // cellBase. Example: elevation 10, depth 4 gives cellBase 6; output 0.95 gives t 0.5 and
        // height lerp(7, 2, 0.5) = 4.5.
        if (outputValue > 0.9F) {
            float t = MathUtil.range(outputValue, 0.9F, 1F, 0F, 1F);
            setHeightPos(map, x, z, MathUtil.lerp(cellBase + 1F, cellBase - depth, t));
            setWaterLevel(map, x, z, cellBase);
        } else if (outputValue > 0.618F) {
            setHeightPos(map, x, z, cellBase + 1.0F);
        } else if (outputValue > 0.01F) {
            float height = getHeightPos(map, x, z);
            float t = MathUtil.range(outputValue, 0F, 0.618F, 0F, 1F);
            setHeightPos(map, x, z, MathUtil.lerp(height, 1F + cellBase, t));
        }

        // Reached for every output value, including 0.01 and below, once the early returns are
        // passed.
        setErosionPos(map, x, z, MathUtil.float01(outputValue));
    }
}
