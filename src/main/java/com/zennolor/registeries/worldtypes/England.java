/*
 * Builds the England world from a bundled heightmap image mixed with a little perlin noise, with a
 * warped sine-wave temperature and warped simplex rainfall.
 */
package com.zennolor.registeries.worldtypes;

import com.zennolor.NoiseGenerator;
import com.zennolor.core.Seed;
import com.zennolor.core.util.HeightMapLoader;
import com.zennolor.math.MapType;
import com.zennolor.noise2d.Noise;
import com.zennolor.noise2d.generator.SinWave;
import com.zennolor.noise2d.warp.GradientWarp;
import com.zennolor.registeries.data.WorldType;

import java.awt.image.BufferedImage;

public class England implements WorldType {

    /**
     * Loaded once, when the instance is constructed, and reused by every continent call.
     */
    private final BufferedImage image = HeightMapLoader.load("england");

    @Override
    public Noise continent(Seed seed, int size)
    {
        seed.reset();

        Noise perlin = NoiseGenerator.perlin(seed.next(), size/8).fbm(5);

        // Blend factor 0.12, the same as Europa's and lower than Antartica's 0.22.
        return NoiseGenerator.image(size, image).lerp(perlin, 0.12f);
    }

    @Override
    public Noise temparature(Seed seed, int size)
    {
        seed.reset();

        // Among the shown types, this is the only one that maps temperature with inverseHermite,
        // into 0.45..0.95.
        return NoiseGenerator.sinWave(size, SinWave.Type.z).warp(new GradientWarp(seed.next(), size/8), size/8)
                .map(MapType.inverseHermite, 0.45f, 0.95f);
    }

    @Override
    public Noise rainfall(Seed seed, int size)
    {
        seed.reset();

        // Five seed draws: one for the simplex base and one for each warp. The warp sizes shrink
        // from size/2 to size/8.
        return NoiseGenerator.simplex(seed.next(), size/3)
                .warp(new GradientWarp(seed.next(), size/2), size/2)
                .warp(new GradientWarp(seed.next(), size/4), size/4)
                .warp(new GradientWarp(seed.next(), size/6), size/6)
                .warp(new GradientWarp(seed.next(), size/8), size/8)
                .fbm(5, 1.65f, 0.5f, 0.5f)
                .map(MapType.quintic, 0.12f, 0.88f);
    }

    @Override
    public String toString(){
        return getClass().getSimpleName();
    }
}
