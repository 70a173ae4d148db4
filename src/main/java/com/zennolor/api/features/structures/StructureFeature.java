/*
 * Abstract base for per-structure generation steps that also act as a HeightMapAccessor.
 * Subclasses implement generate and visit, and toString reports the concrete class's simple name.
 */
package com.zennolor.api.features.structures;

import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapAccessor;

public abstract class StructureFeature implements HeightMapAccessor {

    public abstract void generate(HeightMap heightMap, StructureSpawn spawnPos, int x, int z, int border, float height);

    public abstract void visit(HeightMap heightMap, int x, float height, int z, float distance);



    public String toString() {
        return this.getClass().getSimpleName();
    }
}
