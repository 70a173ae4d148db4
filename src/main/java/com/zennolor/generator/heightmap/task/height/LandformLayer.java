/*
 * Adds landform elevation to one chunk of a height map and records which landform cell owns each
 * tile. run converts every tile to global coordinates and finds the mesh triangle holding it. It
 * then picks the nearest landform cell at a warped position (getPos) and adds the barycentric
 * blend of the triangle's three landforms (blender) to the tile's height. Each task handles one
 * chunk and counts down a shared latch when finished.
 */
package com.zennolor.generator.heightmap.task.height;

import com.zennolor.World;
import com.zennolor.WorldConstants;
import com.zennolor.api.PosTranslator;
import com.zennolor.api.chunk.Chunk;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.grid.mesh.Triangle;
import com.zennolor.api.grid.mesh.cell.LandFormCell;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.IHeightMap;
import com.zennolor.api.terrain.Landform;
import com.zennolor.core.Seed;
import com.zennolor.math.Distance;
import com.zennolor.math.MapUtil;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.warp.DomainWarp;
import com.zennolor.noise2d.warp.GradientWarp;
import com.zennolor.registeries.WorldRegistries;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class LandformLayer implements IHeightMap, Runnable {

	private final WorldGrid grid;
	private final HeightMap map;
	private final ArrayList<LandFormCell> filteredCells;
	/**
	 * Chunk column and row inside the height map; they select the chunk and shift every tile by
	 * whole chunks.
	 */
	private final int i, j;
	/**
	 * Global origin of the height map, added to each tile's local position.
	 */
	private final int startX, startZ;
	private final CountDownLatch latch;
	private final float landformFactor, flowBlend;

	public LandformLayer(WorldGrid grid, HeightMap map, ArrayList<LandFormCell> cells, int i, int j, int x, int z,
			CountDownLatch latch) {
		this.grid = grid;
		this.map = map;
		this.filteredCells = cells;
		this.i = i;
		this.j = j;
		this.startX = x;
		this.startZ = z;
		this.latch = latch;
		this.landformFactor = grid.getConfig().landformFactor();
		this.flowBlend = grid.getConfig().flowBlend();
	}
	
	@Override
	public void run() {
		try {
			// Chunks are addressed as i * rows + j, so they are laid out row by row.
			Chunk chunk = map.getChunk(i * rows + j);
			for(int k = 0; k < WorldConstants.chunkSize; ++k) {
				for(int l = 0; l < WorldConstants.chunkSize; ++l) {
					int idx = k * WorldConstants.chunkSize + l;
					int x = k + i * WorldConstants.chunkSize + startX;
					int z = l + j * WorldConstants.chunkSize + startZ;
					// A tile that lies in no triangle gets null here and is left unchanged.
					Triangle triangle = getTriangle(grid.getMesh(), x, z, grid.getSize(), 
							grid.getConfig().scaleMultiplier());
					if(triangle != null) {
						TileCell<LandFormCell> tile = getPos(
								triangle.collectCells(grid.getLandforms()),
								x, z, grid.getSeed(), grid.getSize(), grid.getConfig().scaleMultiplier());
						// The blend is added rather than assigned, so landform relief stacks on
						// whatever height earlier layers wrote.
						chunk.getTile(idx).height += blender(
								tile,
								triangle.collectCells(grid.getLandforms()),
								triangle, grid.getSeed(),
								x, z, grid.getSize(), 
								grid.getConfig().scaleMultiplier(), 
								landformFactor);
						chunk.getTile(idx).landform = tile.getCell().getConfig();
						chunk.getTile(idx).landformCell = grid.getLandforms().indexOf(tile.getCell());
						chunk.getTile(idx).landformEdge = tile.getEdge();
					}
				}
			}
		} finally {
			// Counting down in finally releases any thread waiting on the latch even if a tile
			// throws.
			latch.countDown();
		}
	}

	/**
	 * Keeps the landform cells whose centre lies within 8000 global units of the given point by
	 * Euclidean distance; the list is empty if none do.
	 */
	public static ArrayList<LandFormCell> findNearestCells(WorldGrid grid, int centerX, int centerZ) {
		ArrayList<LandFormCell> cells = new ArrayList<>();
		
		for(LandFormCell cell : grid.getLandforms()) {
			float dx = PosTranslator.gridToGlobal(cell.getXf(), grid.getSize(), 
					grid.getConfig().scaleMultiplier()) - centerX;
			float dz = PosTranslator.gridToGlobal(cell.getZf(), grid.getSize(), 
					grid.getConfig().scaleMultiplier()) - centerZ;

			float dist = Distance.euclidean.apply(dx, dz);
			
			if(dist < 8000) {
				cells.add(cell);
			}
		}
		
		return cells;
	}

	public static TileCell<LandFormCell> getPos(ArrayList<LandFormCell> cells, int x, int z, int seed, int size, 
			float scale) {
		DomainWarp warp0 = GradientWarp.of(seed, 220);
		DomainWarp warp1 = GradientWarp.of(seed + 3, 1200);
		// The warps are applied before their offsets are read, because getWarpX and getWarpZ take
		// only a scale and depend on the last apply call.
		warp0.apply(x, z);
		warp1.apply(x, z);
		// The two offsets, scaled by 128 and 512, are summed and rounded, so cell borders wander
		// at two sizes before the nearest cell is chosen.
		int dx = x + MathUtil.round(warp0.getWarpX(128) + warp1.getWarpX(512));
		int dz = z + MathUtil.round(warp0.getWarpZ(128) + warp1.getWarpZ(512));
		return getLandform(cells, dx, dz, size, scale);
	}
	
	private static TileCell<LandFormCell> getLandform(ArrayList<LandFormCell> cells, int globalX, int globalZ, 
			int size, float scale) {
		float dist0 = Float.MAX_VALUE;
		float dist1 = Float.MAX_VALUE;
		LandFormCell closestCell = null;
		for(LandFormCell cell : cells) {
			float dx = PosTranslator.gridToGlobal(cell.getX(), size, scale) - globalX;
			float dz = PosTranslator.gridToGlobal(cell.getZ(), size, scale) - globalZ;
			float newDist = Distance.chebyShev.apply(dx, dz);
			// This keeps the second-nearest distance. When a new nearest cell is found, the old
			// nearest distance moves into dist1; otherwise dist1 takes any distance that falls
			// between the two.
			dist1 = MathUtil.max(MathUtil.min(dist1, newDist), dist0);
			if(newDist < dist0) {
				dist0 = newDist;
				closestCell = cell;
			}
		}
		// Maps the gap between the nearest and second-nearest distances over their sum. Distances
		// 10 and 30 give 20 over 40, which is 0.5. Equal distances, which occur on a cell border,
		// give 0, and the quintic curve smooths the ramp.
		float edge = MathUtil.range(MathUtil.abs(dist1 - dist0), 0, MathUtil.abs(dist0) + 
				MathUtil.abs(dist1), 0, 1);
		return new TileCell<>(closestCell, MapUtil.interpQuintic(edge));
	}
	
	public static Triangle getTriangle(ArrayList<Triangle> triangles, int globalX, int globalZ, int size, float scale) {
		double x = PosTranslator.globalToGrid(globalX, size, scale);
		double z = PosTranslator.globalToGrid(globalZ, size, scale);

		// Returns the first triangle containing the point in grid space, so an edge shared by two
		// triangles goes to whichever comes first in the list.
		for(Triangle triangle : triangles) {
			if(triangle.contains(x, z)) {
				return triangle;
			}
		}
		World.LOGGER.info("NULL Triangle, fix your mesh gen!!!");
		return null;
	}
	
	public static float blender(TileCell<LandFormCell> cell, ArrayList<LandFormCell> cells, Triangle tri, int worldSeed, 
			int globalX, int globalZ, int size, float scale, final float landformFactor) {
		Seed seed = Seed.of(worldSeed);
		float x = PosTranslator.globalToGrid(globalX, size, scale);
		float z = PosTranslator.globalToGrid(globalZ, size, scale);
		Landform l0 = WorldRegistries.LANDFORMS.get(tri.getP0().config);
		Landform l1 = WorldRegistries.LANDFORMS.get(tri.getP1().config);
		Landform l2 = WorldRegistries.LANDFORMS.get(tri.getP2().config);
		// Each corner landform is weighted by its barycentric weight, so a point at a corner with
		// u = 1 gets only that corner's relief. Each elevation also receives the value of the cell
		// at the same position in cells. A null result yields 0.
		double[] barycentric = Triangle.computeBarycentric(tri, x, z);
		if(barycentric != null) {
			final double u = barycentric[0];
			final double v = barycentric[1];
			final double w = barycentric[2];
			
			final double v0 = u * l0.elevation(seed, (float)u, cells.get(0).getValue()).getNoise(globalX, globalZ) * 
					(l0.getScale() * landformFactor);
			final double v1 = v * l1.elevation(seed, (float)v, cells.get(1).getValue()).getNoise(globalX, globalZ) * 
					(l1.getScale() * landformFactor);
			final double v2 = w * l2.elevation(seed, (float)w, cells.get(2).getValue()).getNoise(globalX, globalZ) * 
					(l2.getScale() * landformFactor);
			return (float) (v0 + v1 + v2);
		}
		return 0;
	}

	
}
