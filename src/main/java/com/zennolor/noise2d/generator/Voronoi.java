package com.zennolor.noise2d.generator;

import com.zennolor.math.CellType;
import com.zennolor.math.Distance;
import com.zennolor.math.HashUtil;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

/**
 * Cellular noise. Each cell holds one feature point, moved from the cell centre by up to half a
 * cell times jitter. The nearest and second-nearest distances, in cell units, go to the CellType;
 * cellValue gets the nearest point's hash instead. Hexagon shifts every odd row by half a cell.
 */
public class Voronoi implements Noise {

    private final int seed;
    private final float frequency;
    private final Distance distance;
    private final CellType type;
    private final float jitter;
    private final boolean hexagon;

    public Voronoi(int seed, float frequency, Distance distance, CellType type, float jitter, boolean hexagon) {
        this.seed = seed;
        this.frequency = frequency;
        this.distance = distance;
        this.type = type;
        this.jitter = jitter * 0.5f;
        this.hexagon = hexagon;
    }

    @Override
    public float getNoise(float x, float z) {
        x *= frequency;
        z *= frequency;
        final int zr = MathUtil.floor(z);

        float d0 = Float.MAX_VALUE;
        float d1 = Float.MAX_VALUE;
        int closest = 0;
        for (int j = zr - 1; j <= zr + 1; j++) {
            final float shift = hexagon && (j & 1) != 0 ? 0.5f : 0.0f;
            final int xr = MathUtil.floor(x - shift);
            for (int i = xr - 1; i <= xr + 1; i++) {
                final int hash = HashUtil.hash(seed, i, j);
                final int index = hash & 0x1FE;
                final float dx = i + shift + 0.5f + HashUtil.RandVecs2D[index] * jitter - x;
                final float dz = j + 0.5f + HashUtil.RandVecs2D[index | 1] * jitter - z;
                final float d = distance.apply(dx, dz);
                if (d < d0) {
                    d1 = d0;
                    d0 = d;
                    closest = hash;
                } else if (d < d1) {
                    d1 = d;
                }
            }
        }
        return type == CellType.cellValue ? type.apply(closest, 0.0f) : type.apply(d0, d1);
    }
}
