/*
 * Mutable per-tile record that generators write directly: height, climate and water values,
 * landform, ecosystem and biome names with cell indexes and edge weights, flow and erosion mask.
 */
package com.zennolor.api.chunk.tile;

public class ChunkTile {
    public float height;
    public float temperature;
    public float moisture;
    public float waterLevel;

    public String landform;
    public String ecosystem;
    public String biome;
    public int landformCell;
    public int ecosystemCell;
    public int biomeCell;
    public float landformEdge;
    public float ecosystemEdge;
    public float biomeEdge;
    public int biomePlacement;
    public float flow;
    public float erosionMask;
}
