package com.zennolor.noise2d.modifier;

import com.zennolor.math.MapUtil;
import com.zennolor.noise2d.Noise;

/**
 * Like Steps, but smooth: within each of the steps the source is eased by a quintic curve, giving
 * flat treads and steep risers that meet without a jump.
 */
public class Terrace extends Steps {

    public Terrace(Noise source, Noise sharpness, int steps, Noise lowerbound, Noise upperbound, float blendRange) {
        super(source, sharpness, steps, lowerbound, upperbound, blendRange);
    }

    @Override
    protected float riser(float f) {
        return MapUtil.interpQuintic(f);
    }
}
