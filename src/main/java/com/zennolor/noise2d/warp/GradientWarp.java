/*
 * Builds a DomainWarp from two independently seeded Perlin fields, one per axis. apply writes the
 * mutable warpX and warpZ that the getters then read, so it must run first at each point, and
 * callers sharing one instance must hold a lock around the three calls, as Warp does.
 */
package com.zennolor.noise2d.warp;

import com.zennolor.noise2d.Noise;
import com.zennolor.noise2d.generator.Perlin;

/**
 * Offsets from two Perlin gradient noises, seeded seed and seed + 1, at frequency 1 / cellsize.
 * A cellsize of 0 gives no offset.
 */
public class GradientWarp implements DomainWarp {

    private final Noise noiseX;
    private final Noise noiseZ;
    private float warpX;
    private float warpZ;

    public GradientWarp(int seed, int cellsize) {
        // Guards the division by zero; cellsize 64 gives frequency 1 / 64 = 0.015625.
        final float frequency = cellsize == 0 ? 0.0f : 1.0f / cellsize;
        this.noiseX = new Perlin(seed, frequency);
        this.noiseZ = new Perlin(seed + 1, frequency);
    }

    public static GradientWarp of(int seed, int cellsize) {
        return new GradientWarp(seed, cellsize);
    }

    @Override
    public void apply(float x, float z) {
        // Shifts the 0..1 noise to a signed offset centred on 0: 0.75 becomes 0.5 and 0.5 becomes
        // 0.
        warpX = noiseX.getNoise(x, z) * 2.0f - 1.0f;
        warpZ = noiseZ.getNoise(x, z) * 2.0f - 1.0f;
    }

    @Override
    public float getWarpX(float framesize) {
        // A stored warpX of 0.5 with framesize 16 gives an offset of 8.
        return warpX * framesize;
    }

    @Override
    public float getWarpZ(float framesize) {
        return warpZ * framesize;
    }
}
