/*
 * Generates a world with no mask and no heightmap. Continent, temperature and rainfall each come
 * from their own warped noise, so land can appear anywhere on the map.
 */
package com.zennolor.registeries.worldtypes;

import com.zennolor.NoiseGenerator;
import com.zennolor.core.Seed;
import com.zennolor.math.MapType;
import com.zennolor.noise2d.Noise;
import com.zennolor.registeries.data.WorldType;

public class FullRandom implements WorldType {
    private int key;

    @Override
    public Noise continent(Seed seed, int size)
    {
        seed.reset();
        return NoiseGenerator.simplex(seed.next(), size/4)
                .fbm(5, 2.25f, 0.5f, 0.5f)
                .warp(seed.next(), size/4, size/16)
                .map(MapType.hermite, 0.05f, 0.78f);
    }

    @Override
    public Noise temparature(Seed seed, int size)
    {
        seed.reset();
        // Advances the seed before drawing, by 2 here and by 3 in rainfall, so this layer's draws
        // start at a different point from continent's.
        seed.moveIteration(2);

        return NoiseGenerator.cubic(seed.next(), size/8).fbm(3)
                .warp(seed.next(), size/2, size/2)
                .map(MapType.hermite, 0.02f, 0.96f);
    }

    @Override
    public Noise rainfall(Seed seed, int size)
    {
        seed.reset();
        seed.moveIteration(3);

        // Rainfall uses one cubic layer and one warp, with no fbm, and maps into 0.1..0.9.
        return NoiseGenerator.cubic(seed.next(), size/6)
                .warp(seed.next(), size/2, size/2)
                .map(MapType.hermite, 0.1f, 0.9f);
    }

    @Override
    public String toString(){
        return getClass().getSimpleName();
    }
}
