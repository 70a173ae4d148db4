/*
 * Defines a registered structure template: an identity (id, name, path), a template bounding box,
 * spawn and terrain radii, a list of registered features, and child structures with count ranges.
 * Children are kept by registry key and looked up in WorldRegistries.STRUCTURES when requested.
 * Subclasses can override isValid and getRotation to change how placements are accepted and
 * turned.
 */
package com.zennolor.api.features.structures;

import com.zennolor.builder.GridCtx;
import com.zennolor.builder.tile.TileGenerator;
import com.zennolor.math.MathUtil;
import com.zennolor.registeries.RegistryContainer;
import com.zennolor.registeries.WorldRegistries;
import com.zennolor.registeries.data.RegisteryObject;

import java.util.ArrayList;
import java.util.Random;

public abstract class Structure implements RegisteryObject {

    public final String id, name, path;


    /*
x1 y1
x0 y0
 */
    private final BoundingBox boundingBox;
    public final float spawnRadius;
    public final int terrainRadius, terrainOffset;

    private final ArrayList<StructureFeature> features;
    private final ArrayList<Child> children;

    public Structure(String id, String name, String path, int x0, int y0, int z0, int x1, int y1, int z1, float spawnRadius, int terrainRadius, int terrainOffset) {
        this.id = id;
        this.name = name;
        this.path = path;

        this.boundingBox = new BoundingBox(x0, y0, z0, x1, y1, z1);

        this.spawnRadius = spawnRadius;
        this.terrainRadius = terrainRadius;
        this.terrainOffset = terrainOffset;

        this.features = new ArrayList<>();
        this.children = new ArrayList<>();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /**
     * Joins path and name with a slash, so path "a" and name "b" give "a/b".
     */
    public String getTotalPath() {
        return path + "/" + name;
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * Returns a copy because BoundingBox.transform mutates in place; handing out the field would
     * let one placement shift the template for every later use.
     */
    public BoundingBox getBoundingBox() {
        return new BoundingBox(boundingBox);
    }

    public float getSpawnRadius() {
        return spawnRadius;
    }


    /**
     * Returns the live list, so changes made through it affect this structure.
     */
    public ArrayList<StructureFeature> getFeatures() {
        return features;
    }

    public void register(StructureFeature feature) {
        features.add(feature);
    }


    /**
     * The result depends only on the seed; x and z are unused. nextInt(4) yields 0..3.
     */
    public int getRotation(TileGenerator generator, int seed, float x, float z) {
        return new Random(seed).nextInt(4);
    }

    /**
     * Accepts every position by default.
     */
    public boolean isValid(GridCtx ctx, float x, float z) {
        return true;
    }



    public boolean hasChildren() {
        return !children.isEmpty();
    }

    /**
     * Stores only the container's key, so the child is resolved from the registry each time
     * getStructure is called.
     */
    public void registerChild(RegistryContainer<Structure> structure, int min, int max) {
        children.add(new Child(structure.getKey(), min, max));
    }

    public ArrayList<Child> getChildren() {
        return children;
    }


    public static record Child(String key, int min, int max) {
        public Structure getStructure() {
            return WorldRegistries.STRUCTURES.get(key);
        }
        /**
         * Example: min=1, max=4, value=0.5 gives 1 + round(1.5) = 3; value=1 gives max.
         */
        public int getCount(float value) {
            return min + MathUtil.round(value * (max - min));
        }
    }

}
