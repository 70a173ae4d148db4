/*
 * Collects what one vertical column holds: stratum layers in insertion order, placed features,
 * aquifers, a flora entry and an overgrown value. The lists are created once and returned live, so
 * the add methods and getters share the same storage.
 */
package com.zennolor.api.chunk.tile;

import com.zennolor.api.features.Feature;
import com.zennolor.api.features.flora.FloraPos;
import com.zennolor.api.geology.Stratum;

import java.util.ArrayList;
import java.util.LinkedList;

public class Column {
    private int overgrown = 0;
    private FloraPos flora;
    private final LinkedList<Stratum> strata;
    private final ArrayList<Feature> features;
    private final ArrayList<Aquifer> aquifers;

    public Column(){
        this.strata = new LinkedList<>();
        this.features = new ArrayList<>();
        // Starts with a placeholder flora rather than null, so getFlora returns null only if
        // setFlora was given null.
        this.flora = FloraPos.of("", 0f, false);
        this.aquifers = new ArrayList<>();
    }

    /**
     * Any nonzero overgrown value counts as overgrown; the int itself stays readable for callers
     * that need its exact value.
     */
    public boolean isOvergrown(){
        return overgrown != 0;
    }

    public int getOvergrown(){
        return overgrown;
    }

    public void setOvergrown(int i){
        overgrown = i;
    }

    public void addAquifer(Aquifer aquifer) {
        this.aquifers.add(aquifer);
    }

    public ArrayList<Aquifer> getAquifers(){
        return aquifers;
    }

    public void addStratum(Stratum stratum) {
        strata.add(stratum);
    }

    public void addStrata(LinkedList<Stratum> strata) {
        this.strata.addAll(strata);
    }

    public LinkedList<Stratum> getStrata() {
        return strata;
    }

    public void setFlora(FloraPos flora){
        this.flora = flora;
    }

    public FloraPos getFlora(){
        return flora;
    }

    public ArrayList<Feature> getFeatures() {
        return features;
    }

    public void addFeature(Feature feature) {
        features.add(feature);
    }
}
