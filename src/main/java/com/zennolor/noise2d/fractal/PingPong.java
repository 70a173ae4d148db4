package com.zennolor.noise2d.fractal;

import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * Like Fbm, but each octave is folded by MathUtil.pingPong(2v · strength), so a larger strength
 * gives more bands.
 */
public class PingPong extends Fbm {

    private final float strength;

    public PingPong(Noise source, int octaves, float lacunarity, float gain, float weightedStrength, float strength) {
        super(source, octaves, lacunarity, gain, weightedStrength);
        this.strength = strength * 2.0f;
    }

    @Override
    protected float octave(float v) {
        return MathUtil.pingPong(v * strength);
    }
}
