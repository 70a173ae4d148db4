/*
 * Averages two fields point by point, e.g. 0.2 and 0.6 give 0.4; unlike Lerp, the weight is fixed
 * at one half.
 */
package com.zennolor.noise2d.blending;

import com.zennolor.noise2d.Noise;

public class Mix implements Noise {

    private final Noise noise1;
    private final Noise noise2;

    public Mix(Noise noise1, Noise noise2) {
        this.noise1 = noise1;
        this.noise2 = noise2;
    }

    @Override
    public float getNoise(float x, float z) {
        return 0.5f * (noise1.getNoise(x, z) + noise2.getNoise(x, z));
    }
}
