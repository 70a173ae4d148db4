/*
 * Groups rivers under one basin with a position and radius. A basin is either built from one
 * river, taking that river's position and radius and holding it as its first river, or built empty
 * from raw coordinates. Rivers and streams are then added through the lists the getters return.
 */
package com.zennolor.api.rivers.grid;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class contains all information relating to a basin: its position, radius, rivers and streams.
 */
public class RiverBasin implements Serializable {
    private final float x;
    private final float z;
    private final float radius;
    private final ArrayList<River> rivers;
    private final ArrayList<River> streams;

    /**
     * The river's int coordinates widen to float here, and the river becomes index 0 of the rivers
     * list.
     */
    public RiverBasin(River river) {
        x = river.getX();
        z = river.getZ();
        radius = river.getRadius();
        rivers = new ArrayList<>();
        rivers.add(river);
        streams = new ArrayList<>();
    }

    public RiverBasin(float x, float z, float radius) {
        this.x = x;
        this.z = z;
        this.radius = radius;
        rivers = new ArrayList<>();
        streams = new ArrayList<>();
    }

    /**
     * Returns the field itself, so additions change the basin; RiverKey resolves nodes through
     * this list by index.
     */
    public ArrayList<River> getRivers() {
        return rivers;
    }

    public ArrayList<River> getStreams() {
        return streams;
    }

    public float getX() {
        return x;
    }

    public float getZ() {
        return z;
    }

    public float getRadius() {
        return radius;
    }
}
