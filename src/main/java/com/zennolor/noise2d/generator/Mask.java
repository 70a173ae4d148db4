package com.zennolor.noise2d.generator;

import com.zennolor.math.Distance;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * Radial mask: 1 at the centre (x, z), falling linearly to 0 at distance 1 / frequency. The
 * centre defaults to the origin and the distance to euclidean.
 */
public class Mask implements Noise {

    private final float frequency;
    private final int x;
    private final int z;
    private final Distance distance;

    public Mask(float frequency) {
        this(frequency, 0, 0);
    }

    public Mask(float frequency, int x, int z) {
        this(frequency, x, z, Distance.euclidean);
    }

    public Mask(float frequency, int x, int z, Distance distance) {
        this.frequency = frequency;
        this.x = x;
        this.z = z;
        this.distance = distance;
    }

    @Override
    public float getNoise(float x, float z) {
        return 1.0f - MathUtil.float01(distance.apply(x - this.x, z - this.z) * frequency);
    }
}
