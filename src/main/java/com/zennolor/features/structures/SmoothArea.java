/*
 * Flattens the ground under a structure and blends the surrounding terrain into it. generate first
 * sets every in-bounds cell of the structure's box to a target height, adding or removing column
 * material to match. It then runs range/2 passes over a box widened by range, and each pass
 * replaces a cell's height with a 3x3 weighted average of its neighbours. The overridden inBounds
 * keeps a margin of range + 1 from the tile edges, so the blur's one-cell neighbour reads stay
 * inside the map. That margin also applies to the spawn-origin check in generate.
 */
package com.zennolor.features.structures;

import com.zennolor.api.features.structures.BoundingBox;
import com.zennolor.api.features.structures.Structure;
import com.zennolor.api.features.structures.StructureFeature;
import com.zennolor.api.features.structures.StructureSpawn;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.generator.column.filters.IColumnFilter;
import com.zennolor.math.MathUtil;

public class SmoothArea extends StructureFeature implements IColumnFilter {

    /**
     * Widens the blurred area around the box and sets the number of blur passes to range/2 by
     * integer division, so a range of 1 gives no blur passes.
     */
    private final int range;

    public SmoothArea(int range) {
        super();
        this.range = range;
    }

    @Override
    public void generate(HeightMap map, StructureSpawn spawn, int startX, int startZ, int size, float scale) {
        Structure structure = spawn.getStructure();
        int x = spawn.getTranslatedX(size, scale) - startX;
        int z = spawn.getTranslatedZ(size, scale) - startZ;
        if (!inBounds(x,z)) return;
        BoundingBox.Rotation rotation = BoundingBox.getRotation(spawn.getRotation());
        BoundingBox box = structure.getBoundingBox().transform(x,z,rotation, false);
        BoundingBox area = structure.getBoundingBox().transform(x,z,rotation, range, false);
        // Unlike the other structure features, box.getY0() is not added, so the target height is
        // the floored Y plus the terrain offset.
        int y = spawn.getFlooredY() + structure.terrainOffset;
        box.fill((dx, dz) -> {
            if (!inBounds(dx,dz)) return;
            fill(map, dx, y, dz);
        });
        // Passes update heights in place, so a cell can read neighbours that were already changed
        // in the same pass.
        for(int i=0; i<range/2; i++)
        area.fill((dx, dz) -> {
            if (!inBounds(dx,dz)) return;
            visit(map,dx,y,dz,0);
        });
    }

    @Override
    public boolean inBounds(int x, int z) {
        // For example, heightMapSize 64 and range 4 give c=5, so both coordinates are checked
        // against the range 5 to 59.
        int c = range + 1;
        return MathUtil.inBounds(x, c, heightMapSize-c) && MathUtil.inBounds(z, c, heightMapSize-c);
    }

    @Override
    public void visit(HeightMap map, int x, float y, int z, float mask) {
        // A positive delta raises the column with new material of the top layer's index; a zero or
        // negative delta lowers it by |delta|. The stored height is updated first in both cases.
        float delta = getBlurredHeight(map,x,z) - getHeightPos(map, x, z);
        if (delta > 0) {
            updateHeightPos(map, x, z, delta);
            addHeight(getColumn(map,x,z), delta, getTopLayer(map,x,z).index);
        } else {
            updateHeightPos(map, x, z, delta);
            removeHeight(getColumn(map,x,z), MathUtil.abs(delta));
        }    }

    private float getBlurredHeight(HeightMap map, int x, int z) {
        // The weights are 1/4 for the centre, 1/8 for each edge neighbour and 1/16 for each
        // corner, and they sum to 1, so a flat patch at 10 stays at 10.
        float h0 = getHeightPos(map, x - 1, z - 1) / 16f;
        float h1 = getHeightPos(map, x, z - 1) / 8f;
        float h2 = getHeightPos(map, x + 1, z - 1) / 16f;
        float h3 = getHeightPos(map, x - 1, z) / 8f;
        float h4 = getHeightPos(map, x, z) / 4f;
        float h5 = getHeightPos(map, x + 1, z) / 8f;
        float h6 = getHeightPos(map, x - 1, z + 1) / 16f;
        float h7 = getHeightPos(map, x, z + 1) / 8f;
        float h8 = getHeightPos(map, x + 1, z + 1) / 16f;
        return h0 + h1 + h2 + h3 + h4 + h5 + h6 + h7 + h8;
    }

    private void fill(HeightMap map, int x, float y, int z) {
        // For example, a target of 12 over a column at 9 gives delta 3 and adds 3 units of the top
        // layer, while a column at 15 gives -3 and has 3 units removed.
        float delta = y - getHeightPos(map, x, z);
        if (delta > 0) {
            updateHeightPos(map, x, z, delta);
            addHeight(getColumn(map,x,z), delta, getTopLayer(map,x,z).index);
        } else {
            updateHeightPos(map, x, z, delta);
            removeHeight(getColumn(map,x,z), MathUtil.abs(delta));
        }
    }
}
