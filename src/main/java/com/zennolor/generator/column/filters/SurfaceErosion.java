/*
 * Reworks the top of each column in one chunk-sized block of the heightmap. run walks the block,
 * skips a 6-cell border, and sends to weather the low columns plus a noise-shaped band above them.
 * weather either lays the biome's surface material over the top or, where the surface is air,
 * replaces the top with whatever the top material weathers into. Both paths end by setting an
 * overgrowth level for overgrown biomes that lie above the water. The latch is counted down once
 * when run ends, even if it throws.
 */
package com.zennolor.generator.column.filters;

import com.zennolor.NoiseGenerator;
import com.zennolor.World;
import com.zennolor.WorldConstants;
import com.zennolor.api.categorization.Placement;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapAccessor;
import com.zennolor.api.terrain.Biome;
import com.zennolor.core.pos.INeighbours;
import com.zennolor.math.MapType;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;
import com.zennolor.registeries.WorldRegistries;

import java.util.concurrent.CountDownLatch;

public class SurfaceErosion implements Runnable, HeightMapAccessor, IColumnFilter, INeighbours {

    /**
     * Border width in cells on each side of the heightmap that run leaves untouched.
     */
    final private int clamp = 6;

    private final CountDownLatch latch;
    private final HeightMap map;

    private final int chunkX, chunkZ;
    private final int globalX, globalZ;
    private final float continentFactor, landformFactor, heightScale;
    private final Noise mountainOffset;

    public SurfaceErosion(WorldGrid ctx, HeightMap map,
                          CountDownLatch latch, int chunkX, int chunkZ, int globalX, int globalZ) {
        this.map = map;
        this.latch = latch;

        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
        this.globalX = globalX;
        this.globalZ = globalZ;

        var config = ctx.getConfig();
        continentFactor = config.continentFactor();
        landformFactor = config.landformFactor();
        heightScale = config.continentFactor() + config.landformFactor();

        // Fractal simplex noise sampled at world coordinates; it raises the weathering cut-off by
        // 32 times its value, so the edge between weathered and untouched ground wanders instead
        // of following one height.
        mountainOffset = NoiseGenerator.simplex(ctx.getSeed(), 16)
                .fbm(3, 2.25f, 0.5f, 0.5f);
    }


    @Override
    public void run() {
        try {
            for (int i = 0; i < WorldConstants.chunkSize; i++) {
                for (int j = 0; j < WorldConstants.chunkSize; j++) {

                    // chunkX and chunkZ are added as cell offsets into the heightmap as they are,
                    // not multiplied by the chunk size.
                    int x = chunkX + i;
                    int z = chunkZ + j;
                    if (x >= clamp && x <= heightMapSize - clamp && z >= clamp && z <= heightMapSize - clamp) {

                        float y = getHeightPos(map, x, z);
                        // This local hides the border field. Example: continentFactor 64 and
                        // landformFactor 32 give 64 + 16 = 80, and with a noise value of 0.5 the
                        // second branch reaches up to 96.
                        float clamp = continentFactor + landformFactor / 2f;
                        if (y < clamp) {
                            weather(x, z);

                        } else if (y < clamp + 32 * mountainOffset.getNoise(x + globalX, z + globalZ)) {
                            weather(x, z);

                        } else {

                            float flow = 1f - MapType.hermite.apply(getFlowPos(map, x, z), 0.57f, 0.785f);
                            float t = flow * (1 - MathUtil.float01(MathUtil.range(y, landformFactor, heightScale, 0, 1)));

                        }
                    }
                }
            }
        } finally {
            latch.countDown();
        }
    }

    /**
     * removeHeight followed by addHeight with the same amount swaps that thickness of the top for
     * another material, and the new layer is laid on what is left after the removal.
     */
    private void weather(int x, int z) {
        Biome biome = WorldRegistries.BIOMES.get(getBiomePos(map, x, z));
        if (!biome.isSurfaceAir()) {
            float transfer = biome.getSurfaceDepth();
            // The weight depends on 1 - flow at the cell, and the 0.25 term stays whatever the
            // hermite part returns.
            transfer *= 0.25f + 0.75f * MapType.hermite.apply(MathUtil.float01(1 - getFlowPos(map, x, z)), 0.5f, 0.8f);

            removeHeight(getColumn(map, x, z), transfer);

            // An unknown surface key is only logged, and the lookup below still runs with it.
            if (!WorldRegistries.MATERIALS.getEntries().containsKey(biome.getSurfaceKey())) {
                World.LOGGER.info("NOT A VALID SURFACE KEY: " + biome.getSurfaceKey() + " / " + biome.getKey());
            }
            addHeight(
                    getColumn(map, x, z),
                    transfer,
                    WorldRegistries.MATERIALS.get(biome.getSurfaceKey()).index
            );
        } else {
            boolean isRiver = getBiomePlacement(map, x, z) == Placement.Biome.river || getBiomePlacement(map, x, z) == Placement.Biome.lake;
            boolean isMountain = WorldRegistries.LANDFORMS.
                    get(getLandformPos(map, x, z)).elevation == Placement.Elevation.mountain;
            // River and lake cells are smoothed on any slope unless their landform has mountain
            // elevation.
            boolean smoothRiver = isRiver && !isMountain;

            // && binds tighter than ||, so this passes when both slopes are under 0.5, or when
            // smoothRiver holds.
            if (slope(map, x, z, 2) < 0.5f && slope(map, x, z, 5) < 0.5f || smoothRiver) {
                // Example: a slope of 0.2 gives 0.6 + 0.3 = 0.9, and times 5 that is 4.5. A slope
                // of 0 hits the 0.4 cap for 1.0 and 5. Slopes above 1.1 make the base negative,
                // which the 0.125 test below rejects as long as the flow factor stays positive.
                float transfer = 0.6f + MathUtil.min(0.4f, 0.5f - slope(map, x, z, 3));
                transfer *= 5f;

                transfer *= 0.75f + 0.25f * MapType.hermite.apply(MathUtil.float01(1 - getFlowPos(map, x, z)), 0.5f, 0.8f);
                if (transfer > 0.125f) {
                    // The replacement is the material that the current top layer weathers into,
                    // read before the removal changes the top.
                    int id = WorldRegistries.MATERIALS.get(getTopLayer(map, x, z).index).weathers;
                    removeHeight(getColumn(map, x, z), transfer);
                    addHeight(getColumn(map, x, z), transfer, id);
                }
            }
        }

        // Height is read after the material swap above. Overgrowth is set only more than one unit
        // above the ceiling of the water level.
        float y = getHeightPos(map, x, z);
        if (WorldRegistries.BIOMES.get(getBiomePos(map, x, z)).isOvergrown() && y > MathUtil.ceil(getWaterLevel(map, x, z)) + 1) {

            float slope = slope(map, x, z, 3);
            // The slope is clamped to 0..0.44 and stretched to 0..1, so every slope at or above
            // 0.44 gets the same t2.
            float t0 = MathUtil.clamp(slope, 0, 0.44f);
            float t1 = MathUtil.range(t0, 0, 0.44f, 0, 1);
            float t2 = 1 - MapType.hermite.apply(MathUtil.float01(t1), 0.65f, 0.9f);
            float erosion = (1 - getErosionMaskPos(map, x, z));
            float moisture = (0.5f + 0.5f * getMoisturePos(map, x, z));

            // Overgrowth falls as the erosion mask and the slope grow, and moisture enters as 0.5
            // plus half its value.
            float value = erosion * t2 * moisture;
            getColumn(map, x, z).setOvergrown(
                    MathUtil.round(MathUtil.range(value, 0, 5))
            );
        }
    }
}
