/*
 * Inverts both fields, multiplies them and inverts back, e.g. 0.5 and 0.5 give 0.75, higher than
 * either input.
 */
package com.zennolor.noise2d.blending;

import com.zennolor.noise2d.Noise;

public class Screen implements Noise {

    private final Noise noise1;
    private final Noise noise2;

    public Screen(Noise noise1, Noise noise2) {
        this.noise1 = noise1;
        this.noise2 = noise2;
    }

    @Override
    public float getNoise(float x, float z) {
        return 1f - (1f - noise1.getNoise(x, z)) * (1f - noise2.getNoise(x, z));
    }
}
