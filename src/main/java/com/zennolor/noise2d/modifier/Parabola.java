package com.zennolor.noise2d.modifier;

import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * MathUtil.parabola of the source with the sampled power as its curve.
 */
public class Parabola implements Noise {

    private final Noise source;
    private final Noise power;

    public Parabola(Noise source, Noise power) {
        this.source = source;
        this.power = power;
    }

    @Override
    public float getNoise(float x, float z) {
        return MathUtil.parabola(source.getNoise(x, z), power.getNoise(x, z));
    }
}
