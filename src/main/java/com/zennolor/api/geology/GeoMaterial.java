/*
 * A registered geological material with a display colour and physical values. Its collapses and
 * transports fields are read by Stratum as indices of other materials in
 * WorldRegistries.MATERIALS. validate checks that the material's index and key both resolve to the
 * same registry entry.
 */
package com.zennolor.api.geology;

import com.zennolor.World;
import com.zennolor.registeries.WorldRegistries;
import com.zennolor.registeries.data.RegisteryObject;

public class GeoMaterial implements RegisteryObject {

    /**
     * validate passes only if the MATERIALS entry at this index is the same object as the entry
     * under this material's key.
     */
    public final int index;
    public final String id;
    public final String name;
    public final int rgb;
    public final float density;
    public final float friction;
    public final float thalusAngle;
    public final int weathers;
    public final int collapses;
    public final int transports;

    public GeoMaterial(int index, String id, String name, int rgb,
                       float density, float friction, float thalusAngle,
                       int weathers, int collapses, int transports){
        this.index=index;
        this.id=id;
        this.name=name;
        this.rgb=rgb;
        this.density=density;
        this.friction=friction;
        this.thalusAngle=thalusAngle;
        this.weathers=weathers;
        this.collapses=collapses;
        this.transports=transports;
    }

    /**
     * Denser material gives a lower rate: density 0.8 gives 0.2.
     */
    public float getRate(){
        return 1-density;
    }

    public static boolean validate(GeoMaterial material){
        // Uses ==, so the index lookup and the key lookup must return the very same instance, not
        // just equal ones.
        boolean valid = WorldRegistries.MATERIALS.get(material.index)==
                WorldRegistries.MATERIALS.get(material.getKey());

        World.LOGGER.info(material.getKey()+" is: "+valid);

        return valid;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

}
