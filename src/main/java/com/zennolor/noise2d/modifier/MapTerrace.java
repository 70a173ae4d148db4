package com.zennolor.noise2d.modifier;

import com.zennolor.math.MapType;
import com.zennolor.noise2d.Noise;

/**
 * Terraces the source into terraces levels between edge0 and edge1. Each riser takes the last
 * 1 / slope of its terrace and is shaped by the MapType. As in Steps, MathUtil.boundedAlpha with
 * amount mixes the terraces back with the source, softened by blendRange at the edges.
 */
public class MapTerrace extends Steps {

    private final MapType type;
    private final float riser;

    public MapTerrace(Noise source, MapType type, int terraces, float slope, Noise amount, Noise edge0, Noise edge1, float blendRange) {
        super(source, amount, terraces, edge0, edge1, blendRange);
        this.type = type;
        this.riser = 1.0f - 1.0f / slope;
    }

    @Override
    protected float riser(float f) {
        return type.apply(f, riser, 1.0f);
    }
}
