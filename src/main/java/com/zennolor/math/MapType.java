/*
 * Selects a curve for rescaling a value. Each constant first clamps the value into 0..1 with
 * MapUtil.map over edge0..edge1, and every constant except linear then shapes it with the matching
 * MapUtil easing function.
 */
package com.zennolor.math;

public enum MapType {

    linear {
        @Override
        public float apply(float value, float edge0, float edge1) {
            return MapUtil.map(value, edge0, edge1);
        }
    }, hermite {
        @Override
        public float apply(float value, float edge0, float edge1) {
            // Clamping happens before shaping, so inputs outside edge0..edge1 give the curve's end
            // values; for example, value 5 with edges 0..4 maps to 1, and interpHermite(1) is 1.
            value = MapUtil.map(value, edge0, edge1);
            return MapUtil.interpHermite(value);
        }
    }, inverseHermite {
        @Override
        public float apply(float value, float edge0, float edge1) {
            value = MapUtil.map(value, edge0, edge1);
            return MapUtil.inverseInterpHermite(value);
        }
    }, quintic {
        @Override
        public float apply(float value, float edge0, float edge1) {
            value = MapUtil.map(value, edge0, edge1);
            return MapUtil.interpQuintic(value);
        }
    }, inverseQuintic {
        @Override
        public float apply(float value, float edge0, float edge1) {
            value = MapUtil.map(value, edge0, edge1);
            return MapUtil.inverseInterpQuintic(value);
        }
    }, almostUnitIdentity {
        @Override
        public float apply(float value, float edge0, float edge1) {
            value = MapUtil.map(value, edge0, edge1);
            return MapUtil.almostUnitIdentity(value);
        }
    };

    /**
     * Maps a value from the range edge0 to edge1 onto 0 to 1.
     */
    public abstract float apply(float value, float edge0, float edge1);

}
