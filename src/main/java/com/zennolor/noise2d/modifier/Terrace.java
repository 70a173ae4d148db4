package com.zennolor.noise2d.modifier;

import com.zennolor.math.MapUtil;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * Like Steps, but smooth: within each of the steps the source is eased by a quintic curve, giving
 * flat treads and steep risers that meet without a jump.
 */
public class Terrace implements Noise {

    private final Noise source;
    private final Noise sharpness;
    private final int steps;
    private final Noise lowerbound;
    private final Noise upperbound;
    private final float blendRange;

    public Terrace(Noise source, Noise sharpness, int steps, Noise lowerbound, Noise upperbound, float blendRange) {
        this.source = source;
        this.sharpness = sharpness;
        this.steps = steps;
        this.lowerbound = lowerbound;
        this.upperbound = upperbound;
        this.blendRange = blendRange;
    }

    @Override
    public float getNoise(float x, float z) {
        final float v = source.getNoise(x, z);
        final float lo = lowerbound.getNoise(x, z);
        final float hi = upperbound.getNoise(x, z);
        final float t = MapUtil.map(v, lo, hi) * steps;
        final int k = MathUtil.floor(t);
        final float terraced = MathUtil.lerp(lo, hi, (k + MapUtil.interpQuintic(t - k)) / steps);
        return MathUtil.lerp(terraced, v, MathUtil.boundedAlpha(v, sharpness.getNoise(x, z), lo, hi, blendRange));
    }
}
