/*
 * Carves river channels into one chunk of a height map from the ordered river points in the local
 * area context. For each tile, drawTangent finds the nearest point at a warped position. It
 * measures the distance to the segment running to the next point and stores a falloff from 1 on
 * the centreline to 0 at the channel radius. Tiles already marked as lake go to renderLake, which
 * only lowers terrain and reconciles water levels. Other tiles go through render, which sets
 * height, biome, aquifer, moisture and erosion; large rivers also get bed noise. The chunk is held
 * locked throughout, and the latch is released in every case.
 */
package com.zennolor.generator.heightmap.task.river;

import com.zennolor.WorldConstants;
import com.zennolor.api.categorization.Placement;
import com.zennolor.api.chunk.tile.Aquifer;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapAccessor;
import com.zennolor.api.heightmap.IHeightMap;
import com.zennolor.api.rivers.RiverConstants;
import com.zennolor.api.rivers.gen.RiverPoint;
import com.zennolor.core.Seed;
import com.zennolor.generator.context.LocalAreaContext;
import com.zennolor.math.Distance;
import com.zennolor.math.MapType;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.warp.DomainWarp;
import com.zennolor.noise2d.warp.GradientWarp;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class RenderRiverGraph implements IHeightMap, HeightMapAccessor, Runnable {
	
	private final CountDownLatch latch;
	private final WRGConfig config;
	private final LocalAreaContext ctx;
	private final HeightMap map;
	private final DomainWarp warp0, warp1;
	private final RiverNoise noise;
	private final int chunkX, chunkZ;
	private final int globalX, globalZ;
	/**
	 * Strongest falloff per tile, indexed by map-local x and z.
	 */
	private final float[][] tangent;
	
	public RenderRiverGraph (WRGConfig config, int seed, CountDownLatch latch,
			LocalAreaContext ctx, HeightMap map, int i, int j, int globalX, int globalZ) {
		this.latch = latch;
		this.config = config;
		this.ctx = ctx;
		this.map = map;
		this.chunkX = i * WorldConstants.chunkSize;
		this.chunkZ = j * WorldConstants.chunkSize;
		this.globalX = globalX;
		this.globalZ = globalZ;
		this.tangent = new float[heightMapSize][heightMapSize];
		this.warp0 = new GradientWarp(seed + 501125321, 12);
		this.warp1 = new GradientWarp(seed + 1136930381, 32);
		this.noise = new RiverNoise(new Seed(seed));
	}
	
	/**
	 * Maps the height from half the continent factor up to the continent factor plus half the
	 * landform factor onto 0 to 1, clamped, so higher ground gets a deeper cut.
	 */
	private static float youthfulness(float height, float continentFactor, float landformFactor) {
		return MathUtil.float01(MathUtil.range(height, continentFactor / 2f, continentFactor + landformFactor / 2f, 0f, 1f));
	}
	
	/**
	 * A velocity of 1 gives 0.65 and a velocity of 0 gives 0.95, so faster points begin their bed
	 * farther from the centreline.
	 */
	private static float calcSlopeWidth(RiverPoint point) {
		return 0.65f + (1f - point.velocity()) * 0.3f;
	}
	
	public static float getHeight(RiverPoint point, float tangent, float height, float lFactor, float cFactor) {
		float slopeWidth = calcSlopeWidth(point);
		
		if(tangent > slopeWidth) {
			// The extra cut reaches 16 only when both velocity and youthfulness are 1.
			final float slopeModifier = MathUtil.lerp(0f, 16f, point.velocity() * youthfulness(height, cFactor, lFactor));
			final float t = MapType.hermite.apply(tangent, slopeWidth, 0.98f);
			// For example, velocity 0.5 and volume 40 give a depth of 4.3. Waterfalls cut 8
			// deeper, and their banks rise to 2.5 above the water instead of 0.785.
			float slopeDepth = MathUtil.clamp(point.velocity() * (0.215f * point.volume()), 1.25f, 18f);
			if(point.waterFall()) {
				slopeDepth += 8f;
			}
			return MathUtil.lerp(point.y(), point.y() - (slopeDepth + slopeModifier), t);
		}
		float t = MapType.hermite.apply(tangent, 0f, slopeWidth - 0.125f);
		return MathUtil.lerp(height, point.y() + (point.waterFall() ? 2.5f : 0.785f), t);
	}

	@Override
	public void run() {
		try {
			if(!ctx.getRiverGraph().isEmpty()) {
				synchronized(map.getChunk(idx(chunkX, chunkZ))) {
					for(int i = 0; i < WorldConstants.chunkSize; ++i) {
						for(int j = 0; j < WorldConstants.chunkSize; ++j) {
							final int idx = i * WorldConstants.chunkSize + j;
							final int x = chunkX + i;
							final int z = chunkZ + j;	
							final RiverPoint point = drawTangent(ctx.getRiverGraph(), idx, chunkX + i, chunkZ + j);
							if(point != null) {
								// A lake carved earlier on this tile takes precedence, so the
								// river only deepens it and joins its water.
								if(getBiomePlacement(map, x, z) == Placement.Biome.lake) {
									renderLake(point, idx, x, z);
								} else {
									render(point, idx, x, z);
									if(point.volume() > 24f) {
										renderNoise(point, idx, x, z);
									}
								}
							}
						}
					}
				}
			}
		} finally {
			latch.countDown();
		}
	}
	
	private void render(RiverPoint point, int idx, int x, int z) {
		final float slopeWidth = calcSlopeWidth(point);
		final float newHeight = getHeight(point, tangent[x][z], getHeightPos(map, x, z),
				config.landformFactor(), config.continentFactor());
		
		// The river biome starts at 0.785 of the bed threshold, so it also covers the inner banks.
		if(tangent[x][z] > (slopeWidth * 0.785f)) {
			setBiomePlacement(map, x, z, Placement.Biome.river);
		}
		
		setHeightPos(map, x, z, newHeight);
		
		// Waterfalls place their aquifer closer to the bed edge than ordinary points do.
		final float at = slopeWidth - (point.waterFall() ? 0.025f : 0.05f);
		if(tangent[x][z] > at) {
			getColumn(map, x, z).addAquifer(new Aquifer("sweet_water",
					MathUtil.floor(newHeight) - 12, 
					MathUtil.max(config.waterLevel(), point.y()),
					calcVectorIndex(point, x, z, slopeWidth),
					point.velocityIndex()));
		}
		
		setMoisturePos(map, x, z, MathUtil.float01(getMoisturePos(map, x, z) + 0.125f * tangent[x][z]));
		// Erosion rises with the falloff up to the aquifer threshold.
		setErosionPos(map, x, z, 0.785f * MapType.almostUnitIdentity.apply(tangent[x][z], 0f, at));
	}
	
	private void renderLake(RiverPoint point, int idx, int x, int z) {
		final float slopeWidth = calcSlopeWidth(point);
		final float oldHeight = getHeightPos(map, x, z);
		final float newHeight = getHeight(point, tangent[x][z], oldHeight,
				config.landformFactor(), config.continentFactor());
		// The lake path never raises terrain.
		final float height = MathUtil.min(newHeight, oldHeight);
		final float at = slopeWidth + (0.022f);
		
		if(tangent[x][z] > at) {
			setHeightPos(map, x, z, height);
			float level = point.y();
			List<Aquifer> aquifers = getColumn(map, x, z).getAquifers();
			if(!aquifers.isEmpty()) {
				// An existing water top higher than the river is kept. Otherwise the level is
				// capped one block above the floor: a floor of 60 with a point at 64 gives 61.
				final float oldLevel = aquifers.getLast().too();
				if(oldLevel > point.y()) {
					level = oldLevel;
				} else {
					level = MathUtil.min(height + 1f, point.y());
				}
			}
			getColumn(map, x, z).addAquifer(new Aquifer("sweet_water",
					(int)height - 6, 
					level, calcVectorIndex(point, x, z, slopeWidth),
					point.velocityIndex()));
		}
	}
	
	private int calcVectorIndex(RiverPoint point, int x, int z, float slopeWidth) {
		// t is 1 at the bed edge and 0 on the centreline. Tiles near the edge blend from an angle
		// toward the next point to the point's own angle, while inner tiles use the point's
		// vector.
		final float t = 1f - MathUtil.range(tangent[x][z], slopeWidth, 1f, 0f, 1f);
		final float angle = MathUtil.angle(point.nextX(), point.nextZ(), x + globalX, z + globalZ);
		int vector;
		if(t > 0.5f) {
			vector = RiverConstants.calcVectorIndex(MathUtil.lerp(angle, point.angle(), 
					MapType.hermite.apply(t, 0.5f, 1f)));
		} else {
			vector = point.vector();
		}
		return vector;
	}
	
	private void renderNoise(RiverPoint point, int idx, int x, int z) {
		// Noise fades in over a narrow band just inside the bed and pulls the height toward 1.25
		// above the water.
		if(point.velocity() <= RiverConstants.noiseRivers) {
			float y = getHeightPos(map, x, z);
			final float slopeWidth = calcSlopeWidth(point);
			if(tangent[x][z] > slopeWidth) {
				float rangedTangent = MapType.hermite.apply(tangent[x][z], 
						slopeWidth + 0.065f, slopeWidth + 0.095f);
				float t = rangedTangent * noise.getNoise(point.velocity(), globalX + x, globalZ + z);
				setHeightPos(map, x, z, MathUtil.lerp(y, point.y() + 1.25f, t));
			}
		}
	}

	private RiverPoint drawTangent(List<RiverPoint> rivers, int idx, int x, int z) {
		RiverPoint closest = null;
		float dist = Float.MAX_VALUE;
		
		int gx = x + globalX;
		int gz = z + globalZ;
		
		warp0.apply(gx, gz);
		warp1.apply(gx, gz);
		
		for(int i = 0; i < rivers.size(); ++i) {
			RiverPoint node = rivers.get(i);
			if(node != null) {
				// Slower points warp more: velocity 0 gives full warp and velocity 1 gives 0.215
				// of it.
				float v = 1f - 0.785f * node.velocity();
				// Points more than 518 units from the tile are skipped before any distance work.
				if(MathUtil.isInside(gx, gz, node.x(), node.z(),
						518f)) {
					final float wx = warp0.getWarpX(v * 5f) + warp1.getWarpX(v * 12f);
					final float wz = warp0.getWarpZ(v * 5f) + warp1.getWarpZ(v * 12f);
					
					final float dx = x + globalX + wx;
					final float dz = z + globalZ + wz;
					
					float newDist = Distance.fast_euclidean.apply(dx - node.x(), dz - node.z());
					if(dist > newDist) {
						dist = newDist;
						closest = node;
						// The falloff uses the segment to the following list entry, so the final
						// point and any point followed by null never update it.
						if(i + 1 < rivers.size()) {
							final RiverPoint child = rivers.get(i + 1);
							if(child != null) {
								final float distance = pDistance(dx, dz, node.x(), node.z(), child.x(), child.z());
								// The channel radius is three times the volume, capped by the
								// scaled maximum slope radius.
								final float radius = MathUtil.min(3f * node.volume(), config.scaleMultiplier() * RiverConstants.maxRiverSlopeRadius);
								final float tangent = 1f - MathUtil.float01(MathUtil.range(distance, 0f, radius, 0f, 1f));
								this.tangent[x][z] = MathUtil.max(tangent, this.tangent[x][z]);
							}
						}
					}	
				}
			}
		}
		return closest;
	}


	/**
	 * Returns the distance from a point to a segment by projecting onto the segment and clamping
	 * to the nearer end. For the segment from (0,0) to (10,0) and the point (5,3), param is 0.5,
	 * the nearest point is (5,0) and the distance is 3. A zero-length segment leaves param at -1,
	 * which measures to the first endpoint.
	 */
	private float pDistance(float x, float z, int x1, int z1, int x2, int z2) {
		float A = x - x1;
		float B = z - z1;
		float C = x2 - x1;
		float D = z2 - z1;

		float dot = A * C + B * D;
		float len_sq = C * C + D * D;
		float param = -1f;
		if (len_sq != 0f) //in case of 0 length line
		    param = dot / len_sq;
		  
		float dx; 
		float dz;

		if (param < 0) {
			dx = x1;
			dz = z1;
		}
		else if (param > 1) {
			dx = x2;
			dz = z2;
		}
		else {
			dx = x1 + param * C;
			dz = z1 + param * D;
		}

		return Distance.euclidean.apply(x - dx, z - dz);
	}
	
}
