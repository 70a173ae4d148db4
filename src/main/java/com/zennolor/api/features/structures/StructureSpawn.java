/*
 * Records where a registered structure is placed and resolves it lazily: only the key is stored,
 * and getStructure looks it up in WorldRegistries.STRUCTURES on each call, so the Structure itself
 * is never serialized with the spawn.
 */
package com.zennolor.api.features.structures;

import com.zennolor.api.TranslatableNode;
import com.zennolor.registeries.WorldRegistries;

import java.io.Serializable;

/**
 * A placed structure: registry key, rotation 0..3, x and z in grid units, y the terrain height in
 * blocks.
 */
public class StructureSpawn implements Serializable, TranslatableNode {
    private static final long serialVersionUID = 1L;
    private final String key;
    private final int rotation;
    private final float x, y, z;

    private StructureSpawn(String key, int rotation, float x, float y, float z) {
        this.key = key;
        this.rotation = rotation;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Stores the arguments exactly as given, with no range check on the rotation or the key.
     */
    public static StructureSpawn of(String key, int rotation, float x, float y, float z) {
        return new StructureSpawn(key, rotation, x, y, z);
    }

    public String getKey() {
        return key;
    }

    public int getRotation() {
        return rotation;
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

    /**
     * Looked up anew on each call; getTotalPath also goes through here.
     */
    public Structure getStructure() {
        return WorldRegistries.STRUCTURES.get(key);
    }

    public String getTotalPath() {
        return getStructure().getTotalPath();
    }
}
