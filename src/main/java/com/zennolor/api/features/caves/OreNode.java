/*
 * Serializable ore deposit holding an integer block position, an integer material key, a noise
 * value and a radius. The radius is the only field that can change after construction.
 */
package com.zennolor.api.features.caves;

import com.zennolor.registeries.WorldRegistries;

import java.io.Serializable;

public class OreNode implements Serializable {
    private final int x, y, z;
    private final int key;
    private float radius;
    private final int noise;

    public OreNode(int x, int y, int z, float radius, int key, int noise) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.key = key;
        this.noise = noise;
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
    public int getKey() {
        return key;
    }
    /**
     * Looks the material up by integer key on each call, where CaveLayer looks its material up by
     * string key.
     */
    public String getName(){
        return WorldRegistries.MATERIALS.get(key).name;
    }

    public int getNoise() {
        return noise;
    }
}
