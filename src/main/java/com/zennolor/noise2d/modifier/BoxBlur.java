/*
 * Averages a source over a square of whole-unit offsets; each call makes (2 · range + 1)² source
 * samples, so cost grows with the square of range.
 */
package com.zennolor.noise2d.modifier;

import com.zennolor.noise2d.Noise;

/**
 * Mean of the source over the (2 · range + 1)² integer offsets around (x, z).
 */
public class BoxBlur implements Noise {

    private final Noise source;
    private final int range;

    public BoxBlur(Noise source, int range) {
        this.source = source;
        this.range = range;
    }

    @Override
    public float getNoise(float x, float z) {
        float sum = 0.0f;
        for (int i = -range; i <= range; i++) {
            for (int j = -range; j <= range; j++) {
                sum += source.getNoise(x + i, z + j);
            }
        }
        // Range 0 gives width 1, a single sample and the source unchanged; range 2 gives width 5
        // and 25 samples.
        final int width = 2 * range + 1;
        return sum / (width * width);
    }
}
