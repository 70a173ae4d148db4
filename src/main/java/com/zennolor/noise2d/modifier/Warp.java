package com.zennolor.noise2d.modifier;

import com.zennolor.noise2d.Noise;
import com.zennolor.noise2d.warp.DomainWarp;

/**
 * Samples the source at (x, z) moved by the warp's offset scaled to framesize. The warp holds the
 * offset between apply and the getWarp calls, so the three run under its lock.
 */
public class Warp implements Noise {

    private final Noise source;
    private final DomainWarp warp;
    private final int framesize;

    public Warp(Noise source, DomainWarp warp, int framesize) {
        this.source = source;
        this.warp = warp;
        this.framesize = framesize;
    }

    @Override
    public float getNoise(float x, float z) {
        final float dx;
        final float dz;
        synchronized (warp) {
            warp.apply(x, z);
            dx = warp.getWarpX(framesize);
            dz = warp.getWarpZ(framesize);
        }
        return source.getNoise(x + dx, z + dz);
    }
}
