/*
 * Holds a cavern's horizontal x and z position and its ordered cave layers. The layer list is kept
 * as passed in, not copied, so the caller and getLayers share it.
 */
package com.zennolor.api.features.caves;

import java.io.Serializable;
import java.util.ArrayList;

public class Cavern implements Serializable {
    private final float x;
    private final float z;
    private final ArrayList<CaveLayer> layers;

    public Cavern(float x, float z, ArrayList<CaveLayer> layers) {
        this.x = x;
        this.z = z;
        this.layers = layers;
    }

    public float getX() {
        return x;
    }

    public float getZ() {
        return z;
    }
    public ArrayList<CaveLayer> getLayers() {
        return layers;
    }

    /**
     * Goes straight to ArrayList.get, which throws IndexOutOfBoundsException outside 0 to size-1.
     */
    public CaveLayer getLayer(int i) {
        return layers.get(i);
    }
}
