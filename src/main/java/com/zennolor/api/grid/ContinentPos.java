/*
 * Immutable holder for four float samples (height, temperature, moisture and flow), set once in
 * the constructor and read back through getters; nothing here checks or clamps their ranges.
 */
package com.zennolor.api.grid;

public class ContinentPos {
    private final float height;
    private final float temperature;
    private final float moisture;
    private final float flow;
    public ContinentPos(float height, float temperature, float moisture, float flow) {
        this.height = height;
        this.temperature = temperature;
        this.moisture = moisture;
        this.flow = flow;
    }
    public float getHeight() {
        return height;
    }
    public float getTemperature() {
        return temperature;
    }
    public float getMoisture() {
        return moisture;
    }
    public float getFlow() {
        return flow;
    }
}
