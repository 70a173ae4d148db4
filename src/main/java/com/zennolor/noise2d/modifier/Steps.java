package com.zennolor.noise2d.modifier;

import com.zennolor.math.MapUtil;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * Quantises the source into hard stairs, steps per lowerbound..upperbound. The stairs are mixed
 * back with the source by MathUtil.boundedAlpha: outside the bounds (softened by blendRange) the
 * source passes through, inside them sharpness 0 gives the bare stairs and 1 almost the source.
 */
public class Steps implements Noise {

    private final Noise source;
    private final Noise sharpness;
    private final int steps;
    private final Noise lowerbound;
    private final Noise upperbound;
    private final float blendRange;

    public Steps(Noise source, Noise sharpness, int steps, Noise lowerbound, Noise upperbound, float blendRange) {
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
        final float stepped = MathUtil.lerp(lo, hi, (k + riser(t - k)) / steps);
        return MathUtil.lerp(stepped, v, MathUtil.boundedAlpha(v, sharpness.getNoise(x, z), lo, hi, blendRange));
    }

    /**
     * How far up the riser a point is at fraction f of its step; hard stairs stay flat, Terrace
     * and MapTerrace shape the riser.
     */
    protected float riser(float f) {
        return 0.0f;
    }
}
