package com.zennolor.noise2d.modifier;

import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * MathUtil.pcurve of the source: 0 at 0 and 1, peaking at 1 where v = a / (a + b).
 */
public class PCurve implements Noise {

    private final Noise source;
    private final float a;
    private final float b;

    public PCurve(Noise source, float a, float b) {
        this.source = source;
        this.a = a;
        this.b = b;
    }

    @Override
    public float getNoise(float x, float z) {
        return MathUtil.pcurve(source.getNoise(x, z), a, b);
    }
}
