/*
 * Applies a per-point affine change: with scale 2 and bias -1 a 0..1 source becomes -1..1, so 0.75
 * gives 0.5; all three noises are sampled at (x, z).
 */
package com.zennolor.noise2d.modifier;

import com.zennolor.noise2d.Noise;

/**
 * Source times the sampled scale, plus the sampled bias.
 */
public class ScaleBias implements Noise {

    private final Noise source;
    private final Noise scale;
    private final Noise bias;

    public ScaleBias(Noise source, Noise scale, Noise bias) {
        this.source = source;
        this.scale = scale;
        this.bias = bias;
    }

    @Override
    public float getNoise(float x, float z) {
        return source.getNoise(x, z) * scale.getNoise(x, z) + bias.getNoise(x, z);
    }
}
