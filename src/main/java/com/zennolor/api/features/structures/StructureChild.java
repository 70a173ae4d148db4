/*
 * A childless structure whose box spans from a corner offset, by length along x and width along z,
 * at a single y, with one SmoothArea feature registered.
 */
package com.zennolor.api.features.structures;

import com.zennolor.features.structures.SmoothArea;
import com.zennolor.registeries.RegistryContainer;

public class StructureChild extends Structure {
    public StructureChild(String path, String id, String name, int cornerOffsetLeft, int cornerOffsetForth, int length, int width, int yOffset, float spawnRadius) {
        // Example: left -2, forth 0, length 4 and width 3 give x -2..2 and z 0..3; the terrain
        // radius and offset are zero.
        super(id, name, path, cornerOffsetLeft, yOffset, cornerOffsetForth, cornerOffsetLeft + length, yOffset, cornerOffsetForth + width, spawnRadius, 0, 0);

        register(new SmoothArea(5));
    }

    @Override
    public void registerChild(RegistryContainer<Structure> structure, int min, int max) {}

    @Override
    public boolean hasChildren() {
        return false;
    }
}
