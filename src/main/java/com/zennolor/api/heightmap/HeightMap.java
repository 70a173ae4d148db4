package com.zennolor.api.heightmap;

import com.zennolor.WorldConstants;
import com.zennolor.api.PosTranslator;
import com.zennolor.api.chunk.Chunk;
import com.zennolor.math.MathUtil;

public class HeightMap implements IHeightMap {
    private final String key;
    public final Chunk[] chunks;

    public HeightMap(String key) {
        this.key = key;
        // rows * rows = 676 chunks, stored x-major, so a chunk's index is x * rows + z.
        this.chunks = new Chunk[rows * rows];
        this.init();
    }

    private void init() {
        for (int x = 0; x < rows; x++) {
            for (int z = 0; z < rows; z++) {
                this.chunks[x * rows + z] = new Chunk();
            }
        }
    }

    /**
     * Maps a globalPos block pos to the chunk holding it
     */
    public Chunk getChunk(int globalX, int globalZ) {
        // calculate chunk X and chunk Z
        int mapStartX = PosTranslator.coordToChunkIdx(globalX, areaSize) * areaSize;
        int mapStartZ = PosTranslator.coordToChunkIdx(globalZ, areaSize) * areaSize;
        // calculate the global in map ref for position
        int deltaX = MathUtil.abs(mapStartX - globalX);
        int deltaZ = MathUtil.abs(mapStartZ - globalZ);
        // convert delta by sub divisions of largest scale
        int chunkX = deltaX / WorldConstants.chunkSize;
        int chunkZ = deltaZ / WorldConstants.chunkSize;

        // skip the buffer chunks at the edge of the heightmap
        final int idxOffset = 3;
        chunkX += idxOffset;
        chunkZ += idxOffset;

        // A delta of 0..319 gives chunkX 3..22, leaving 3 buffer chunks on each side; e.g. delta
        // 30 gives 1 + 3 = 4.
        return chunks[chunkX * rows + chunkZ];
    }

    /**
     * Returns the chunk at the specified index from the chunks array.
     */
    public Chunk getChunk(int idx) {
        // Any idx outside 0..675 throws ArrayIndexOutOfBoundsException.
        return chunks[idx];
    }

    public String getKey() {
        return key;
    }
}
