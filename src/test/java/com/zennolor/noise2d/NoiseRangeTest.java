/*
 * Checks that noise sources stay within 0..1 and still vary enough to be useful. One helper
 * samples a grid, asserts the bounds and demands a spread above 0.25. The tests feed it plain
 * generators, plus fractal and modifier chains built on one shared Perlin source. They then check
 * value noise's upper tail, the edge values of mask and constant, and the continent, temperature
 * and rainfall layers of thirteen world types.
 */
package com.zennolor.noise2d;

import com.zennolor.NoiseGenerator;
import com.zennolor.core.Seed;
import com.zennolor.core.util.HeightMapLoader;
import com.zennolor.math.CellType;
import com.zennolor.math.Distance;
import com.zennolor.math.MapType;
import com.zennolor.noise2d.generator.SinWave;
import com.zennolor.registeries.data.WorldType;
import com.zennolor.registeries.worldtypes.*;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Every Noise returns 0..1: the climate and placement thresholds, map(), invert() and the rarity
 * rules all rest on it.
 */
class NoiseRangeTest {

    /**
     * Samples every third coordinate from -size up to but not including size on both axes, so size
     * 120 gives 80 x 80 = 6400 samples; each must lie in 0..1.
     */
    private static void assertRange(String name, Noise noise, int size) {
        // Starting min at the largest float and max at the most negative lets the first sample set
        // both.
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (int x = -size; x < size; x += 3) {
            for (int z = -size; z < size; z += 3) {
                float v = noise.getNoise(x, z);
                assertTrue(v >= 0f && v <= 1f, name + " gave " + v + " at " + x + "," + z);
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        // The spread check runs after the loop, so a failure here means every sample was in range
        // but max minus min stayed at 0.25 or less, a nearly flat source.
        assertTrue(max - min > 0.25f, name + " hardly varies: " + min + ".." + max);
    }

    @Test
    void generatorsFractalsAndModifiersStayInZeroToOne() {
        // One source, built with the same arguments 7 and 16 as the other generators, is shared by
        // the image blend and every fractal and modifier entry. A chain that breaks the range is
        // then caught against a source already checked on its own.
        Noise perlin = NoiseGenerator.perlin(7, 16);
        // Map.ofEntries rejects duplicate keys, so every entry needs its own label; iteration
        // order is unspecified, so failures are identified by the name in the message, not by
        // position.
        Map<String, Noise> noises = Map.ofEntries(
                Map.entry("simplex", NoiseGenerator.simplex(7, 16)),
                Map.entry("simplexFast", NoiseGenerator.simplexFast(7, 16)),
                Map.entry("perlin", perlin),
                Map.entry("cubic", NoiseGenerator.cubic(7, 16)),
                Map.entry("value", NoiseGenerator.value(7, 16)),
                Map.entry("voronoi", NoiseGenerator.voronoi(7, 16, Distance.euclidean, CellType.cellValue, 0.9f, true)),
                Map.entry("voronoi distance2Div", NoiseGenerator.voronoi(7, 16, Distance.euclidean, CellType.distance2Div, 0.9f, false)),
                Map.entry("spheres", NoiseGenerator.spheres(16, 0, 0)),
                Map.entry("mask", NoiseGenerator.mask(60, 0, 0, Distance.chebyShev)),
                Map.entry("sinWave", NoiseGenerator.sinWave(120, SinWave.Type.z)),
                Map.entry("image", NoiseGenerator.image(120, HeightMapLoader.load("europa")).lerp(perlin, 0.5f)),
                Map.entry("fbm", perlin.fbm(5)),
                Map.entry("ridged", perlin.ridged(4)),
                Map.entry("pingpong", perlin.pingpong(3)),
                Map.entry("invert", perlin.invert()),
                Map.entry("map", perlin.map(MapType.hermite, 0.3f, 0.7f)),
                Map.entry("curve", perlin.curve(0.52f, 4.4f)),
                Map.entry("terrace", perlin.terrace(12, 0.5f)),
                Map.entry("steps", perlin.steps(16, 0.8f)),
                Map.entry("mapTerrace", perlin.mapTerrace(MapType.almostUnitIdentity, 7, 25f, 0.5f, 0.3f, 0.8f, 0.35f)),
                Map.entry("gain", perlin.gain(0.3f)),
                Map.entry("warp", perlin.warp(3, 32, 12)),
                Map.entry("overlay", perlin.overlay(perlin)));
        // Every entry is sampled over the same 240 x 240 square centred on the origin.
        noises.forEach((name, noise) -> assertRange(name, noise, 120));
    }

    @Test
    void valueNoiseIsFlatEnoughForRarityThresholds() {
        // At frequency 1 and whole coordinates the lattice value is returned, spread evenly over
        // 0..1; the flora rarities need values as high as 0.999.
        Noise value = NoiseGenerator.value(3, 1);
        // Counts over 300 x 300 = 90000 whole-number coordinates.
        int n = 0, above95 = 0, above999 = 0;
        for (int x = 0; x < 300; x++) {
            for (int z = 0; z < 300; z++) {
                float v = value.getNoise(x, z);
                n++;
                if (v > 0.95f) above95++;
                if (v > 0.999f) above999++;
            }
        }
        // An even spread puts about 5% above 0.95, about 4500 of 90000 samples, and the delta
        // accepts 4% to 6%.
        assertEquals(0.05, above95 / (double) n, 0.01);
        // Above 0.999 an even spread expects about 90 of 90000; the open bounds 30 and 150 allow
        // for lattice randomness but fail if the top end is clipped.
        assertTrue(above999 > 30 && above999 < 150, "above 0.999: " + above999);
        // The mask built with 50, 10, 10 gives 1 at 10,10 and 0 at 70,10, which is 60 blocks off
        // along x, past the first argument 50.
        assertEquals(1f, NoiseGenerator.mask(50, 10, 10).getNoise(10, 10), 1e-6f);
        assertEquals(0f, NoiseGenerator.mask(50, 10, 10).getNoise(70, 10), 1e-6f);
        // Here invert turns v into 1 - v: 0.75 becomes 0.25.
        assertEquals(0.25f, NoiseGenerator.constant(0.75f).invert().getNoise(3, 4), 1e-6f);
    }

    @Test
    void everyWorldTypeGivesZeroToOneLayers() {
        // All thirteen world types build their three layers from Seed.of(1) and 128.
        WorldType[] types = {new Antartica(), new Archipelago(), new CentralLake(), new Continent(), new England(), new Europa(),
                new FractalContinent(), new FullRandom(), new GreatLakes(), new Islands(), new Mediterranean(), new NewWorld(), new OldWorld()};
        for (WorldType type : types) {
            String name = type.getClass().getSimpleName();
            Noise continent = type.continent(Seed.of(1), 128);
            Noise temperature = type.temparature(Seed.of(1), 128);
            Noise rainfall = type.rainfall(Seed.of(1), 128);
            // Every fourth block of the 128 x 128 square from the origin gives 32 x 32 = 1024
            // points per layer.
            for (int x = 0; x < 128; x += 4) {
                for (int z = 0; z < 128; z += 4) {
                    // The three layers are checked together, so the message names the world type
                    // but not the failing layer.
                    for (float v : new float[]{continent.getNoise(x, z), temperature.getNoise(x, z), rainfall.getNoise(x, z)}) {
                        assertTrue(v >= 0f && v <= 1f, name + " gave " + v);
                    }
                }
            }
        }
    }
}
