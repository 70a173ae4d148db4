package com.zennolor.builder.task.rivers;

import com.zennolor.api.rivers.grid.RiverBasin;
import com.zennolor.builder.ICtxAccessor;
import com.zennolor.math.Distance;
import com.zennolor.math.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the largest basins and drops any smaller basin that overlaps one already kept.
 */
public class ValidateRiverBasins implements ICtxAccessor {

    private final CopyOnWriteArrayList<RiverBasin> basins;

    public ValidateRiverBasins(CopyOnWriteArrayList<RiverBasin> basins) {
        this.basins = basins;
    }

    public ArrayList<RiverBasin> apply() {

        // New list that will contain filtered output
        ArrayList<RiverBasin> filteredOutput = new ArrayList<>();

        // Sort by radius
        basins.sort((o1, o2) -> Float.compare(o1.getRadius(), o2.getRadius()));

        // From large to small
        Collections.reverse(basins);

        // Check each basin for overlap with the basins kept so far
        for (var basin : basins) {

            // Basin position is valid
            if (isValid(filteredOutput, basin)) {
                filteredOutput.add(basin);
            }
        }

        return filteredOutput;
    }

    private boolean isValid(ArrayList<RiverBasin> filteredOutput, RiverBasin basin) {

        // Empty list
        if (filteredOutput.isEmpty()) {
            return true;
        }

        // Check for any intersections with current posses
        for (var newPos : filteredOutput) {

            // Calculate distance
            float dx = basin.getX() - newPos.getX();
            float dz = basin.getZ() - newPos.getZ();
            // Overlap uses 0.88 of the larger radius: radii 100 and 60 with centres 80 apart give
            // 88 > 80, so the basin is rejected.
            float radius = 0.88F * MathUtil.max(basin.getRadius(), newPos.getRadius());
            float dist = Distance.euclidean.apply(dx, dz);
            if (radius > dist) {
                return false;
            }
        }

        // This position is ok
        return true;
    }
}
