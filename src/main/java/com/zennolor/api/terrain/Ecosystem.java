package com.zennolor.api.terrain;

import com.zennolor.api.categorization.Climate;
import com.zennolor.math.MathUtil;
import com.zennolor.registeries.RegistryContainer;
import com.zennolor.registeries.data.RegisteryObject;

import java.util.ArrayList;

/** Associates sets of biomes with a climate region, one set per placement. */
public abstract class Ecosystem implements RegisteryObject {
    private final String id;
    private final String name;
    private final Climate region;
    /**
     * Six placement sets; a placement outside 0-5 throws when the array is indexed.
     */
    private final ArrayList<String>[] biomes;

    public Ecosystem(String id, String name, Climate region, RegistryContainer<Biome> biome, int weight) {
        // The biome is already in placement 0 from the other constructor, so it ends up there
        // weight + 1 times.
        this(id, name, region, biome);
        register(0, biome, weight);
    }

    public Ecosystem(String id, String name, Climate region, RegistryContainer<Biome> biome) {
        this.id = id;
        this.name = name;
        this.region = region;
        this.biomes = new ArrayList[6];
        for (int i = 0;i < 6;i++) {
            biomes[i] = new ArrayList<>();
        }

        // The constructor biome is always the first entry of placement 0, which getBiomeKey
        // returns for empty placements.
        biomes[0].add(biome.getKey());
        //The default biome at placement 0 is the fallback for empty placements
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Climate getClimate() {
        return region;
    }

    /**
     * Picks a biome key from the set of the given placement using a 0-1 value. Falls back to the first
     * biome of placement 0 when the set is empty.
     */
    public String getBiomeKey(int placement, float value) {
        ArrayList<String> biomeSet = biomes[placement];
        if (biomeSet.isEmpty()) return biomes[0].getFirst();
        // Scales the 0-1 value across the set; with 4 entries, 0.4 gives round(1.2) = 1. Values
        // outside 0-1 can give an index past either end.
        int idx = MathUtil.round(value * (biomeSet.size() - 1));
        String v = biomes[placement].get(idx);
        if (v == null) {
            throw new Error("Missing value? Biomes set is empty!");
        }
        return v;
    }

    public void register(int placement, RegistryContainer<Biome> biome) {
        biomes[placement].add(biome.getKey());
    }

    public void register(int placement, RegistryContainer<Biome> biome, int weight) {
        // Weight works by duplication: n copies widen the biome's share of the index range, and a
        // weight of 0 or less adds nothing.
        final ArrayList<String> buffer = new ArrayList<>();
        for (int i =0;i < weight;i++) {
            buffer.add(biome.getKey());
        }
        biomes[placement].addAll(buffer);
    }

    public String toString() {
        return getKey();
    }
}
