/*
 * Static factory that builds 2D Noise implementations from the generator package. Most generators
 * come in pairs: one overload takes a float frequency, and the other takes an int scale that it
 * turns into frequency 1f / scale before delegating, so scale 64 gives frequency 0.015625. Each
 * call constructs a new instance, and the class itself keeps no state.
 */
package com.zennolor;

import com.zennolor.math.CellType;
import com.zennolor.math.Distance;
import com.zennolor.noise2d.Noise;
import com.zennolor.noise2d.generator.Cubic;
import com.zennolor.noise2d.generator.Image;
import com.zennolor.noise2d.generator.Mask;
import com.zennolor.noise2d.generator.Perlin;
import com.zennolor.noise2d.generator.Simplex2F;
import com.zennolor.noise2d.generator.Simplex2S;
import com.zennolor.noise2d.generator.SinWave;
import com.zennolor.noise2d.generator.Spheres;
import com.zennolor.noise2d.generator.Value;
import com.zennolor.noise2d.generator.Voronoi;

import java.awt.image.BufferedImage;

public class NoiseGenerator {
    /**
     * Wraps a BufferedImage as noise. Unlike the other generators it takes a size rather than a
     * seed or frequency, and it has no scale overload.
     */
    public static Noise image(int size, BufferedImage image) {
        return new Image(size, image);
    }

    public static Noise voronoi(int seed, float frequency, Distance distance, CellType type, float jitter, boolean hexagon) {
        return new Voronoi(seed, frequency, distance, type, jitter, hexagon);
    }

    /**
     * Uses float division, so scale 0 gives an infinite frequency instead of throwing, and a
     * negative scale gives a negative frequency.
     */
    public static Noise voronoi(int seed, int scale, Distance distance, CellType type, float jitter, boolean hexagon) {
        return voronoi(seed, 1f / scale, distance, type, jitter, hexagon);
    }

    public static Noise simplex(int seed, float frequency) {
        return new Simplex2S(seed, frequency);
    }

    public static Noise simplex(int seed, int scale) {
        return simplex(seed, 1f / scale);
    }

    public static Noise simplexFast(int seed, float frequency) {
        return new Simplex2F(seed, frequency);
    }

    public static Noise simplexFast(int seed, int scale) {
        return simplexFast(seed, 1f / scale);
    }

    public static Noise perlin(int seed, float frequency) {
        return new Perlin(seed, frequency);
    }

    public static Noise perlin(int seed, int scale) {
        return perlin(seed, 1f / scale);
    }

    public static Noise cubic(int seed, float frequency) {
        return new Cubic(seed, frequency);
    }

    public static Noise cubic(int seed, int scale) {
        // Builds Cubic directly with 1f / scale instead of delegating to the float overload; the
        // result is the same.
        return new Cubic(seed, 1f / scale);
    }

    public static Noise value(int seed, float frequency) {
        return new Value(seed, frequency);
    }

    public static Noise value(int seed, int scale) {
        return value(seed, 1f / scale);
    }

    public static Noise spheres(float frequency) {
        return new Spheres(frequency);
    }

    public static Noise spheres(int scale) {
        return spheres(1f / scale);
    }

    public static Noise spheres(float frequency, int x, int z) {
        return new Spheres(frequency, x, z);
    }

    public static Noise spheres(int scale, int x, int z) {
        return spheres(1f / scale, x, z);
    }

    public static Noise mask(float frequency) {
        return new Mask(frequency);
    }

    public static Noise mask(int scale) {
        return mask(1f / scale);
    }

    public static Noise mask(float frequency, int x, int z) {
        return new Mask(frequency, x, z);
    }

    public static Noise mask(int scale, int x, int z) {
        return mask(1f / scale, x, z);
    }

    /**
     * This is the only mask overload that takes a Distance, and it has no float-frequency
     * counterpart, so it converts the scale itself.
     */
    public static Noise mask(int scale, int x, int z, Distance distance) {
        return new Mask(1f / scale, x, z, distance);
    }

    public static Noise sinWave(float frequency, SinWave.Type type) {
        return new SinWave(frequency, type);
    }

    public static Noise sinWave(int scale, SinWave.Type type) {
        return sinWave(1f / scale, type);
    }

    /**
     * Needs no seed or frequency; the Constant it returns yields power at every coordinate.
     */
    public static Noise constant(float power) {
        return new Constant(power);
    }

}
