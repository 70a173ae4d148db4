/*
 * Immutable named feature spanning a vertical range from minY up to maxY, built only through the
 * static of factories.
 */
package com.zennolor.api.features;

public class Feature {
    private final String key;
    private final int minY;
    private final int maxY;

    public static Feature of(String id, int from, int to) {return new Feature(id, from, to);}
    /**
     * The single-height form spans exactly one level: of("x", 5) gives minY 5, maxY 6 and getDelta
     * 1.
     */
    public static Feature of(String id, int y){return new Feature(id, y, y+1);}

    private Feature(String key, int minY, int maxY){
        this.key = key;
        this.minY = minY;
        this.maxY = maxY;
    }

    public String getKey() {
        return key;
    }

    public int getMaxY() {
        return maxY;
    }

    public int getMinY() {
        return minY;
    }

    public int getDelta(){return maxY - minY;}
}
