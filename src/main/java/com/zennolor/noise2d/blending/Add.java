/*
 * Sums two fields point by point, sampling both at the same (x, z) on every call, e.g. 0.3 and 0.4
 * give 0.7.
 */
package com.zennolor.noise2d.blending;

import com.zennolor.noise2d.Noise;

public class Add implements Noise {

    private final Noise noise1;
    private final Noise noise2;

    public Add(Noise noise1, Noise noise2) {
        this.noise1 = noise1;
        this.noise2 = noise2;
    }

    @Override
    public float getNoise(float x, float z) {
        return noise1.getNoise(x, z) + noise2.getNoise(x, z);
    }
}
