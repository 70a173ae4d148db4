/*
 * A mesh cell that finds its biome in the registry by config key and collects the structure spawns
 * placed in it.
 */
package com.zennolor.api.grid.mesh.cell;

import com.zennolor.api.features.structures.StructureSpawn;
import com.zennolor.api.terrain.Biome;
import com.zennolor.registeries.WorldRegistries;

import java.io.Serializable;
import java.util.ArrayList;

public class BiomeCell extends Cell implements Serializable {
    private final ArrayList<StructureSpawn> structures = new ArrayList<>();

    public BiomeCell(double x, double z) {
        super(x, z);
    }

    public boolean hasStructure() {
        return !structures.isEmpty();
    }

    public void add(StructureSpawn spawn) {
        this.structures.add(spawn);
    }

    /**
     * Returns the live list, so adding to it directly has the same effect as calling add.
     */
    public ArrayList<StructureSpawn> getStructures() {
        return this.structures;
    }

    public Biome getBiome() {
        return WorldRegistries.BIOMES.get(getConfig());
    }
}
