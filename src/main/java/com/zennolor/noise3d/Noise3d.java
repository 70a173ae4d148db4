package com.zennolor.noise3d;

/**
 * Sampling surface over x/y/z space.
 */
public interface Noise3d {

    float getNoise(float x, float y, float z);
}
