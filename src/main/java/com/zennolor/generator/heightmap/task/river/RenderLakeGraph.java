/*
 * Carves lakes into one chunk of a height map from the lake nodes in the local area context. For
 * each tile, drawTangent finds the nearest node at a warped position and stores a falloff that is
 * 1 at the node and 0 at its radius. render then reshapes the height toward the node's level, adds
 * an aquifer and marks the tile as lake biome. renderNoise roughens the beds of slow lakes. The
 * whole chunk is processed while holding its lock, and the latch is released in every case.
 */
package com.zennolor.generator.heightmap.task.river;

import com.zennolor.WorldConstants;
import com.zennolor.api.PosTranslator;
import com.zennolor.api.categorization.Placement;
import com.zennolor.api.chunk.tile.Aquifer;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapAccessor;
import com.zennolor.api.heightmap.IHeightMap;
import com.zennolor.api.rivers.RiverConstants;
import com.zennolor.api.rivers.grid.RiverNode;
import com.zennolor.core.Seed;
import com.zennolor.generator.context.LocalAreaContext;
import com.zennolor.math.Distance;
import com.zennolor.math.MapType;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.warp.DomainWarp;
import com.zennolor.noise2d.warp.GradientWarp;

import java.util.concurrent.CountDownLatch;

public class RenderLakeGraph implements IHeightMap, HeightMapAccessor, Runnable {
	
	private final int size;
	private final WRGConfig config;
	private final CountDownLatch latch;
	private final LocalAreaContext ctx;
	private final HeightMap map;
	private final DomainWarp warp0, warp1;
	private final RiverNoise noise;
	private final int chunkX, chunkZ;
	private final int globalX, globalZ;
	/**
	 * Strongest falloff seen per tile, indexed by the tile index.
	 */
	private final float[] tangent;

	public RenderLakeGraph (WRGConfig config, int size, int seed, CountDownLatch latch, LocalAreaContext ctx, HeightMap 
			map, int i, int j, int globalX, int globalZ) {
		this.size = size;
		this.config = config;
		this.latch = latch;
		this.ctx = ctx;
		this.map = map;
		this.chunkX = i * WorldConstants.chunkSize;
		this.chunkZ = j * WorldConstants.chunkSize;
		this.globalX = globalX;
		this.globalZ = globalZ;
		this.warp0 = new GradientWarp(seed + 501125321, 32);
		this.warp1 = new GradientWarp(seed + 1136930381, 128);
		this.noise = new RiverNoise(new Seed(seed));
		this.tangent = new float[256];
	}
	
	/**
	 * Below a falloff of 0.5, the terrain is blended toward a shore 0.75 above the node as the
	 * falloff rises from 0 to 0.45. Above 0.5, the bed dips from the node level by up to 0.125
	 * times the volume, capped at 24; a volume of 64 gives a depth of 8.
	 */
	public static float getHeight(RiverNode node, float tangent, float height) {
		float slopeWidth = 0.5f;
		if(tangent > slopeWidth) {
			float t = MapType.hermite.apply(tangent, slopeWidth, 0.98f);
			float slopeDepth = MathUtil.clamp(0.125f * node.volume, 0f, 24f);
			return MathUtil.lerp(node.y, node.y - slopeDepth, t);
		}
		float t = MapType.hermite.apply(tangent, 0, slopeWidth - 0.05f);
		return MathUtil.lerp(height, node.y + 0.75f, t);
	}

	@Override
	public void run() {
		try {
			if(!ctx.getLakeGraph().isEmpty()) {
				// Locking on the chunk serializes this task with any other task that writes the
				// same chunk.
				synchronized(map.getChunk(idx(chunkX, chunkZ))) {
					for(int i = 0; i < WorldConstants.chunkSize; ++i) {
						for(int j = 0; j < WorldConstants.chunkSize; ++j) {
							int idx = i * WorldConstants.chunkSize + j;
							int x = chunkX + i;
							int z = chunkZ + j;	
							RiverNode node = drawTangent(idx, chunkX + i, chunkZ + j);
							if(node != null) {
								render(node, idx, x, z);
								renderNoise(node, idx, x, z);
							}
						}
					}
				}
			}
		} finally {
			latch.countDown();
		}
	}
	
	private void render(RiverNode node, int idx, int x, int z) {
		float newHeight = getHeight(node, tangent[idx], getHeightPos(map, x, z));
		setHeightPos(map, x, z, newHeight);
		
		// The aquifer threshold sits just under the bed threshold of 0.5. The lake biome threshold
		// is wider still, so the biome covers the shore as well.
		if(tangent[idx] > 0.48f) {
			setAquifer(x, z, newHeight, node);
		}
		
		if(tangent[idx] > 0.4f) {
			setBiomePlacement(map, x, z, Placement.Biome.lake);
		}
	}
	
	private void setAquifer(int x, int z, float newHeight, RiverNode node) {
		// The water spans from three blocks below the carved floor up to the higher of the world
		// water level and the node level.
		getColumn(map, x, z).addAquifer(new Aquifer("sweet_water", (int)newHeight - 3, 
				MathUtil.max(config.waterLevel(), node.y), 0, 0));		
	}
	
	private void renderNoise(RiverNode node, int idx, int x, int z) {
		float vel = RiverConstants.convertVelocity(node.velocity);
		// Only slow lakes, well inside the bed, get noise. The ramp from 0.55 to 0.65 fades the
		// noise in, and the noise pulls the height toward one block above the node.
		if(vel < RiverConstants.noiseLake && tangent[idx] > 0.5f) {
			float rangedTangent = MapType.hermite.apply(tangent[idx], 0.55f, 0.65f);
			float t = rangedTangent * noise.getNoise(vel, globalX + x, globalZ + z);
			setHeightPos(map, x, z, MathUtil.lerp(getHeightPos(map, x, z), node.y + 1f, t));
		}
	}

	private RiverNode drawTangent(int idx, int x, int z) {
		RiverNode closest = null;
		float dist = Float.MAX_VALUE;
		
		int gx = x + globalX;
		int gz = z + globalZ;
		
		// Warping once per tile is enough because the same offsets are reused for every candidate
		// node.
		warp0.apply(gx, gz);
		warp1.apply(gx, gz);
				
		for(RiverNode node : ctx.getLakeGraph()) {
			final int lakeX = PosTranslator.gridToGlobal(node.x, size, config.scaleMultiplier());
			final int lakeZ = PosTranslator.gridToGlobal(node.z, size, config.scaleMultiplier());
			// The cull uses the unwarped position; the actual distance below uses the warped one.
			if(MathUtil.isInside(gx, gz, lakeX, lakeZ, config.scaleMultiplier() * RiverConstants.maxLakeWithRadius)) {
				float v = 1f;
				
				final float wx = warp0.getWarpX(v * 32f) + warp1.getWarpX(v * 64f);
				final float wz = warp0.getWarpZ(v * 32f) + warp1.getWarpZ(v * 64f);
				
				final float dx = x + globalX + wx;
				final float dz = z + globalZ + wz;
				
				float newDist = Distance.fast_euclidean.apply(dx - lakeX, dz - lakeZ);
				if(dist > newDist) {
					dist = newDist;
					closest = node;
					// The stored distance is passed through sqrt before being compared with the
					// radius. The radius grows with volume but is capped at the maximum lake
					// radius, and both are scaled by the scale multiplier clamped to between 0.5
					// and 1.618.
					final float distance = MathUtil.sqrt(dist);
					final float mod = MathUtil.clamp(config.scaleMultiplier(), 0.5f, 1.618f);
					final float radius = MathUtil.min(mod * RiverConstants.volumeMod * node.volume, mod * RiverConstants.maxLakeWithRadius);
					final float tangent = 1f - MathUtil.float01(MathUtil.range(distance, 0f, radius, 0f, 1f));
					// Taking the maximum keeps the strongest falloff when several nearer nodes in
					// turn update the tile.
					this.tangent[idx] = MathUtil.max(tangent, this.tangent[idx]);
				}
			}
		}
		return closest;
	}
	

}
