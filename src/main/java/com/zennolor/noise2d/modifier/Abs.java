/*
 * Wraps one source and passes on its magnitude, so a -1..0 source such as Negative's output maps
 * back to 0..1.
 */
package com.zennolor.noise2d.modifier;

import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * Absolute value of the source.
 */
public class Abs implements Noise {

    private final Noise source;

    public Abs(Noise source) {
        this.source = source;
    }

    @Override
    public float getNoise(float x, float z) {
        return MathUtil.abs(source.getNoise(x, z));
    }
}
