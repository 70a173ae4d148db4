package com.zennolor.noise2d.generator;

import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * Value noise interpolated with cubic curves through a 4x4 block of lattice values. The curves
 * overshoot the lattice values slightly, so the result is clamped to 0..1.
 */
public class Cubic implements Noise {

    private final int seed;
    private final float frequency;

    public Cubic(int seed, float frequency) {
        this.seed = seed;
        this.frequency = frequency;
    }

    @Override
    public float getNoise(float x, float z) {
        x *= frequency;
        z *= frequency;
        final int x0 = MathUtil.floor(x);
        final int z0 = MathUtil.floor(z);
        final float xs = x - x0;
        final float zs = z - z0;

        return MathUtil.float01(MathUtil.cubicLerp(row(x0, z0 - 1, xs), row(x0, z0, xs),
                row(x0, z0 + 1, xs), row(x0, z0 + 2, xs), zs));
    }

    private float row(int x0, int z, float xs) {
        return MathUtil.cubicLerp(Value.value(seed, x0 - 1, z), Value.value(seed, x0, z),
                Value.value(seed, x0 + 1, z), Value.value(seed, x0 + 2, z), xs);
    }
}
