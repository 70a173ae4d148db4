/*
 * Shapes an island world. A warped circular mask centred on the map scales fractal cubic noise,
 * and the result is stepped into 16 levels and warped twice. Temperature and rainfall are separate
 * noise chains.
 */
package com.zennolor.registeries.worldtypes;

import com.zennolor.NoiseGenerator;
import com.zennolor.api.categorization.Placement;
import com.zennolor.core.Seed;
import com.zennolor.math.MapType;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;
import com.zennolor.noise2d.generator.SinWave;
import com.zennolor.registeries.data.WorldType;

public class Archipelago implements WorldType {
    @Override
    public Noise continent(Seed seed, int size)
    {
        // Integer division, so an odd size such as 1001 gives a centre of 500.
        int center = size/2;
        seed.reset();
        // Mask
        Noise mask = NoiseGenerator.mask(MathUtil.round(size * 0.52f), center, center)
            .map(0.f, 0.28f)
            .warp(seed.next(), size/4, size/4);

        // The mask built above takes the first seed draw and this cubic noise takes the second, so
        // reordering these statements changes which draw each layer gets.
        Noise surface = NoiseGenerator.cubic(seed.next(), size/12)
                .fbm(3, 2.f, 0.5f, 0.5f)
                .map(MapType.quintic, 0.08f, 0.92f)
                .range(Placement.Elevation.sea.elevation, 1.0f)
                .multiply(mask);

        // The 16 steps take a remapped, scale-biased simplex noise as their varying input. The two
        // warps that follow each take their own draw, and the second has half the strength of the
        // first (size/32 against size/16).
        return surface.steps(16, NoiseGenerator.simplex(seed.next(), size/6).map(0.38f, 0.62f).scalebias(0.4f, 0.6f))
                .warp(seed.next(), size/16,size/32)
                .warp(seed.next(), size/32,size/64);
    }

    @Override
    public Noise temparature(Seed seed, int size)
    {
        seed.reset();

        // Unlike Antartica, England and Europa, this warp is given the seed value directly instead
        // of a GradientWarp.
        return NoiseGenerator.sinWave(size, SinWave.Type.z).warp(seed.next(), size/8,size/8).map(0.57f, 0.92f);
    }

    @Override
    public Noise rainfall(Seed seed, int size)
    {
        seed.reset();

        return NoiseGenerator.simplex(seed.next(), size/6)
                .warp(seed.next(), size/2,size/2)
                .warp(seed.next(), size/4,size/4)
                .warp(seed.next(), size/6,size/6)
                .warp(seed.next(), size/8,size/8)
                .fbm(5, 1.65f, 0.5f, 0.5f)
                .map(MapType.quintic, 0.12f, 0.88f);
    }

    @Override
    public String toString(){
        return getClass().getSimpleName();
    }
}
