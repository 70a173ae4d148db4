/*
 * Groups categorisation constants: int codes for biome variants and flora placement, and an
 * Elevation enum of thresholds with display colours. Elevation.get walks from the highest
 * threshold down and returns the first band the value reaches, so 0.6 gives lowland and 0.39 gives
 * sea. Values below 0, and NaN, fall back to ocean.
 */
package com.zennolor.api.categorization;

import com.zennolor.api.features.Colors;

public class Placement {

    public static class Biome {
        public final static int normal = 0;
        public final static int dry = 1;
        public final static int wet = 2;
        public final static int swamp = 3;
        public final static int river = 4;
        public final static int lake = 5;
    }

    public static class Flora {
        public final static int land = 0;
        public final static int near_water = 1;
        public final static int under_water = 2;
        public final static int surface_water = 3;
    }

    /**
     * Constants must stay in descending threshold order, because get returns the first threshold
     * met. Climate reads the coast and sea thresholds for its elevation bounds.
     */
    public enum Elevation {
        mountain        (0.85f, Colors.ivory),
        highland        (0.7f,  Colors.fern),
        lowland         (0.5f,  Colors.sapGreen),
        coast           (0.4f,  Colors.pastelYellow),
        sea             (0.15f,  Colors.pastelBlue),
        ocean           (0.0f,  Colors.darkPastelBlue)
        ;
        public final float elevation;

        public final int rgb;

        Elevation(float elevation, int rgb) {
            this.elevation = elevation;
            this.rgb = rgb;
        }

        public static Elevation get(float value) {
            for (Elevation e : Elevation.values()) {
                if (value >= e.elevation) {
                    return e;
                }
            }
            return ocean;
        }
    }

}
