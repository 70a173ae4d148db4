/*
 * Crossfades two fields under a mask field. Below a lower bound the first field is returned, above
 * an upper bound the second. In between, a MapType turns the mask value into the weight for
 * MathUtil.lerp.
 */
package com.zennolor.noise2d.blending;

import com.zennolor.math.MapType;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

public class Blend implements Noise {

    private final Noise noise1;
    private final Noise noise2;
    private final Noise mask;
    private final float lowerbound;
    private final float upperbound;
    private final MapType mapType;

    public Blend(Noise mask, Noise noise1, Noise noise2) {
        this.mask = mask;
        this.noise1 = noise1;
        this.noise2 = noise2;
        this.lowerbound = 0f;
        this.upperbound = 1f;
        this.mapType = MapType.linear;

    }

    public Blend(Noise mask, Noise noise1, Noise noise2, float midpoint, float blendRange, MapType mapType) {
        this.mask = mask;
        this.noise1 = noise1;
        this.noise2 = noise2;
        // Centres a window of width blendRange on midpoint, e.g. midpoint 0.5 and blendRange 0.2
        // give bounds 0.4 and 0.6; a blendRange of 0 puts both bounds on the midpoint.
        this.lowerbound = midpoint - (blendRange / 2f);
        this.upperbound = midpoint + (blendRange / 2f);
        this.mapType = mapType;
    }

    @Override
    public float getNoise(float x, float z) {
        float v0 = noise1.getNoise(x, z);
        float v1 = noise2.getNoise(x, z);
        float alpha = mask.getNoise(x, z);

        // All three fields are sampled before these checks, even when a result goes unused. A mask
        // exactly equal to a bound falls through to the mapped blend.
        if (alpha < lowerbound) return v0;
        if (alpha > upperbound) return v1;

        float t = mapType.apply(alpha, lowerbound, upperbound);
        return MathUtil.lerp(v0, v1, t);
    }
}
