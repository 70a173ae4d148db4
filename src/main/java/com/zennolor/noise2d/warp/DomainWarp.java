package com.zennolor.noise2d.warp;

/**
 * Offsets sample coordinates. apply stores the offset at (x, z), each axis about -1..1, and the
 * getWarp calls return that stored offset scaled by framesize.
 */
public interface DomainWarp {

    void apply(float x, float z);

    float getWarpX(float framesize);

    float getWarpZ(float framesize);
}
