/*
 * Interpolates between two fields with a weight that is itself a field sampled at the same point,
 * so the mix varies across space. The weight reaches MathUtil.lerp as sampled, with no clamping
 * here.
 */
package com.zennolor.noise2d.blending;

import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

public class Lerp implements Noise {

    private final Noise noise1;
    private final Noise noise2;
    private final Noise t;

    public Lerp(Noise noise1, Noise noise2, Noise t) {
        this.noise1 = noise1;
        this.noise2 = noise2;
        this.t = t;
    }

    @Override
    public float getNoise(float x, float z) {
        return MathUtil.lerp(noise1.getNoise(x, z), noise2.getNoise(x, z), t.getNoise(x,z));
    }
}
