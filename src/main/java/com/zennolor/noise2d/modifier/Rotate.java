package com.zennolor.noise2d.modifier;

import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * Samples the source at (x, z) rotated about the origin by the sampled angle in degrees.
 */
public class Rotate implements Noise {

    private final Noise source;
    private final Noise rotation;

    public Rotate(Noise source, Noise rotation) {
        this.source = source;
        this.rotation = rotation;
    }

    @Override
    public float getNoise(float x, float z) {
        final float angle = rotation.getNoise(x, z) * (MathUtil.PI / 180.0f);
        final float cos = MathUtil.cos(angle);
        final float sin = MathUtil.sin(angle);
        return source.getNoise(x * cos - z * sin, x * sin + z * cos);
    }
}
