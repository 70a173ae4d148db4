/*
 * Default methods give any implementor per-position read and write access to a HeightMap's tile
 * fields (height, temperature, moisture, water level, erosion mask, flow, and landform, ecosystem
 * and biome tags), plus the stratum column beneath each position. Each accessor turns a map-local
 * x, z into a chunk slot with idx and into a tile slot inside that chunk with chunkIdx. It then
 * reads or writes the field while holding that tile's monitor, so get, set and update calls made
 * through these methods on one tile run one at a time. Slope and top-layer queries are built on
 * these accessors.
 */
package com.zennolor.api.heightmap;

import com.zennolor.WorldConstants;
import com.zennolor.api.chunk.tile.Column;
import com.zennolor.api.features.flora.FloraPos;
import com.zennolor.api.geology.GeoMaterial;
import com.zennolor.api.geology.Stratum;
import com.zennolor.math.MathUtil;
import com.zennolor.registeries.WorldRegistries;

public interface HeightMapAccessor extends IHeightMap {
    /*
    * Utils
    * */
    default int idx(int x, int z) {
        // Integer division drops the position inside the chunk, so x and z become chunk column and
        // row, and the slot is x-major, matching the x * rows + z layout HeightMap fills. Unlike
        // HeightMap.getChunk, no buffer offset of 3 is added, because x and z here are already
        // map-local and span the buffer chunks. Division truncates toward zero in Java.
        x /= WorldConstants.chunkSize;
        z /= WorldConstants.chunkSize;
        return x * rows + z;
    }

    /**
     * For non-negative input, dx and dz are the remainders of x and z by chunkSize, and the tile
     * slot is laid out x-major inside the chunk, as chunks are in the map. If chunkSize is 16,
     * then x = 37, z = 5 gives chunk (2, 0), remainders (5, 5) and tile 5 * 16 + 5 = 85, while idx
     * gives 2 * rows.
     */
    default int chunkIdx(int x, int z) {
        int chunkX = x / WorldConstants.chunkSize;
        int chunkZ = z / WorldConstants.chunkSize;
        int dx = x - (chunkX * WorldConstants.chunkSize);
        int dz = z - (chunkZ * WorldConstants.chunkSize);

        return dx * WorldConstants.chunkSize + dz;
    }

    /**
     * Measures steepness by central differences: tx and tz are the absolute height changes across
     * 2 * run positions on each axis, and the square root of their sum is divided by that span.
     * Both x ± run and z ± run must index valid tiles, and a run of 0 divides by zero, giving NaN
     * or infinity before float01. Example with run 1: heights 10 and 14 along x and 12 and 12
     * along z give tx 4, tz 0, a square root of 2 and per = 2 / 2 = 1.0.
     */
    default float slope(HeightMap map, int x, int z, int run) {
        final float tx = MathUtil.abs(getHeightPos(map, x - run, z) - getHeightPos(map, x + run, z));
        final float tz = MathUtil.abs(getHeightPos(map, x, z - run) - getHeightPos(map, x, z + run));
        final float per = MathUtil.sqrt(tx + tz) / (run * 2.0f);
        // rescale it to a positive number between one and zero
        return MathUtil.float01(per);
    }

    /**
     * Checks both axes against the full map extent, heightMapSize = areaSize + 2 * offset = 416
     * positions; the edge rule is MathUtil.inBounds's.
     */
    default boolean inBounds(int x, int z) {
        return MathUtil.inBounds(x, 0, heightMapSize) && MathUtil.inBounds(z, 0, heightMapSize);
    }

    /**
     * Shrinks the allowed range by clamp on every side, so a caller reading up to clamp positions
     * away from x, z stays within heightMapSize. A clamp of 48 (offset) leaves 48 to 368, the area
     * without its border.
     */
    default boolean inBounds(int x, int z, int clamp) {
        return MathUtil.inBounds(x, clamp, heightMapSize - clamp) && MathUtil.inBounds(z, clamp, heightMapSize - clamp);
    }
    /*
     * Height map Accessor
     */
    default float getHeightPos(HeightMap map, int x, int z) {
        // The tile object itself is the lock, so a read never overlaps a set or update of the same
        // tile made through these methods. The tile is looked up a second time inside the block,
        // which repeats the idx and chunkIdx computation.
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            return map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).height;
        }
    }

    /**
     * The += is a read-modify-write, so holding the tile lock stops two threads that add transfer
     * to one tile from losing either amount; every update method below relies on the same rule.
     * Code that writes fields directly through map.chunks does not take this lock.
     */
    default void updateHeightPos(HeightMap map, int x, int z, float transfer) {
       synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
           map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).height += transfer;
       }
    }

    default void setHeightPos(HeightMap map, int x, int z, float height) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).height = height;
        }
    }

    default float getTemperaturePos(HeightMap map, int x, int z) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            return map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).temperature;
        }
    }

    default void updateTemperaturePos(HeightMap map, int x, int z, float transfer) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).temperature += transfer;
        }
    }

    default void setTemperaturePos(HeightMap map, int x, int z, float value) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).temperature = value;
        }
    }

    default float getMoisturePos(HeightMap map, int x, int z) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            return map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).moisture;
        }
    }

    default void updateMoisturePos(HeightMap map, int x, int z, float transfer) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).moisture += transfer;
        }
    }

    default void setMoisturePos(HeightMap map, int x, int z, float value) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).moisture = value;
        }
    }

    default float getWaterLevel(HeightMap map, int x, int z) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            return map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).waterLevel;
        }
    }

    default void updateWaterLevel(HeightMap map, int x, int z, float transfer) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).waterLevel += transfer;
        }
    }

    default void setWaterLevel(HeightMap map, int x, int z, float value) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).waterLevel = value;
        }
    }

    default float getErosionMaskPos(HeightMap map, int x, int z) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            return map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).erosionMask;
        }
    }

    default void updateErosionPos(HeightMap map, int x, int z, float transfer) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).erosionMask += transfer;
        }
    }

    default void setErosionPos(HeightMap map, int x, int z, float value) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).erosionMask = value;
        }
    }

    default float getFlowPos(HeightMap map, int x, int z) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            return map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).flow;
        }
    }

    default void updateFlowPos(HeightMap map, int x, int z, float transfer) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).flow += transfer;
        }
    }

    default void setFlowPos(HeightMap map, int x, int z, float value) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).flow = value;
        }
    }

    /**
     * Landform, ecosystem and biome are stored as String keys, and the setters store whatever
     * reference is passed in, null included.
     */
    default String getLandformPos(HeightMap map, int x, int z) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            return map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).landform;
        }
    }

    default void setLandformPos(HeightMap map, int x, int z, String key) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).landform = key;
        }
    }

    default String getEcosystemPos(HeightMap map, int x, int z) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            return map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).ecosystem;
        }
    }

    default void setEcosystemPos(HeightMap map, int x, int z, String key) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).ecosystem = key;
        }
    }

    default String getBiomePos(HeightMap map, int x, int z) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            return map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).biome;
        }
    }

    default void setBiomePos(HeightMap map, int x, int z, String key) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).biome = key;
        }
    }

    default int getBiomePlacement(HeightMap map, int x, int z) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            return map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).biomePlacement;
        }
    }

    default void setBiomePlacement(HeightMap map, int x, int z, int id) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).biomePlacement = id;
        }
    }

    /**
     * Cell ids and edge values for landform, ecosystem and biome are read-only here, because this
     * interface declares no setters for them.
     */
    default int getLandformCell(HeightMap map, int x, int z) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            return map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).landformCell;
        }
    }

    default int getEcosystemCell(HeightMap map, int x, int z) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            return map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).ecosystemCell;
        }
    }

    default int getBiomeCell(HeightMap map, int x, int z) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            return map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).biomeCell;
        }
    }

    default float getLandformEdge(HeightMap map, int x, int z) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            return map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).landformEdge;
        }
    }

    default float getEcosystemEdge(HeightMap map, int x, int z) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            return map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).ecosystemEdge;
        }
    }

    default float getBiomeEdge(HeightMap map, int x, int z) {
        synchronized (map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z))) {
            return map.chunks[idx(x, z)].getTile(this.chunkIdx(x, z)).biomeEdge;
        }
    }

    // TODO: needs synchronisation
    default Column getColumn(HeightMap map, int x, int z) {
        // Returns the column without taking any lock, so a caller that touches its contents does
        // its own locking, as getTopLayer does on the strata list.
        return map.chunks[idx(x, z)].getColumn(this.chunkIdx(x, z));
    }

    /**
     * Resolves the top stratum's material index through the MATERIALS registry. An empty column
     * yields the registry's default material, by way of getTopLayer's fallback stratum.
     */
    default GeoMaterial getTopRegistry(HeightMap map, int x, int z) {
        return WorldRegistries.MATERIALS.get(getTopLayer(map, x, z).getIndex());
    }

    default Stratum getTopLayer(HeightMap map, int x, int z) {
        Column column = getColumn(map, x, z);
        // Locking the strata list keeps the emptiness check and getLast on the same contents. The
        // last stratum counts as the top. With no strata, each call returns a fresh Stratum of the
        // default material with 0 for both floats; it is not stored, so changes to it never reach
        // the column.
        synchronized (column.getStrata()) {
            if (column.getStrata().isEmpty()) {
                return new Stratum(WorldRegistries.MATERIALS.getDefaultValue().index, 0.0f, 0.0f);
            }
            return column.getStrata().getLast();
        }
    }

    /**
     * Flora is read from the column without any lock, like getColumn.
     */
    default FloraPos getFlora(HeightMap map, int x, int z) {
        return getColumn(map, x, z).getFlora();
    }
}
