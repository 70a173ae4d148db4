/*
 * A mesh cell that finds its landform in the registry by config key, with an optional cavern and
 * equality based on position.
 */
package com.zennolor.api.grid.mesh.cell;

import com.zennolor.api.features.caves.Cavern;
import com.zennolor.api.terrain.Landform;
import com.zennolor.registeries.WorldRegistries;

import java.io.Serializable;

public class LandFormCell extends Cell implements Serializable {
    private int[] ecosystemIndices;
    private Cavern cavern;

    public LandFormCell(double x, double z) {
        super(x, z);
    }

    public Landform getLandform() {
        return WorldRegistries.LANDFORMS.get(getConfig());
    }

    public void setCavern(Cavern cavern) {
        this.cavern = cavern;
    }

    public Cavern getCavern() {
        return this.cavern;
    }

    /**
     * A null cavern means none, and setCavern(null) clears it.
     */
    public boolean hasCavern() {
        return this.cavern != null;
    }

    @Override
    public int hashCode() {
        // The hash comes from truncated coordinates: (3.7, 1.2) gives 3 + 2 * 1 = 5, and so does
        // (1, 2). Equal positions always share a hash.
        return getFlooredX() + 2 * getFlooredZ();
    }

    @Override
    public boolean equals(Object obj) {
        // Only a landform cell at the same position is equal; cells that share a hash are not.
        return obj instanceof LandFormCell cell && cell.getX() == getX() && cell.getZ() == getZ();
    }
}
