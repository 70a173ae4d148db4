/*
 * Holds the range-to-unit mapping and the easing polynomials used by MapType; map clamps to 0..1,
 * and the curves expect input in that range.
 */
package com.zennolor.math;

/**
 * Several methods designed for mapping values between ranges.
 */
public class MapUtil {

    public static float map(float value, float edge0, float edge1) {
        return MathUtil.clamp((value - edge0) / (edge1 - edge0), 0.0f, 1.0f);
    }

    public static float interpHermite(float input) {
        return input * input * (3.0f - 2.0f * input);
    }

    public static float inverseInterpHermite(float input) {
        // Reflects the Hermite curve about y = x, so 0.25 becomes 0.25 + (0.25 - 0.15625) =
        // 0.34375, while 0, 0.5 and 1 stay fixed.
        return input + (input - interpHermite(input));
    }

    public static float interpQuintic(float input) {
        return input * input * input * (input * (input * 6.0f - 15.0f) + 10.0f);
    }

    public static float inverseInterpQuintic(float input) {
        return input + (input - interpQuintic(input));
    }

    public static float almostUnitIdentity(float input) {
        return input * input * (2.0f - input);
    }

}
