/*
 * Draws a fence of one named feature along the four edges of a structure's rotated bounding box.
 * generate positions the box the same way as the other structure features and seeds a Random from
 * the spawn rotation and tile origin. It then traces each edge with walkLine. walkLine steps cell
 * by cell using Bresenham's line algorithm and hands each in-bounds cell to visit with a random
 * value in [min, max). visit places a post only where that value exceeds 0.5. The post spans from
 * the column's current height up to the base height plus the value, rounded.
 */
package com.zennolor.features.structures;

import com.zennolor.api.features.Feature;
import com.zennolor.api.features.structures.BoundingBox;
import com.zennolor.api.features.structures.Structure;
import com.zennolor.api.features.structures.StructureFeature;
import com.zennolor.api.features.structures.StructureSpawn;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.core.pos.Pos2;
import com.zennolor.math.HashUtil;
import com.zennolor.math.MathUtil;

import java.util.Random;

public class Palisade extends StructureFeature {

    private final String name;
    private final float min;
    /**
     * Stored as the width of the random range, so each mask value lies in [min, min + delta).
     */
    private final float delta;

    public Palisade(String name, float min, float max) {
        super();
        this.name = name;
        this.min = min;
        this.delta = max - min;
    }

    @Override
    public void generate(HeightMap map, StructureSpawn spawn, int startX, int startZ, int size, float scale) {
        Structure structure = spawn.getStructure();
        int x = spawn.getTranslatedX(size, scale) - startX;
        int z = spawn.getTranslatedZ(size, scale) - startZ;
        if (!inBounds(x,z)) return;
        BoundingBox.Rotation rotation = BoundingBox.getRotation(spawn.getRotation());
        BoundingBox box = structure.getBoundingBox().transform(x,z,rotation, false);
        int y = spawn.getFlooredY() + box.getY0() + structure.terrainOffset;
        // All four edges draw from this one sequence, so reordering the walkLine calls changes
        // which cells receive posts.
        Random random = new Random(HashUtil.hash(spawn.getRotation(), startX, startZ));
        Pos2 ne = Pos2.of(box.getX0(), box.getZ0());
        Pos2 nw = Pos2.of(box.getX1(), box.getZ0());
        Pos2 sw = Pos2.of(box.getX1(), box.getZ1());
        Pos2 se = Pos2.of(box.getX0(), box.getZ1());
        // Corners are end points of two edges, so they are visited twice and consume two random
        // values.
        walkLine(map, ne.getX(), ne.getZ(), nw.getX(), nw.getZ(), y, random);
        walkLine(map, ne.getX(), ne.getZ(), se.getX(), se.getZ(), y, random);
        walkLine(map, sw.getX(), sw.getZ(), se.getX(), se.getZ(), y, random);
        walkLine(map, sw.getX(), sw.getZ(), nw.getX(), nw.getZ(), y, random);
    }

    private void walkLine(HeightMap map, int x0, int z0, int x1, int z1, int y, Random random) {
        int dx = MathUtil.abs(x1 - x0);
        int dy = MathUtil.abs(z1 - z0);
        int sx = x0 < x1 ? 1 : -1;
        int sy = z0 < z1 ? 1 : -1;
        // err tracks the scaled offset from the ideal line, and dy here holds the z distance.
        int err = dx - dy;
        while(true) {
            if (inBounds(x0,z0)) {
                visit(map, x0, y, z0, min + random.nextFloat(delta));
            }
            // The end check comes after the visit so the end cell is included; a zero-length line
            // visits only its single cell.
            if (x0 == x1 && z0 == z1) break;
            int e2 = 2 * err;
            // Both branches can fire in one step, which gives a diagonal move; for (0,0) to (3,0),
            // dx=3 and dy=0, so each step moves x and never z.
            if (e2 > -dy) {
                err -= dy;
                x0 += sx;
            }
            if (e2 < dx) {
                err += dx;
                z0 += sy;
            }
        }
    }

    @Override
    public void visit(HeightMap map, int x, float y, int z, float mask) {
        // With min 0 and max 1, nextFloat is uniform, so roughly half the cells get a post.
        if (mask > 0.5f) {
            getColumn(map,x,z).addFeature(Feature.of(name, (int) getHeightPos(map, x, z), MathUtil.round(y + mask)));
        }
    }


}
