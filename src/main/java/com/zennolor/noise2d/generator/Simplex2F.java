package com.zennolor.noise2d.generator;

import com.zennolor.noise2d.Noise;

/**
 * Fast simplex noise in the OpenSimplex2 style: the three corners of the containing triangle,
 * each with radius² 1/2, remapped to 0..1.
 */
public class Simplex2F implements Noise {

    private static final int[] LOWER = {0, 0, 1, 0, 1, 1};
    private static final int[] UPPER = {0, 0, 0, 1, 1, 1};

    private final int seed;
    private final float frequency;

    public Simplex2F(int seed, float frequency) {
        this.seed = seed;
        this.frequency = frequency;
    }

    @Override
    public float getNoise(float x, float z) {
        return Simplex2S.simplex(seed, x * frequency, z * frequency, LOWER, UPPER, 0.5f, 99.2f);
    }
}
