/*
 * Turns one noise value into a unit direction instead of two independent offsets, so each offset
 * has length framesize; apply stores warpX and warpZ for the getters, so it must run first.
 */
package com.zennolor.noise2d.warp;

import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * Turns the noise value into a direction: angle 2π · n(x, z), offset (cos, sin).
 */
public class NoiseWarp implements DomainWarp {

    private final Noise noise;
    private float warpX;
    private float warpZ;

    public NoiseWarp(Noise noise) {
        this.noise = noise;
    }

    @Override
    public void apply(float x, float z) {
        // n 0.25 gives angle π/2 and direction (0, 1), while n 0 and n 1 both give (1, 0).
        final float angle = noise.getNoise(x, z) * 2.0f * MathUtil.PI;
        warpX = MathUtil.cos(angle);
        warpZ = MathUtil.sin(angle);
    }

    @Override
    public float getWarpX(float framesize) {
        return warpX * framesize;
    }

    @Override
    public float getWarpZ(float framesize) {
        return warpZ * framesize;
    }
}
