package com.zennolor.math;

/**
 * Seeded integer hashes on raw coordinates; the primes are applied here, so callers pass plain
 * coordinates plus any offsets.
 */
public final class HashUtil {
    private static final int PrimeX = 501125321;
    private static final int PrimeY = 1136930381;
    private static final int PrimeZ = 1720413743;

    /**
     * 256 unit vectors as x,y pairs; read with an even index (hash & 0x1FE) and index | 1.
     */
    public static final float[] RandVecs2D = new float[512];

    static {
        for (int i = 0; i < 256; i++) {
            float angle = (i * 0.61803398875f) * 2f * MathUtil.PI;
            RandVecs2D[i * 2] = MathUtil.cos(angle);
            RandVecs2D[i * 2 + 1] = MathUtil.sin(angle);
        }
    }

    private HashUtil() {
    }

    /**
     * Mixed over the whole int, so both the low bits and the high bits vary.
     */
    public static int hash(int seed, int x, int z) {
        return mix(seed ^ (x * PrimeX) ^ (z * PrimeZ));
    }

    public static int hash(int seed, int x, int y, int z) {
        return mix(seed ^ (x * PrimeX) ^ (y * PrimeY) ^ (z * PrimeZ));
    }

    /**
     * Lattice value in -1..1.
     */
    public static float valCoord(int seed, int x, int z) {
        return hash(seed, x, z) * (1f / 2147483648f);
    }

    private static int mix(int h) {
        h *= 0x27d4eb2d;
        h ^= h >>> 15;
        h *= 0x2c1b3c6d;
        h ^= h >>> 12;
        return h;
    }
}
