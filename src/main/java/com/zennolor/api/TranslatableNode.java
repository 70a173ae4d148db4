/*
 * A position in grid space. The default methods turn X and Z into rounded global coordinates
 * through PosTranslator, and floor Y, which is not converted.
 */
package com.zennolor.api;

import com.zennolor.math.MathUtil;

public interface TranslatableNode {
    float getX();
    float getY();
    float getZ();

    default int getTranslatedX(int size, float scale) {
        return PosTranslator.gridToGlobal(getX(), size, scale);
    }

    default int getTranslatedZ(int size, float scale) {
        return PosTranslator.gridToGlobal(getZ(), size, scale);
    }

    default int getFlooredY() {
        return MathUtil.floor(getY());
    }
}
