/*
 * Describes one registered tree type: its shape, size, age, growth, and trunk and branch rules.
 * The short constructor fills most values with defaults, while the long one takes each value
 * explicitly.
 */
package com.zennolor.api.features.trees.config;

import com.zennolor.api.features.trees.type.TreeShape;
import com.zennolor.math.MapType;
import com.zennolor.registeries.data.RegisteryObject;

public class TreeConfig implements RegisteryObject {

    public final String id, name, family;
    public final TreeShape shape;
    public final int radius, height, age;
    public final float branchHeight, growFactor;
    public final TrunkRule trunkRule;
    public final BranchRule innerRule, outerRule;


    /**
     * The defaults are: family equals name, circle shape, height equals radius, age 50, branch
     * height 0.43 and grow factor 1. The inner and outer rules share one BranchRule instance.
     */
    public TreeConfig(String id, String name, int radius, float trunkRatio) {
        this.id = id;
        this.name = name;

        this.family = name;
        this.shape = TreeShape.circle;
        this.radius = radius;
        this.height = radius;
        this.age = 50;
        this.growFactor = 1f;
        this.branchHeight = 0.43f;

        this.trunkRule = new TrunkRule(trunkRatio, 0, 0, 3, MapType.hermite);
        this.innerRule = new BranchRule(0.57f, 1, 1, 1);
        this.outerRule = innerRule;
    }

    public TreeConfig(String id, String name,
                      String family,
                      TreeShape shape,
                      int radius, int height, int age, float branchHeight, float growFactor,
                      TrunkRule trunk,
                      BranchRule innerRule,
                      BranchRule outerRule) {


        this.id = id;
        this.name = name;

        this.family = family;
        this.shape = shape;
        this.radius = radius;
        this.height = height;
        this.age = age;
        this.branchHeight = branchHeight;
        this.growFactor = growFactor;

        this.trunkRule = trunk;
        this.innerRule = innerRule;
        this.outerRule = outerRule;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns family, not name, so trees built by the long constructor report their family.
     */
    public String getName() {
        return family;
    }

    /**
     * Combines id and name with a colon, so id "oak" and name "tall" give "oak:tall".
     */
    @Override
    public String getKey() {
        return id + ":" + name;
    }
}
