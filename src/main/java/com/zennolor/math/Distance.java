/*
 * Enumerates 2D distance metrics over x and z offsets, plus a static double Euclidean helper.
 * fast_euclidean returns the squared length without a square root, and hybrid adds the Manhattan
 * and squared lengths, so neither is on the same scale as euclidean.
 */
package com.zennolor.math;

public enum Distance {

    fast_euclidean {
        @Override
        public float apply(float x, float z) {
            return (x * x) + (z * z);
        }

    }, euclidean {
        @Override
        public float apply(float x, float z) {
            return MathUtil.sqrt((x * x) + (z * z));
        }

    }, manhattan {
        @Override
        public float apply(float x, float z) {
            return MathUtil.abs(x) + MathUtil.abs(z);
        }

    }, hybrid {
        @Override
        public float apply(float x, float z) {
            return MathUtil.abs(x) + MathUtil.abs(z) + ((x * x) + (z * z));
        }

    }, chebyShev {
        @Override
        public float apply(float x, float z) {
            return MathUtil.max(MathUtil.abs(x), MathUtil.abs(z));
        }
    };

    public abstract float apply(float x, float z);

    public static double euclidean(double x, double y) {
        return Math.sqrt((x * x) + (y * y));
    }

}
