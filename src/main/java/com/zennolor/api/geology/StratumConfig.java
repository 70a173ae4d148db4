package com.zennolor.api.geology;

/**
 * A material index with a min/max range and a weight; getDelta gives the span, so 3 and 10 give 7.
 */
public record StratumConfig(int index, int min, int max, int weight) {
    public int getDelta(){
        return max-min;
    }
}
