/*
 * Applies MathUtil.sCurve to a source, reading the midpoint and steepness from two further noises
 * at the same point, so the curve's centre and slope can change across the map.
 */
package com.zennolor.noise2d.modifier;

import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * Logistic curve of the source through MathUtil.sCurve.
 */
public class SCurve implements Noise {

    private final Noise source;
    private final Noise midpoint;
    private final Noise steepness;

    public SCurve(Noise source, Noise midpoint, Noise steepness) {
        this.source = source;
        this.midpoint = midpoint;
        this.steepness = steepness;
    }

    @Override
    public float getNoise(float x, float z) {
        return MathUtil.sCurve(source.getNoise(x, z), midpoint.getNoise(x, z), steepness.getNoise(x, z));
    }
}
