/*
 * Averages a multiply blend and a screen blend of two fields at each point.
 */
package com.zennolor.noise2d.blending;

import com.zennolor.noise2d.Noise;

public class Overlay implements Noise {

    private final Noise noise1;
    private final Noise noise2;

    public Overlay(Noise noise1, Noise noise2) {
        this.noise1 = noise1;
        this.noise2 = noise2;
    }

    @Override
    public float getNoise(float x, float z) {
        float v1 = noise1.getNoise(x, z);
        float v2 = noise2.getNoise(x, z);

        float multiply = v1 * v2;
        float screen = 1f - (1f - v1) * (1f - v2);

        // Multiply plus screen reduces to v1 + v2, so the result equals the plain average up to
        // float rounding, e.g. 0.2 and 0.6: 0.12 + 0.68 = 0.8, halved to 0.4.
        return (multiply + screen) / 2f;
    }
}
