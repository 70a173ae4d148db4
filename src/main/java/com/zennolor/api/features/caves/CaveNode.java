/*
 * Holds one cave point's fixed coordinates plus a mutable radius, sinkhole flag and list of linked
 * indices. The fixed serialVersionUID keeps encoded nodes readable while the fields stay
 * compatible.
 */
package com.zennolor.api.features.caves;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A cave point in global blocks, y in the middle of its stratum. Indices link it to other nodes
 * of the same layer.
 */
public class CaveNode implements Serializable {
    private static final long serialVersionUID = 1L;
    private final int x, y, z;
    private float radius;
    private boolean sinkhole;
    private ArrayList<Integer> indices;

    public CaveNode(int x, int y, int z, float radius) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.sinkhole = false;
        this.indices = new ArrayList<>();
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
    public float getRadius() {
        return radius;
    }
    public void setRadius(float radius) {
        this.radius = radius;
    }
    public boolean isSinkhole() {
        return sinkhole;
    }
    public void setSinkHole(boolean sinkhole) {
        this.sinkhole = sinkhole;
    }
    /**
     * Returns the live list, not a copy, so changes made through it change the node.
     */
    public ArrayList<Integer> getIndices() {
        return indices;
    }
    /**
     * Stores the given list itself; later edits to it show up in the node.
     */
    public void setIndices(ArrayList<Integer> indices) {
        this.indices = indices;
    }
}
