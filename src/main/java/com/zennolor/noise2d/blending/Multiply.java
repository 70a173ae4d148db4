/*
 * Multiplies two fields point by point, e.g. 0.5 and 0.4 give 0.2; Noise.multiply(float) reaches
 * here with a Constant factor.
 */
package com.zennolor.noise2d.blending;

import com.zennolor.noise2d.Noise;

public class Multiply implements Noise {
    private Noise noise1;
    private Noise noise2;
    public Multiply(Noise noise1, Noise noise2){
        this.noise1 = noise1;
        this.noise2 = noise2;
    }

    @Override
    public float getNoise(float x, float z) {
        return noise1.getNoise(x,z)*noise2.getNoise(x,z);
    }
}
