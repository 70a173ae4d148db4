/*
 * Simulates water erosion in one chunk by dropping particles at random sample positions and moving
 * material between columns along their paths. run resets the shared seed, samples positions, and
 * starts simulate only where the column is valid, nearly level with its lowest neighbour and not
 * mostly masked. simulate moves the particle step by step, and each step calls transport to erode
 * or deposit and adds to the cell's flow. The particle stops when it slows in strong flow, when
 * its volume drops below mRate or when it nears the map edge. Strata edits go through the
 * synchronized IColumnFilter helpers.
 */
package com.zennolor.generator.column.filters;

import com.zennolor.WorldConstants;
import com.zennolor.api.geology.GeoMaterial;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.core.Seed;
import com.zennolor.core.particles.Particle;
import com.zennolor.core.pos.INeighbours;
import com.zennolor.core.pos.Pos2;
import com.zennolor.core.sampler.RandomSampler;
import com.zennolor.generator.heightmap.filters.ErosionParticle;
import com.zennolor.generator.heightmap.filters.IParticleFilter;
import com.zennolor.math.MathUtil;
import com.zennolor.registeries.WorldRegistries;

import java.util.concurrent.CountDownLatch;

public class HydrologyFilter implements Runnable, IParticleFilter,
        IColumnFilter, INeighbours {

    private final Seed seed;
    private final HeightMap map;
    private final CountDownLatch latch;
    private final float mRate;
    private final float sedimentCapacity;
    private final float inertiaOffset;
    private final float frictionOffset;

    private final int chunkX;
    private final int chunkZ;
    private final float factor;

    public HydrologyFilter(WRGConfig config, Seed seed, HeightMap map,
            CountDownLatch latch, float mRate, int chunkIndexX, int chunkIndexZ) {
        this.seed = seed;
        this.map = map;
        this.sedimentCapacity = config.hydroCapacity();
        this.inertiaOffset = config.hydroInertia();
        this.frictionOffset = config.hydroFriction();
        this.mRate = mRate;
        this.latch = latch;
        this.chunkX = chunkIndexX * WorldConstants.chunkSize;
        this.chunkZ = chunkIndexZ * WorldConstants.chunkSize;
        this.factor = config.landformFactor();
    }

    @Override
    public void run() {
        try {
            final int size = WorldConstants.chunkSize;

            this.seed.reset();
            RandomSampler sampler = new RandomSampler();

            for (Pos2 pos : sampler.sample(chunkX + 8, chunkZ + 8, size, this.seed.next(), 34)) {
                if (!invalid(pos.getX(), pos.getZ())) {
                    // Particles start only where the column is less than 0.5 above its lowest
                    // neighbour and the erosion mask is below 0.95.
                    if (canMove(pos.getX(), pos.getZ())
                            && getErosionMaskPos(map, pos.getX(), pos.getZ()) < 0.95f) {
                        simulate(map, pos);
                    }
                }
            }

        } finally {
            latch.countDown();
        }
    }

    public void simulate(HeightMap map, Pos2 pos) {

        ErosionParticle p = new ErosionParticle(pos);
        final int sx = p.getX();
        final int sz = p.getZ();

        if (invalid(sx, sz)) {
            return;
        }

        // Colder, wetter cells start with more water; temperature 0.2 and moisture 0.3 give 0.5 +
        // 0.4 + 0.3 = 1.2.
        final float temperature = 0.5f * (1 - getTemperaturePos(map, sx, sz));
        p.volume = 0.5f + temperature + getMoisturePos(map, sx, sz);

        // id is the material that the starting surface transports; it is the material deposited
        // along the whole path, and its density sets inertia.
        final int id = WorldRegistries.MATERIALS.get(getTopLayer(map, p.getX(), p.getZ()).getIndex()).transports;
        float inertia = MathUtil.float01(1.0f - WorldRegistries.MATERIALS.get(id).density + this.inertiaOffset);
        final float rate = WorldRegistries.MATERIALS.get(id).getRate();

        move(map, p, inertia, 5, this.factor);

        while (p.moving) {
            final int x = p.getX();
            final int z = p.getZ();

            // Checked before each move, so the particle stops once it is within 30 cells of the
            // border.
            if (outOfBounds(p)) {
                break;
            }

            move(map, p, inertia, 3, this.factor);

            final float dist = p.velocity();

            final int surfaceKey = getTopLayer(map, x, z).getIndex();
            GeoMaterial surface = WorldRegistries.MATERIALS.get(surfaceKey);

            // x and z are the position before this move, so transport sees the height drop between
            // the old and new cells.
            transport(id, x, z, p, rate, 1.57f * surface.getRate(), dist);

            updateFlowPos(map, x, z, mRate * dist);

            final float stream = getFlowPos(map, x, z);
            // With mRate 0.1 and stream 0.5, volume shrinks by 0.87 × 0.9 = 0.783 per step; strong
            // flow speeds the loss.
            p.volume *= (0.97f - mRate) * (1f - 0.2f * stream);
            friction(p, 1 - MathUtil.float01(surface.friction + this.frictionOffset) * (1 - 0.5f * stream));

            // In strong flow a nearly still particle halts.
            if (getFlowPos(map, p.getX(), p.getZ()) > 0.5f) {
                if (dist < 0.01f) {
                    p.moving = false;
                }
            }

            if (mRate > p.volume) {
                p.moving = false;
            }
        }
    }

    /**
     * A position is invalid outside the map with a 6-cell margin, or below the water level.
     */
    private boolean invalid(int x, int z) {
        if (!inBounds(x, z, 6)) {
            return true;
        }

        if (getHeightPos(map, x, z) < getWaterLevel(map, x, z)) {
            return true;
        }
        return false;
    }

    /**
     * delta is the drop from the old cell to the new one, and capacity grows with volume, speed
     * and drop, held at 0 uphill. Uphill, sediment is deposited up to the rise. Downhill with
     * excess sediment, the fraction rate of the excess is deposited; otherwise the surface is
     * eroded. Each transfer is scaled by 1 minus the erosion mask, so a mask of 1 freezes the
     * column. Volume 1, capacity 0.5, dist 2 and delta 1 give capacity 1, so with sediment 0.2 it
     * erodes min(0.8, 1) × mask × surfaceRate.
     */
    private void transport(int key, int x, int z, ErosionParticle p,
            float rate, float surfaceRate, float dist) {

        final float delta = getHeightPos(map, x, z) - getHeightPos(map, p.getX(), p.getZ());
        float capacity = p.volume * this.sedimentCapacity * dist * delta;

        if (capacity < 0) {
            capacity = 0;
        }

        float mask = 1.0f - getErosionMaskPos(map, x, z);
        if (delta < 0) {
            float transfer = mask * MathUtil.min(MathUtil.abs(delta), p.sediment);
            addHeight(getColumn(map, x, z), transfer, key);
            updateHeightPos(map, x, z, transfer);
            p.sediment -= transfer;
        } else {
            if (p.sediment > capacity) {
                float transfer = mask * rate * (p.sediment - capacity);
                addHeight(getColumn(map, x, z), transfer, key);
                updateHeightPos(map, x, z, transfer);
                p.sediment -= transfer;
            } else {
                float transfer = mask * surfaceRate * MathUtil.min(capacity - p.sediment, delta);
                removeHeight(getColumn(map, x, z), transfer);
                updateHeightPos(map, x, z, -transfer);
                p.sediment += transfer;
            }
        }
    }

    @Override
    public boolean outOfBounds(Particle p) {
        final int x = p.getX();
        final int z = p.getZ();
        final int margin = 30;
        return (x <= margin || x >= heightMapSize - margin
                || z <= margin || z >= heightMapSize - margin);
    }

    /**
     * Compares the height with the lowest of the four neighbours given by snx and snz.
     */
    private boolean canMove(int x, int z) {
        float y = getHeightPos(map, x, z);

        for (int i = 0; i < 4; ++i) {
            final float ny = getHeightPos(map, x + snx[i], z + snz[i]);
            if (y > ny) {
                y = ny;
            }
        }

        float height = getHeightPos(map, x, z);
        float delta = height - y;
        return 0.5f > delta;
    }

}
