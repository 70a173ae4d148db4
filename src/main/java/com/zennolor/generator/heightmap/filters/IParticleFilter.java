/*
 * Shared motion helpers for particle filters. move reads central-difference height gradients at
 * the particle, turns them into acceleration, adds that to the speed and then moves the position
 * by the new speed; friction scales the speed. The default bounds check uses fixed limits.
 */
package com.zennolor.generator.heightmap.filters;

import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapAccessor;
import com.zennolor.core.particles.Particle;

/**
 * The defaults available to particles.
 */
public interface IParticleFilter extends HeightMapAccessor {

    int clamp = 6;

    default void move(HeightMap map, Particle p, float density, float factor) {
        move(map, p, density, 1, factor);
    }

    default void move(HeightMap map, Particle p, float density, int run, float factor) {

        // Each gradient is the height behind minus the height ahead, so it is positive when the
        // ground falls toward +x or +z and pushes the particle downhill.
        p.speed.x += acceleration(gradientX(map, p.getX(), p.getZ(), run), p.volume, density, factor);
        p.speed.y += acceleration(gradientZ(map, p.getX(), p.getZ(), run), p.volume, density, factor);

        p.pos.x += p.speed.x;
        p.pos.y += p.speed.y;
    }

    default void friction(Particle p, float friction) {
        p.speed.x *= friction;
        p.speed.y *= friction;
    }

    default float acceleration(float gradient, float volume, float density, float factor) {
        // Larger volume, density or factor gives less acceleration; a zero product of volume and
        // density divides by zero.
        return (gradient / factor) / (volume * density);
    }

    default float gradientX(HeightMap map, int x, int z, int run) {
        return getHeightPos(map, x - run, z) - getHeightPos(map, x + run, z);
    }

    default float gradientZ(HeightMap map, int x, int z, int run) {
        return getHeightPos(map, x, z - run) - getHeightPos(map, x, z + run);
    }

    default boolean outOfBounds(Particle p) {
        // The float position is cast toward zero before the check.
        return outOfBounds((int) p.pos.x, (int) p.pos.y);
    }

    default boolean outOfBounds(int x, int z) {
        return x <= clamp || x >= 410 || z <= clamp || z >= 410;
    }
}
