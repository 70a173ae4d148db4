/*
 * Builds a cavern for one land-form cell from the layers init() returns, adding no nodes of its
 * own; node spacing comes from the configured anastomotic distance through calcCaveNodeDist.
 */
package com.zennolor.builder.task.cave.generators;

import com.zennolor.api.features.caves.CaveLayer;
import com.zennolor.api.features.caves.Cavern;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.api.grid.mesh.cell.LandFormCell;
import com.zennolor.builder.GridCtx;
import com.zennolor.builder.task.cave.CaveBuilder;

import java.util.ArrayList;

public class Anastomotic extends CaveBuilder {

    private final float size;

    public Anastomotic(GridCtx ctx, LandFormCell cell) {
        super(ctx, cell, WRGConfig.calcCaveNodeDist(ctx.config.getAnastomoticDistance()));
        this.size = ctx.config.getAnastomoticSize();
    }

    @Override
    public Cavern build() {
        ArrayList<CaveLayer> layers = init();
        Cavern cavern = new Cavern((float) cell.getX(), (float) cell.getZ(), layers);
        // Callers get null rather than a rejected cavern, so they must check the result.
        if(isValidCavern(cavern)) {
            return cavern;
        } else {
            return null;
        }
    }
}
