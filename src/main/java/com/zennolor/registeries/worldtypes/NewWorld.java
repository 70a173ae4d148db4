/*
 * Defines the NewWorld type, whose continent is a warped central mask merged by max with four
 * corner lake-elevation layers, then remapped to 0.04–0.92 and given two final warps. Each corner
 * layer is simplex noise ranged from coast elevation up to 1.0, multiplied by its own small mask
 * and remapped with a hermite curve. Temperature is a heavily warped z sine wave with fbm;
 * rainfall is warped simplex fbm. Every method calls seed.reset() before drawing seeds.
 */
package com.zennolor.registeries.worldtypes;

import com.zennolor.NoiseGenerator;
import com.zennolor.api.categorization.Placement;
import com.zennolor.core.Seed;
import com.zennolor.math.MapType;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;
import com.zennolor.noise2d.generator.SinWave;
import com.zennolor.noise2d.warp.GradientWarp;
import com.zennolor.registeries.data.WorldType;

public class NewWorld implements WorldType {

    private int key = 0;


    @Override
    public Noise continent(Seed seed, int size) {
        int center = size / 2;
        // Distance of each corner mask centre from the map edges: for size 1024, offset is 204, so
        // the four centres are (204,204), (820,204), (204,820) and (820,820).
        int offset = size / 5;
        // Size factor for the corner masks: for size 1024, round(276.48) gives 276.
        float sml = 0.27f;

        seed.reset();
        // For size 1024 the central mask size is round(471.04) = 471.
        Noise continentMask = NoiseGenerator.mask(MathUtil.round(size * 0.46f), center, center).warp(seed.next(), size / 6, size / 8);
        Noise lakeElevationNW = NoiseGenerator.simplex(seed.next(), size / 7).range(Placement.Elevation.coast.elevation, 1.0f).multiply(NoiseGenerator.mask(MathUtil.round(size * sml), offset, offset)).map(MapType.hermite, 0.0f, 0.9f);;
        Noise lakeElevationNE = NoiseGenerator.simplex(seed.next(), size / 7).range(Placement.Elevation.coast.elevation, 1.0f).multiply(NoiseGenerator.mask(MathUtil.round(size * sml), size - offset, offset)).map(MapType.hermite, 0.0f, 0.9f);
        Noise lakeElevationSW = NoiseGenerator.simplex(seed.next(), size / 7).range(Placement.Elevation.coast.elevation, 1.0f).multiply(NoiseGenerator.mask(MathUtil.round(size * sml), offset, size - offset)).map(MapType.hermite, 0.0f, 0.9f);;
        Noise lakeElevationSE = NoiseGenerator.simplex(seed.next(), size / 7).range(Placement.Elevation.coast.elevation, 1.0f).multiply(NoiseGenerator.mask(MathUtil.round(size * sml), size - offset, size - offset)).map(MapType.hermite, 0.0f, 0.9f);;

        // The two trailing warps draw the last two seeds, after the four corner layers, so they
        // depend on every earlier next() call in this method.
        return continentMask
                .max(lakeElevationNW)
                .max(lakeElevationNE)
                .max(lakeElevationSW)
                .max(lakeElevationSE)
                .map(0.04f, 0.92f)
                .warp(seed.next(), size / 12, size / 32)
                .warp(seed.next(), size / 32, size / 64);


    }

    @Override
    public Noise temparature(Seed seed, int size) {
        seed.reset();
        return NoiseGenerator.sinWave(size, SinWave.Type.z)
                .warp(new GradientWarp(seed.next(), size / 2), size / 2)
                .warp(new GradientWarp(seed.next(), size / 3), size / 3)
                .warp(new GradientWarp(seed.next(), size / 3), size / 3)
                .warp(new GradientWarp(seed.next(), size / 3), size / 3)
                .fbm(3, 1.25f, 0.5f, 0.5f)
                .map(MapType.hermite, 0.45f, 0.98f);
    }

    @Override
    public Noise rainfall(Seed seed, int size) {
        seed.reset();
        return NoiseGenerator.simplex(seed.next(), size / 4)
                .warp(new GradientWarp(seed.next(), size / 2), size / 2)
                .warp(new GradientWarp(seed.next(), size / 4), size / 4)
                .warp(new GradientWarp(seed.next(), size / 6), size / 6)
                .warp(new GradientWarp(seed.next(), size / 8), size / 8)
                .fbm(5, 1.35f, 0.5f, 0.5f)
                .map(MapType.quintic, 0.22f, 0.88f)
                ;


    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
