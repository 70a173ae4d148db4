/*
 * Scatters randomly chosen item features on the terrain in and around a structure. generate widens
 * the rotated box by size and builds a seed from the spawn key, this feature's place in the
 * structure's feature list and the spawn's translated position. It then hashes each in-bounds cell
 * into a value. visit places an item one above the rounded-up column height wherever that value
 * exceeds threshold. The item itself is picked from the shared Random.
 */
package com.zennolor.features.structures;

import com.zennolor.api.features.Feature;
import com.zennolor.api.features.structures.BoundingBox;
import com.zennolor.api.features.structures.Structure;
import com.zennolor.api.features.structures.StructureFeature;
import com.zennolor.api.features.structures.StructureSpawn;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.math.CellType;
import com.zennolor.math.HashUtil;
import com.zennolor.math.MathUtil;

import java.util.Random;

public class SurfaceLitter extends StructureFeature {

    private final String[] items;
    private final float threshold;
    /**
     * generate's size parameter shadows this field, so inside generate the field is reached only
     * as this.size.
     */
    private final int size;
    /**
     * generate reassigns this on every call and visit reads it, so visit relies on generate having
     * set it first.
     */
    private Random random;

    public SurfaceLitter(float threshold, int size, String... items) {
        this.threshold = threshold;
        this.size = size;
        this.items = items;
    }

    @Override
    public void generate(HeightMap map, StructureSpawn spawn, int startX, int startZ, int size, float scale) {
        Structure structure = spawn.getStructure();
        int x = spawn.getTranslatedX(size, scale) - startX;
        int z = spawn.getTranslatedZ(size, scale) - startZ;

        if (!inBounds(x,z)) return;

        BoundingBox.Rotation rotation = BoundingBox.getRotation(spawn.getRotation());
        BoundingBox box = structure.getBoundingBox().transform(x,z,rotation, this.size, false);
        int y = spawn.getFlooredY() + box.getY0() + structure.terrainOffset;
        // The index separates several litter features on one structure; a List returns -1 if this
        // instance is not among them.
        int index = structure.getFeatures().indexOf(this);
        int seed = HashUtil.hash(spawn.getKey().hashCode() + index, spawn.getTranslatedX(size, scale), spawn.getTranslatedZ(size,scale));
        this.random = new Random( seed + index + spawn.getFlooredY());

        box.fill((dx, dz) -> {
            if (!inBounds(dx,dz)) return;
            int ix = dx - startX;
            int iz = dz - startZ;
            float hash = CellType.cellValue.apply(HashUtil.hash(seed, dx + ix * 501125321, dz + iz * 1136930381), 0f);
            visit(map, dx,y,dz, hash);
        });
    }

    @Override
    public void visit(HeightMap map, int x, float y, int z, float mask) {
        // The y argument is not used; an item sits one above the ceiling of the terrain height, so
        // a height of 7.2 puts it at 9.
        int iy = 1 + MathUtil.ceil(getHeightPos(map, x, z));
        if (mask > threshold) {
            getColumn(map,x,z).addFeature(Feature.of(items[random.nextInt(items.length)], iy));
        }
    }
}
