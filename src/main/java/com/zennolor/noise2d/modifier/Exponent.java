/*
 * Raises a source to a power read from a second noise at the same point; a power noise that
 * returns one value everywhere gives a fixed exponent.
 */
package com.zennolor.noise2d.modifier;

import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * Raises the source to the sampled power.
 */
public class Exponent implements Noise {

    private final Noise source;
    private final Noise power;

    public Exponent(Noise source, Noise power) {
        this.source = source;
        this.power = power;
    }

    @Override
    public float getNoise(float x, float z) {
        return MathUtil.pow(source.getNoise(x, z), power.getNoise(x, z));
    }
}
