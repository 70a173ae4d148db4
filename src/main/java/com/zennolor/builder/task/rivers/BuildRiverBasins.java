/*
 * Traces one river per spawn point and turns each successful trace into a RiverBasin. Basins are
 * gathered locally and handed to the shared CopyOnWriteArrayList in one addAll, then the latch is
 * counted down. Both happen in a finally block, so a waiting thread is released even if tracing
 * throws.
 */
package com.zennolor.builder.task.rivers;

import com.zennolor.api.categorization.Placement;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.api.rivers.RiverConstants;
import com.zennolor.api.rivers.grid.River;
import com.zennolor.api.rivers.grid.RiverBasin;
import com.zennolor.api.rivers.grid.RiverNode;
import com.zennolor.builder.GridCtx;
import com.zennolor.builder.filters.HydrologyParticle;
import com.zennolor.core.Seed;
import com.zennolor.core.pos.INeighbours;
import com.zennolor.core.pos.Pos2;
import com.zennolor.math.Distance;
import com.zennolor.math.MathUtil;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class BuildRiverBasins extends AbstractRiverBuilder implements Runnable, INeighbours {

	private final CountDownLatch latch;
	private final CopyOnWriteArrayList<RiverBasin> buffer;

	private final ArrayList<Pos2> spawns;

	private final float friction;
	/**
	 * Minimum straight-line distance from source to sea for a river to be kept.
	 */
	private final float minDist;

	public BuildRiverBasins(GridCtx ctx, CopyOnWriteArrayList<RiverBasin> buffer, ArrayList<Pos2> spawns, CountDownLatch latch, Seed seed) {
		super(ctx, ctx.config.getMainRiverInertia(), WRGConfig.calcContinentFactor(ctx.config.getContinentFactor()), WRGConfig.calcLandformFactor(ctx.config.getLandformFactor()));
		this.buffer = buffer;
		this.spawns = spawns;
		this.latch = latch;
		this.friction = ctx.config.getMainRiverFriction();
		this.minDist = 38.5f;
	}

	@Override
	public void run() {
		ArrayList<RiverBasin> basins = new ArrayList<>();
		try {
			for(Pos2 pos : spawns) {
				RiverBasin basin = attempt(pos.getX(), pos.getZ());
				if(basin != null) {
					basins.add(basin);
				}
			}
		} finally {
			buffer.addAll(basins);
			latch.countDown();
		}
		basins.clear();
	}

	private RiverBasin attempt(int x, int z) {
		ArrayList<RiverNode> path = new ArrayList<>();
		HydrologyParticle p = new HydrologyParticle(x, z);
		float moved = 0;
		// Node heights sit 8 below the blended surface height.
		float latestY = getHeight(p.getX(), p.getZ()) - 8f;
		float savedMoisture = 6f * (RiverConstants.growthRate * getRainfall(ctx, x, z));
		path.add(RiverNode.of(
			p.pos.x, 
			latestY, 
			p.pos.y,
			RiverConstants.volumeMod * savedMoisture,
			0f // start velocity
		));
		path.getFirst().lake = true;

		move(p, this.inertia, 34);
		move(p, this.inertia, 21);
		move(p, this.inertia, 13);
		while(p.moving) {
			int dx = p.getX();
			int dz = p.getZ();
			float velocity = p.velocity();
			moveStep(p, velocity);
			// Particles slower than 0.125 before the step get an extra move with run 21.
			if(velocity < 0.125f) {
				move(p, this.inertia, 21);
			}

			moved += Distance.euclidean.apply(MathUtil.abs(dx - p.getX()), dz - p.getZ());
			if(moved > RiverConstants.nodeDistance) {
				savedMoisture += RiverConstants.growthRate * getRainfall(ctx, p.getX(), p.getZ());
				float y = getHeight(p.getX(), p.getZ()) - 8f;
				// Heights never rise downstream: with latestY 50, a sample of 53 is stored as 50,
				// while 45 is kept and becomes the new latestY.
				if(y > latestY) {
					y = latestY;
				} else {
					latestY = y;
				}
				path.add(RiverNode.of(
					p.pos.x, 
					y, 
					p.pos.y,
					savedMoisture,
					velocity
				));
				moved = 0f;
			}

			// Leaving the 18-cell border discards the whole trace.
			if(outOfBounds(p)) {
				p.moving = false;
				path.clear();
				break;
			}
			// The sea test uses the position before this step; a river reaching the sea within
			// 38.5 of its source ends the loop and yields null.
			if(getPos(ctx, dx, dz) < Placement.Elevation.coast.elevation - 0.1f) {
				p.moving = false;
				p.volume = 0f;
				if(Distance.euclidean.apply(MathUtil.abs(x - dx), MathUtil.abs(z - dz)) > minDist) {
					Pos2 centroid = calcCentroid(path);
					float rad0 = Distance.euclidean.apply(centroid.getX() - path.getLast().x, centroid.getZ() - path.getLast().z);
					float rad1 = Distance.euclidean.apply(centroid.getX() - path.getFirst().x, centroid.getZ() - path.getFirst().z);
					float rad = MathUtil.max(rad0, rad1);
					// The basin radius is 1.215 times the larger distance from the centroid to
					// either end of the path.
					River river = new River(path, centroid.getX(), centroid.getZ(), 1.215f * rad);
					if(isRiverClearOfItself(convertRiverToEdges(river))) {
						return new RiverBasin(river);
					}
					return null;
				}
			}

			// Higher flow lowers friction; full flow halves it.
			friction(p, friction * (1f - 0.5f * getFlowPos(ctx, p.getX(), p.getZ())));
			p.volume *= 0.999f; // slowly decrease
			// Volume shrinks 0.1% per step, so a particle that never reaches the sea or the border
			// stops here and yields null.
			if(p.volume < 0.005f) {
				p.moving = false;
			}
		}
		return null;
	}

	@Override
	public boolean isValidPos(int x, int z) {
		return false;
	}
	
}
