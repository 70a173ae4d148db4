/*
 * Particle motion rules. move reads the implementor's gradients at the particle's truncated
 * position and divides them by volume*density to get an acceleration, which it adds to the speed.
 * It then steps the position by that speed, clamped to [-1,1] on each axis. friction scales the
 * speed, and outOfBounds is left to the implementor.
 */
package com.zennolor.core.particles;

import com.zennolor.math.MathUtil;

public interface IParticle {

    float gradientX(int x, int z, int run);

    float gradientZ(int x, int z, int run);

    boolean outOfBounds(Particle particle);

    default void move(Particle particle, float density) {
        move(particle, density, 1);
    }

    default void move(Particle particle, float density, int run){
        particle.speed.x += acceleration(gradientX(particle.getX(), particle.getZ(), run), particle.volume, density);
        // Vec2f.y holds the z component for both pos and speed.
        particle.speed.y += acceleration(gradientZ(particle.getX(), particle.getZ(), run), particle.volume, density);
        // Only the step is clamped, so the stored speed can grow beyond 1 while the position still
        // moves at most one unit per axis.
        particle.pos.x += MathUtil.clamp(particle.speed.x, -1f, 1f);
        particle.pos.y += MathUtil.clamp(particle.speed.y, -1f, 1f);
    }

    default void friction(Particle particle, float friction){
        particle.speed.x *= friction;
        particle.speed.y *= friction;
    }

    default float acceleration(float gradient, float volume, float density) {
        return gradient / (volume * density);
    }
}
