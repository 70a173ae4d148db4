/*
 * Snaps points to integers and offsets them by a rounded, hash-chosen vector, using the same
 * hashing and RandVecs2D lookup as the round variant but with no rotation.
 */
package com.zennolor.core.sampler.jitter;

import com.zennolor.core.vector.Vec2f;
import com.zennolor.math.HashUtil;
import com.zennolor.math.MathUtil;

import java.util.ArrayList;

public class SquareJitter {

    public static void apply(ArrayList<Vec2f> list, int seed, float power){
        int primeX = 501125321;
        int primeZ = 1136930381;

        for (Vec2f vec : list){
            apply(vec, seed, power, primeX, primeZ);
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
        int index = hash & 0x1fe;

        int vecX = MathUtil.round(HashUtil.RandVecs2D[index] * power);
        int vecZ = MathUtil.round(HashUtil.RandVecs2D[index | 1] * power);

        // The fraction is dropped: (3.7, 2.2) truncates to (3, 2), and if the scaled vector (1.6,
        // -0.3) comes back from MathUtil.round as (2, 0), the point becomes (5, 2).
        vec.setX(x + vecX);
        vec.setY(z + vecZ);
    }
}
