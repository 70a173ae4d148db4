/*
 * Moves rainfall between cells of one chunk, from each cell toward whichever of its eight nx/nz
 * neighbours has a lower combined height (getPos plus getLandformHeight). Each move is limited by
 * the receiver's room and the giver's rainfall. run sweeps forward and then in reverse, so a
 * change can spread both ways in one pass, and counts the latch down in finally.
 */
package com.zennolor.builder.filters;

import com.zennolor.builder.GridCtx;
import com.zennolor.builder.ICtxAccessor;
import com.zennolor.core.pos.INeighbours;
import com.zennolor.math.MathUtil;

import java.util.concurrent.CountDownLatch;

import static com.zennolor.WorldConstants.continentChunkSize;

public class CascadeRainfall implements Runnable, INeighbours, ICtxAccessor {
  private final GridCtx ctx;
  private final CountDownLatch latch;
  private final int chunkX;
  private final int chunkZ;

  public CascadeRainfall(GridCtx ctx, CountDownLatch latch, int chunkX, int chunkZ) {
    this.ctx = ctx;
    this.latch = latch;
    // Chunk indices become the grid cell of the chunk's corner, so chunk 3 starts at cell
    // 3*continentChunkSize.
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
          cascade(x, z);
        }
      }
      for(int i=31;i>=0;i--) {
        for(int j=31;j>=0;j--) {
          final int x = i+chunkX;
          final int z = j+chunkZ;
          cascade(x, z);
        }
      }
    } finally {
      latch.countDown();
    }
  }

  private void cascade(int x, int z) {
    if(x<=1 || x>=ctx.size-1) return;
    if(z<=1 || z>=ctx.size-1) return;
    float height = getPos(ctx,x,z);
    height += getLandformHeight(ctx,x,z);
    for(int i=0;i<8;i++) {
      int dx = x+nx[i];
      int dz = z+nz[i];
      float newHeight = getPos(ctx,dx,dz);
      newHeight += getLandformHeight(ctx,dx,dz);
      // Only half the height gap is offered, so combined heights 0.6 and 0.2 give delta 0.2.
      float delta = 0.5f*(height-newHeight);
      if(delta>0) {
        // This cell is higher, so it gives and the neighbour receives; e.g. delta 0.2, receiver
        // rainfall 0.9 (room 1 - 0.9 = 0.1) and giver rainfall 0.5 give a transfer of 0.1.
        float transfer = calcTransfer(delta,dx,dz,x,z);
        addRainfall(ctx,x,z,-transfer);
        addRainfall(ctx,dx,dz,transfer);
      } else {
        // The neighbour is higher or level: it gives, this cell receives.
        float transfer = calcTransfer(-delta,x,z,dx,dz);
        addRainfall(ctx,dx,dz,-transfer);
        addRainfall(ctx,x,z,transfer);
      }
    }
  }

  /**
   * First coordinates are the receiver and second the giver; the result is the smallest of delta,
   * the receiver's room (1 minus its rainfall, through float01) and the giver's rainfall.
   */
  private float calcTransfer(float delta, int x, int z, int dx, int dz) {
    float capacity = MathUtil.float01(1.0f-getRainfall(ctx,x,z));
    float flow = MathUtil.min(capacity,getRainfall(ctx,dx,dz));
    return MathUtil.min(delta,flow);
  }
}
