/*
 * Describes a water band in a column whose vector and velocity fields are indexes into shared
 * RiverConstants tables.
 */
package com.zennolor.api.chunk.tile;

import com.zennolor.api.rivers.RiverConstants;
import com.zennolor.core.vector.Vec2d;
import com.zennolor.math.MathUtil;

public record Aquifer(String type, int from, float too, int vector, int velocity) {
    public Vec2d getVector(){
        return RiverConstants.vec2d[vector];
    }

    public double getVelocity(){
        return RiverConstants.velocity[velocity];
    }

    public int getLevel(){
        // The fraction of too, not its whole part, carries the level: it is remapped from 0..1
        // onto 1..8 and rounded.
        float v0 = too - MathUtil.floor(too);
        float v1 = MathUtil.range(v0, 0, 1, 1, 8);
        return MathUtil.round(v1);
    }

    public boolean isInside(float y){
        return y > from && y < too;
    }
}
