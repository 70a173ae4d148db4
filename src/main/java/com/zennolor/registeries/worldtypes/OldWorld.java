/*
 * Defines the OldWorld type, whose continent is simplex fbm with no centre mask, remapped with a
 * hermite curve, ranged up from just below coast elevation and warped twice. Temperature is a z
 * sine wave with one warp, mapped through an inverse hermite curve; rainfall is simplex noise bent
 * by four gradient warps of shrinking scale and then fbm. Each method calls seed.reset() before
 * drawing seeds.
 */
package com.zennolor.registeries.worldtypes;

import com.zennolor.NoiseGenerator;
import com.zennolor.api.categorization.Placement;
import com.zennolor.core.Seed;
import com.zennolor.math.MapType;
import com.zennolor.noise2d.Noise;
import com.zennolor.noise2d.generator.SinWave;
import com.zennolor.noise2d.warp.GradientWarp;
import com.zennolor.registeries.data.WorldType;

public class OldWorld implements WorldType {

    private int key = 0;


    @Override
    public Noise continent(Seed seed, int size) {
        seed.reset();
        return NoiseGenerator.simplex(seed.next(), size / 6).fbm(5)
                .map(MapType.hermite)
                .range(Placement.Elevation.coast.elevation - 0.03f, 1f)
                .warp(seed.next(), size / 3, size / 16)
                .warp(seed.next(), size / 8, size / 32);
    }

    @Override
    public Noise temparature(Seed seed, int size) {
        seed.reset();
        return NoiseGenerator.sinWave(size, SinWave.Type.z)
                .warp(new GradientWarp(seed.next(), size / 8), size / 8)
                .map(MapType.inverseHermite, 0.5f, 0.9f);
    }

    @Override
    public Noise rainfall(Seed seed, int size) {
        seed.reset();
        // Warp scales for size 1024 are 512, 256, 170 and 128, each with its own seed.
        return NoiseGenerator.simplex(seed.next(), size / 3)
                .warp(new GradientWarp(seed.next(), size / 2), size / 2)
                .warp(new GradientWarp(seed.next(), size / 4), size / 4)
                .warp(new GradientWarp(seed.next(), size / 6), size / 6)
                .warp(new GradientWarp(seed.next(), size / 8), size / 8)
                .fbm(5, 1.65f, 0.5f, 0.5f)
                .map(MapType.quintic, 0.12f, 0.88f);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
