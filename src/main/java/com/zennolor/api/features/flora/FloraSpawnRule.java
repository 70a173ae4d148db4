/*
 * Decides whether flora may spawn at a block. The y value must fall within an inclusive band, and
 * a seed-built 2D noise value at x,z must exceed a threshold. Subclasses supply only the noise
 * chain. The preset constants all share the band from sea() to max() and differ in noise and
 * threshold. For the same noise, a higher threshold lets fewer positions pass.
 */
package com.zennolor.api.features.flora;

import com.zennolor.Constant;
import com.zennolor.NoiseGenerator;
import com.zennolor.noise2d.Noise;

public abstract class FloraSpawnRule {

    private final float threshold;
    private final int minY;
    private final int maxY;
    public FloraSpawnRule(float threshold, int minY, int maxY) {
        this.threshold = threshold;
        this.minY = minY;
        this.maxY = maxY;
    }

    /**
     * Builds a new noise chain on every call. Only x and z feed it; y must lie in minY..maxY.
     */
    public boolean isValid(int seed, int x, int y, int z){
        // The noise chain is built before the y test runs, so it is built even when y is out of
        // range.
        Noise noise = noise(seed);
        // The comparison is strict, so a noise value equal to the threshold fails.
        return y >= minY && y <= maxY && noise.getNoise(x,z) > threshold;
    }

    /**
     * Package-private hook that returns the noise source for a seed; every preset overrides it.
     */
    abstract Noise noise(int seed);

    /**
     * Lower y bound used by every preset.
     */
    private static int sea(){
        return 64;
    }
    /**
     * Upper y bound used by every preset.
     */
    private static int max(){
        return 2500;
    }
    /**
     * Constant noise of 1 always beats a threshold of 0, so every y from 64 to 2500 passes.
     */
    public static final FloraSpawnRule full_coverage = new FloraSpawnRule(0f, sea(), max()) {
        @Override
        Noise noise(int seed) {
            return Constant.of(1f);
        }
    };
    /**
     * The warps take seeds seed+1 and seed+2, so each stage differs from the base simplex layer.
     * Positions pass above 0.43.
     */
    public static final FloraSpawnRule coverage = new FloraSpawnRule(0.43f, sea(), max()) {
        @Override
        Noise noise(int seed) {
            return NoiseGenerator.simplex(seed, 16)
                    .warp(seed + 1, 64, 32)
                    .warp(seed + 2, 12, 5);
        }
    };
    public static final FloraSpawnRule thin_coverage = new FloraSpawnRule(0.618f, sea(), max()) {
        @Override
        Noise noise(int seed) {
            return NoiseGenerator.simplex(seed, 5)
                    .warp(seed + 1, 64, 64)
                    .warp(seed + 2, 12, 8);
        }
    };
    public static final FloraSpawnRule large_groups = new FloraSpawnRule(0.55f, sea(), max()) {
        @Override
        Noise noise(int seed) {
            return NoiseGenerator.perlin(seed, 64)
                    .fbm(3)
                    .warp(seed + 1, 32, 32)
                    .warp(seed + 2, 16, 5);
        }
    };
    /**
     * The threshold 1-0.45 is about 0.55, close to large_groups, but with a smaller base scale and
     * smaller warps.
     */
    public static final FloraSpawnRule grouped = new FloraSpawnRule(1-0.45f, sea(), max()) {
        @Override
        Noise noise(int seed) {
            return NoiseGenerator.perlin(seed, 32)
                    .fbm(3)
                    .warp(seed + 1, 16, 16)
                    .warp(seed + 2, 8, 3);
        }
    };
    /**
     * The threshold 1-0.30 is about 0.70.
     */
    public static final FloraSpawnRule small_groups = new FloraSpawnRule(1-0.30f, sea(), max()) {
        @Override
        Noise noise(int seed) {
            return NoiseGenerator.simplex(seed, 32)
                    .fbm(2)
                    .warp(seed + 1, 16, 16)
                    .warp(seed + 2, 5, 3);
        }
    };
    /**
     * common, dotted, occasional, rare and legendary all use the same value noise at scale 1. They
     * differ only in threshold: 0.8, about 0.95, 0.985, 0.999 and 0.9999. So for a given seed,
     * each stricter rule's positions are a subset of the looser ones'.
     */
    public static final FloraSpawnRule common = new FloraSpawnRule(0.8f, sea(), max()) {
        @Override
        Noise noise(int seed) {
            return NoiseGenerator.value(seed, 1);
        }
    };
    public static final FloraSpawnRule dotted = new FloraSpawnRule(1-0.05f, sea(), max()) {
        @Override
        Noise noise(int seed) {
            return NoiseGenerator.value(seed, 1);
        }
    };
    public static final FloraSpawnRule occasional = new FloraSpawnRule(0.985f, sea(), max()) {
        @Override
        Noise noise(int seed) {
            return NoiseGenerator.value(seed, 1);
        }
    };
    public static final FloraSpawnRule rare = new FloraSpawnRule(0.999f, sea(), max()) {
        @Override
        Noise noise(int seed) {
            return NoiseGenerator.value(seed, 1);
        }
    };
    public static final FloraSpawnRule legendary = new FloraSpawnRule(0.9999f, sea(), max()) {
        @Override
        Noise noise(int seed) {
            return NoiseGenerator.value(seed, 1);
        }
    };
}
