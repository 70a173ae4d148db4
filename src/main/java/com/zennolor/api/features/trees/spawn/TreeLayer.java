/*
 * Pairs a registry tree key with an age range and maps a value onto that range.
 */
package com.zennolor.api.features.trees.spawn;

import com.zennolor.api.features.trees.config.TreeConfig;
import com.zennolor.registeries.WorldRegistries;

public class TreeLayer {

    private final String tree;
    private final float minAge;
    private final float maxAge;
    public TreeLayer(String tree, float minAge, float maxAge){
        this.tree=tree;
        this.minAge=minAge;
        this.maxAge=maxAge;
    }

    public String getKey(){return tree;}

    public TreeConfig getTree(){
        return WorldRegistries.TREES.get(tree);
    }

    /**
     * Linear interpolation: minAge 2, maxAge 10 and value 0.5 give 2+0.5*8 = 6; a value outside
     * 0..1 falls outside the range.
     */
    public float getAge(float value){
        float delta = maxAge-minAge;
        return minAge+value*delta;
    }
}
