package com.zennolor.noise2d.generator;

import com.zennolor.math.CellType;
import com.zennolor.math.HashUtil;
import com.zennolor.math.MapUtil;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * Lattice value noise. Each lattice point holds a hashed value spread evenly over 0..1, and the
 * points between are hermite interpolated, so at integer coordinates (frequency 1) the lattice
 * value itself is returned.
 */
public class Value implements Noise {

    private final int seed;
    private final float frequency;

    public Value(int seed, float frequency) {
        this.seed = seed;
        this.frequency = frequency;
    }

    @Override
    public float getNoise(float x, float z) {
        x *= frequency;
        z *= frequency;
        final int x0 = MathUtil.floor(x);
        final int z0 = MathUtil.floor(z);
        final float xs = MapUtil.interpHermite(x - x0);
        final float zs = MapUtil.interpHermite(z - z0);

        return MathUtil.biLerp(value(seed, x0, z0), value(seed, x0 + 1, z0),
                value(seed, x0, z0 + 1), value(seed, x0 + 1, z0 + 1), xs, zs);
    }

    static float value(int seed, int x, int z) {
        return CellType.cellValue.apply(HashUtil.hash(seed, x, z), 0.0f);
    }
}
