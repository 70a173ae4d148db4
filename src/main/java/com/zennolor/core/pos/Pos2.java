/*
 * Mutable integer x/z position: move shifts it by a delta, the setters overwrite it, and the copy
 * constructor and copy build a separate instance with the same coordinates.
 */
package com.zennolor.core.pos;

public class Pos2 {
    private int x, z;

    public Pos2(){
        this.x = 0;
        this.z = 0;
    }

    public Pos2(int x, int z){
        this.x = x;
        this.z = z;
    }

    public Pos2(Pos2 p){
        this.x = p.getX();
        this.z = p.getZ();
    }

    public static Pos2 of(int x, int z){
        return new Pos2(x, z);
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    /**
     * Adds to the coordinates instead of replacing them, so move(2,-1) on (3,3) gives (5,2).
     */
    public void move(int x, int z){
        this.x += x;
        this.z += z;
    }

    @Override
    public String toString() {
        return "x: "+x+" z: "+z;
    }

    public void setX(int i) {
        this.x = i;
    }

    public void setZ(int i) {
        this.z = i;
    }

    public void set(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public Pos2 copy(){
        return new Pos2(this.x, this.z);
    }
}
