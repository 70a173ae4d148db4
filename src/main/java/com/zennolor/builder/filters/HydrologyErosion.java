/*
 * Simulates water droplets that carve and fill terrain heights and lay down a flow map for one
 * chunk. run shifts RandomSampler positions, seeded by seed.next(), to the chunk's cell origin and
 * starts run fresh particles at each. simulate moves a particle step by step, trading sediment
 * with the height grid through transferSediment and brush and adding flow through streamBrush.
 * evap then decays the chunk's flow. Height and flow live in the shared GridCtx, and the latch is
 * counted down in finally.
 */
package com.zennolor.builder.filters;

import com.zennolor.api.categorization.Placement;
import com.zennolor.api.chunk.ContinentChunk;
import com.zennolor.builder.GridCtx;
import com.zennolor.builder.ICtxAccessor;
import com.zennolor.core.Seed;
import com.zennolor.core.particles.IParticle;
import com.zennolor.core.particles.Particle;
import com.zennolor.core.pos.INeighbours;
import com.zennolor.core.pos.Pos2;
import com.zennolor.core.sampler.RandomSampler;
import com.zennolor.math.Distance;
import com.zennolor.math.MathUtil;

import java.util.concurrent.CountDownLatch;

import static com.zennolor.WorldConstants.continentChunkSize;

public class HydrologyErosion implements Runnable, INeighbours, IParticle, ICtxAccessor {
  private final CountDownLatch latch;
  private final GridCtx ctx;
  private final Seed seed;
  private final int chunkX;
  private final int chunkZ;
  private final float inertia;
  private final float sedimentCapacity;
  private final float rate;
  private final float friction;
  private final float mRate;
  private final int clamp;
  private final int run;
  private final int samples;

  public HydrologyErosion(GridCtx ctx,
                          CountDownLatch latch,
                          Seed seed,
                          int run,
                          int samples,
                          int chunkX,
                          int chunkZ) {
    this.ctx = ctx;
    this.latch = latch;
    this.seed = seed;
    this.chunkX = chunkX * continentChunkSize;
    this.chunkZ = chunkZ * continentChunkSize;
    this.inertia = ctx.config.getErosionInertia();
    this.friction = ctx.config.getErosionFriction();
    this.sedimentCapacity = ctx.config.getErosionCapacity();
    this.rate = ctx.config.getErosionRate();
    this.mRate = 0.01f;
    // outOfBounds keeps a border of c = run + 2*clamp = 3*run + 2 cells, e.g. 8 for run 2, so
    // brush and streamBrush, which reach run cells from a checked position, stay inside the grid.
    this.clamp = run + 1;
    this.run = run;
    this.samples = samples;
  }

  @Override
  public void run() {
    try {
      for (final Pos2 pos : new RandomSampler().sample(16, 16, 32, seed.next(), samples)) {
        for (int i = 0; i < run; i++) {
          simulate(new HydrologyParticle(pos, chunkX, chunkZ));
        }
      }
      evap();
    } finally {
      latch.countDown();
    }
  }

  public void simulate(HydrologyParticle p) {
    if (outOfBounds(p)) return;

    // Starting water is 0.25 plus 0.25*(1 - temperature) plus 0.5*rainfall, e.g. temperature 0.6
    // and rainfall 0.5 give 0.25 + 0.1 + 0.25 = 0.6.
    final float tempMod = 0.25f * (1f - getTemperature(ctx, p.getX(), p.getZ()));
    final float rainMod = 0.5f * getRainfall(ctx, p.getX(), p.getZ());
    p.volume = 0.25f + tempMod + rainMod;
    while (p.volume > mRate) {
      int x = p.getX();
      int z = p.getZ();
      move(p, inertia, run);
      if(outOfBounds(p))
        break;

      // Calculate height change
      float delta = getPos(ctx, x, z) - getPos(ctx, p.getX(), p.getZ());
      final float dist = p.velocity();

      // delta is positive for a downhill step; capacity grows with water, speed and drop, and an
      // uphill step gets zero.
      float capacity = p.volume * sedimentCapacity * dist * delta;
      if (capacity < 0) capacity = 0;

      // Below coast elevation the particle drops half its load each step while it carries over
      // 0.125, moving on until it leaves the border, then the main loop ends.
      if (getPos(ctx, p.getX(), p.getZ()) < Placement.Elevation.coast.elevation) {
        do {
          if (!(p.sediment > 0.125f)) break;
          transferSediment(x, z, p, delta, (p.sediment / 2), rate);
          x = p.getX();
          z = p.getZ();
          move(p, inertia);
          delta = getPos(ctx, x, z) - getPos(ctx, p.getX(), p.getZ());
        } while (!outOfBounds(p));
        break;
      }

      transferSediment(x, z, p, delta, capacity, rate);
      streamBrush(x, z, (mRate * dist));
      final float stream = getFlowPos(ctx, x, z);
      friction(p, friction * (1f - (0.5f * stream)));
      // Water falls 1% per step and up to 20% more on strong flow, e.g. stream 0.5 gives 0.99 *
      // 0.9 = 0.891.
      p.volume *= (1 - mRate) * (1 - (0.2f * stream));

      // The walk stops when the particle nearly halts on flow over 0.5, or when the cell it just
      // left has rainfall under 0.125.
      if (((getFlowPos(ctx, p.getX(), p.getZ()) > 0.5f) && (dist < 0.01f)) ||
          (getRainfall(ctx, x, z) < 0.125f)) {
        break;
      }
    }
    // Any sediment still carried is laid down where the particle ended, unless that is outside the
    // border.
    if (!outOfBounds(p)) {
      final int x = p.getX();
      final int z = p.getZ();
      addPos(ctx, x, z, p.sediment);
    }
  }

  /**
   * Uphill (delta below zero) fills up to the rise from the load; over capacity, a rate share of
   * the excess is dropped; otherwise it erodes rate times the smaller of spare capacity and drop,
   * e.g. capacity 0.3, sediment 0.1, delta 0.05, rate 0.5 erodes 0.025.
   */
  private void transferSediment(int x, int z, HydrologyParticle p, float delta, float capacity, float rate) {
    if (delta < 0) {
      final float transfer = MathUtil.min(MathUtil.abs(delta), p.sediment);
      brush(x, z, transfer, run);
      p.sediment -= transfer;
    } else {
      if (p.sediment > capacity) {
        final float transfer = rate * (p.sediment - capacity);
        brush(x, z, transfer, run);
        p.sediment -= transfer;
      } else {
        final float transfer = rate * MathUtil.min(capacity - p.sediment, delta);
        brush(x, z, -transfer, run);
        p.sediment += transfer;
      }
    }
  }

  /**
   * Spreads an amount over a disc of radius run, weight falling linearly from 1 at the centre to 0
   * at the edge; each cell gets weight * transfer / run, so with run 2 the centre gets transfer/2
   * and a cell one step away transfer/4.
   */
  private void brush(int x, int z, float transfer, int run) {
    final float t = transfer / run;
    for (int i = -run; i <= run; i++) {
      for (int j = -run; j <= run; j++) {
        final float dist = 1f - Distance.euclidean.apply(i, j) / run;
        if (dist > 0) {
          addPos(ctx, x + i, z + j, dist * t);
        }
      }
    }
  }

  /**
   * Same falloff as brush but scaled by run squared, over offsets -run to run-1, adding to the
   * flow map instead of height.
   */
  private void streamBrush(int x, int z, float v) {
    final float t = v / (run * run);
    for (int i = -run; i < run; i++) {
      for (int j = -run; j < run; j++) {
        final float dist = 1f - Distance.euclidean.apply(i, j) / run;
        if (dist <= 0) continue;
        addFlowPos(ctx, x + i, z + j, dist * t);
      }
    }
  }

  @Override
  public boolean outOfBounds(Particle particle) {
    return outOfBounds(particle.getX(), particle.getZ());
  }

  public boolean outOfBounds(int x, int z) {
    final int c = run + (clamp + clamp);
    return x <= c || x >= ctx.size - c || z <= c || z >= ctx.size - c;
  }

  /**
   * Positive when combined height falls toward +x, measured across 2*run cells; gradientZ does the
   * same along z.
   */
  @Override
  public float gradientX(int x, int z, int run) {
    float continent = getPos(ctx,x - run, z) - getPos(ctx,x + run, z);
    float landform = getLandformHeight(ctx,x - run, z) - getLandformHeight(ctx,x + run, z);
    return 0.5f * (continent + landform);
  }

  @Override
  public float gradientZ(int x, int z, int run) {
    float continent = getPos(ctx,x, z - run) - getPos(ctx,x, z + run);
    float landform = getLandformHeight(ctx,x, z - run) - getLandformHeight(ctx,x, z + run);
    return 0.5f * (continent + landform);
  }

  /**
   * Chunks are indexed with the x index outer (continentX * chunkRows + continentZ), and cells
   * inside a chunk likewise (dx * continentChunkSize + dz).
   */
  private void setStreamPos(int x, int z, float value) {
    final int continentX = x / continentChunkSize;
    final int continentZ = z / continentChunkSize;
    final ContinentChunk chunk = ctx.chunks[continentX * ctx.chunkRows + continentZ];
    final int dx = x - continentX * continentChunkSize;
    final int dz = z - continentZ * continentChunkSize;
    chunk.getFlow()[dx * continentChunkSize + dz] = value;
  }

  private void evap() {
    // With mRate 0.01 each evap scales this chunk's flow by 0.98.
    final float v = 1.0f - (mRate + mRate);
    for (int i = 0; i < continentChunkSize; i++) {
      for (int j = 0; j < continentChunkSize; j++) {
        final int x = i + chunkX;
        final int z = j + chunkZ;
        setStreamPos(x, z, v * getFlowPos(ctx, x, z));
      }
    }
  }


}
