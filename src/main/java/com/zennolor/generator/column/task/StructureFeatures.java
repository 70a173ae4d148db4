/*
 * Runs every feature of every structure spawn in the local area context against the heightmap.
 * apply passes each feature the spawn, the area's start offsets, and the grid size and scale
 * multiplier read once in the constructor. The work goes spawn by spawn, and feature by feature
 * within each spawn.
 */
package com.zennolor.generator.column.task;

import com.zennolor.api.features.structures.StructureFeature;
import com.zennolor.api.features.structures.StructureSpawn;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapAccessor;
import com.zennolor.api.heightmap.IHeightMap;
import com.zennolor.generator.context.LocalAreaContext;

import java.util.ArrayList;

public class StructureFeatures implements IHeightMap, HeightMapAccessor {

    private final int size;
    private final float scale;

    public StructureFeatures(WorldGrid grid) {
        this.size = grid.getSize();
        this.scale = grid.getConfig().scaleMultiplier();
    }

    public void apply(HeightMap map, LocalAreaContext context, int startX, int startZ) {
        forSingleInstances(map, context.getStructures(), startX, startZ);
    }

    private void forSingleInstances(HeightMap map, ArrayList<StructureSpawn> structures, int startX, int startZ) {
        for (StructureSpawn spawn : structures) {
            for (StructureFeature feature : spawn.getStructure().getFeatures()) {
                feature.generate(map, spawn, startX, startZ, size, scale);
            }
        }
    }
}
