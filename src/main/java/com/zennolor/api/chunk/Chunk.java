/*
 * Bundles a chunk's generated data: per-position tiles and columns in flat 256-slot arrays, plus
 * lists of tree positions, structure pieces and structure spawns. Every getter returns the live
 * array or list, so generators write into them directly rather than through setters.
 */
package com.zennolor.api.chunk;

import com.zennolor.WorldConstants;
import com.zennolor.api.chunk.tile.ChunkTile;
import com.zennolor.api.chunk.tile.Column;
import com.zennolor.api.features.structures.StructurePiece;
import com.zennolor.api.features.structures.StructureSpawn;
import com.zennolor.api.features.trees.spawn.TreePos;

import java.util.ArrayList;

public class Chunk {
    private final ChunkTile[] tile = new ChunkTile[256];
    private final Column[] column = new Column[256];
    private final ArrayList<TreePos> trees;
    private final ArrayList<StructurePiece> structures;
    private final ArrayList<StructureSpawn> spawnRefs;

    public Chunk() {
        // Fills slots row-major at index i * chunkSize + j, so each slot the loop reaches holds a
        // fresh object rather than null.
        for (int i = 0; i < WorldConstants.chunkSize; i++) {
            for (int j = 0; j < WorldConstants.chunkSize; j++) {
                tile[i * WorldConstants.chunkSize + j] = new ChunkTile();
                column[i * WorldConstants.chunkSize + j] = new Column();
            }
        }
        trees = new ArrayList<>();
        structures = new ArrayList<>();
        spawnRefs = new ArrayList<>();
    }

    public ChunkTile[] getTiles() {
        return tile;
    }

    /**
     * idx uses the same row-major layout; an index outside 0..255 throws
     * ArrayIndexOutOfBoundsException.
     */
    public ChunkTile getTile(int idx) {
        return tile[idx];
    }

    public Column[] getColumns() {
        return column;
    }

    public Column getColumn(int idx) {
        return column[idx];
    }

    public ArrayList<TreePos> getTrees() {
        return trees;
    }

    public boolean hasStructure() {
        return !structures.isEmpty();
    }

    public boolean hasSpawnRef() {
        return !spawnRefs.isEmpty();
    }

    public ArrayList<StructurePiece> getStructures() {
        return structures;
    }

    public ArrayList<StructureSpawn> getSpawnRefs() {
        return spawnRefs;
    }
}
