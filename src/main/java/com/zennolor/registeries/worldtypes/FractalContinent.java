/*
 * Generates a central continent with fractal, terraced simplex relief. The relief is stepped
 * between lowland and highland elevations, lifted above sea level, scaled by a blend of a square
 * mask and a round mask, and warped once. Climate comes from warped sine waves.
 */
package com.zennolor.registeries.worldtypes;

import com.zennolor.Constant;
import com.zennolor.NoiseGenerator;
import com.zennolor.api.categorization.Placement;
import com.zennolor.core.Seed;
import com.zennolor.math.Distance;
import com.zennolor.math.MapType;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;
import com.zennolor.noise2d.generator.SinWave;
import com.zennolor.noise2d.warp.GradientWarp;
import com.zennolor.registeries.data.WorldType;

public class FractalContinent implements WorldType {
    @Override
    public Noise continent(Seed seed, int size)
    {
        int center = size/2;
        seed.reset();

        // Mask
        Noise mask0 = NoiseGenerator.mask(MathUtil.round(size * 0.6f), center, center, Distance.chebyShev);
        Noise mask1 = NoiseGenerator.mask(MathUtil.round(size * 0.64f), center, center, Distance.euclidean);
        // An even 0.5 mix of the Chebyshev mask and the Euclidean mask. For size 1000, their radii
        // are 600 and 640.
        Noise mask = mask0.lerp(mask1, 0.5f);

        // Draws go in this order: the base simplex, the simplex that varies the 7 terraces, then
        // the final warp. The range starts 0.12 above sea elevation.
        Noise continent = NoiseGenerator.simplex(seed.next(), size/3).fbm(5, 1.85f, 0.6f, 0.25f)
            .map(MapType.almostUnitIdentity)
            .mapTerrace(MapType.almostUnitIdentity,
                7,
                25.0f,
                NoiseGenerator.simplex(seed.next(), size/7),
                Constant.of(Placement.Elevation.lowland.elevation),
                Constant.of(Placement.Elevation.highland.elevation),
                0.35f)
            .curve(0.52f, 4.4f)
            .range(Placement.Elevation.sea.elevation + 0.12f, 1.0f);

        // The mask is mapped into 0.125..0.38 before multiplying, and the product is then remapped
        // with hermite into 0.095..0.96.
        return continent.multiply(mask.map(0.125f, 0.38f))
            .map(MapType.hermite, 0.095f, 0.96f)
            .warp(seed.next(), size/5, size/21);
    }

    @Override
    public Noise temparature(Seed seed, int size)
    {
        seed.reset();

        return NoiseGenerator.sinWave(size, SinWave.Type.z)
            .warp(new GradientWarp(seed.next(), size/4), size/4)
            .warp(new GradientWarp(seed.next(), size/6), size/6)
            .warp(new GradientWarp(seed.next(), size/8), size/8)
            .map(0.61f, 0.85f);
    }

    @Override
    public Noise rainfall(Seed seed, int size)
    {
        seed.reset();

        // The two warps have the same size/4 scale and strength, but each takes its own seed draw.
        return NoiseGenerator.sinWave(size, SinWave.Type.x)
            .warp(new GradientWarp(seed.next(), size/4), size/4)
            .warp(new GradientWarp(seed.next(), size/4), size/4)
            .map(0.66f, 0.82f)
            .lerp(NoiseGenerator.simplex(seed.next(), size/6).fbm(3), 0.25f);
    }

    @Override
    public String toString(){
        return getClass().getSimpleName();
    }

}
