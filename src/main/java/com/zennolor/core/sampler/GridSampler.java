/*
 * Lays a square lattice of points, scale apart, around a centre, and can shift columns along z to
 * make a staggered pattern.
 */
package com.zennolor.core.sampler;

import com.zennolor.core.vector.Vec2f;
import com.zennolor.math.MathUtil;

import java.util.ArrayList;

public class GridSampler {

    public ArrayList<Vec2f> sample(int x, int z, int gridSize, float scale, boolean hexagon){
        return sample((float) x, (float) z, gridSize, scale, hexagon);
    }

    public ArrayList<Vec2f> sample(float x, float z, int gridSize, float scale, boolean hexagon){
        ArrayList<Vec2f> buffer = new ArrayList<>();

        // Half-width in cells, using integer division: gridSize 10 and scale 2 give round(5)/2 =
        // 2, so xi and zi run from -2 to 2 and 25 points result.
        int iterations = MathUtil.round(gridSize / scale) / 2;
        float vx, vz, cx, cz;
        float offset = 0f;

        for (int xi = -iterations; xi <= iterations; xi++) {
            // The offset carries over from column to column, changing by ±0.5 cell each column
            // according to MathUtil.evenNumber(xi), and moves every point in the column along z by
            // offset*scale.
            if (hexagon){
                if (MathUtil.evenNumber(xi)){
                    offset += 0.5f;
                }else{
                    offset -= 0.5f;
                }
            }
            for (int zi = -iterations; zi <= iterations; zi++) {
                vx = xi * scale;
                vz = (zi + offset) * scale;
                cx = vx + x;
                cz = vz + z;
                buffer.add(new Vec2f(cx, cz));
            }
        }
        return buffer;
    }
}
