/*
 * Returns noise1 minus noise2 per point, e.g. 0.8 and 0.3 give 0.5; Noise.subtract(float) reaches
 * here with a Constant as noise2.
 */
package com.zennolor.noise2d.blending;

import com.zennolor.noise2d.Noise;

public class Subtract implements Noise {
    private Noise noise1;
    private Noise noise2;
    public Subtract(Noise noise1, Noise noise2){
        this.noise1 = noise1;
        this.noise2 = noise2;
    }

    @Override
    public float getNoise(float x, float z) {
        return noise1.getNoise(x,z)-noise2.getNoise(x,z);
    }
}
