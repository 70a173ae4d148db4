package com.zennolor.noise2d.generator;

import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * Smooth simplex noise in the OpenSimplex2S style: each point sums the kernels of up to six
 * lattice points, the rhombus around it plus the two across its triangle's outer edges, each with
 * radius² 2/3. The result is remapped from -1..1 to 0..1.
 */
public class Simplex2S implements Noise {

    // Skew and unskew factors of the triangular lattice: (sqrt(3) - 1) / 2 and (3 - sqrt(3)) / 6.
    static final float F2 = 0.36602540378f;
    static final float G2 = 0.21132486540f;

    // Lattice offsets (x, z pairs) for the lower (x > z) and the upper triangle of a rhombus.
    private static final int[] LOWER = {0, 0, 1, 0, 1, 1, 0, 1, 0, -1, 2, 1};
    private static final int[] UPPER = {0, 0, 0, 1, 1, 1, 1, 0, -1, 0, 1, 2};

    private final int seed;
    private final float frequency;

    public Simplex2S(int seed, float frequency) {
        this.seed = seed;
        this.frequency = frequency;
    }

    @Override
    public float getNoise(float x, float z) {
        return simplex(seed, x * frequency, z * frequency, LOWER, UPPER, 0.6666667f, 18.24f);
    }

    /**
     * Sums (r2 - d²)⁴ · (gradient · d) over the given lattice offsets, scales it and maps it to
     * 0..1.
     */
    static float simplex(int seed, float x, float z, int[] lower, int[] upper, float r2, float scale) {
        final float s = (x + z) * F2;
        final int i = MathUtil.floor(x + s);
        final int j = MathUtil.floor(z + s);
        final float t = (i + j) * G2;
        final float x0 = x - (i - t);
        final float z0 = z - (j - t);
        final int[] offsets = x0 > z0 ? lower : upper;

        float n = 0.0f;
        for (int k = 0; k < offsets.length; k += 2) {
            final int a = offsets[k];
            final int b = offsets[k + 1];
            final float dx = x0 - a + (a + b) * G2;
            final float dz = z0 - b + (a + b) * G2;
            float f = r2 - dx * dx - dz * dz;
            if (f > 0.0f) {
                f *= f;
                n += f * f * Perlin.gradient(seed, i + a, j + b, dx, dz);
            }
        }
        return MathUtil.float01((n * scale + 1.0f) * 0.5f);
    }
}
