package com.zennolor.api.heightmap;

import com.zennolor.WorldConstants;

/**
 * rows * 16 must equal heightMapSize: 26 chunks * 16 = 416, and 3 buffer chunks * 16 = offset 48.
 */
public interface IHeightMap {
    /*
     * Border added on each side of the area
     * */
    public static final int offset = 48;
    /*
     * This is in world size
     * */
    public static final int areaSize = 320;
    /*
     * This is the size of the actual heightmap: the area plus the offset on both sides.
     * */
    public static final int heightMapSize = areaSize + 2 * offset;
    /*
     * Number of 16x16 chunks per row, including 3 buffer chunks on each side
     * */
    public static final int rows = areaSize / WorldConstants.chunkSize + 2 * 3;
}
