/*
 * Holds a box as two opposite corners and transforms it in place on the x/z plane. transform
 * optionally mirrors z, then applies a quarter-turn rotation, then shifts by an offset, and
 * returns the same mutated instance. y is never rotated or moved.
 */
package com.zennolor.api.features.structures;

import com.zennolor.math.MathUtil;

import java.util.function.BiConsumer;

public class BoundingBox {

    /*
    x1 y1
    x0 y0
     */

    public static final int[] matrix90 = new int[] {0,1,-1,0};
    public static final int[] matrix270 = new int[] {0,-1,1,0};
    public static final int[] matrix180 = new int[] {-1,0,0,-1};

    public static enum Rotation {
        NORTH, EAST, SOUTH, WEST;
    }

    /**
     * Maps an index 0..3 in declaration order (NORTH, EAST, SOUTH, WEST) to a Rotation; any other
     * index throws ArrayIndexOutOfBoundsException.
     */
    public static Rotation getRotation(int rotation) {
        return Rotation.values()[rotation];
    }

    private int x0,y0,z0,x1,y1,z1;

    public BoundingBox(int x0, int y0, int z0, int x1, int y1, int z1) {
        this.x0 = x0;
        this.y0 = y0;
        this.z0 = z0;
        this.x1 = x1;
        this.y1 = y1;
        this.z1 = z1;
    }

    public BoundingBox(BoundingBox boundingBox) {
        this.x0 = boundingBox.getX0();
        this.y0 = boundingBox.getY0();
        this.z0 = boundingBox.getZ0();
        this.x1 = boundingBox.getX1();
        this.y1 = boundingBox.getY1();
        this.z1 = boundingBox.getZ1();
    }


    private void rotate(Rotation rotation) {
        // EAST has no case and leaves the box unrotated.
        switch (rotation) {
            case NORTH -> {
                rotatePoint(matrix270);
            }
            case SOUTH -> {
                rotatePoint(matrix90);
            }
            case WEST -> {
                rotatePoint(matrix180);
            }
        }
    }


    /**
     * Both corners are computed from their pre-rotation values. Example with matrix90: corners (1,
     * 2) and (3, 5) become (-2, 1) and (-5, 3), so x0 now exceeds x1.
     */
    private void rotatePoint(int[] matrix) {
        int dx = x0 * matrix[0] - z0 * matrix[1];
        int dz = -x0 * matrix[2] + z0 * matrix[3];
        int dx1 = x1 * matrix[0] - z1 * matrix[1];
        int dz1 = -x1 * matrix[2] + z1 * matrix[3];
        x0 = dx; z0 = dz;
        x1 = dx1; z1 = dz1;
    }

    private void flip() {
        z0 = -z0;
        z1 = -z1;
    }

    public BoundingBox transform(int x, int z, Rotation rotation, boolean flip) {
        if(flip)
            flip();
        rotate(rotation);
        move(x, z);
        return this;
    }


    /**
     * Widens each x/z side by grow before transforming. This expands the box only while x0 <= x1
     * and z0 <= z1; for example, x 0..4 with grow 2 becomes -2..6.
     */
    public BoundingBox transform(int x, int z, Rotation rotation, int grow, boolean flip) {
        this.x0 -= grow;
        this.z0 -= grow;
        this.x1 += grow;
        this.z1 += grow;

        return transform(x, z, rotation, flip);
    }

    private void move(int x, int z) {
        this.x0 += x;
        this.z0 += z;
        this.x1 += x;
        this.z1 += z;
    }

    public String toString() {
        return x0 + " / " + z0 + "\n" + x1 + " / " + z1;
    }

    /**
     * Visits every integer cell with inclusive bounds, whichever corner is smaller; x 0..2 with z
     * 0..1 gives six calls.
     */
    public void fill(BiConsumer<Integer, Integer> function) {
        for (int x = Math.min(x0, x1); x <= Math.max(x0, x1); x++) {
            for (int z = Math.min(z0, z1); z <= Math.max(z0, z1); z++) {
                function.accept(x, z);
            }
        }
    }

    /**
     * Sorts each axis with min and max, so corner order does not matter; y is not checked.
     */
    public static boolean isPointInsideBox(BoundingBox box, int x, int z) {
        boolean vx = MathUtil.inBounds(x, MathUtil.min(box.getX0(), box.getX1()), MathUtil.max(box.getX0(), box.getX1()));
        boolean vz = MathUtil.inBounds(z, MathUtil.min(box.getZ0(), box.getZ1()), MathUtil.max(box.getZ0(), box.getZ1()));
        return vx && vz;
    }





    public void setX0(int k) {
        this.x0 = k;
    }

    public void setY0(int k) {
        this.y0 = k;
    }

    public void setZ0(int k) {
        this.z0 = k;
    }



    public void setX1(int k) {
        this.x1 = k;
    }

    public void setY1(int k) {
        this.y1 = k;
    }

    public void setZ1(int k) {
        this.z1 = k;
    }


    public int getX0() {
        return x0;
    }

    public int getY0() {
        return y0;
    }

    public int getZ0() {
        return z0;
    }



    public int getX1() {
        return x1;
    }

    public int getY1() {
        return y1;
    }

    public int getZ1() {
        return z1;
    }

    /**
     * Example: x0=-2, x1=3 gives 5, and so do x0=3, x1=-2.
     */
    public int getSizeX() {
        return MathUtil.abs(x1 - x0);
    }

    public int getSizeY() {
        return MathUtil.abs(y1 - y0);
    }

    public int getSizeZ() {
        return MathUtil.abs(z1 - z0);
    }

}
