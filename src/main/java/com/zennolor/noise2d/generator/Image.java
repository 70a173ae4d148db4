package com.zennolor.noise2d.generator;

import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

import java.awt.image.BufferedImage;

/**
 * Brightness (0..1) of an image stretched over 0..size: x picks the column and z the row. Pixels
 * are sampled bilinearly and clamped at the edges.
 */
public class Image implements Noise {

    private final int size;
    private final BufferedImage image;

    public Image(int size, BufferedImage image) {
        this.size = size;
        this.image = image;
    }

    @Override
    public float getNoise(float x, float z) {
        final float px = x * image.getWidth() / size - 0.5f;
        final float pz = z * image.getHeight() / size - 0.5f;
        final int x0 = MathUtil.floor(px);
        final int z0 = MathUtil.floor(pz);
        return MathUtil.biLerp(brightness(x0, z0), brightness(x0 + 1, z0),
                brightness(x0, z0 + 1), brightness(x0 + 1, z0 + 1), px - x0, pz - z0);
    }

    private float brightness(int x, int z) {
        final int rgb = image.getRGB(MathUtil.clamp(x, 0, image.getWidth() - 1), MathUtil.clamp(z, 0, image.getHeight() - 1));
        return (((rgb >> 16) & 0xFF) + ((rgb >> 8) & 0xFF) + (rgb & 0xFF)) / 765.0f;
    }
}
