/*
 * Converts between grid coordinates in the range 0..gridSize and global coordinates centred on
 * zero, and from global coordinates to chunk indices. The global half-width is scale * gridSize *
 * 16 / 2, so gridSize 64 with scale 1 pairs grid 0..64 with global -512..512.
 */
package com.zennolor.api;

import com.zennolor.math.MathUtil;

public class PosTranslator {
    private static final int chunkOffset = 200000;

    public static float globalToGrid(int coord, int gridSize, float scale) {
        float globalSize = scale * ((gridSize / 2f) * 16f);
        return MathUtil.range(coord, -globalSize, globalSize, 0f, gridSize);
    }

    public static int gridToGlobal(float coord, int gridSize, float scale) {
        float globalSize = scale * ((gridSize * 16) / 2f);

        return MathUtil.round(MathUtil.range(coord, 0f, gridSize, -globalSize, globalSize));
    }

    public static int gridToGlobal(double coord, int gridSize, float scale) {
        double globalSize = scale * ((gridSize * 16) / 2.0);

        double ret = MathUtil.range(coord, 0.0, gridSize, -globalSize, globalSize);
        // Rounds half away from zero, so 2.5 becomes 3 and -2.5 becomes -3.
        return ret >= 0 ? (int) (ret + 0.5) : (int) (ret - 0.5);
    }

    public static int coordToChunkIdx(int coord, int chunkSize) {
        // The offset keeps the dividend positive so that division floors: with coord -1 and
        // chunkSize 16, (3199999 / 16) - 200000 gives -1, whereas plain -1 / 16 gives 0. This
        // holds only while coord > -200000 * chunkSize.
        return ((coord + (chunkOffset * chunkSize)) / chunkSize) - chunkOffset;
    }

    public static int globalCoordtoLocalArea(int coord, int chunkSize) {
        int ret = coord % chunkSize;
        // Java's % keeps the sign of the dividend, so -1 % 16 is -1, which this step lifts to 15.
        if (ret < 0) ret = ret + chunkSize;
        return ret;
    }

    public static int getChunkIdx(int coord, int chunkSize) {
        // Truncates toward zero, so -1 with size 16 gives 0, unlike coordToChunkIdx.
        return coord / chunkSize;
    }
}
