package com.zennolor.api.rivers.grid;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Rivers are described by a series of nodes (the path), together with a position and a radius.
 */
public class River implements Serializable {
    /**
     * RiverKey refers to nodes by their position in this list, so reordering or removing nodes
     * makes existing keys point at other nodes.
     */
    public final ArrayList<RiverNode> path;
    private final int x;
    private final int z;
    private final float radius;

    public River(ArrayList<RiverNode> path, int x, int z, float radius) {
        this.path = path;
        this.x = x;
        this.z = z;
        this.radius = radius;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    public float getRadius() {
        return radius;
    }
}
