/*
 * Mutable particle with a float position and speed, a moving flag and a volume that starts at 1;
 * getX and getZ truncate toward zero, so -0.5 maps to 0.
 */
package com.zennolor.core.particles;

import com.zennolor.core.vector.Vec2f;
import com.zennolor.math.Distance;

public class Particle {
    public Vec2f pos;
    public Vec2f speed;
    public boolean moving;
    public float volume;

    public Particle(float x, float z) {
        this.pos = new Vec2f(x, z);
        this.speed = new Vec2f(0f, 0f);
        this.moving = true;
        this.volume = 1f;
    }

    public int getX(){
        return (int) this.pos.x;
    }

    public int getZ(){
        return (int) this.pos.y;
    }

    public float velocity(){
        return Distance.euclidean.apply(speed.getX(), speed.getY());
    }

    public Particle copyOf(){
        Particle p = new Particle(this.pos.x, this.pos.y);
        p.volume = this.volume;
        // This assigns the same Vec2f, so the copy and the original share one speed object.
        p.speed = this.speed;
        return p;
    }
}
