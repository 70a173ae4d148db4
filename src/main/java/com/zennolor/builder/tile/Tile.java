/*
 * Holds the values sampled at one terrain point, as TileGenerator fills them; total height is the
 * continent height plus the landform height.
 */
package com.zennolor.builder.tile;

public class Tile
{
    public float continentHeight;
    public float temperature;
    public float rainfall;
    public float moisture;
    public float landformHeight;
    public float landformElevation;
    public float landformValue, landformEdge;

    public float ecosystemValue, ecosystemEdge;

    public String landform;
    public String ecosystem;
    public String biome;


    public float getHeight()
    {
        return continentHeight + landformHeight;
    }

}
