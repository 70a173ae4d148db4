/*
 * Gathers float, double and int helpers for the package: range remapping and clamping, shaping
 * curves, bounds and circle tests, cast-based floor, round and ceil, interpolation and angle math.
 * Most are thin float wrappers over java.lang.Math or short branches, and the circle tests call
 * Distance for their last step.
 */
package com.zennolor.math;

public class MathUtil {

    public static final float PI = (float) Math.PI;
    public static final float HALF_PI = PI / 2.0f;
    public static final float sqrt2 = 1.4142135623730950488016887242097f;

    /**
     * Remaps linearly using the slope (maxOutput - minOutput) / (maxInput - minInput); for
     * example, 5 in 0..10 mapped to 100..200 gives 150, and values outside the input range
     * extrapolate without clamping.
     */
    public static float range(float value, float minInput, float maxInput, float minOutput, float maxOutput) {
        return minOutput + (maxOutput - minOutput) / (maxInput - minInput) * (value - minInput);
    }

    public static float range(float value, float minOutput, float maxOutput) {
        return range(value, 0.0f, 1.0f, minOutput, maxOutput);
    }

    public static double range(double value, double minInput, double maxInput, double minOutput, double maxOutput) {
        return minOutput + (maxOutput - minOutput) / (maxInput - minInput) * (value - minInput);
    }

    public static double range(double value, double minOutput, double maxOutput) {
        return range(value, 0.0, 1.0, minOutput, maxOutput);
    }

    public static double clamp(double value, double min, double max) {
        if (value > max) {
            return max;
        } else if (value < min) {
            return min;
        } else {
            return value;
        }
    }

    public static float clamp(float value, float min, float max) {
        if (value > max) {
            return max;
        } else if (value < min) {
            return min;
        } else {
            return value;
        }
    }

    /**
     * Out-of-range floats return the int bound, and in-range values go through round, so 2.5 gives
     * 3 and -2.5 gives -3.
     */
    public static int clamp(float value, int min, int max) {
        if (value > max) {
            return max;
        } else if (value < min) {
            return min;
        } else {
            return round(value);
        }
    }

    public static int clamp(int value, int min, int max) {
        if (value > max) {
            return max;
        } else if (value < min) {
            return min;
        } else {
            return value;
        }
    }

    public static float boundedAlpha(float value, float alpha, float lowerbound, float upperbound, float blendRange) {
        // Halving makes blendRange the full width of each ramp, centred on its bound.
        blendRange *= .5f;
        alpha = max(1.0f - alpha, 0.001f);

        // Forms a trapezoid that rises from 0 to 1 across the lower ramp and falls back across the
        // upper one; with alpha 0 the result is 0 inside the band and 1 outside it.
        final float pulse = 1.0f * MapUtil.map(value, lowerbound - blendRange, lowerbound + blendRange)
                * (1 - MapUtil.map(value, upperbound - blendRange, upperbound + blendRange));
        final float o = 1.0f - pulse * alpha;
        // map yields NaN for a zero-width ramp when value sits exactly on its bound (0/0), and
        // such input returns 0.
        if (Float.isNaN(o)) {
            return 0.0f;
        }
        return o;
    }

    /**
     * Removes twice the truncated half, then folds values at or above 1 back down, so 3.5 gives
     * 1.5 and then 0.5. Negative inputs come back negative, for example -3.5 gives -1.5.
     */
    public static float pingPong(float value) {
        value -= ((int) (value * 0.5f) * 2);
        return value < 1.0f ? value : 2.0f - value;
    }

    /**
     * Applies a power curve mirrored about 0.5: with curve 2, 0.25 gives 0.5 * 0.5^2 = 0.125 and
     * 0.75 gives 0.875, and curve 1 returns the input unchanged.
     */
    public static float gain(float value, float curve) {
        final float a = 0.5f * pow(2f * (value < 0.5f ? value : 1f - value), curve);
        return value < 0.5f ? a : 1.0f - a;
    }

    public static float parabola(float value, float curve) {
        return pow(4.0f * value * (1.0f - value), curve);
    }

    public static float sCurve(float value, float midpoint, float curve) {
        return 1f / (1f + exp(-curve * (value - midpoint)));
    }

    /**
     * k scales x^a(1-x)^b so that its peak, at x = a/(a+b), is 1; for example, a = b = 1 gives k =
     * 4, and 4 * 0.5 * 0.5 = 1.
     */
    public static float pcurve(float x, float a, float b) {

        final float k = pow(a + b, a + b) / (pow(a, a) * pow(b, b));
        return k * pow(x, a) * pow(1.0f - x, b);

    }

    /**
     * x·e^(1-x) peaks at 1 when x = 1, that is, when value = 1/curve.
     */
    public static float expImpulse(float value, float curve) {

        final float x = curve * value;
        return x * exp(1.0f - x);

    }

    /**
     * Builds a bump of half-width w around c that is 1 at c and 0 from distance w on; for example,
     * c 0, w 2 and x 1 give 1 - smoothstep(0.5) = 0.5.
     */
    public static float cubicPulse(float c, float w, float x) {
        x = abs(x - c);
        if (x > w) {
            return 0.0f;
        }
        x /= w;
        return 1f - x * x * (3.0f - 2.0f * x);
    }

    public static boolean evenNumber(int value) {
        return (value & 1) != 1;
    }

    /**
     * Java's % keeps the sign of value, so -7 with bound 3 gives -1.
     */
    public static int modulo(int value, int bound) {

        value %= bound;
        if (value > bound) {
            return 0;
        } else {
            return value;
        }

    }

    public static float modulo(float value, float bound) {

        value %= bound;
        if (value > bound) {
            return 0.0f;
        } else {
            return value;
        }

    }

    /**
     * The cast truncates toward zero, so -1.25 gives -0.25.
     */
    public static float useDecimal(float value) {
        return value - (int) value;
    }

    public static boolean inBounds(int x, int z, int k0, int k1) {
        return inBounds(x, z, k0, k1, k0, k1);
    }

    public static boolean inBounds(int x, int z, int x0, int x1, int z0, int z1) {
        if (inBounds(x, x0, x1)) {
            return inBounds(z, z0, z1);
        }
        return false;
    }

    /**
     * Both bounds are exclusive, so with 0 and 10 only 1 through 9 pass.
     */
    public static boolean inBounds(int i, int lowerBound, int upperBound) {

        return i > lowerBound && i < upperBound;

    }

    /**
     * Returns true if 2d point q is inside the circle defined by center c0,c1 = c and the radius.
     *
     * @param x0 The x coord of the 2d point q
     * @param z0 The z coord of the 2d point q
     * @param x1 The x component of the 2d circle center c
     * @param z1 The z component of the 2d circle center c
     * @param radius The radius of the circle
     */
    public static boolean isInside(float x0, float z0, float x1, float z1, float radius) {

        // Runs the cheap tests first: a point outside the bounding square fails, and a Manhattan
        // distance within the radius passes because it is never below the Euclidean one. For
        // example, offset 3,4 with radius 5 reaches the square root and passes at exactly 5.
        final float dx = abs(x0 - x1);
        final float dz = abs(z0 - z1);

        if (dx > radius) {
            return false;
        }
        if (dz > radius) {
            return false;
        }

        if (dx + dz <= radius) {
            return true;
        }

        return Distance.euclidean.apply(dx, dz) <= radius;
    }

    /**
     * Returns true if 2d point q is inside the circle defined by center c0,c1 = c and the radius.
     *
     * @param x0 The x coord of the 2d point q
     * @param z0 The z coord of the 2d point q
     * @param x1 The x component of the 2d circle center c
     * @param z1 The z component of the 2d circle center c
     * @param radius The radius of the circle
     */
    public static boolean isInside(double x0, double z0, double x1, double z1, double radius) {

        final double dx = Math.abs(x0 - x1);
        final double dz = Math.abs(z0 - z1);

        if (dx > radius) {
            return false;
        }
        if (dz > radius) {
            return false;
        }
        if (dx + dz <= radius) {
            return true;
        }
        return Distance.euclidean(dx, dz) <= radius;
    }

    public static int min(int a, int b) {
        return a < b ? a : b;
    }

    public static float min(float a, float b) {
        return a < b ? a : b;
    }

    public static int max(int a, int b) {
        return a > b ? a : b;
    }

    public static float max(float a, float b) {
        return a > b ? a : b;
    }

    public static int abs(int value) {
        return value < 0 ? -value : value;
    }

    public static float abs(float value) {
        return value < 0.0f ? -value : value;
    }

    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }

    public static float sin(float value) {
        return (float) Math.sin(value);
    }

    public static float cos(float value) {
        return (float) Math.cos(value);
    }

    public static float pow(float value, float exponent) {
        return (float) Math.pow(value, exponent);
    }

    /**
     * Multiplies repeatedly; a zero or negative exponent returns 1.
     */
    public static float pow(float value, int exponent) {
        float output = 1;
        for (int i = 0; i < exponent; i++) {
            output *= value;
        }
        return output;
    }

    public static float exp(float value) {
        return (float) Math.exp(value);
    }

    public static float atan(float value) {
        return (float) Math.atan(value);
    }

    public static float atan2(float dz, float dx) {
        return (float) Math.atan2(dz, dx);
    }

    /**
     * Casts truncate toward zero, so negative non-integers step down: -1.5 gives -1 - 1 = -2,
     * while -2.0 stays -2.
     */
    public static int floor(float value) {
        return value >= 0.0f || value == (int) value ? (int) value : (int) value - 1;
    }

    public static int round(float value) {
        return value >= 0.0f ? (int) (value + 0.5f) : (int) (value - 0.5f);
    }

    /**
     * Mirrors floor: 1.2 gives 2, while -1.5 truncates to -1.
     */
    public static int ceil(float value) {
        return value <= 0.0f || value == (int) value ? (int) value : (int) value + 1;
    }

    public static float lerp(float a, float b, float value) {
        return a + value * (b - a);
    }

    public static double lerp(double a, double b, double value) {
        return a + value * (b - a);
    }

    public static float biLerp(float a, float b, float c, float d, float t0, float t1) {
        return lerp(lerp(a, b, t0), lerp(c, d, t0), t1);
    }

    /**
     * value 0 gives b and value 1 gives c, with a and d shaping the slopes at the two ends.
     */
    public static float cubicLerp(float a, float b, float c, float d, float value) {

        final float p = (d - c) - (a - b);
        return value * value * value * p + value * value * ((a - b) - p) + value * (c - a) + b;

    }

    /**
     * Clamps 'val' to the range 0 to 1.
     */
    public static float float01(float val) {
        // A NaN input fails the comparison in max and comes back as 0.
        return min(max(val, 0.0f), 1.0f);
    }

    /**
     * Clamps 'val' to the range -1 to 1.
     */
    public static float float11(float val) {
        return min(max(val, -1.0f), 1.0f);
    }

    /**
     * Shifts by 360 at most once, so -90 gives 270 but -450 gives -90.
     */
    public static double clampAngle(double angle) {
        if (angle < 0.0) {
            angle += 360.0;
        } else if (angle > 360.0) {
            angle -= 360.0;
        }
        return angle;
    }

    public static float clampAngle(float angle) {
        if (angle < 0.0f) {
            angle += 360.0f;
        } else if (angle > 360.0f) {
            angle -= 360.0f;
        }
        return angle;
    }

    /**
     * Returns atan2 of the offset from the second point to the first, in radians between -π and π;
     * (0,1) measured against the origin gives π/2.
     */
    public static float angle(int x0, int z0, int x1, int z1) {

        final int dx = x0 - x1;
        final int dz = z0 - z1;

        return atan2(dz, dx);

    }

    public static float angle(float x0, float z0, float x1, float z1) {

        final float dx = x0 - x1;
        final float dz = z0 - z1;

        return atan2(dz, dx);

    }

    public static double angle(double x0, double z0, double x1, double z1) {

        final double dx = x0 - x1;
        final double dz = z0 - z1;

        return Math.atan2(dz, dx);

    }

    public static float angleToDegrees(float x0, float z0, float x1, float z1) {
        // radians to degrees
        float angle = angle(x0, z0, x1, z1) * 57.29578f;
        // Adding 360 to negative results keeps the output in 0..360, so -90 degrees becomes 270.
        if (angle < 0.0f) {
            angle += 360.0f;
        }
        return angle;
    }

}
