/*
 * Base for landform terrain types. It stores the id, name, scale, elevation category and climate
 * regions given at construction. It also collects strata configurations added through the register
 * overloads. Subclasses supply the elevation noise and a depth noise. The scale is clamped on
 * every read.
 */
package com.zennolor.api.terrain;

import com.zennolor.api.categorization.Climate;
import com.zennolor.api.categorization.Placement;
import com.zennolor.api.geology.StratumConfig;
import com.zennolor.core.Seed;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;
import com.zennolor.registeries.IndexedContainer;

import java.util.ArrayList;

/** A landform with a scale, elevation category, climate regions and strata configuration. */
public abstract class Landform implements ITerrain {
    private String id;
    private String name;
    private final float scale;

    public final Placement.Elevation elevation;
    public final Climate[] regions;

    public final ArrayList<StratumConfig> strataConfig;

    public Landform(String id, String name, float scale, Placement.Elevation category, Climate... region) {
        this.id = id;
        this.name = name;
        this.scale = scale;
        this.elevation = category;
        // Keeps the varargs array itself, so getRegions hands callers the same array.
        this.regions = region;
        this.strataConfig = new ArrayList<>();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void register(StratumConfig config) {
        strataConfig.add(config);
    }

    /**
     * Builds the stratum from the container's index, so strata refer to the container by position
     * rather than by key.
     */
    public void register(IndexedContainer<?> container, int min, int max, int weight) {
        strataConfig.add(new StratumConfig(container.getIndex(),min,max,weight));
    }

    public abstract Noise elevation(Seed seed, float distance01, float distance);
    public abstract Noise depthNoise(int seed);

    public ArrayList<StratumConfig> getStrataConfig() {
        return strataConfig;
    }

    public Placement.Elevation getElevation() {
        return elevation;
    }

    public Climate[] getRegions() {
        return regions;
    }

    public String toString() {
        return this.getClass().getSimpleName();
    }

    public float getScale() {
        // The scale passes through float01 on each read; the stored value itself is never changed.
        return MathUtil.float01(scale);
    }
}
