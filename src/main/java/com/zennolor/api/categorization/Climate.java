/*
 * Classifies a point into a named region using inclusive ranges for temperature, moisture and
 * elevation, each region carrying a display colour. getRegion scans values() in declaration order
 * and returns the first match, so where ranges overlap, the constant declared earlier wins, and
 * programmersVoid is the fallback. Land constants cover elevation from just below the coast
 * threshold up to 1, sea constants cover sea to coast, and ocean constants cover 0 to sea.
 */
package com.zennolor.api.categorization;

import java.awt.Color;

public enum Climate {

    /**
     * Arguments are the name, upper and lower temperature, upper and lower moisture, optionally
     * upper and lower elevation, and finally a packed ARGB colour with full alpha.
     */
    ice                 ("ice",                 0.1f,  0.0f, 1f,   0.0f,  Color.decode("#ffffff").getRGB()),
    polarDesert         ("polar_desert",        0.25f, 0.1f, 1f,   0.0f,  Color.decode("#d3d4d3").getRGB()),
    tundra              ("tundra",              0.4f,  0.25f,1f,   0.0f,  Color.decode("#738281").getRGB()),
    coniferousForest    ("coniferous_forest",   0.5f,  0.4f, 1f,   0.55f, Color.decode("#3b5f5e").getRGB()),
    coolDesert          ("cool_desert",         0.72f, 0.4f, 0.2f, 0,     Color.decode("#d7ce92").getRGB()),
    coolShrubland       ("cool_shrubland",      0.72f, 0.4f, 0.4f, 0.2f,  Color.decode("#b1b383").getRGB()),
    mixedForest         ("mixed_forest",        0.72f, 0.5f, 1f,   0.55f, Color.decode("#529677").getRGB()),
    steppe              ("steppe",              0.68f, 0.4f, 0.55f,0.4f,  Color.decode("#68965a").getRGB()),
    hotDesert           ("hot_desert",          1.0f,  0.7f, 0.2f, 0.0f,  Color.decode("#f3df6a").getRGB()),
    hotScrubland        ("hot_shrubland",       1.0f,  0.7f, 0.4f, 0.2f,  Color.decode("#bec16d").getRGB()),
    chaparral           ("chaparral",           0.85f, 0.68f,0.65f,0.4f,  Color.decode("#95c764").getRGB()),
    deciduousForest     ("deciduous_forest",    0.85f, 0.72f,1f,   0.65f, Color.decode("#6bc781").getRGB()),
    ancientForest       ("ancient_forest",      1.0f,  0.8f, 1f,   0.85f, Color.decode("#0f260b").getRGB()),
    spiritForest        ("spirit_forest",       1.0f,  0.8f, 0.85f,0.6f,  Color.decode("#85d950").getRGB()),
    savanna             ("savanna",             1.0f,  0.85f,0.6f, 0.3f,  Color.decode("#e1eb75").getRGB()),

    /**
     * Seas and oceans pass explicit elevation bounds taken from Placement.Elevation, so they sit
     * below the land band and are split at the sea threshold of 0.15.
     */
    coldSea             ("cold_sea",            0.3f, 0.0f, 1f, 0.0f, Placement.Elevation.coast.elevation, Placement.Elevation.sea.elevation, Color.decode("#7380a8").getRGB()),
    temperateSea        ("temperate_sea",       0.6f, 0.3f, 1f, 0.0f, Placement.Elevation.coast.elevation, Placement.Elevation.sea.elevation, Color.decode("#a1ccd2").getRGB()),
    warmSea             ("warm_sea",            1.0f, 0.6f, 1f, 0.0f, Placement.Elevation.coast.elevation, Placement.Elevation.sea.elevation, Color.decode("#82abbb").getRGB()),
    coldOcean           ("cold_ocean",          0.3f, 0.0f, 1f, 0.0f, Placement.Elevation.sea.elevation, 0.0f, Color.decode("#4e5080").getRGB()),
    temperateOcean      ("temperate_ocean",     0.6f, 0.3f, 1f, 0.0f, Placement.Elevation.sea.elevation, 0.0f, Color.decode("#224f6e").getRGB()),
    warmOcean           ("warm_ocean",          1.0f, 0.6f, 1f, 0.0f, Placement.Elevation.sea.elevation, 0.0f, Color.decode("#153850").getRGB()),

    /**
     * Returned by getRegion when nothing matches; all its bounds are -1 and its colour is black.
     */
    programmersVoid     ("empty",               -1f,  -1f,  -1f, -1f, Color.black.getRGB()),
    ;


    public final String name;

    public final float tempUpper;
    public final float tempLower;

    public final float moistUpper;
    public final float moistLower;

    public final float elevationUpper;
    public final float elevationLower;

    /**
     * Lists every land constant in declaration order, leaving out the seas, oceans and
     * programmersVoid.
     */
    public final static Climate[] all_land = new Climate[] {
            ice, polarDesert, tundra, coniferousForest,  coolDesert, coolShrubland, mixedForest, steppe, hotDesert, hotScrubland, chaparral, deciduousForest, ancientForest, spiritForest, savanna
    };

    public final int rgb;

    Climate(String name, float tempUpper,  float tempLower, float moistUpper, float moistLower, int rgb ) {
        // Default land elevation runs from coast - 0.01 = 0.39 up to 1, which overlaps the top of
        // the sea band between 0.39 and 0.4; land wins there because land constants are declared
        // first.
        this(name, tempUpper,  tempLower, moistUpper, moistLower, 1f, Placement.Elevation.coast.elevation - 0.01f, rgb);
    }

    Climate(String name, float tempUpper,  float tempLower, float moistUpper, float moistLower, float elevationUpper, float elevationLower, int rgb) {
        this.name = name; this.tempUpper = tempUpper; this.tempLower = tempLower; this.moistUpper = moistUpper; this.moistLower = moistLower; this.elevationUpper = elevationUpper; this.elevationLower = elevationLower ; this.rgb = rgb;
    }

    /**
     * Midpoint of the temperature range; for hotDesert, (0.7 + 1.0) / 2 = 0.85.
     */
    public float getTemperature() {
        return (tempLower + tempUpper) / 2;
    }

    /**
     * Midpoint of the moisture range; for steppe, (0.4 + 0.55) / 2 = 0.475.
     */
    public float getRainfall() {
        return (moistLower + moistUpper) / 2;
    }


    public int getRgb() {
        return this.rgb;
    }

    /**
     * Example: temperature 0.5, moisture 0.6 and elevation 0.5 fit both coniferousForest and
     * mixedForest, and coniferousForest is returned because it comes first. A NaN input fails
     * every comparison, and any elevation above 1 or below 0 matches nothing, so both fall through
     * to programmersVoid.
     */
    public static Climate getRegion(float temperature, float moisture, float elevation) {
        for (Climate region : Climate.values()) {
            if (elevation <= region.elevationUpper && elevation >= region.elevationLower){
                if(temperature <= region.tempUpper && temperature >= region.tempLower){
                    if(moisture <= region.moistUpper && moisture >= region.moistLower) {
                        return region;
                    }
                }
            }
        }
        return programmersVoid;
    }


}
