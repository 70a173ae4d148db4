/*
 * Base for mesh cells: a fixed x/z position plus mutable sampled values and a config key. Each
 * subclass uses that key to look up its landform, ecosystem or biome in a registry.
 */
package com.zennolor.api.grid.mesh.cell;

import java.io.Serializable;

public class Cell implements Serializable {
    private final double x;
    private final double z;
    private float value;
    private float elevation;
    private float temperature;
    private float rainfall;
    private String config;

    public Cell(double x, double z) {
        this.x = x;
        this.z = z;
    }

    /**
     * Sets all four samples at once; until this is called they stay 0.
     */
    public void set(float value, float elevation, float temperature, float rainfall) {
        this.value = value;
        this.elevation = elevation;
        this.temperature = temperature;
        this.rainfall = rainfall;
    }

    public double getX() {
        return x;
    }

    public double getZ() {
        return z;
    }

    public float getXf() {
        return (float) x;
    }

    public float getZf() {
        return (float) z;
    }

    /**
     * Truncates toward zero, so -1.5 gives -1 rather than -2.
     */
    public int getFlooredX() {
        return (int) x;
    }

    public int getFlooredZ() {
        return (int) z;
    }

    public float getElevation() {
        return elevation;
    }

    public float getTemperature() {
        return temperature;
    }

    public float getRainfall() {
        return rainfall;
    }

    public float getValue() {
        return value;
    }

    /**
     * Null until setConfig is called, and the subclasses' registry lookups pass it on unchanged.
     */
    public String getConfig() {
        return config;
    }

    @Override
    public String toString() {
        return "x: " + x + " z: " + z + " | " + config;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
