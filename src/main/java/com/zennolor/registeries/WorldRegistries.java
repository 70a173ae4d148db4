/*
 * Global static registries shared by the whole program, one for each kind of world content.
 * MATERIALS uses MaterialRegistery, so materials also get list indexes and tags.
 */
package com.zennolor.registeries;

import com.zennolor.api.features.flora.Flora;
import com.zennolor.api.features.structures.Structure;
import com.zennolor.api.features.trees.config.TreeConfig;
import com.zennolor.api.terrain.Biome;
import com.zennolor.api.terrain.Ecosystem;
import com.zennolor.api.terrain.Landform;

public class WorldRegistries {
    /**
     * These fields are not final, so code can replace a registry, and anything holding the old
     * reference keeps using the old one.
     */
    public static MaterialRegistery MATERIALS = new MaterialRegistery();

    public static RegistryMap<Biome> BIOMES = new RegistryMap<>();
    public static RegistryMap<Ecosystem> ECOSYSTEMS = new RegistryMap<>();
    public static RegistryMap<Landform> LANDFORMS = new RegistryMap<>();
    public static RegistryMap<Structure> STRUCTURES = new RegistryMap<>();

    public static RegistryMap<Flora> FLORA = new RegistryMap<>();

    public static RegistryMap<TreeConfig> TREES = new RegistryMap<>();
}
