/*
 * Six axis directions, each with its index, the index of its opposite and a unit x/y/z step;
 * getMirror looks up the opposite by index, and get maps a step back to a direction.
 */
package com.zennolor.core.pos;

public enum Direction {
    north(0, 2, 0, 0, 1),
    east(1, 3, 1, 0 ,0),
    south(2, 0, 0, 0, -1),
    west(3, 1, -1, 0, 0),
    up(4, 5, 0, 1, 0),
    down(5, 4, 0, -1, 0);

    public final int key;
    public final int opposite;
    public final int x, y ,z;

    Direction(int key, int opposite, int x, int y, int z) {
        this.key = key;
        this.opposite = opposite;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Direction getMirror(){
        return Direction.values()[this.opposite];
    }

    /**
     * Tests x first, then y, then z, so (1,0,1) gives east; a step with no matching component
     * falls back to north.
     */
    public static Direction get(int x, int y, int z){
        if    (x == -1) return west;
        else  if (x == 1)  return east;
        else  if (y == -1) return down;
        else  if (y == 1)  return up;
        else  if (z == -1) return south;
        else  if (z == 1)  return north;
        return north;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
