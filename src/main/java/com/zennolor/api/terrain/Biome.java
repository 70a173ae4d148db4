/*
 * Base for a registered biome. Subclasses configure it through the register overloads and setters,
 * which collect structure keys, tree and flora layers, features, and a surface material key with
 * its depth. Generation code reads these lists and asks for tree density and a structure choice at
 * each position. Tree density blends the set density toward half-pi times itself by a noise value,
 * and the structure choice hashes the seed with a cell's coordinates to pick one stored key.
 */
package com.zennolor.api.terrain;

import com.zennolor.Constant;
import com.zennolor.api.features.biome.BiomeFeature;
import com.zennolor.api.features.flora.Flora;
import com.zennolor.api.features.flora.FloraLayer;
import com.zennolor.api.features.flora.FloraSpawnRule;
import com.zennolor.api.features.structures.Structure;
import com.zennolor.api.features.trees.config.TreeConfig;
import com.zennolor.api.features.trees.spawn.TreeLayer;
import com.zennolor.api.geology.GeoMaterial;
import com.zennolor.api.grid.mesh.cell.BiomeCell;
import com.zennolor.core.Seed;
import com.zennolor.math.CellType;
import com.zennolor.math.HashUtil;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;
import com.zennolor.registeries.RegistryContainer;
import com.zennolor.registeries.WorldRegistries;
import com.zennolor.registeries.data.RegisteryObject;

import java.util.ArrayList;

/** A biome - its surface and layers dictate what features are generated on the land. */
public abstract class Biome implements RegisteryObject {
    private final String id;
    private final String name;
    /**
     * Starts at 1 and is never returned raw; getTreeDensity scales it by noise.
     */
    private float treeDensity;
    private boolean overgrown;
    /**
     * Stays empty until a surface is registered; isSurfaceAir reports exactly that emptiness.
     */
    private String surfaceKey;
    private float surfaceDepth;
    private final ArrayList<String> structures;
    private final ArrayList<TreeLayer> trees;
    private final ArrayList<FloraLayer> flora;
    private final ArrayList<BiomeFeature> features;

    public Biome(String id, String name) {
        this.id = id;
        this.name = name;
        treeDensity = 1;
        overgrown = true;
        surfaceKey = "";
        surfaceDepth = 0.0f;
        structures = new ArrayList<>();
        trees = new ArrayList<>();
        flora = new ArrayList<>();
        features = new ArrayList<>();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The default ignores both seed and value and returns Constant.of(0.0f); subclasses override
     * it to vary the surface.
     */
    public Noise surfaceNoise(Seed seed, float value) {
        return Constant.of(0.0f);
    }

    public void register(BiomeFeature object) {
        features.add(object);
    }

    public void register(RegistryContainer<Structure> object) {
        structures.add(object.getKey());
    }

    /**
     * Sets only the key and leaves surfaceDepth unchanged, unlike setSurface.
     */
    public void register(String surfaceKey) {
        this.surfaceKey = surfaceKey;
    }

    /**
     * Stores the key taken from the flora instance, not from the container, unlike the tree
     * overload.
     */
    public void register(RegistryContainer<Flora> flora, FloraSpawnRule spawn, float minAge, float maxAge, boolean flowering) {
        this.flora.add(new FloraLayer(flora.getInstance().getKey(),spawn,minAge,maxAge,flowering));
    }

    /**
     * Defaults to an age range of 0.5 to 1.0 with flowering on.
     */
    public void register(RegistryContainer<Flora> flora, FloraSpawnRule spawn) {
        register(flora,spawn,0.5f,1.0f,true);
    }

    /**
     * Fixes both minimum and maximum age at 1.0.
     */
    public void register(RegistryContainer<Flora> flora, FloraSpawnRule spawn, boolean flowering) {
        register(flora,spawn,1.0f,1.0f,flowering);
    }

    public void register(RegistryContainer<TreeConfig> tree, float minAge, float maxAge) {
        trees.add(new TreeLayer(tree.getKey(),minAge,maxAge));
    }

    public void setOvergrown(boolean overgrown) {
        this.overgrown = overgrown;
    }

    public boolean isOvergrown() {
        return overgrown;
    }

    public void setSurface(RegistryContainer<GeoMaterial> geo, float depth) {
        this.surfaceKey = geo.getKey();
        this.surfaceDepth = depth;
    }

    public String getSurfaceKey() {
        return surfaceKey;
    }

    public boolean isSurfaceAir() {
        return surfaceKey.isEmpty();
    }

    public float getSurfaceDepth() {
        return surfaceDepth;
    }

    public ArrayList<TreeLayer> getTrees() {
        return trees;
    }

    public ArrayList<FloraLayer> getFlora() {
        return flora;
    }

    public ArrayList<BiomeFeature> getFeatures() {
        return features;
    }

    /** Updates tree density */
    public void setTreeDensity(float treeDensity) {
        this.treeDensity = treeDensity;
    }

    protected Noise treeDensityNoise(int seed) {
        return Constant.of(0.0f);
    }

    /** Retrieves the tree density at the given position - tree density is blended with a noise function */
    public float getTreeDensity(int seed, float x, float z) {
        // Example: with treeDensity 2 and a noise value of 0.5, the lerp gives 2 + (3.14 - 2) *
        // 0.5 = 2.57. With the default constant noise the result is treeDensity itself.
        return MathUtil.lerp(treeDensity,treeDensity * MathUtil.HALF_PI,treeDensityNoise(seed).getNoise(x,z));
    }

    public boolean hasStructures() {
        return !structures.isEmpty();
    }

    public Structure getStructure(int seed, BiomeCell cell) {
        // Cell coordinates are truncated to int before hashing, so the same seed and cell always
        // feed the same hash.
        int hash = HashUtil.hash(seed,(int) cell.getX(), (int) cell.getZ());
        float v = CellType.cellValue.apply(hash,0.0f);
        // Example: with three structures and v = 0.6, round(0.6 * 2) = 1 picks the second key.
        // Callers check hasStructures first, because get on an empty list throws.
        return WorldRegistries.STRUCTURES.get(structures.get(MathUtil.round(v * (structures.size() - 1))));
    }

    @Override
    public String toString() {
        return getKey();
    }
}
