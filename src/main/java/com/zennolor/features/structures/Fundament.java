/*
 * Stacks configured layers of named features beneath a structure's footprint. generate places the
 * structure's rotated bounding box relative to the current tile and computes a base height from
 * the spawn's floored Y, the box bottom and the terrain offset. It then visits every in-bounds
 * cell of the box. visit writes each layer as a vertical feature span, working downward from one
 * below that height.
 */
package com.zennolor.features.structures;

import com.zennolor.api.features.Feature;
import com.zennolor.api.features.structures.BoundingBox;
import com.zennolor.api.features.structures.Structure;
import com.zennolor.api.features.structures.StructureFeature;
import com.zennolor.api.features.structures.StructureSpawn;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.core.list.Pair;

public class Fundament extends StructureFeature {

    /**
     * Each pair is a feature name and a thickness, and the first pair is the top layer.
     */
    private final Pair<String, Integer>[] layers;

    @SafeVarargs
    public Fundament(Pair<String, Integer>... layers) {
        this.layers = layers;
    }

    @Override
    public void generate(HeightMap map, StructureSpawn spawn, int startX, int startZ, int size, float scale) {
        Structure structure = spawn.getStructure();
        int x = spawn.getTranslatedX(size, scale) - startX;
        int z = spawn.getTranslatedZ(size, scale) - startZ;
        // A spawn whose translated origin falls outside this tile is skipped entirely, even if
        // part of its box would overlap.
        if (!inBounds(x,z)) return;
        BoundingBox.Rotation rotation = BoundingBox.getRotation(spawn.getRotation());
        BoundingBox box = structure.getBoundingBox().transform(x,z,rotation, false);
        int y = spawn.getFlooredY() + box.getY0() + structure.terrainOffset;
        box.fill((dx, dz) -> {
            if (!inBounds(dx,dz)) return;
            visit(map, dx,y,dz, 0);
        });
    }


    @Override
    public void visit(HeightMap map, int x, float y, int z, float mask) {
        // Each layer spans iy - thickness to iy, and then iy drops by the thickness; with y=10 and
        // layers (a,2),(b,3), a covers 7..9 and b covers 4..7, so neighbouring spans share a
        // boundary value.
        int iy = (int) y - 1;
        for(Pair<String, Integer> layer : layers) {
            getColumn(map,x,z).addFeature(Feature.of(layer.v1, iy - layer.v2, iy));
            iy -= layer.v2;
        }
    }
}
