/*
 * Builds the Antartica world from a bundled heightmap image, with climate layers made from noise.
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

public class Antartica implements WorldType {
    /**
     * Loaded once, when the instance is constructed, and reused by every continent call.
     */
    private final BufferedImage image = HeightMapLoader.load("antartica");

    @Override
    public Noise continent(Seed seed, int size)
    {
        seed.reset();

        // size/8 uses integer division: a size of 1024 gives 128, and any size under 8 gives 0.
        Noise perlin = NoiseGenerator.perlin(seed.next(), size/8).fbm(5);

        // Blend factor 0.22, a heavier mix of noise than England and Europa use (0.12).
        return NoiseGenerator.image(size, image).lerp(perlin, 0.22f);
    }

    @Override
    public Noise temparature(Seed seed, int size)
    {
        seed.reset();

        return NoiseGenerator.sinWave(size, SinWave.Type.z).warp(new GradientWarp(seed.next(), size/8), size/8).map(0.55f, 0.92f);
    }

    @Override
    public Noise rainfall(Seed seed, int size)
    {
        seed.reset();

        // Five seed draws: one for the simplex base and one for each warp. The warps shrink from
        // size/2 to size/8, and this chain is identical to England's and Europa's.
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
