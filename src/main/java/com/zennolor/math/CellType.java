/*
 * Enumerates ways to reduce two cell-noise inputs to one value in 0..1. Each constant picks or
 * combines its arguments and clamps the result with MathUtil.float01.
 */
package com.zennolor.math;

public enum CellType {

    cellValue {
        @Override
        public float apply(float closestHash, float x) {
            // Scales the first argument by 1/Integer.MAX_VALUE, adds 1 and halves it, so
            // -MAX_VALUE maps to 0, 0 to 0.5 and MAX_VALUE to 1; the second argument is unused.
            return MathUtil.float01((closestHash * (1.0f / Integer.MAX_VALUE) + 1.0f) / 2.0f);
        }

    }, distance {
        @Override
        public float apply(float distance0, float distance1) {
            return MathUtil.float01(distance0);
        }

    }, distance2 {
        @Override
        public float apply(float distance0, float distance1) {
            return MathUtil.float01(distance1);
        }

    }, distance2Add {
        @Override
        public float apply(float distance0, float distance1) {
            return MathUtil.float01(distance1 + distance0);
        }

    }, distance2Sub {
        @Override
        public float apply(float distance0, float distance1) {
            return MathUtil.float01(distance1 - distance0);
        }

    }, distance2Mul {
        @Override
        public float apply(float distance0, float distance1) {
            return MathUtil.float01(distance1 * distance0);
        }

    }, distance2Div {
        @Override
        public float apply(float distance0, float distance1) {
            // A zero divisor gives infinity or NaN; float01 clamps positive infinity to 1 and
            // turns NaN or negative infinity into 0.
            return MathUtil.float01(distance0 / distance1);
        }
    };

    public abstract float apply(float distance0, float distance1);

}
