/*
 * Generates one large central landmass. A blend of a square mask and a round mask is mixed with
 * fractal perlin noise, terraced between coast and mountain elevations and warped twice.
 * Temperature varies along z and rainfall along x, both from warped sine waves.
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

public class Continent implements WorldType {
    @Override
    public Noise continent(Seed seed, int size)
    {
        int center = size/2;
        seed.reset();

        // Mask
        Noise mask0 = NoiseGenerator.mask(MathUtil.round(size * 0.6f), center, center, Distance.chebyShev);
        // Blended with the Chebyshev mask at factor 0.44, giving a shape between a square and a
        // circle. For size 1000, the radii are 600 and 660.
        Noise mask1 = NoiseGenerator.mask(MathUtil.round(size * 0.66f), center, center, Distance.euclidean);
        Noise mask = mask0.lerp(mask1, 0.44f);

        Noise perlin = NoiseGenerator.perlin(seed.next(), size/5)
            .fbm(6, 1.65f, 0.6f, 0.34f);

        // Seed draws go in this order: perlin, the terrace cubic, then the two warps. The cubic
        // noise, scale-biased by 0.5 and 0.125, varies the 12 terraces.
        return mask.lerp(perlin, 0.32f)
                .map(MapType.hermite, 0.f, 0.98f)
                .terrace(12, NoiseGenerator.cubic(seed.next(), size/9).scalebias(0.5f, 0.125f),
                    Constant.of(Placement.Elevation.coast.elevation),
                    Constant.of(Placement.Elevation.mountain.elevation),
                    0.125f)
                .warp(seed.next(), size/3, size/13)
                .warp(seed.next(), size/5, size/21);
    }

    @Override
    public Noise temparature(Seed seed, int size)
    {
        seed.reset();

        return NoiseGenerator.sinWave(size, SinWave.Type.z)
            .warp(new GradientWarp(seed.next(), size/3), size/5)
            .warp(new GradientWarp(seed.next(), size/5), size/8)
            .map(MapType.linear, 0.6f, 0.86f);
    }

    @Override
    public Noise rainfall(Seed seed, int size)
    {
        seed.reset();

        // The x wave makes rainfall vary across the axis that temperature does not use. Fractal
        // simplex noise is mixed in afterwards at factor 0.18.
        return NoiseGenerator.sinWave(size, SinWave.Type.x)
            .warp(new GradientWarp(seed.next(), size/4), size/4)
            .warp(new GradientWarp(seed.next(), size/8), size/8)
            .map(MapType.linear, 0.6f, 0.86f)
            .lerp(NoiseGenerator.simplex(seed.next(), size/6)
            .fbm(3), 0.18f);
    }

    @Override
    public String toString(){
        return getClass().getSimpleName();
    }
}
