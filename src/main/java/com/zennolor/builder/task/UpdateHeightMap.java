/*
 * Carves lake hollows into the landform height for one continentChunkSize square. For each cell it
 * searches basins whose bounds contain the cell, then rivers whose bounds contain it, and finds
 * the nearest lake node. It lowers the landform height by the cell's total height above zero,
 * scaled by a falloff that is 1 at the node and 0 at the lake radius. Cells with no lake node
 * nearby are left unchanged, and the latch is counted down when the task ends.
 */
package com.zennolor.builder.task;

import com.zennolor.api.grid.WRGConfig;
import com.zennolor.api.rivers.RiverConstants;
import com.zennolor.api.rivers.grid.River;
import com.zennolor.api.rivers.grid.RiverBasin;
import com.zennolor.api.rivers.grid.RiverNode;
import com.zennolor.builder.GridCtx;
import com.zennolor.builder.ICtxAccessor;
import com.zennolor.math.Distance;
import com.zennolor.math.MathUtil;

import java.util.concurrent.CountDownLatch;

import static com.zennolor.WorldConstants.continentChunkSize;

public class UpdateHeightMap implements Runnable, ICtxAccessor {
    private final GridCtx ctx;
    private final CountDownLatch latch;
    private final int chunkX, chunkZ;
    private final float landformFactor;

    public UpdateHeightMap(GridCtx ctx, CountDownLatch latch, int xIndex, int zIndex) {
        this.ctx = ctx;
        this.latch = latch;
        this.chunkX = xIndex * continentChunkSize;
        this.chunkZ = zIndex * continentChunkSize;
        this.landformFactor = WRGConfig.calcLandformFactor(ctx.config.getLandformFactor());

    }

    @Override
    public void run() {
        try {
            apply();
        } finally {
            latch.countDown();
        }
    }

    private void apply() {
        for (int i = 0; i < continentChunkSize; i++) {
            for (int j = 0; j < continentChunkSize; j++) {
                int x = i + chunkX;
                int z = j + chunkZ;
                RiverNode closestNode = null;
                // Starting at Float.MAX_VALUE makes the first lake node found always the current
                // closest.
                float dist = Float.MAX_VALUE;
                for (RiverBasin basin : ctx.riverBasins) {
                    // Basin and river bounds are checked first, so only the nodes of nearby rivers
                    // are measured.
                    if (MathUtil.isInside(x, z, basin.getX(), basin.getZ(), basin.getRadius())) {
                        for (River river : basin.getRivers()) {
                            if (MathUtil.isInside(x, z, river.getX(), river.getZ(), river.getRadius())) {
                                for (RiverNode newNode : river.path) {
                                    float vecX = x - newNode.x;
                                    float vecZ = z - newNode.z;
                                    float newDist = Distance.euclidean.apply(vecX, vecZ);
                                    if (dist > newDist && newNode.lake) {
                                        dist = newDist;
                                        closestNode = newNode;
                                    }
                                }
                            }
                        }
                    }
                }

                if (closestNode == null || !closestNode.lake) continue;
                // The lake radius grows with node volume but is capped at maxLakeWithRadius.
                float radius = MathUtil.min(closestNode.volume * RiverConstants.volumeMod, RiverConstants.maxLakeWithRadius);
                // Distance is scaled by 16, mapped against the radius and clamped, so the falloff
                // reaches 0 once dist * 16 reaches the radius.
                float tangent = 1f - MathUtil.float01(MathUtil.range(dist * 16f, 0f, radius, 0.0f, 1f));
                float newHeight = 0.0f;
                float delta = getTotalHeight(ctx, x, z) - newHeight;
                // Only cells above the target height of 0 are lowered; cells at or below it keep
                // their landform height.
                if (delta > 0) {
                    // Removes delta scaled by the falloff, then rescales: landform 0.5, factor 2,
                    // delta 0.3, tangent 0.5 gives (1.0 - 0.15) / 2 = 0.425.
                    float value = (getLandformHeight(ctx, x, z) * landformFactor - delta * tangent) / landformFactor;
                    setLandformHeight(ctx, x, z, value);
                }
            }
        }

    }

}
