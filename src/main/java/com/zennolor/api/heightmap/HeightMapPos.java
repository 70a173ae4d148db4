/*
 * Copies the tile values of one position out of a HeightMap at construction, and its getters only
 * return those copies, so later writes to the map do not change the object. Erosion mask, cell ids
 * and edge values are not copied. Strings are kept by reference.
 */
package com.zennolor.api.heightmap;

import com.zennolor.WorldConstants;
import com.zennolor.api.chunk.Chunk;

/**
 * Can be considered a readonly copy of a single pos in the heightmap
 */
public class HeightMapPos implements IHeightMap {
    private final float height, temperature, moisture, flows;
    private final String landform, ecosystem, biome;
    private final int biomePlacement;
    private final float waterLevel;

    public HeightMapPos(HeightMap map, int mapX, int mapZ) {
        // Repeats the arithmetic of HeightMapAccessor.idx and chunkIdx: mapX and mapZ are
        // map-local, chunkIndex is x-major over rows with no buffer offset added, and tileIndex is
        // the x-major slot of the remainders inside the chunk.
        int chunkX = mapX / WorldConstants.chunkSize;
        int chunkZ = mapZ / WorldConstants.chunkSize;
        int dx = mapX - (chunkX * WorldConstants.chunkSize);
        int dz = mapZ - (chunkZ * WorldConstants.chunkSize);
        int chunkIndex = chunkX * rows + chunkZ;
        int tileIndex = dx * WorldConstants.chunkSize + dz;

        // getChunk(int) indexes the chunk array directly, so a chunkIndex outside the array throws
        // ArrayIndexOutOfBoundsException.
        final Chunk chunk = map.getChunk(chunkIndex);

        // Each field is read through its own getTile call on the same tileIndex.
        this.height = chunk.getTile(tileIndex).height;
        this.temperature = chunk.getTile(tileIndex).temperature;
        this.moisture = chunk.getTile(tileIndex).moisture;
        this.flows = chunk.getTile(tileIndex).flow;
        this.landform = chunk.getTile(tileIndex).landform;
        this.ecosystem = chunk.getTile(tileIndex).ecosystem;
        this.biome = chunk.getTile(tileIndex).biome;
        this.biomePlacement = chunk.getTile(tileIndex).biomePlacement;
        this.waterLevel = chunk.getTile(tileIndex).waterLevel;
    }

    public float getHeight() {
        return height;
    }

    public float getTemperature() {
        return temperature;
    }

    public float getMoisture() {
        return moisture;
    }

    public float getFlows() {
        return flows;
    }

    public String getLandform() {
        return landform;
    }

    public String getEcosystem() {
        return ecosystem;
    }

    public String getBiome() {
        return biome;
    }

    public int getBiomePlacement() {
        return biomePlacement;
    }

    public float getWaterLevel() {
        return waterLevel;
    }
}
