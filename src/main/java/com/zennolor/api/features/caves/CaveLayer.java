/*
 * Record that holds one stratum's cave nodes and ore nodes. Its string key is resolved to a
 * GeoMaterial through the shared materials registry.
 */
package com.zennolor.api.features.caves;

import com.zennolor.api.geology.GeoMaterial;
import com.zennolor.registeries.WorldRegistries;

import java.io.Serializable;
import java.util.ArrayList;

public record CaveLayer(String stratumKey, ArrayList<CaveNode> nodes, ArrayList<OreNode> ores) implements Serializable {

    /**
     * Empties and refills the existing list, so the list the record holds stays the same object.
     */
    public void setNodes(ArrayList<CaveNode> nodes) {
        this.nodes.clear();
        this.nodes.addAll(nodes);
    }

    public GeoMaterial getMaterial() {
        return WorldRegistries.MATERIALS.get(stratumKey);
    }
}
