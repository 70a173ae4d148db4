/*
 * Collapses steep slopes in one chunk: each interior cell gathers its lower nx/nz neighbours,
 * visits them from highest down, and for each difference above 0.08 moves half of it onto that
 * neighbour. Heights change in the shared grid during the sweep, so later cells see earlier moves;
 * the latch is counted down in finally.
 */
package com.zennolor.builder.filters;

import com.zennolor.builder.GridCtx;
import com.zennolor.builder.ICtxAccessor;
import com.zennolor.core.list.Pair;
import com.zennolor.core.pos.INeighbours;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static com.zennolor.WorldConstants.continentChunkSize;

public class ThermalErosion implements Runnable, INeighbours, ICtxAccessor {

  private final CountDownLatch latch;
  private final GridCtx ctx;
  private final int chunkX;
  private final int chunkZ;

  public ThermalErosion(
    GridCtx ctx,
    CountDownLatch latch,
    int chunkX,
    int chunkZ) {
    this.ctx = ctx;
    this.latch = latch;
    this.chunkX = chunkX * continentChunkSize;
    this.chunkZ = chunkZ * continentChunkSize;
  }

  @Override
  public void run() {
    try {
      for(int i=0;i<continentChunkSize;i++) {
        for(int j=0;j<continentChunkSize;j++) {
          int x = chunkX + i;
          int z = chunkZ + j;
          if(x<=1 || x>=ctx.size-1) continue;
          if(z<=1 || z>=ctx.size-1) continue;

          float height = getPos(ctx, x , z);
          final List<Pair<Float, Integer>> buffer = new ArrayList<>();
          for(int k=0;k<8;k++) {
            final int dx = x+nx[k];
            final int dz = z+nz[k];
            final float newHeight = getPos(ctx, dx, dz);
            if(height > newHeight ){
              buffer.add(new Pair<>(newHeight, k));
            }
          }
          // Highest lower neighbour first
          buffer.sort(new Comparator<Pair<Float, Integer>>() {
            @Override
            public int compare(Pair<Float, Integer> o1,
                               Pair<Float, Integer> o2) {
              // The reversed comparison sorts heights in descending order.
              return o2.v1.compareTo(o1.v1);
            }
          });

          for (final Pair<Float, Integer> pos: buffer) {
            // pos.v1 is the height when gathered, while height drops after each move; e.g. height
            // 1.0 with neighbours 0.8 and 0.7 moves 0.1 (to 0.9), then 0.1 more, leaving 0.8.
            float delta = height - pos.v1;
            if (delta > 0.08f) {
              delta *= 0.5f;
              final int dx = x+nx[pos.v2];
              final int dz = z+nz[pos.v2];
              height -= delta;
              setPos(ctx, x, z, height);
              addPos(ctx, dx, dz, delta);
            }
          }
          buffer.clear();
        }
      }
    } finally {
      latch.countDown();
    }
  }
}
