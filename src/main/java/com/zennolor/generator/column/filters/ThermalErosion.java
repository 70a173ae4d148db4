/*
 * Moves material downhill from columns that are steeper than their material allows, over the whole
 * heightmap except a 4-cell border. run visits each column whose erosion mask is under the
 * configured threshold while holding the lock of the map.chunks entry picked for it. For each such
 * column, cascade moves a share of the height difference into each qualifying lower neighbour, as
 * that material's collapse product. The latch is counted down once after the full pass.
 */
package com.zennolor.generator.column.filters;

import com.zennolor.api.geology.GeoMaterial;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapAccessor;
import com.zennolor.core.pos.INeighbours;
import com.zennolor.math.MathUtil;
import com.zennolor.registeries.WorldRegistries;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class ThermalErosion implements Runnable, HeightMapAccessor, IColumnFilter, INeighbours {

    private final HeightMap map;
    private final CountDownLatch latch;
    private final int clamp;
    private final float sea, threshold, angle;

    public ThermalErosion(WRGConfig config, HeightMap map, CountDownLatch latch) {
        this.map = map;
        this.latch = latch;
        clamp = 4;
        sea = config.waterLevel();
        threshold = config.thermalThreshold();
        angle = config.thermalThalusAngle();
    }

    @Override
    public void run() {
        try {
            for (int i = clamp; i < heightMapSize - clamp; i++) {
                for (int j = clamp; j < heightMapSize - clamp; j++) {
                    synchronized (map.chunks[idx(i, j)]) {

                        if (getErosionMaskPos(map, i, j) < threshold) {
                            cascade(i, j);
                        }
                    }
                }
            }
        } finally {
            latch.countDown();
        }
    }

    public void cascade(int x, int z) {
        float height = getHeightPos(map, x, z);
        // Columns more than 4 units below the water level are left alone.
        if (height < sea - 4) {
            return;
        }

        int key = getTopLayer(map, x, z).index;
        GeoMaterial geo = WorldRegistries.MATERIALS.get(key);

        var buffer = new ArrayList<Pos>();
        for (int k = 0; k < 8; k++) {
            int dx = x + nx[k];
            int dz = z + nz[k];
            float newHeight = getHeightPos(map, dx, dz);

            // A neighbour qualifies when it is lower by at least the material's own thalus angle
            // plus the configured angle.
            if (height - newHeight >= geo.thalusAngle + angle) {
                buffer.add(new Pos(newHeight, dx, dz));
            }
        }
        // Sorting puts the lowest neighbours first, so the biggest drops are handled while the
        // source is still at its highest.
        buffer.sort((o1, o2) -> Float.compare(o1.height, o2.height));

        float delta;
        for (Pos pos : buffer) {
            delta = height - pos.height;
            // The drop is rechecked against the already lowered height, so later neighbours can
            // fall out. Example: height 20, neighbour 14, limit 3, mask 0.2 and rate 0.3 turn a
            // delta of 6 into 4.8 and then 1.44, leaving 18.56.
            if (delta >= geo.thalusAngle + angle) {

                delta *= 1f - getErosionMaskPos(map, x, z);
                delta *= MathUtil.min(0.5f, geo.getRate());

                height -= delta;
                removeHeight(getColumn(map, x, z), delta);
                setHeightPos(map, x, z, height);

                addHeight(getColumn(map, pos.x, pos.z), delta, geo.collapses);
                updateHeightPos(map, pos.x, pos.z, delta);
            }
        }
        buffer.clear();
    }

    private static class Pos {
        public float height;
        public int x, z;

        public Pos(float height, int x, int z) {
            this.height = height;
            this.x = x;
            this.z = z;
        }
    }
}
