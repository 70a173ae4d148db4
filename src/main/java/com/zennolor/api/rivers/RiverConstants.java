package com.zennolor.api.rivers;

import com.zennolor.core.vector.Vec2d;
import com.zennolor.math.MathUtil;

/**
 * River terrain generation based on a 16-directional river model.
 */
public class RiverConstants {
    public static final float nodeDistance = 5.5f;
    public static final float growthRate = 2.2f;
    public static final float volumeMod = MathUtil.PI;
    public static final float maxRiverSlopeRadius = 320.0f;
    public static final float maxLakeWithRadius = 518.0f;
    public static final float waterFallDelta = 13.5f;
    public static final float noiseLake = 0.125f;
    public static final float noiseRivers = 0.35f;

    public static float convertVelocity(float velocity) {
        return MathUtil.float01(MathUtil.range(velocity, 0, 6f, 0, 1));
    }

    /** Converts velocity to a 0-6 value */
    public static int velocityToIndex(float velocity) {
        return MathUtil.round(MathUtil.range(MathUtil.float01(velocity), 0, 1, 0, 6));
    }

    /** Converts from a -3.141 to a 3.141 angle into a vector index of 1-16 */
    public static int calcVectorIndex(float atan2) {
        // range maps -π..π onto 1..17, so an angle of 0 gives 9; rounding at +π yields 17, the
        // same direction as -π, so it wraps to 1 to keep results in 1-16.
        int v = MathUtil.round(MathUtil.range(atan2, -MathUtil.PI, MathUtil.PI, 1, 17));
        return v == 17 ? 1 : v;
    }

    // Lookup table vec2d[1 - 16] -> Vec2d
    public static final Vec2d[] vec2d = new Vec2d[17];
    static {
        // Index 0 holds an empty vector so that indexes 1-16 line up with the values
        // calcVectorIndex returns.
        vec2d[0] = new Vec2d();
        for (int i = 1;i <= 16;i++) {
            // Uses the same angle mapping as calcVectorIndex, so the vector at index i points in
            // the direction that maps back to i.
            double angle = MathUtil.range(i,1,17,-MathUtil.PI,MathUtil.PI);
            vec2d[i] = new Vec2d(Math.cos(angle),Math.sin(angle));
        }
    }

    //Direction to Velocity look-up table
    public static final double[] velocity = new double[9];
    static {
        for (int i = 0;i < 9;i++) {
            // Eight even steps, so velocity[i] is i/8: velocity[4] is 0.5 and velocity[8] is 1.
            velocity[i] = MathUtil.range(i,0,8,0,1);
        }
    }
}
