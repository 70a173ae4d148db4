/*
 * Computes moisture for one continentChunkSize square and writes it back with setRainfall. Each
 * cell mixes weighted temperature, rainfall, flow and warped fractal noise terms, then reshapes
 * the sum with a hermite curve. Desert and forest climates may rise to an oasis noise, and cells
 * below the coast threshold are set to 1. A shared CountDownLatch is counted down once when the
 * task ends.
 */
package com.zennolor.builder.task;

import com.zennolor.NoiseGenerator;
import com.zennolor.api.categorization.Climate;
import com.zennolor.api.categorization.Placement;
import com.zennolor.builder.GridCtx;
import com.zennolor.builder.ICtxAccessor;
import com.zennolor.core.pos.INeighbours;
import com.zennolor.math.MapType;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

import java.util.concurrent.CountDownLatch;

import static com.zennolor.WorldConstants.continentChunkSize;

public class CalculateMoisture implements Runnable, INeighbours, ICtxAccessor {
    private final GridCtx ctx;
    private final CountDownLatch latch;
    private final int chunkX, chunkZ;
    private final Noise noise, oasis;

    /**
     * The indices count chunks, so the task covers cells chunkX to chunkX + continentChunkSize -
     * 1; both noises are built from ctx.seed with fixed settings, so neighbouring tasks sample the
     * same fields.
     */
    public CalculateMoisture(GridCtx ctx, CountDownLatch latch, int xIndex, int zIndex) {
        this.ctx = ctx;
        this.latch = latch;
        this.chunkX = xIndex * continentChunkSize;
        this.chunkZ = zIndex * continentChunkSize;
        this.noise = NoiseGenerator.simplex(ctx.seed, 74)
                .fbm(5)
                .warp(ctx.seed + 1, 256, 128)
                .map(MapType.almostUnitIdentity, 0.315f, 0.785f);
        this.oasis = NoiseGenerator.cubic(ctx.seed, 38).map(MapType.almostUnitIdentity, 0.785f, 0.925f);
    }

    @Override
    public void run() {
        try {
            for (int i = 0; i < continentChunkSize; i++) {
                for (int j = 0; j < continentChunkSize; j++) {
                    int x = i + chunkX;
                    int z = j + chunkZ;
                    float noiseMap = noise.getNoise(x, z);
                    float temperature = getTemperature(ctx, x, z);
                    float rainfall = getRainfall(ctx, x, z);
                    float flow = getFlowPos(ctx, x, z);
                    // With temperature 0.5, rainfall 0.5, flow 0 and noise 0.5, the terms 0.0625,
                    // 0.03125, 0.1075, 0 and 0.309 sum to a mix of about 0.51 before the hermite
                    // step.
                    float coldTerm = 0.125f * (1 - temperature);
                    float warmWetTerm = 0.125f * (temperature * rainfall);
                    float rainTerm = 0.215f * rainfall;
                    float flowTerm = 0.375f * flow;
                    float noiseTerm = 0.618f * noiseMap;
                    float tempMask = coldTerm + warmWetTerm;
                    float rainMask = rainTerm + flowTerm;
                    float mix = tempMask + rainMask + noiseTerm;
                    float result = MapType.hermite.apply(mix, 0.125f, 0.875f);

                    Climate climate = Climate.getRegion(temperature, rainfall, getPos(ctx, x, z));
                    // Desert and forest regions keep the larger of the moisture and the oasis
                    // noise, so the oasis can only raise moisture there.
                    if (climate == Climate.coolDesert || climate == Climate.hotDesert) {
                        float oasisNoise = oasis.getNoise(x, z);
                        result = MathUtil.max(result, oasisNoise);
                    }

                    if (climate == Climate.ancientForest || climate == Climate.spiritForest) {
                        float oasisNoise = oasis.getNoise(x, z);
                        result = MathUtil.max(result, oasisNoise);
                    }

                    // Cells at or below 0.05 under the coast elevation count as water and get full
                    // moisture.
                    boolean isLand = getPos(ctx, x, z) > Placement.Elevation.coast.elevation - 0.05f;
                    setRainfall(ctx, x, z, isLand ? result : 1f);
                }
            }
        } finally {
            // Counted down in finally, so a waiting thread is released even if a cell throws.
            latch.countDown();
        }
    }

}
