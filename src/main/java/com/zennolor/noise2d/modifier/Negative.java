/*
 * Flips the sign of a source; Abs applied afterwards gives back the original for any 0..1 source.
 */
package com.zennolor.noise2d.modifier;

import com.zennolor.noise2d.Noise;

/**
 * Negates the source, so 0..1 becomes -1..0.
 */
public class Negative implements Noise {

    private final Noise source;

    public Negative(Noise source) {
        this.source = source;
    }

    @Override
    public float getNoise(float x, float z) {
        return -source.getNoise(x, z);
    }
}
