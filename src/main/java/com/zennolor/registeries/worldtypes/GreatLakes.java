/*
 * Defines a world type through three noise recipes: continent height, temperature and rainfall.
 * Each method starts with seed.reset() and then draws one seed per noise layer with seed.next(),
 * so the layers in one method receive seeds in the order they are written. The continent combines
 * inverted lake noise, scaled by a mask centred on the map, with a separate elevation layer that
 * starts at lowland height.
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

public class GreatLakes implements WorldType {

    @Override
    public Noise continent(Seed seed, int size) {
        // Integer division: size 1024 gives 512, and an odd size such as 1025 also gives 512.
        int center = size / 2;

        // Moving or adding a seed.next() call changes the seed of every later layer in this
        // method.
        seed.reset();
        Noise lakeMask = NoiseGenerator.mask(size, center, center).map(0.34f, 0.8f);
        Noise lakes = NoiseGenerator.simplex(seed.next(), size / 5).fbm(5).map(0.05f, 0.95f).multiply(lakeMask.map(0.0f, 0.6f)).invert();
        Noise lakeElevation = NoiseGenerator.simplex(seed.next(), size / 5).map(MapType.almostUnitIdentity, 0.0f, 0.9f).fbm(5).map(MapType.quintic, 0.0f, 0.92f).range(Placement.Elevation.lowland.elevation, 1.0f);
        return lakes.blend(lakes, lakeElevation, Placement.Elevation.coast.elevation, 0.22f, MapType.hermite);
    }

    @Override
    public Noise temparature(Seed seed, int size) {
        seed.reset();
        return NoiseGenerator.sinWave(size, SinWave.Type.z)
                .warp(new GradientWarp(seed.next(), size / 8), size / 8)
                .map(0.5f, 0.95f);
    }

    @Override
    public Noise rainfall(Seed seed, int size) {
        seed.reset();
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
