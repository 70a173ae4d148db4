/*
 * Registry entry giving a shrub's id, name, family, radius, height and age. The short constructor
 * reuses name as family and radius as height, and sets age to 50. The long constructor stores the
 * id, name, family, radius, height and age it receives.
 */
package com.zennolor.api.features.shrub;

import com.zennolor.api.features.trees.config.BranchRule;
import com.zennolor.api.features.trees.config.TrunkRule;
import com.zennolor.api.features.trees.type.TreeShape;
import com.zennolor.registeries.data.RegisteryObject;

public class ShrubConfig implements RegisteryObject {

    public final String id;
    public final String name;
    public final String family;
    public final int radius;
    public final int height;
    public final int age;

    public ShrubConfig(String id, String name, int radius){
        this.id = id;
        this.name = name;
        this.family = name;
        this.radius = radius;
        this.height = radius;

        this.age = 50;
    }

    public ShrubConfig(String id, String name, String family, TreeShape shape, int radius, int height,
                       int age, float branchHeight, float growFactor,
                       TrunkRule trunkRule, BranchRule innerRule, BranchRule outerRule) {
        this.id = id;
        this.name = name;
        this.family = family;
        this.radius = radius;
        this.height = height;

        this.age = age;
    }

    public String getId() {
        return id;
    }
    /**
     * Returns family rather than name; with the short constructor the two are the same string.
     */
    public String getName(){
        return family;
    }
}
