package com.zennolor.core.vector;

/**
 * Double vector; y holds the z coordinate.
 */
public class Vec2d {
    public double x, y;

    public Vec2d(){
        this(0d, 0d);
    }

    public Vec2d(double x, double y){
        this.x = x;
        this.y = y;
    }
}
