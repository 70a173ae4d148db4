/*
 * Holds per-cell scratch data for 1024 cells: a Stratum list and a landform height for each cell,
 * both handed out by reference so callers fill them in place.
 */
package com.zennolor.api.chunk;

import com.zennolor.api.geology.Stratum;

import java.util.LinkedList;

public class BuilderChunk {
    private final float[] landformHeight;
    private final LinkedList<Stratum>[] strata = new LinkedList[1024];

    public BuilderChunk() {
        for (int i = 0; i < 1024; i++) {
            strata[i] = new LinkedList<>();
        }
        this.landformHeight = new float[1024];
    }

    public LinkedList<Stratum>[] getStrata() {
        return strata;
    }

    public float[] getLandformheight() {
        return landformHeight;
    }
}
