/*
 * A mesh cell that finds its ecosystem in the registry by config key and holds the biome cells
 * grouped under it.
 */
package com.zennolor.api.grid.mesh.cell;

import com.zennolor.api.terrain.Ecosystem;
import com.zennolor.registeries.WorldRegistries;

import java.io.Serializable;
import java.util.ArrayList;

public class EcoSystemCell extends Cell implements Serializable {

    private ArrayList<BiomeCell> biomes = new ArrayList<>();

    public EcoSystemCell(double x, double z) {
        super(x, z);
    }

    public Ecosystem getEcosystem() {
        return WorldRegistries.ECOSYSTEMS.get(getConfig());
    }

    public ArrayList<BiomeCell> getBiomes() {
        return biomes;
    }

    /**
     * Replaces the list outright; getBiomes then returns this exact list.
     */
    public void setBiomes(ArrayList<BiomeCell> biomes) {
        this.biomes = biomes;
    }
}
