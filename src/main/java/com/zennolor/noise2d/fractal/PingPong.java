package com.zennolor.noise2d.fractal;

import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * Like Fbm, but each octave is folded by MathUtil.pingPong(2v · strength), so a larger strength
 * gives more bands.
 */
public class PingPong implements Noise {

    private final Noise source;
    private final int octaves;
    private final float lacunarity;
    private final float gain;
    private final float weightedStrength;
    private final float strength;
    private final float bounding;

    public PingPong(Noise source, int octaves, float lacunarity, float gain, float weightedStrength, float strength) {
        this.source = source;
        this.octaves = octaves;
        this.lacunarity = lacunarity;
        this.gain = gain;
        this.weightedStrength = weightedStrength;
        this.strength = strength * 2.0f;
        this.bounding = Fbm.bounding(octaves, gain);
    }

    @Override
    public float getNoise(float x, float z) {
        float sum = 0.0f;
        float amp = 1.0f;
        for (int i = 0; i < octaves; i++) {
            final float v = MathUtil.pingPong(source.getNoise(x + i * Fbm.OFFSET, z + i * Fbm.OFFSET) * strength);
            sum += (v - 0.5f) * amp;
            amp *= MathUtil.lerp(1.0f, v, weightedStrength) * gain;
            x *= lacunarity;
            z *= lacunarity;
        }
        return sum * bounding + 0.5f;
    }
}
