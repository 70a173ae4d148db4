/*
 * Noise source that returns the same fixed value for every 2D and 3D coordinate and ignores its
 * inputs; of is a shorthand for the constructor.
 */
package com.zennolor;

import com.zennolor.noise2d.Noise;
import com.zennolor.noise3d.Noise3d;

public class Constant implements Noise, Noise3d {

    private final float value;

    public Constant(float value) {
        this.value = value;
    }

    @Override
    public float getNoise(float x, float y) {
        return value;
    }

    @Override
    public float getNoise(float x, float y, float z) {
        return value;
    }

    public static Constant of(float value) {
        return new Constant(value);
    }

}
