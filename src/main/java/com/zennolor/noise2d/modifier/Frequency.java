package com.zennolor.noise2d.modifier;

import com.zennolor.noise2d.Noise;

/**
 * Samples the source at x and z each multiplied by its own sampled factor.
 */
public class Frequency implements Noise {

    private final Noise source;
    private final Noise x;
    private final Noise z;

    public Frequency(Noise source, Noise x, Noise z) {
        this.source = source;
        this.x = x;
        this.z = z;
    }

    @Override
    public float getNoise(float x, float z) {
        return source.getNoise(x * this.x.getNoise(x, z), z * this.z.getNoise(x, z));
    }
}
