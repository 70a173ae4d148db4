/*
 * Reads terrain height at world x/z from the context's continent chunk heightmaps and derives a
 * slope test from it.
 */
package com.zennolor.api.features.structures;

import com.zennolor.WorldConstants;
import com.zennolor.builder.GridCtx;
import com.zennolor.math.MathUtil;

public class StructurePlacementHelper {



    public static float height(GridCtx ctx, int x, int z) {
        return getPos(ctx, x, z);
    }


    /**
     * Sums the absolute height differences across 2*run in x and in z, then takes the square root
     * and divides by 2*run, passing the result through float01. It returns true when the result is
     * below threshold.
     */
    public static boolean slope(GridCtx ctx, int x, int z, int run, float threshold) {
        float gradX = MathUtil.abs(getPos(ctx, x-run, z) - getPos(ctx, x+run, z));
        float gradZ = MathUtil.abs(getPos(ctx, x, z-run) - getPos(ctx, x, z+run));
        float percentage = MathUtil.sqrt(gradX + gradZ) / (run * 2);
        float slope = MathUtil.float01(percentage);
        return slope < threshold;
    }

    /**
     * Splits each coordinate into a chunk index and a local offset; with a chunk size of 64, x 130
     * gives chunk 2 and offset 2.
     */
    private static float getPos(GridCtx ctx, int x, int z) {
        int continentX = x / WorldConstants.continentChunkSize;
        int continentZ = z / WorldConstants.continentChunkSize;
        int dx = x - (continentX * WorldConstants.continentChunkSize);
        int dz = z - (continentZ * WorldConstants.continentChunkSize);
        return ctx.chunks[continentX * ctx.chunkRows + continentZ].getHeightmap()[dx * WorldConstants.continentChunkSize + dz];
    }

}
