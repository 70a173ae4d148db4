/*
 * Smooths rainfall in one chunk by replacing each cell inside the grid border with a weighted 3x3
 * average passed through float01. Reads and writes hit the same grid in place, so a cell sees
 * already blurred values for neighbours earlier in the sweep. The latch is counted down in
 * finally.
 */
package com.zennolor.builder.filters;

import com.zennolor.builder.GridCtx;
import com.zennolor.builder.ICtxAccessor;
import com.zennolor.core.pos.INeighbours;
import com.zennolor.math.MathUtil;

import java.util.concurrent.CountDownLatch;

import static com.zennolor.WorldConstants.continentChunkSize;

public class RainfallBlur implements Runnable, INeighbours, ICtxAccessor {

  private final GridCtx ctx;
  private final CountDownLatch latch;
  private final int chunkX;
  private final int chunkZ;

  public RainfallBlur(GridCtx ctx, CountDownLatch latch, int chunkX, int chunkZ) {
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
          final int x = i+chunkX;
          final int z = j+chunkZ;
          if(MathUtil.inBounds(x,z,1,ctx.size-1))
            setRainfall(ctx,x,z,MathUtil.float01(kernel(x,z)));
        }
      }
    } finally {
      latch.countDown();
    }
  }

  // 3x3 weighted blur (1-2-1 kernel, weights sum to 16)
  private float kernel(int x, int z) {
    float sum = 0;
    sum += getRainfall(ctx,x+1,z-1);
    sum += getRainfall(ctx,x+1,z)*2;
    sum += getRainfall(ctx,x+1,z+1);
    sum += getRainfall(ctx,x,z-1)*2;
    sum += getRainfall(ctx,x,z)*4;
    sum += getRainfall(ctx,x,z+1)*2;
    sum += getRainfall(ctx,x-1,z-1);
    sum += getRainfall(ctx,x-1,z)*2;
    sum += getRainfall(ctx,x-1,z+1);
    // Dividing by the weight total keeps even rainfall unchanged: nine cells of 0.4 give 6.4 / 16
    // = 0.4.
    return sum/16;
  }
}
