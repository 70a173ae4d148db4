package com.zennolor.noise2d.generator;

import com.zennolor.math.HashUtil;
import com.zennolor.math.MapUtil;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * Gradient noise on the square lattice with quintic fade, remapped from -1..1 to 0..1.
 */
public class Perlin implements Noise {

    private final int seed;
    private final float frequency;

    public Perlin(int seed, float frequency) {
        this.seed = seed;
        this.frequency = frequency;
    }

    @Override
    public float getNoise(float x, float z) {
        x *= frequency;
        z *= frequency;
        final int x0 = MathUtil.floor(x);
        final int z0 = MathUtil.floor(z);
        final float xd0 = x - x0;
        final float zd0 = z - z0;
        final float xd1 = xd0 - 1.0f;
        final float zd1 = zd0 - 1.0f;
        final float xs = MapUtil.interpQuintic(xd0);
        final float zs = MapUtil.interpQuintic(zd0);

        final float n = MathUtil.biLerp(
                gradient(seed, x0, z0, xd0, zd0), gradient(seed, x0 + 1, z0, xd1, zd0),
                gradient(seed, x0, z0 + 1, xd0, zd1), gradient(seed, x0 + 1, z0 + 1, xd1, zd1),
                xs, zs);
        // Unit gradients keep |n| below sqrt(2) / 2.
        return MathUtil.float01((n * MathUtil.sqrt2 + 1.0f) * 0.5f);
    }

    /**
     * Dot product of the hashed unit gradient at lattice point (x, z) with the offset (dx, dz).
     */
    static float gradient(int seed, int x, int z, float dx, float dz) {
        final int index = HashUtil.hash(seed, x, z) & 0x1FE;
        return HashUtil.RandVecs2D[index] * dx + HashUtil.RandVecs2D[index | 1] * dz;
    }
}
