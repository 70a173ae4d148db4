package com.zennolor.api.features.biome;

import com.zennolor.api.heightmap.HeightMap;

/**
 * Base for edits applied to a height map one position at a time.
 */
public abstract class BiomeFeature {
    // Applies this feature to the map at local (x, z), with (startX, startZ) as the world offset.
    public abstract void visit(HeightMap map, int x, int z, int startX, int startZ);
}
