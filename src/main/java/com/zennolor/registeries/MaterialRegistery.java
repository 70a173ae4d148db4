/*
 * Keeps geological materials in the inherited key map and also in a list whose positions match
 * each material's index, so a material can be found by key string or by the int a Stratum carries.
 * Registration goes through the value-taking register overloads, which build the GeoMaterial and
 * return an IndexedContainer. Five sets of key strings tag materials as air, fluid, soil, gravel
 * or soluble. The Stratum checks turn the stratum's index into a key through the list before
 * testing the set.
 */
package com.zennolor.registeries;

import com.zennolor.api.geology.GeoMaterial;
import com.zennolor.api.geology.Stratum;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MaterialRegistery extends RegistryMap<GeoMaterial> {
    private IndexedContainer<GeoMaterial> defaultAir;
    /**
     * Position i holds the material built with index i, because register reads the size before
     * adding. get(int) and the Stratum checks depend on that.
     */
    private final ArrayList<GeoMaterial> materials = new ArrayList<>();

    public void setDefaultAir(IndexedContainer<GeoMaterial> container){
        defaultAir = container;
    }

    public IndexedContainer<GeoMaterial> getDefaultAir(){
        return defaultAir;
    }

    public ArrayList<GeoMaterial> getArray(){
        return materials;
    }

    @Override
    public int size(){
        // Counts the list rather than the map, so a key registered twice is counted twice here,
        // while the map keeps only the later object.
        return materials.size();
    }

    @Override
    public RegistryContainer<GeoMaterial> register(GeoMaterial material) {
        // Plain objects are refused, because materials must be built by the overloads below so
        // that their index matches their list position.
        throw new RuntimeException("Use value constructor for Material registry");
    }

    public IndexedContainer<GeoMaterial> register(String id, String name, float density, float friction, float thalusAngle, int weathers, int collapses, int transports){
        // Same as the full overload, with colour 0.
        return register(id,
                name,
                0, // RGB
                density,
                friction,
                thalusAngle,
                weathers,
                collapses,
                transports
        );
    }

    public IndexedContainer<GeoMaterial> register(String id, String name, int rgb, float density, float friction, float thalusAngle, int weathers, int collapses, int transports){
        // The index is the count before this add: the first material gets 0 and the third gets 2.
        int idx = materials.size();

        GeoMaterial material = new GeoMaterial(
                idx,
                id,
                name,
                rgb,
                density,
                friction,
                thalusAngle,
                weathers,
                collapses,
                transports
        );

        entries.put(material.getKey(), material);
        materials.add(material);
        // The first material registered becomes the default that getDefaultValue and the map's
        // fallbacks return.
        if (defaultValue == null) defaultValue = material;

        return new IndexedContainer<>(material.getKey(), material, idx);
    }

    public GeoMaterial get(int key){
        // An index outside 0 to size minus 1 makes the list throw IndexOutOfBoundsException.
        return materials.get(key);
    }

    /**
     * Tags are stored by key string, so tagging by container or by material gives the same entry,
     * and tagging twice has no further effect.
     */
    private final Set<String> air = new HashSet<>();
    private final Set<String> fluid = new HashSet<>();
    private final Set<String> soil = new HashSet<>();
    private final Set<String> gravel = new HashSet<>();
    private final Set<String> soluble = new HashSet<>();

    public boolean isAir(Stratum stratum){
        // The stratum's index must be a valid list position, or the list lookup throws before the
        // set is checked.
        return air.contains(materials.get(stratum.index).getKey());
    }
    public boolean isAir(String key){
        return air.contains(key);
    }
    public void tagAir(RegistryContainer<GeoMaterial> material){
        air.add(material.getKey());
    }
    public void tagAir(GeoMaterial material){
        air.add(material.getKey());
    }

    public boolean isFluid(Stratum stratum){
        return fluid.contains(materials.get(stratum.index).getKey());
    }
    public boolean isFluid(String key){
        return fluid.contains(key);
    }
    public void tagFluid(RegistryContainer<GeoMaterial> material){
        fluid.add(material.getKey());
    }
    public void tagFluid(GeoMaterial material){
        fluid.add(material.getKey());
    }

    public boolean isSoil(Stratum stratum){
        return soil.contains(materials.get(stratum.index).getKey());
    }
    public boolean isSoil(String key){
        return soil.contains(key);
    }
    public void tagSoil(RegistryContainer<GeoMaterial> material){
        soil.add(material.getKey());
    }
    public void tagSoil(GeoMaterial material){
        soil.add(material.getKey());
    }

    public boolean isGravel(Stratum stratum){
        return gravel.contains(materials.get(stratum.index).getKey());
    }
    public boolean isGravel(String key){
        return gravel.contains(key);
    }
    public void tagGravel(RegistryContainer<GeoMaterial> material){
        gravel.add(material.getKey());
    }
    public void tagGravel(GeoMaterial material){
        gravel.add(material.getKey());
    }

    public boolean isSoluable(Stratum stratum){
        return soluble.contains(materials.get(stratum.index).getKey());
    }
    public boolean isSoluable(String key){
        return soluble.contains(key);
    }
    public void tagSoluable(RegistryContainer<GeoMaterial> material){
        soluble.add(material.getKey());
    }
    public void tagSoluable(GeoMaterial material){
        soluble.add(material.getKey());
    }
}
