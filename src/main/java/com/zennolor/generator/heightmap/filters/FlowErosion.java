/*
 * Runs one chunk's flow erosion as a Runnable. The constructor samples drop positions once for the
 * chunk and copies the flow settings from the config. run starts particles at each dry, in-bounds
 * sample; simulate moves each one along the height gradient, erodes or deposits terrain around its
 * previous cell through brush, and adds flow through streamBrush. That flow in turn changes the
 * particle's friction and volume on later steps. All writes go to the HeightMap passed in, and the
 * latch is counted down in a finally block, so a waiting thread is released even when a run
 * throws.
 */
package com.zennolor.generator.heightmap.filters;

import com.zennolor.WorldConstants;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.core.Seed;
import com.zennolor.core.particles.Particle;
import com.zennolor.core.pos.Pos2;
import com.zennolor.core.sampler.RandomSampler;
import com.zennolor.math.Distance;
import com.zennolor.math.MathUtil;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * The erosion simulation.
 * <p>
 *
 * The simulation drops particles which roll around the area to create water channels.
 */
public class FlowErosion implements IParticleFilter, Runnable {

    private final CountDownLatch latch;
    private final HeightMap map;
    private final int chunkX, chunkZ;

    private final ArrayList<Pos2> drops;

    private final float friction, mRate, inertia, rate, sedimentCapacity, landformFactor;
    private final int run, power;

    public FlowErosion(WRGConfig config, HeightMap map, CountDownLatch latch, Seed seed, float mRate, int chunkI, int chunkJ) {
        this.latch = latch;
        this.map = map;

        this.chunkX = chunkI * WorldConstants.chunkSize;
        this.chunkZ = chunkJ * WorldConstants.chunkSize;

        // Drops are sampled from a point offset by 8 in both axes from the chunk corner, so the
        // same seed value always gives the same drop set.
        this.drops = new RandomSampler().sample(chunkX + 8, chunkZ + 8, WorldConstants.chunkSize, seed.next(), 3);
        this.mRate = mRate;

        this.inertia = config.flowInertia();
        this.friction = config.flowFriction();
        this.rate = config.flowRate();
        this.sedimentCapacity = config.flowCapacity();
        this.run = config.flowBrushSize();
        this.landformFactor = config.landformFactor();
        this.power = config.flowPower();
    }

    @Override
    public void run() {

        try {

            for (Pos2 pos : drops) {

                int x = pos.getX(), z = pos.getZ();

                ErosionParticle p = new ErosionParticle(pos);
                // Samples outside the working area or below the water level are skipped entirely.
                if (outOfBounds(p) || getHeightPos(map, x, z) < getWaterLevel(map, x, z)) continue;

                // Colder and drier cells give larger particles: temperature 0.2 and moisture 0.6
                // give 0.4 + 0.2 = 0.6.
                float temperature = 0.5f * (1 - getTemperaturePos(map, x, z));
                float moisture = 0.5f * (1 - getMoisturePos(map, x, z));
                p.volume = temperature + moisture;

                // Each run drops a fresh particle with the same volume.
                for (int i = 0; i < power; i++) {
                    ErosionParticle run = new ErosionParticle(pos);
                    run.volume = p.volume;
                    simulate(run);
                }
            }

        } finally {
            latch.countDown();
        }
    }

    /**
     * Simulates particle runs.
     */
    public void simulate(ErosionParticle p) {

        while (p.volume > mRate) {

            // The position before the move is kept, so delta below is old height minus new height,
            // which is positive when the particle went downhill.
            int x = p.getX(), z = p.getZ();
            if (outOfBounds(p)) break;

            move(map, p, inertia, run, landformFactor);
            if (outOfBounds(p)) break;

            float dist = p.velocity();
            float delta = getHeightPos(map, x, z) - getHeightPos(map, p.getX(), p.getZ());

            // Carrying capacity grows with volume, speed and drop; an uphill step would make it
            // negative, so it is clamped to zero.
            float capacity = p.volume * sedimentCapacity * dist * delta;
            if (capacity < 0f) capacity = 0f;

            // Uphill step: the particle drops what it carries, up to the height climbed; with
            // delta -0.3 and sediment 0.1, all 0.1 is deposited.
            if (delta < 0f) {

                float transfer = MathUtil.min(MathUtil.abs(delta), p.sediment);
                brush(map, x, z, run, transfer);
                p.sediment -= transfer;

            } else if (p.sediment > capacity) {

                // Over capacity: a fraction rate of the excess is deposited; with rate 0.3,
                // sediment 1 and capacity 0.4 that is 0.18.
                float transfer = rate * (p.sediment - capacity);
                brush(map, x, z, run, transfer);
                p.sediment -= transfer;

            } else {

                // Under capacity: the terrain is lowered by a negative brush and the particle
                // picks up what was removed.
                float transfer = rate * MathUtil.min(capacity - p.sediment, delta);
                brush(map, x, z, run, -transfer);
                p.sediment += transfer;
            }

            streamBrush(map, x, z, run / 2, mRate * dist);
            float stream = getFlowPos(map, x, z);

            friction(p, friction * (1f - 0.5f * stream));
            // Volume shrinks every step, and shrinks more where flow has built up, which is what
            // eventually ends the while loop.
            p.volume *= (0.95f - mRate) * (1f - 0.2f * stream);

            if (getFlowPos(map, p.getX(), p.getZ()) > 0.5f && dist < 0.01f) p.moving = false;
        }
    }

    /**
     * "Brush" the work path.
     */
    private void brush(HeightMap map, int x, int z, int range, float transfer) {

        // An erosion mask of 1 blocks any height change at this cell; 0 leaves the transfer
        // unchanged.
        transfer *= (1 - getErosionMaskPos(map, x, z));

        float t = transfer / range;
        for (int i = -range; i <= range; i++) {
            for (int j = -range; j <= range; j++) {

                // Weights fall off as a cone: with range 2 the centre gets 1, a straight neighbour
                // 0.5, a diagonal about 0.29, and cells at distance 2 or more get nothing.
                float dist = 1f - Distance.euclidean.apply(i, j) / range;
                if (dist > 0f) updateHeightPos(map, x + i, z + j, dist * t);
            }
        }
    }

    private void streamBrush(HeightMap map, int x, int z, int range, float v) {

        // The loops run from -range to range - 1, so the stamp is one cell short on the positive
        // side.
        float t = v / (range * range);
        for (int i = -range; i < range; i++) {
            for (int j = -range; j < range; j++) {

                float dist = 1f - Distance.euclidean.apply(i, j) / range;
                if (dist <= 0f) continue;

                updateFlowPos(map, x + i, z + j, dist * t);
            }
        }
    }

    /**
     * Checks if the particle lies outside the area it may work in.
     */
    @Override
    public boolean outOfBounds(Particle p) {

        int x = p.getX(), z = p.getZ();
        // The margin adds run + 1 to clamp, so gradient reads and brushes up to run cells from the
        // particle stay inside the map.
        int c = clamp + run + 1;
        return x <= c || x >= heightMapSize - c
                || z <= c || z >= heightMapSize - c;
    }
}
