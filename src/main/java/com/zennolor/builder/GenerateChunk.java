/*
 * Fills one continent chunk's heightmap, temperature and rainfall arrays from noise sampled at
 * world coordinates, then zeroes its flow array, as a task meant to run beside other chunk tasks
 * that share one CountDownLatch. Each field uses the world type's noise of that kind, built from
 * this task's seed and the world size, and passes through the matching config modifier. The
 * chunk's arrays must already hold continentChunkSize squared entries.
 */
package com.zennolor.builder;

import com.zennolor.api.chunk.ContinentChunk;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.core.Seed;
import com.zennolor.noise2d.Noise;
import com.zennolor.registeries.data.WorldType;

import java.util.concurrent.CountDownLatch;

import static com.zennolor.WorldConstants.continentChunkSize;

public class GenerateChunk implements Runnable {

	private final CountDownLatch latch;

	private final WRGConfig.Builder config;
	private final WorldType type;
	private final Seed seed;
	private final int size;

	private final ContinentChunk chunk;

	private final int startX, startZ;

	public GenerateChunk(GridCtx ctx, CountDownLatch latch, ContinentChunk chunk,
	                     int startX, int startZ) {
		type = ctx.type;
		config = ctx.config;
		this.latch = latch;
		// A fresh Seed object is built from the shared int seed, so this task does not share a
		// Seed instance with other tasks.
		seed = new Seed(ctx.seed);
		size = ctx.size;

		this.chunk = chunk;
		this.startX = startX;
		this.startZ = startZ;

	}

	@Override
	public void run() {
		try {
			generateHeightMap();
			generateTemperature();
			generateRainfall();
			initFlows();
		} finally {
			// Counting down in finally releases the latch even when a fill throws, so a thread
			// waiting on it is not left blocked.
			latch.countDown();
		}
	}

	public void generateHeightMap() {
		Noise noise = type.continent(seed, size);
		for(int i = 0; i < continentChunkSize; i++) {
			for(int j = 0; j < continentChunkSize; j++) {
				// The local index is row-major with i as x, and adding startX and startZ turns it
				// into a world coordinate, so neighbouring chunks sample neighbouring coordinates.
				int idx = (i*continentChunkSize + j);
				int x = i + startX;
				int z = j + startZ;
				chunk.getHeightmap()[idx] = config.calcHeightMod(noise.getNoise(x, z));
			}
		}
	}

	public void generateTemperature() {
		Noise noise = type.temparature(seed, size);
		for(int i = 0; i < continentChunkSize; i++) {
			for(int j = 0; j < continentChunkSize; j++) {
				int idx = (i*continentChunkSize + j);
				int x = i + startX;
				int z = j + startZ;
				chunk.getTemperature()[idx] = config.calcTemperatureMod(noise.getNoise(x, z));
			}
		}
	}

	public void generateRainfall() {
		Noise noise = type.rainfall(seed, size);
		for(int i = 0; i < continentChunkSize; i++) {
			for(int j = 0; j < continentChunkSize; j++) {
				int idx = (i*continentChunkSize + j);
				int x = i + startX;
				int z = j + startZ;
				chunk.getRainfall()[idx] = config.calcRainfallMod(noise.getNoise(x, z));
			}
		}
	}

	private void initFlows() {
		for(int i = 0; i < continentChunkSize; i++) {
			for(int j = 0; j < continentChunkSize; j++) {
				int idx = (i*continentChunkSize + j);
				chunk.getFlow()[idx] = 0;
			}
		}
	}
}
