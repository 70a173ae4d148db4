/*
 * Reshapes the flow map of one chunk by passing every cell's flow through
 * MapType.almostUnitIdentity with 0.57 and 0.95. The latch is counted down in finally.
 */
package com.zennolor.builder.filters;

import com.zennolor.builder.GridCtx;
import com.zennolor.builder.ICtxAccessor;
import com.zennolor.math.MapType;

import java.util.concurrent.CountDownLatch;

import static com.zennolor.WorldConstants.continentChunkSize;

public class UpdateFlowMap implements Runnable, ICtxAccessor {

  private final CountDownLatch latch;
  private final GridCtx ctx;
  private final int chunkX;
  private final int chunkZ;

  public UpdateFlowMap(GridCtx ctx,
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
      evaporation();
    } finally {
      latch.countDown();
    }
  }

  private void evaporation() {
    for(int i=0;i<continentChunkSize;i++) {
      for(int j=0;j<continentChunkSize;j++) {
        final int x = i+chunkX;
        final int z = j+chunkZ;
        // Each new value depends only on the same cell's old value, so sweep order does not change
        // the result.
        setFlowPos(ctx,x,z,MapType.almostUnitIdentity.apply(getFlowPos(ctx,x,z),0.57f,0.95f));
      }
    }
  }
}
