/*
 * Unlike Map, the bounds here are fixed floats set once in the constructor.
 */
package com.zennolor.noise2d.modifier;

import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * Linear remap of the source from dmin..dmax onto nmin..nmax, unclamped.
 */
public class Range implements Noise {

    private final Noise source;
    private final float dmin;
    private final float dmax;
    private final float nmin;
    private final float nmax;

    public Range(Noise source, float dmin, float dmax, float nmin, float nmax) {
        this.source = source;
        this.dmin = dmin;
        this.dmax = dmax;
        this.nmin = nmin;
        this.nmax = nmax;
    }

    @Override
    public float getNoise(float x, float z) {
        // With dmin 0, dmax 1, nmin -1 and nmax 1, a linear remap sends 0.5 to 0, and since
        // nothing clamps, 1.2 goes to 1.4.
        return MathUtil.range(source.getNoise(x, z), dmin, dmax, nmin, nmax);
    }
}
