/*
 * Chooses one of two fields per point by comparing a mask field against a fixed threshold.
 */
package com.zennolor.noise2d.blending;

import com.zennolor.noise2d.Noise;

public class Select implements Noise {

    private final Noise noise1;
    private final Noise noise2;
    private final Noise mask;
    private final float value;

    public Select(Noise mask, Noise noise1, Noise noise2, float value) {
        this.mask = mask;
        this.noise1 = noise1;
        this.noise2 = noise2;
        this.value = value;
    }

    @Override
    public float getNoise(float x, float z) {
        // The comparison is strict, so a mask equal to value picks noise2. Only the chosen field
        // is sampled, unlike Blend.
        if (mask.getNoise(x, z) > value) return noise1.getNoise(x, z);
        return noise2.getNoise(x, z);
    }
}
