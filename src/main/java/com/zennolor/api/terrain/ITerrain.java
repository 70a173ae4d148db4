package com.zennolor.api.terrain;

import com.zennolor.api.categorization.Climate;
import com.zennolor.api.categorization.Placement;
import com.zennolor.core.Seed;
import com.zennolor.noise2d.Noise;
import com.zennolor.registeries.data.RegisteryObject;

/** Terrain provides the elevation noise, elevation category and climate regions of a landform. */
public interface ITerrain extends RegisteryObject {
    /**
     * Builds the elevation noise for a seed; the distance is passed both as distance01 and as a
     * raw distance.
     */
    Noise elevation(Seed seed, float distance01, float distance);

    Placement.Elevation getElevation();

    Climate[] getRegions();
}
