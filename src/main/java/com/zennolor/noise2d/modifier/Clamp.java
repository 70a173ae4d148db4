/*
 * Bounds a source by two other noises sampled at the same point, so the limits can vary across the
 * map; all three are evaluated on every call.
 */
package com.zennolor.noise2d.modifier;

import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * Clamps the source between the sampled min and max.
 */
public class Clamp implements Noise {

    private final Noise source;
    private final Noise min;
    private final Noise max;

    public Clamp(Noise source, Noise min, Noise max) {
        this.source = source;
        this.min = min;
        this.max = max;
    }

    @Override
    public float getNoise(float x, float z) {
        return MathUtil.clamp(source.getNoise(x, z), min.getNoise(x, z), max.getNoise(x, z));
    }
}
