/*
 * Builds a ring of land around a central lake. A private lake mask is cut out of the continent and
 * also raises rainfall, while temperature spans the savanna to hot-desert range.
 */
package com.zennolor.registeries.worldtypes;

import com.zennolor.NoiseGenerator;
import com.zennolor.api.categorization.Climate;
import com.zennolor.api.categorization.Placement;
import com.zennolor.core.Seed;
import com.zennolor.math.MapType;
import com.zennolor.noise2d.Noise;
import com.zennolor.registeries.data.WorldType;

public class CentralLake implements WorldType {
    /**
     * Draws three seed values for its warps, so it must be called at the same point in the seed
     * sequence wherever the lake has to line up.
     */
    private Noise lake(Seed seed, int size){
        int center = size/2;

        return NoiseGenerator.mask(size/4, center, center)
            .warp(seed.next(), size/2,size/2)
            .warp(seed.next(), size/8,size/8)
            .warp(seed.next(), size/16,size/16);
    }

    @Override
    public Noise continent(Seed seed, int size)
    {
        int center = size/2;

        seed.reset();

        // Mask
        Noise mask = NoiseGenerator.mask(size/2, center, center).invert();

        Noise cubic = NoiseGenerator.cubic(seed.next(), size/9).fbm(5)
            .map(MapType.hermite)
            .curve(6.f)
            .range(Placement.Elevation.lowland.elevation, 1.0f)
            .lerp(mask, 0.65f);

        // lake is called after one draw, so it takes draws two to four, the same positions it
        // takes in rainfall. This keeps the hole in the land and the wet patch in the same place.
        // The inverted lake then multiplies the land.
        return cubic.multiply(lake(seed, size).invert());
    }

    @Override
    public Noise temparature(Seed seed, int size)
    {
        seed.reset();

        return NoiseGenerator.perlin(seed.next(), size/6).fbm(5)
            .map(MapType.hermite)
            .range(Climate.savanna.getTemperature(), Climate.hotDesert.tempUpper);
    }

    @Override
    public Noise rainfall(Seed seed, int size)
    {
        seed.reset();

        // By max, rainfall is raised to at least the lake mask mapped into 0..0.25. Adding a draw
        // before lake here would move the wet patch away from the hole in the land.
        return NoiseGenerator.simplex(seed.next(), size/3).ridged(5).invert()
            .map(MapType.hermite)
            .range(Climate.savanna.moistUpper, Climate.hotDesert.moistLower)
            .max(lake(seed, size).map(0.f, 0.25f));
    }

    @Override
    public String toString(){
        return getClass().getSimpleName();
    }
}
