/*
 * Places one registered structure at a mutable offset from the origin, with a fixed rotation
 * index. The static rotatePoint turns that offset on the x/z plane using the same matrix formula
 * as BoundingBox.
 */
package com.zennolor.api.features.structures;

import com.zennolor.registeries.WorldRegistries;

public class StructurePiece {

    private final String key, path;
    private final int rotation;

    private int x,y,z; //offset postion from 0/0/0 pos

    public static StructurePiece of(String key, String path, int rotation, int x, int y, int z) {
        return new StructurePiece(key, path, rotation, x, y, z);
    }



    private StructurePiece(String key, String path, int rotation, int x, int y, int z) {
        this.key = key;
        this.path = path;
        this.rotation = rotation;

        this.x = x;
        this.y = y;
        this.z = z;
    }



    /**
     * Rotates the piece's own fields in place; with matrix90, the x/z offset (2, 3) becomes (-3,
     * 2), and y is untouched.
     */
    public static void rotatePoint(StructurePiece piece, int[] matrix) {
        int dx = piece.x * matrix[0] - piece.z * matrix[1];
        int dz = -piece.x * matrix[2] + piece.z * matrix[3];
        piece.setX(dx); piece.setZ(dz);
    }

    public String getPath() {
        return path;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * Looked up by key on every call.
     */
    public Structure getStructure() {
        return WorldRegistries.STRUCTURES.get(key);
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

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setZ(int z) {
        this.z = z;
    }


}
