/*
 * Keeps the smaller of two fields per point via MathUtil.min. Both inputs are sampled on every
 * call, though only one value is kept.
 */
package com.zennolor.noise2d.blending;

import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

public class Min implements Noise {
    private Noise noise1;
    private Noise noise2;

    public Min(Noise noise1, Noise noise2) {
        this.noise1 = noise1;
        this.noise2 = noise2;
    }


    @Override
    public float getNoise(float x, float z) {
        float v0 = noise1.getNoise(x, z);
        float v1 = noise2.getNoise(x, z);

        return MathUtil.min(v0, v1);
    }
}
