/*
 * Mirrors the source about 0.5, so 0.2 becomes 0.8; values outside 0..1 are mirrored too, 1.3
 * becoming -0.3.
 */
package com.zennolor.noise2d.modifier;

import com.zennolor.noise2d.Noise;

/**
 * Flips a 0..1 source: 1 - v.
 */
public class Invert implements Noise {

    private final Noise source;

    public Invert(Noise source) {
        this.source = source;
    }

    @Override
    public float getNoise(float x, float z) {
        return 1.0f - source.getNoise(x, z);
    }
}
