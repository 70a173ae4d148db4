/*
 * Stores four parallel 1024-cell float grids for height, temperature, rainfall and flow, sharing
 * one index per cell; it is Serializable, and each getter returns the live array for in-place
 * writes.
 */
package com.zennolor.api.chunk;

import java.io.Serializable;

public class ContinentChunk implements Serializable {
    private final float[] heightmap;
    private final float[] temperature;
    private final float[] rainfall;
    private final float[] flow;

    public ContinentChunk() {
        this.heightmap = new float[1024];
        this.temperature = new float[1024];
        this.rainfall = new float[1024];
        this.flow = new float[1024];
    }

    public float[] getHeightmap() {
        return heightmap;
    }

    public float[] getTemperature() {
        return temperature;
    }

    public float[] getRainfall() {
        return rainfall;
    }

    public float[] getFlow() {
        return flow;
    }
}
