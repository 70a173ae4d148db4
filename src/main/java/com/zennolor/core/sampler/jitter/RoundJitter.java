/*
 * Moves float points by a hash-chosen offset. Each point's truncated coordinates are hashed with
 * the seed, and a vector pair is read from HashUtil.RandVecs2D and scaled by power. That vector is
 * added to a copy of itself rotated by a hash-derived angle.
 */
package com.zennolor.core.sampler.jitter;

import com.zennolor.core.vector.Vec2f;
import com.zennolor.math.CellType;
import com.zennolor.math.HashUtil;
import com.zennolor.math.MathUtil;

import java.util.ArrayList;

public class RoundJitter {

    public static void apply(ArrayList<Vec2f> list, int seed, float power){
        int primeX = 501125321;
        int primeZ = 1136930381;

        for (Vec2f vec : list){
            apply(vec, seed, power, primeX, primeZ);
            // Doubling in wrapping int arithmetic gives each list position its own hash offset, so
            // equal points at different positions get different jitter.
            primeX += primeX;
            primeZ += primeZ;
        }
    }

    public static void apply(Vec2f vec, int seed, float power){
       apply(vec, seed, power, 0, 0);
    }

    public static void apply(Vec2f vec, int seed, float power, int primeX, int primeZ){
        int x = (int) vec.getX();
        int z = (int) vec.getY();
        int hash = HashUtil.hash(seed, x + primeX, z + primeZ);
        // Masking with 0x1fe gives an even index from 0 to 510, so index and index|1 read an
        // adjacent x/z pair.
        int index = hash & 0x1fe;

        float angle = CellType.cellValue.apply(hash, 0f)  * 360f;
        float cos = MathUtil.cos(angle);
        float sin = MathUtil.sin(angle);

        float vecX = HashUtil.RandVecs2D[index] * power;
        float vecZ = HashUtil.RandVecs2D[index | 1] * power;

        // The offset is v plus v rotated by the angle, so its length ranges from zero to twice the
        // scaled vector's length.
        vec.setX(vec.getX() + (vecX + vecX * cos + vecZ * sin));
        vec.setY(vec.getY() + (vecZ + vecZ * cos - vecX * sin));
    }

}
