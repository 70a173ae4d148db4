/*
 * Flattens terrain toward a structure's height around where it spawns. Around the spawn's
 * translated position it walks a square of side 2 * terrainRadius and converts each cell to
 * map-local coordinates using startX and startZ. It blends each cell's height toward spawn Y plus
 * terrainOffset. The blend weight comes from a domain-warped distance to the centre, so the
 * flattened patch has an irregular rim. The latch is released in a finally block.
 */
package com.zennolor.generator.heightmap.filters;

import com.zennolor.api.features.structures.BoundingBox;
import com.zennolor.api.features.structures.Structure;
import com.zennolor.api.features.structures.StructureSpawn;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapAccessor;
import com.zennolor.api.heightmap.IHeightMap;
import com.zennolor.math.Distance;
import com.zennolor.math.MapType;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.warp.DomainWarp;
import com.zennolor.noise2d.warp.GradientWarp;

import java.util.concurrent.CountDownLatch;

/**
 * <p>
 * Applies a height to the given area for structures.
 */
public class StructureBlender implements Runnable, IHeightMap, HeightMapAccessor {

    private final WorldGrid grid;
    private final HeightMap map;
    private final CountDownLatch latch;
    private final StructureSpawn spawn;
    private final DomainWarp warp;
    private final int startX, startZ;

    public StructureBlender(WorldGrid grid, HeightMap map, CountDownLatch latch, StructureSpawn spawn, int startX, int startZ) {
        this.grid = grid;
        this.map = map;
        this.latch = latch;
        this.spawn = spawn;
        this.startX = startX;
        this.startZ = startZ;
        // The warp is seeded from the grid, so the same grid seed gives the same rim shape for a
        // structure.
        this.warp = GradientWarp.of(grid.getSeed(), spawn.getStructure().terrainRadius / 3);
    }

    @Override
    public void run() {

        try {

            Structure structure = spawn.getStructure();

            BoundingBox box = structure.getBoundingBox();
            // The box is rotated to match the spawn's rotation.
            box.transform(0, 0, BoundingBox.getRotation(spawn.getRotation()), false);

            int cx = box.getSizeX() / 2;
            int cz = box.getSizeZ() / 2;

            int radius = structure.terrainRadius;
            int x = spawn.getTranslatedX(grid.getSize(), grid.getConfig().scaleMultiplier());
            int z = spawn.getTranslatedZ(grid.getSize(), grid.getConfig().scaleMultiplier());

            for (int i = -radius; i < radius; i++) {
                for (int j = -radius; j < radius; j++) {

                    int dx = x - startX + i, dz = z - startZ + j;
                    // Cells that fall outside the map are skipped, so structures near an edge are
                    // blended only partly.
                    if (!inBounds(dx, dz)) continue;

                    warp.apply(x + i, z + j);
                    float dist = Distance.euclidean.apply(i + warp.getWarpX((float) radius / 3), j + warp.getWarpZ((float) radius / 3));
                    // Distance 0 gives weight 1 and distance radius or more gives 0; with radius
                    // 30 a warped distance of 15 gives 0.5 before easing.
                    float tangent = 1 - MathUtil.float01(MathUtil.range(dist, 0, radius, 0, 1));
                    tangent = MapType.hermite.apply(tangent, 0, 0.785f);

                    // Weight 1 sets the target height exactly, and 0 keeps the existing height.
                    setHeightPos(map, dx, dz, MathUtil.lerp(getHeightPos(map, dx, dz), spawn.getY() + structure.terrainOffset, tangent));
                }
            }

        } finally {
            latch.countDown();
        }
    }
}
