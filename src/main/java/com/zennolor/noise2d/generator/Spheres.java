package com.zennolor.noise2d.generator;

import com.zennolor.math.Distance;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * Concentric rings around (x, z), default the origin: 1 on each ring, every 1 / frequency, and 0
 * halfway between two rings.
 */
public class Spheres implements Noise {

    private final float frequency;
    private final int x;
    private final int z;

    public Spheres(float frequency) {
        this(frequency, 0, 0);
    }

    public Spheres(float frequency, int x, int z) {
        this.frequency = frequency;
        this.x = x;
        this.z = z;
    }

    @Override
    public float getNoise(float x, float z) {
        final float d = Distance.euclidean.apply(x - this.x, z - this.z) * frequency;
        final float f = d - MathUtil.floor(d);
        return 1.0f - 2.0f * MathUtil.min(f, 1.0f - f);
    }
}
