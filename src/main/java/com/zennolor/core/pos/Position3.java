package com.zennolor.core.pos;

import java.io.Serializable;

/**
 * Mutable 3-D position, the twin of Pos2; serializable so tree and shrub nodes keep it when encoded.
 */
public class Position3 implements Serializable {
    private static final long serialVersionUID = 1L;
    private int x, y, z;

    public Position3(){
        this(0, 0, 0);
    }

    public Position3(int x, int y, int z){
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Copies the values; p must not be null.
     */
    public Position3(Position3 p){
        this(p.getX(), p.getY(), p.getZ());
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    /**
     * Adds offsets rather than setting them.
     */
    public void move(int x, int y, int z){
        this.x += x;
        this.y += y;
        this.z += z;
    }

    /**
     * A plain Position3, also when called on a subclass.
     */
    public Position3 copyOf(){
        return new Position3(this);
    }
}
