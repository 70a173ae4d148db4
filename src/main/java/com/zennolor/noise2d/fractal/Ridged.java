package com.zennolor.noise2d.fractal;

import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * Like Fbm, but each octave is folded to a ridge, 1 - |2v - 1|, which is 1 where the source
 * crosses 0.5.
 */
public class Ridged implements Noise {

    private final Noise source;
    private final int octaves;
    private final float lacunarity;
    private final float gain;
    private final float weightedStrength;
    private final float bounding;

    public Ridged(Noise source, int octaves, float lacunarity, float gain, float weightedStrength) {
        this.source = source;
        this.octaves = octaves;
        this.lacunarity = lacunarity;
        this.gain = gain;
        this.weightedStrength = weightedStrength;
        this.bounding = Fbm.bounding(octaves, gain);
    }

    @Override
    public float getNoise(float x, float z) {
        float sum = 0.0f;
        float amp = 1.0f;
        for (int i = 0; i < octaves; i++) {
            final float v = source.getNoise(x + i * Fbm.OFFSET, z + i * Fbm.OFFSET);
            final float r = 1.0f - MathUtil.abs(2.0f * v - 1.0f);
            sum += (r - 0.5f) * amp;
            amp *= MathUtil.lerp(1.0f, r, weightedStrength) * gain;
            x *= lacunarity;
            z *= lacunarity;
        }
        return sum * bounding + 0.5f;
    }
}
