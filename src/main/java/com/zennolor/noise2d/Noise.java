/*
 * Defines a 2D scalar field sampled at (x, z), plus a fluent builder over it. Each default method
 * returns a new node that holds the receiver as its input, or as the mask for blend and select.
 * Chained calls therefore build a tree, and a single getNoise call on the root samples its
 * children in turn. Float-taking overloads wrap their numbers in Constant and fall through to the
 * Noise-taking overload, so many parameters can also be driven by another field. None of these
 * methods calls getNoise itself; sampling happens only when getNoise is later called on the
 * result.
 */
package com.zennolor.noise2d;

import com.zennolor.Constant;
import com.zennolor.math.MapType;
import com.zennolor.noise2d.blending.Add;
import com.zennolor.noise2d.blending.Blend;
import com.zennolor.noise2d.blending.ColorBurn;
import com.zennolor.noise2d.blending.ColorDodge;
import com.zennolor.noise2d.blending.Divide;
import com.zennolor.noise2d.blending.Lerp;
import com.zennolor.noise2d.blending.LinearBurn;
import com.zennolor.noise2d.blending.Max;
import com.zennolor.noise2d.blending.Min;
import com.zennolor.noise2d.blending.Mix;
import com.zennolor.noise2d.blending.Multiply;
import com.zennolor.noise2d.blending.Overlay;
import com.zennolor.noise2d.blending.Screen;
import com.zennolor.noise2d.blending.Select;
import com.zennolor.noise2d.blending.Subtract;
import com.zennolor.noise2d.fractal.Fbm;
import com.zennolor.noise2d.fractal.PingPong;
import com.zennolor.noise2d.fractal.Ridged;
import com.zennolor.noise2d.modifier.Abs;
import com.zennolor.noise2d.modifier.Boost;
import com.zennolor.noise2d.modifier.BoxBlur;
import com.zennolor.noise2d.modifier.Clamp;
import com.zennolor.noise2d.modifier.Exponent;
import com.zennolor.noise2d.modifier.Frequency;
import com.zennolor.noise2d.modifier.Gain;
import com.zennolor.noise2d.modifier.Invert;
import com.zennolor.noise2d.modifier.Map;
import com.zennolor.noise2d.modifier.MapTerrace;
import com.zennolor.noise2d.modifier.Negative;
import com.zennolor.noise2d.modifier.PCurve;
import com.zennolor.noise2d.modifier.Parabola;
import com.zennolor.noise2d.modifier.Range;
import com.zennolor.noise2d.modifier.Rotate;
import com.zennolor.noise2d.modifier.SCurve;
import com.zennolor.noise2d.modifier.ScaleBias;
import com.zennolor.noise2d.modifier.Steps;
import com.zennolor.noise2d.modifier.Terrace;
import com.zennolor.noise2d.modifier.Warp;
import com.zennolor.noise2d.warp.DomainWarp;
import com.zennolor.noise2d.warp.GradientWarp;
import com.zennolor.noise2d.warp.NoiseWarp;

public interface Noise {

    /**
     * As the only abstract method, this lets Noise be a lambda target, e.g. (x, z) -> x * 0.1f,
     * and every builder below then works on it.
     */
    float getNoise(float x, float z);

    /**
     * Wraps c in a Constant and delegates to the Noise overload. The same pattern is used by every
     * float overload below, so each operation has a single constructor call.
     */
    default Noise add(float c) {
        return add(new Constant(c));
    }

    default Noise add(Noise n) {
        return new Add(this, n);
    }

    /**
     * The receiver is the mask here, not one of the blended fields: noise1 is used where the mask
     * is low and noise2 where it is high, with bounds 0 and 1 and linear mapping.
     */
    default Noise blend(Noise noise1, Noise noise2) {
        return new Blend(this, noise1, noise2);
    }

    /**
     * Blend turns midpoint and blendrange into the bounds midpoint ± blendrange / 2, e.g. 0.5 and
     * 0.2 give 0.4 to 0.6.
     */
    default Noise blend(Noise noise1, Noise noise2, float midpoint, float blendrange, MapType mapType) {
        return new Blend(this, noise1, noise2, midpoint, blendrange, mapType);
    }

    default Noise colorBurn(Noise n) {
        return new ColorBurn(this, n);
    }

    default Noise colorDodge(Noise n) {
        return new ColorDodge(this, n);
    }

    /**
     * The receiver is the numerator and n the divisor.
     */
    default Noise divide(Noise n){
        return new Divide(this, n);
    }

    /**
     * The receiver is the first endpoint; t is a field, so the weight can change from point to
     * point.
     */
    default Noise lerp(Noise noise2, Noise t) {
        return new Lerp(this, noise2, t);
    }

    default Noise lerp(Noise noise2, float t) {
        return new Lerp(this, noise2, new Constant(t));
    }

    default Noise linearBurn(Noise n) {
        return new LinearBurn(this, n);
    }

    default Noise max(Noise n) {
        return new Max(this, n);
    }

    default Noise min(Noise n) {
        return new Min(this, n);
    }

    default Noise mix(Noise n) {
        return new Mix(this, n);
    }

    default Noise multiply(float c) {
        return multiply(new Constant(c));
    }

    default Noise multiply(Noise n) {
        return new Multiply(this, n);
    }

    default Noise overlay(Noise n) {
        return new Overlay(this, n);
    }

    default Noise screen(Noise n) {
        return new Screen(this, n);
    }

    /**
     * Gives 1 where the receiver is strictly above value and 0 elsewhere, e.g. value 0.5 and a
     * sample of exactly 0.5 give 0.
     */
    default Noise threshold(float value) {
        return select(new Constant(1), new Constant(0), value);
    }

    /**
     * The receiver is the mask; noise1 is used where it exceeds value, otherwise noise2.
     */
    default Noise select(Noise noise1, Noise noise2, float value) {
        return new Select(this, noise1, noise2, value);
    }

    default Noise subtract(float c) {
        return subtract(new Constant(c));
    }

    default Noise subtract(Noise n) {
        return new Subtract(this, n);
    }

    /**
     * Defaults are lacunarity 2, gain 0.5 and weightedStrength 0.
     */
    default Noise fbm(int octaves) {
        return fbm(octaves, 2, 0.5f, 0);
    }

    default Noise fbm(int octaves, float lacunarity, float gain, float weightedStrength) {
        return new Fbm(this, octaves, lacunarity, gain, weightedStrength);
    }

    default Noise pingpong(int octaves) {
        // Same lacunarity, gain and weightedStrength defaults as fbm, plus a power of 2.
        return pingpong(octaves, 2, 0.5f, 0, 2);
    }

    default Noise pingpong(int octaves, float lacunarity, float gain, float weightedStrength, float power) {
        return new PingPong(this, octaves, lacunarity, gain, weightedStrength, power);
    }

    default Noise ridged(int octaves) {
        // Same defaults as fbm: lacunarity 2, gain 0.5, weightedStrength 0.
        return ridged(octaves, 2, 0.5f, 0);
    }

    default Noise ridged(int octaves, float lacunarity, float gain, float weightedStrength) {
        return new Ridged(this, octaves, lacunarity, gain, weightedStrength);
    }

    default Noise abs() {
        return new Abs(this);
    }

    default Noise boost(int range) {
        return new Boost(this, range);
    }

    default Noise boxBlur(int range) {
        return new BoxBlur(this, range);
    }

    /**
     * Fixed bounds; the Noise overload lets the bounds vary across space.
     */
    default Noise clamp(float min, float max) {
        return clamp(new Constant(min), new Constant(max));
    }

    default Noise clamp(Noise min, Noise max) {
        return new Clamp(this, min, max);
    }

    default Noise curve(float steepness) {
        // Fixes the midpoint at 0.5; every curve overload ends in SCurve.
        return curve(0.5f, steepness);
    }

    default Noise curve(float midpoint, float steepness) {
        return curve(new Constant(midpoint), new Constant(steepness));
    }

    default Noise curve(Noise midpoint, Noise steepness) {
        return new SCurve(this, midpoint, steepness);
    }

    default Noise exponent(float power) {
        return exponent(new Constant(power));
    }

    default Noise exponent(Noise power) {
        return new Exponent(this, power);
    }

    default Noise frequency(float x, float y) {
        // The second value, named y, is passed as the z factor of the Noise overload.
        return frequency(new Constant(x), new Constant(y));
    }

    default Noise frequency(Noise x, Noise z) {
        return new Frequency(this, x, z);
    }

    default Noise gain(float power) {
        return gain(new Constant(power));
    }

    default Noise gain(Noise power) {
        return new Gain(this, power);
    }

    default Noise invert() {
        return new Invert(this);
    }

    default Noise map(MapType mapType) {
        // Uses edges 0 and 1 with the given MapType, while map(edge0, edge1) fixes the MapType to
        // linear.
        return map(mapType, 0, 1);
    }

    default Noise map(float edge0, float edge1) {
        return map(MapType.linear, new Constant(edge0), new Constant(edge1));
    }

    default Noise map(MapType mapType, float edge0, float edge1) {
        return map(mapType, new Constant(edge0), new Constant(edge1));
    }

    default Noise map(MapType mapType, Noise edge0, Noise edge1) {
        return new Map(this, mapType, edge0, edge1);
    }

    default Noise mapTerrace(MapType mapType, int terraces, float slope, float amount, float edge0, float edge1, float blendRange) {
        // Only amount and the two edges become fields; terraces, slope and blendRange stay plain
        // numbers through every mapTerrace overload.
        return mapTerrace(mapType, terraces, slope, new Constant(amount), new Constant(edge0), new Constant(edge1), blendRange);
    }

    default Noise mapTerrace(MapType mapType, int terraces, float slope, Noise amount, float edge0, float edge1, float blendRange) {
        return mapTerrace(mapType, terraces, slope, amount, new Constant(edge0), new Constant(edge1), blendRange);
    }

    default Noise mapTerrace(MapType mapType, int terraces, float slope, Noise amount, Noise edge0, Noise edge1, float blendRange) {
        return new MapTerrace(this, mapType, terraces, slope, amount, edge0, edge1, blendRange);
    }

    default Noise negative() {
        return new Negative(this);
    }

    default Noise parabola(float power) {
        return parabola(new Constant(power));
    }

    default Noise parabola(Noise power) {
        return new Parabola(this, power);
    }

    default Noise pCurve(float a, float b) {
        // a and b stay plain floats; there is no field-driven overload.
        return new PCurve(this, a, b);
    }

    default Noise range(float nmin, float nmax) {
        // Fixes dmin at 0 and dmax at 1, so only nmin and nmax are chosen.
        return range(0, 1, nmin, nmax);
    }

    default Noise range(float dmin, float dmax, float nmin, float nmax) {
        return new Range(this, dmin, dmax, nmin, nmax);
    }

    default Noise rotate(float rotation) {
        return new Rotate(this, new Constant(rotation));
    }

    default Noise rotate(Noise rotation) {
        return new Rotate(this, rotation);
    }

    default Noise scalebias(float scale, float bias) {
        return scalebias(new Constant(scale), new Constant(bias));
    }

    default Noise scalebias(Noise scale, Noise bias) {
        return new ScaleBias(this, scale, bias);
    }

    default Noise steps(int steps, float sharpness) {
        // Defaults are bounds 0 and 1 with blendRange 0.
        return steps(steps, new Constant(sharpness), new Constant(0), new Constant(1), 0);
    }

    default Noise steps(int steps, Noise sharpness) {
        return steps(steps, sharpness, new Constant(0), new Constant(1), 0);
    }

    default Noise steps(int steps, Noise sharpness, Noise lowerbound, Noise upperbound, float blendRange) {
        // Steps takes sharpness before the step count, the reverse of this method's parameter
        // order.
        return new Steps(this, sharpness, steps, lowerbound, upperbound, blendRange);
    }

    default Noise steps(int steps, float sharpness, float lowerbound, float upperbound, float blendRange) {
        return steps(steps, new Constant(sharpness), new Constant(lowerbound), new Constant(upperbound), blendRange);
    }

    default Noise terrace(int steps, float sharpness) {
        // Same bounds as steps but a blendRange of 0.15 instead of 0.
        return terrace(steps, new Constant(sharpness), new Constant(0), new Constant(1), 0.15f);
    }

    default Noise terrace(int steps, Noise sharpness, float lowerbound, float upperbound, float blendRange) {
        return terrace(steps, sharpness, new Constant(lowerbound), new Constant(upperbound), blendRange);
    }

    default Noise terrace(int steps, Noise sharpness, Noise lowerbound, Noise upperbound, float blendRange) {
        return new Terrace(this, sharpness, steps, lowerbound, upperbound, blendRange);
    }

    default Noise warp(int seed, int cellsize, int framesize) {
        // Builds a GradientWarp from seed and cellsize.
        return warp(new GradientWarp(seed, cellsize), framesize);
    }

    default Noise warp(Noise noise, int framesize) {
        // Wraps a field in NoiseWarp, so another noise drives the displacement.
        return warp(new NoiseWarp(noise), framesize);
    }

    default Noise warp(DomainWarp warp, int framesize) {
        // Every warp overload ends here, with framesize passed through unchanged.
        return new Warp(this, warp, framesize);
    }
}
