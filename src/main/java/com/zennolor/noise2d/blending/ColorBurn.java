/*
 * Computes 1 - (1 - noise2) / noise1 per point, e.g. 0.5 and 0.75 give 0.5. A zero noise1 gives an
 * infinite or NaN float rather than an exception.
 */
package com.zennolor.noise2d.blending;

import com.zennolor.noise2d.Noise;

public class ColorBurn implements Noise {
    private Noise noise1;
    private Noise noise2;
    public ColorBurn(Noise noise1, Noise noise2){
        this.noise1 = noise1;
        this.noise2 = noise2;
    }

    @Override
    public float getNoise(float x, float z) {
        return 1f-(1f-noise2.getNoise(x,z))/noise1.getNoise(x,z);
    }
}
