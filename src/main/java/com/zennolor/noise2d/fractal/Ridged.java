package com.zennolor.noise2d.fractal;

import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * Like Fbm, but each octave is folded to a ridge, 1 - |2v - 1|, which is 1 where the source
 * crosses 0.5.
 */
public class Ridged extends Fbm {

    public Ridged(Noise source, int octaves, float lacunarity, float gain, float weightedStrength) {
        super(source, octaves, lacunarity, gain, weightedStrength);
    }

    @Override
    protected float octave(float v) {
        return 1.0f - MathUtil.abs(2.0f * v - 1.0f);
    }
}
