/*
 * Float pair with public fields, so callers may use x and y directly or through the accessors; of
 * is shorthand for the constructor.
 */
package com.zennolor.core.vector;

/**
 * Mutable float vector; y holds the z coordinate.
 */
public class Vec2f {
    public float x, y;

    public Vec2f(float x, float y){
        this.x = x;
        this.y = y;
    }

    public static Vec2f of(float x, float y){
        return new Vec2f(x, y);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}
