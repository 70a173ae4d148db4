/*
 * Defines the island world type. Continent height comes from Voronoi noise passed through three
 * successive warps of shrinking scale, then inverted, remapped with a hermite curve and multiplied
 * by a mask centred on the map. Temperature follows a z-oriented sine wave with one gradient warp,
 * and rainfall is plain simplex fbm. Each method calls seed.reset() before its seed.next() draws.
 */
package com.zennolor.registeries.worldtypes;

import com.zennolor.NoiseGenerator;
import com.zennolor.core.Seed;
import com.zennolor.math.CellType;
import com.zennolor.math.Distance;
import com.zennolor.math.MapType;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;
import com.zennolor.noise2d.generator.SinWave;
import com.zennolor.noise2d.warp.GradientWarp;
import com.zennolor.registeries.data.WorldType;

public class Islands implements WorldType{

    @Override
    public Noise continent(Seed seed, int size) {
        int center = size / 2;

        seed.reset();
        // MathUtil.HALF_PI is π/2. For size 1024 the mask size is round(1608.5) = 1608,
        // larger than the map itself.
        Noise mask = NoiseGenerator.mask(MathUtil.round(size * MathUtil.HALF_PI), center, center);
        // The warp divisors step down 5, 8, 13, 21; for size 1024 the three warps get (204, 128),
        // (128, 78) and (78, 48).
        return NoiseGenerator.voronoi(seed.next(), size / 5, Distance.hybrid, CellType.distance2Div, 0.9f, false)
                .fbm(3)
                .warp(seed.next(), size / 5, size / 8)
                .warp(seed.next(), size / 8, size / 13)
                .warp(seed.next(), size / 13, size / 21)
                .invert()
                .map(MapType.hermite, 0.125f, 0.68f)
                .multiply(mask);
    }

    @Override
    public Noise temparature(Seed seed, int size) {
        seed.reset();
        return NoiseGenerator.sinWave(size, SinWave.Type.z)
                .warp(new GradientWarp(seed.next(), size / 8), size / 8)
                .map(0.57f, 0.92f);
    }
    @Override
    public Noise rainfall(Seed seed, int size) {
        seed.reset();
        return NoiseGenerator.simplex(seed.next(), size / 8)
                .fbm(3, 1.85f, 0.5f, 0.5f)
                .map(MapType.quintic, 0.1f, 0.86f);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }


}
