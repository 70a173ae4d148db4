package com.zennolor.noise2d.fractal;

import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * Fractal sum of the source. Octave i samples at lacunarityⁱ times the coordinates, shifted by
 * i · OFFSET so the octaves of a fixed-seed source don't line up, with amplitude gainⁱ scaled by
 * the previous octave's value through weightedStrength. The sum is taken around 0.5 and divided by
 * the total amplitude, so a 0..1 source gives 0..1.
 */
public class Fbm implements Noise {

    private static final float OFFSET = 1013.37f;

    private final Noise source;
    private final int octaves;
    private final float lacunarity;
    private final float gain;
    private final float weightedStrength;
    private final float bounding;

    public Fbm(Noise source, int octaves, float lacunarity, float gain, float weightedStrength) {
        this.source = source;
        this.octaves = octaves;
        this.lacunarity = lacunarity;
        this.gain = gain;
        this.weightedStrength = weightedStrength;
        this.bounding = bounding(octaves, gain);
    }

    @Override
    public float getNoise(float x, float z) {
        float sum = 0.0f;
        float amp = 1.0f;
        for (int i = 0; i < octaves; i++) {
            final float v = octave(source.getNoise(x + i * OFFSET, z + i * OFFSET));
            sum += (v - 0.5f) * amp;
            amp *= MathUtil.lerp(1.0f, v, weightedStrength) * gain;
            x *= lacunarity;
            z *= lacunarity;
        }
        return sum * bounding + 0.5f;
    }

    /**
     * How each octave's value is folded before it is summed; Ridged and PingPong fold it.
     */
    protected float octave(float v) {
        return v;
    }

    /**
     * 1 over the sum of |gain|ⁱ for i below octaves.
     */
    private static float bounding(int octaves, float gain) {
        gain = MathUtil.abs(gain);
        float amp = 1.0f;
        float sum = 0.0f;
        for (int i = 0; i < octaves; i++) {
            sum += amp;
            amp *= gain;
        }
        return 1.0f / sum;
    }
}
