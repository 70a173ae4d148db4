/*
 * Divides noise2 by 1 - noise1, e.g. 0.5 and 0.25 give 0.5. When noise1 equals 1, the float
 * divisor is zero.
 */
package com.zennolor.noise2d.blending;

import com.zennolor.noise2d.Noise;

public class ColorDodge implements Noise {
    private Noise noise1;
    private Noise noise2;
    public ColorDodge(Noise noise1, Noise noise2){
        this.noise1 = noise1;
        this.noise2 = noise2;
    }

    @Override
    public float getNoise(float x, float z) {
        return noise2.getNoise(x,z)/(1f-noise1.getNoise(x,z));
    }
}
