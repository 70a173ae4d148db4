/*
 * Every accessor looks the material up again in WorldRegistries.MATERIALS by index. getTransport
 * and getCollapsing then follow that material's transports and collapses fields as indices of
 * further materials.
 */
package com.zennolor.api.geology;

import com.zennolor.math.MathUtil;
import com.zennolor.registeries.WorldRegistries;

/**
 * A layer of a material, given by its floor and depth.
 * */
public class Stratum {

    public int index;
    public float depth;
    public float floor;

    public Stratum(int index, float depth, float floor){
        this.index=index;
        this.depth=depth;
        this.floor=floor;
    }

    public GeoMaterial getRegistry(){
        return WorldRegistries.MATERIALS.get(index);
    }

    public String getKey(){
        return WorldRegistries.MATERIALS.get(index).getKey();
    }

    /**
     * The top of the layer: floor 2.5 and depth 1.2 give 3.7.
     */
    public float ceil(){return floor+depth;}

    public int getCeil(){return MathUtil.ceil(ceil());}

    public int getFloor(){return MathUtil.floor(floor);}

    public int getIndex(){return index;}

    public GeoMaterial getMaterial(){return WorldRegistries.MATERIALS.get(index);}

    /**
     * Two lookups: first this layer's material, then the material at its transports index.
     */
    public GeoMaterial getTransport(){return WorldRegistries.MATERIALS.get(getMaterial().transports);}

    public GeoMaterial getCollapsing(){return WorldRegistries.MATERIALS.get(getMaterial().collapses);}

}
