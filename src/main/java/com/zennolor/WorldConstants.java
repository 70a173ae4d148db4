/*
 * Shared chunk sizes: 16 for a chunk, 32 for a continent chunk.
 */
package com.zennolor;

public class WorldConstants {

    public static final int chunkSize = 16;
    public static final int continentChunkSize = 32;
}
