/*
 * Holds one point of a river path: its position, volume, velocity, a lake flag and an optional
 * fork link. Nodes are created only through the static factory or copyOf. A fork is stored as a
 * RiverKey holding basin, river and node indexes, which RiverKey.getNode resolves against the
 * basin list.
 */
package com.zennolor.api.rivers.grid;

import com.zennolor.api.TranslatableNode;

import java.io.Serializable;

/**
 * Rivers utilise a 16-directional river model.
 * Without the utility class that accompanies this data, such notions are largely
 * meaningless.
 */
public class RiverNode implements Serializable, TranslatableNode {
    public float x;
    public float y;
    public float z;
    public float volume;
    public float velocity;
    public boolean lake;
    /**
     * Null unless setFork was called; isRiverFork tests exactly this.
     */
    public RiverKey fork;

    private RiverNode(float x, float y, float z, float volume, float velocity) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.volume = volume;
        this.velocity = velocity;
        lake = false;
        fork = null;
    }

    public static RiverNode of(float x, float y, float z, float volume, float velocity) {
        return new RiverNode(x,y,z,volume,velocity);
    }

    /**
     * The copy carries position, volume and velocity only; lake resets to false and fork to null.
     */
    public RiverNode copyOf() {
        return new RiverNode(x,y,z,volume,velocity);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public float getVolume() {
        return volume;
    }

    public float getVelocity() {
        return velocity;
    }

    public void setFork(RiverNode node, int basin, int river, int currentNode) {
        this.fork = RiverKey.of(node,basin,river,currentNode);
    }

    public boolean isRiverFork() {
        return this.fork != null;
    }

    public String toString() {
        return "RiverNode: " + x + " / " + z;
    }
}
