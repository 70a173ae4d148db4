package com.zennolor.noise2d.modifier;

import com.zennolor.math.MapType;
import com.zennolor.math.MapUtil;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * Terraces the source into terraces levels between edge0 and edge1. Each riser takes the last
 * 1 / slope of its terrace and is shaped by the MapType. As in Steps, MathUtil.boundedAlpha with
 * amount mixes the terraces back with the source, softened by blendRange at the edges.
 */
public class MapTerrace implements Noise {

    private final Noise source;
    private final MapType type;
    private final int terraces;
    private final float riser;
    private final Noise amount;
    private final Noise edge0;
    private final Noise edge1;
    private final float blendRange;

    public MapTerrace(Noise source, MapType type, int terraces, float slope, Noise amount, Noise edge0, Noise edge1, float blendRange) {
        this.source = source;
        this.type = type;
        this.terraces = terraces;
        this.riser = 1.0f - 1.0f / slope;
        this.amount = amount;
        this.edge0 = edge0;
        this.edge1 = edge1;
        this.blendRange = blendRange;
    }

    @Override
    public float getNoise(float x, float z) {
        final float v = source.getNoise(x, z);
        final float e0 = edge0.getNoise(x, z);
        final float e1 = edge1.getNoise(x, z);
        final float t = MapUtil.map(v, e0, e1) * terraces;
        final int k = MathUtil.floor(t);
        final float terraced = MathUtil.lerp(e0, e1, (k + type.apply(t - k, riser, 1.0f)) / terraces);
        return MathUtil.lerp(terraced, v, MathUtil.boundedAlpha(v, amount.getNoise(x, z), e0, e1, blendRange));
    }
}
