/*
 * Returns noise1 divided by noise2 per point; as float division, a zero divisor yields infinity or
 * NaN rather than an exception.
 */
package com.zennolor.noise2d.blending;

import com.zennolor.noise2d.Noise;

public class Divide implements Noise {
    private Noise noise1;
    private Noise noise2;
    public Divide(Noise noise1, Noise noise2){
        this.noise1 = noise1;
        this.noise2 = noise2;
    }

    @Override
    public float getNoise(float x, float z) {
        return noise1.getNoise(x,z)/noise2.getNoise(x,z);
    }
}
