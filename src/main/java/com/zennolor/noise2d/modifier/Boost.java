package com.zennolor.noise2d.modifier;

import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * Sharpens the source by adding its difference from the box blur over range, clamped to 0..1.
 */
public class Boost implements Noise {

    private final Noise source;
    private final Noise blur;

    public Boost(Noise source, int range) {
        this.source = source;
        this.blur = new BoxBlur(source, range);
    }

    @Override
    public float getNoise(float x, float z) {
        return MathUtil.float01(2.0f * source.getNoise(x, z) - blur.getNoise(x, z));
    }
}
