/*
 * Defines the Mediterranean world type. The continent starts from an inverted full-size centre
 * mask, remapped with a hermite curve, merged by max with a mask one fifth that size and then
 * warped; this edge mask is lerped with weight 0.3 against perlin fbm noise passed through
 * curve(3). Temperature and rainfall are sine waves along different axes, z and x, each bent by
 * gradient warps; rainfall is also lerped with simplex fbm at weight 0.25.
 */
package com.zennolor.registeries.worldtypes;

import com.zennolor.NoiseGenerator;
import com.zennolor.core.Seed;
import com.zennolor.math.MapType;
import com.zennolor.noise2d.Noise;
import com.zennolor.noise2d.generator.SinWave;
import com.zennolor.noise2d.warp.GradientWarp;
import com.zennolor.registeries.data.WorldType;

public class Mediterranean implements WorldType {

    private int key = 0;


    @Override
    public Noise continent(Seed seed, int size) {
        int center = size / 2;

        // The first seed.next() goes to the edge-mask warp and the second to the perlin layer;
        // swapping them changes both layers.
        seed.reset();
        Noise edgeMask = NoiseGenerator.mask(size, center, center)
                .invert()
                .map(MapType.hermite, 0.05f, 0.55f)
                .max(NoiseGenerator.mask(size / 5, center, center))
                .warp(seed.next(), size / 4, size / 4);
        return edgeMask.lerp(NoiseGenerator.perlin(seed.next(), size / 5)
                .fbm(3)
                .curve(3f), 0.3f);
    }

    @Override
    public Noise temparature(Seed seed, int size) {
        seed.reset();
        return NoiseGenerator.sinWave(size, SinWave.Type.z)
                .warp(new GradientWarp(seed.next(), size / 4), size / 4)
                .warp(new GradientWarp(seed.next(), size / 6), size / 6)
                .warp(new GradientWarp(seed.next(), size / 8), size / 8)
                .map(0.58f, 0.88f);
    }

    @Override
    public Noise rainfall(Seed seed, int size) {
        seed.reset();
        return NoiseGenerator.sinWave(size, SinWave.Type.x)
                .warp(new GradientWarp(seed.next(), size / 4), size / 4)
                .warp(new GradientWarp(seed.next(), size / 4), size / 4)
                .map(0.62f, 0.86f)
                .lerp(NoiseGenerator.simplex(seed.next(), size / 6)
                        .fbm(3), 0.25f);


    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
