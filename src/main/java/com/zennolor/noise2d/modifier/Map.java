/*
 * Normalises a source against two edges that are themselves noises sampled at the same (x, z), so
 * the window can move across the map, while the MapType decides how values inside it are shaped.
 */
package com.zennolor.noise2d.modifier;

import com.zennolor.math.MapType;
import com.zennolor.noise2d.Noise;

/**
 * Maps the source from the sampled edge0..edge1 onto 0..1 through the MapType.
 */
public class Map implements Noise {

    private final Noise source;
    private final MapType type;
    private final Noise edge0;
    private final Noise edge1;

    public Map(Noise source, MapType type, Noise edge0, Noise edge1) {
        this.source = source;
        this.type = type;
        this.edge0 = edge0;
        this.edge1 = edge1;
    }

    @Override
    public float getNoise(float x, float z) {
        return type.apply(source.getNoise(x, z), edge0.getNoise(x, z), edge1.getNoise(x, z));
    }
}
