package com.zennolor.noise2d.generator;

import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * |sin(c · frequency · π)| along one axis c. With frequency 1 / size this is 0 at both map edges
 * and 1 in the middle.
 */
public class SinWave implements Noise {

    public enum Type {
        x, z
    }

    private final float frequency;
    private final Type type;

    public SinWave(float frequency, Type type) {
        this.frequency = frequency;
        this.type = type;
    }

    @Override
    public float getNoise(float x, float z) {
        final float c = type == Type.x ? x : z;
        return MathUtil.abs(MathUtil.sin(c * frequency * MathUtil.PI));
    }
}
