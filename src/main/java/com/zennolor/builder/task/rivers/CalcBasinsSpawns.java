package com.zennolor.builder.task.rivers;

import com.zennolor.api.categorization.Placement;
import com.zennolor.builder.GridCtx;
import com.zennolor.builder.ICtxAccessor;
import com.zennolor.core.pos.Pos2;

import java.util.ArrayList;

/**
 * Collects every grid cell that may seed a river basin, and splits the cells into equal parts for
 * worker threads, the last part taking the remainder.
 */
public class CalcBasinsSpawns implements ICtxAccessor {

    private final GridCtx ctx;
    private final ArrayList<Pos2> positions;
    private final int threadCount;

    public CalcBasinsSpawns(GridCtx ctx, int threadCount) {
        this.ctx = ctx;
        this.threadCount = threadCount;
        ArrayList<Pos2> buffer = new ArrayList<>();
        // Scans the full size x size grid once, at construction.
        for (int i = 0; i < ctx.size; i++) {
            for (int j = 0; j < ctx.size; j++) {

                // Add new position if valid
                if (isValidPos(i, j)){
                    buffer.add(new Pos2(i, j));
                }
            }
        }
        positions = buffer;
    }

    public ArrayList<Pos2> getPart(int i){
        // Each part holds positions.size() / threadCount entries and the last part also takes the
        // remainder; 14 positions over 4 threads gives part 2 indices 6 to 8 and part 3 9 to 13.
        int size = positions.size() / threadCount;
        int start = i * size;
        int end = i == threadCount - 1 ? positions.size() : start + size;
        ArrayList<Pos2> buffer = new ArrayList<>();
        for (int j = start; j < end; j++) {
            if (j <= positions.size() - 1){
                buffer.add(positions.get(j));
            }
        }
        return buffer;
    }

    private boolean isValidPos(int x, int z){
        if (getRainfall(ctx, x, z) > 0.125F) {
            float height = getPos(ctx, x, z);
            float lowerBound = (Placement.Elevation.lowland.elevation + 0.095F);
            float upperBound = 0.95F;
            // Both bounds are exclusive.
            return height > lowerBound && height < upperBound;
        }
        return false;
    }
}
