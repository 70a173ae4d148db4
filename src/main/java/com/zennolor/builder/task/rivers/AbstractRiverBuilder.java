/*
 * Moves a hydrology particle downhill over the grid and checks the geometry of traced paths.
 * moveStep reads the slope through gradientX and gradientZ, which sample getGrad, a bilinear blend
 * of continent position plus 0.75 of landform height. getHeight blends the same sources with the
 * configured factors and gives BuildRiverBasins its node heights. Paths become edges for
 * intersection tests against themselves or against rivers already in a basin.
 */
package com.zennolor.builder.task.rivers;

import com.zennolor.api.grid.mesh.Edge;
import com.zennolor.api.grid.mesh.Vertex;
import com.zennolor.api.rivers.grid.River;
import com.zennolor.api.rivers.grid.RiverBasin;
import com.zennolor.api.rivers.grid.RiverNode;
import com.zennolor.builder.GridCtx;
import com.zennolor.builder.ICtxAccessor;
import com.zennolor.builder.filters.HydrologyParticle;
import com.zennolor.core.particles.IParticle;
import com.zennolor.core.particles.Particle;
import com.zennolor.core.pos.Pos2;
import com.zennolor.math.Distance;
import com.zennolor.math.MathUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractRiverBuilder implements IParticle, ICtxAccessor {

	public final GridCtx ctx;

	public final float inertia;
	public final float continentFactor;
	public final float landformFactor;

	public AbstractRiverBuilder(GridCtx ctx, float inertia, float continentFactor, float landformFactor) {
		this.ctx = ctx;
		this.inertia = inertia;
		this.continentFactor = continentFactor;
		this.landformFactor = landformFactor;
	}

	public abstract boolean isValidPos(int x, int z);

	public void moveStep(HydrologyParticle p, float velocity) {
		int c = 2;
		int run;
		// Faster particles sample the slope over a shorter run: 5 cells above 1.57, rising to 21
		// at 0.0215 or below.
		if(velocity > 1.57f) {
			run = 5;
		} else if(velocity > 0.43f) {
			run = 8;
		} else if(velocity > 0.0215f) {
			run = 13;
		} else {
			run = 21;
		}
		p.speed.x += acceleration(gradientX(p.pos.x, p.pos.y, run), p.volume, inertia);
		p.speed.y += acceleration(gradientZ(p.pos.x, p.pos.y, run), p.volume, inertia);
		// Only the position change is clamped to 2 cells per axis; the stored speed keeps
		// accumulating.
		p.pos.x += MathUtil.clamp(p.speed.x, -c, c);
		p.pos.y += MathUtil.clamp(p.speed.y, -c, c);
	}
	
	public float gradientX(float x, float z, int run) {
		float y0 = getGrad(x - run, z);
		float y1 = getGrad(x + run, z);
		// Left minus right: positive when the terrain is lower on the +x side.
		return y0 - y1;
	}

	public float gradientZ(float x, float z, int run) {
		float y0 = getGrad(x, z - run);
		float y1 = getGrad(x, z + run);
		return y0 - y1;
	}

	@Override
	public float gradientX(int x, int z, int run) {
		// The cast selects the float overload; without it this method would call itself.
		return this.gradientX((float) x, (float) z, run);
	}

	@Override
	public float gradientZ(int x, int z, int run) {
		return this.gradientZ((float) x, (float) z, run);
	}
	
	private float getGrad(float x, float z) {
		int ix = MathUtil.floor(x);
		int iz = MathUtil.floor(z);
		float tx = MathUtil.float01(x - ix);
		float tz = MathUtil.float01(z - iz);
		float h0 = getPos(ctx, ix, iz) + 0.75f * getLandformHeight(ctx, ix, iz);
		float h1 = getPos(ctx, ix + 1, iz) + 0.75f * getLandformHeight(ctx, ix + 1, iz);
		float h2 = getPos(ctx, ix, iz + 1) + 0.75f * getLandformHeight(ctx, ix, iz + 1);
		float h3 = getPos(ctx, ix + 1, iz + 1) + 0.75f * getLandformHeight(ctx, ix + 1, iz + 1);
		// Slope sampling ignores continentFactor and landformFactor, unlike getHeight.
		return 0.575f * MathUtil.biLerp(h0, h1, h2, h3, tx, tz);
	}

	protected float getHeight(float gridX, float gridZ) {
        int x = MathUtil.floor(gridX);
        int z = MathUtil.floor(gridZ);
        float tx = MathUtil.float01(gridX - x);
        float tz = MathUtil.float01(gridZ - z);
        float h0 = (getPos(ctx, x, z) * continentFactor + getLandformHeight(ctx, x, z) * landformFactor);
        float h1 = (getPos(ctx, x+1, z) * continentFactor + getLandformHeight(ctx, x+1, z) * landformFactor);
        float h2 = (getPos(ctx, x, z+1) * continentFactor + getLandformHeight(ctx, x, z+1) * landformFactor);
        float h3 = (getPos(ctx, x+1, z+1) * continentFactor + getLandformHeight(ctx, x+1, z+1) * landformFactor);
        return MathUtil.biLerp(h0, h1, h2, h3, tx, tz);
    }

	/**
	 * Compares every pair, so cost grows with the square of the edge count; shrunk edges from
	 * convertRiverToEdges keep neighbours that share a node from counting as crossings.
	 */
	public boolean isRiverClearOfItself(List<Edge> edges) {
		for(Edge edge0 : edges) {
			for(Edge edge1 : edges) {
				if(edge0.equals(edge1)) {continue;}
				if(edge0.intersects(edge1)) {return false;}
			}
		}
		return true;
	}

	/**
	 * The basin's rivers are tested as full, unshrunk segments; any crossing fails.
	 */
	public boolean isRiverClearOfOthers(List<Edge> edges, RiverBasin basin) {
		for(River river : basin.getRivers()) {
			for(int i = 0; i < river.path.size() - 1; i++) {
				RiverNode n0 = river.path.get(i);
				RiverNode n1 = river.path.get(i+1);
				Edge test = new Edge(new Vertex(n0.x, n0.z), new Vertex(n1.x, n1.z));
				for(Edge edge : edges) {
					if(edge.intersects(test)) {
						return false;
					}
				}
			}
		}
		return true;
	}

	public static List<Edge> convertRiverToEdges(River river) {
		List<Edge> edges = new ArrayList<Edge>();
		for(int i = 0; i < river.path.size() - 1; i++) {
			RiverNode n0 = river.path.get(i);
			RiverNode n1 = river.path.get(i+1);
			// Keeping only 2% to 98% of each segment stops consecutive segments touching at their
			// shared node: (0,0) to (100,0) becomes (2,0) to (98,0).
			double x0 = MathUtil.lerp(n0.x, n1.x, 0.02d);
			double x1 = MathUtil.lerp(n0.x, n1.x, 0.98d);
			double z0 = MathUtil.lerp(n0.z, n1.z, 0.02d);
			double z1 = MathUtil.lerp(n0.z, n1.z, 0.98d);
			Vertex v0 = new Vertex(x0, z0);
			Vertex v1 = new Vertex(x1, z1);
			edges.add(new Edge(v0, v1));
		}
		return edges;
	}

	public Pos2 calcCentroid(ArrayList<RiverNode> path) {
        float cx = 0f, cz = 0f;
        for(RiverNode node : path) {
            cx += node.x;
            cz += node.z;
        }
        // The path must be non-empty; the mean is rounded to whole cells.
        int x = MathUtil.round(cx/path.size());
        int z = MathUtil.round(cz/path.size());
        return new Pos2(x, z);
    }

	protected RiverNode getClosestNode(RiverBasin basin, float x, float z) {
		float dist = Float.MAX_VALUE;
		RiverNode closestNode = null;
		if(!basin.getRivers().isEmpty()) {
			// Scans a snapshot copy of the basin's rivers; returns null when there are none and
			// keeps the first node found on equal distance.
			for(River river : List.copyOf(basin.getRivers())) {
				for(RiverNode node : river.path) {
					float dx = MathUtil.abs(node.x - x);
					float dz = MathUtil.abs(node.z - z);
					float newDist = Distance.euclidean.apply(dx, dz);
					if(dist > newDist) {
						dist = newDist;
						closestNode = node;
					}
				}
			}
		}
		return closestNode;
	}

	@Override
	public boolean outOfBounds(Particle particle) {
		int x = particle.getX();
		int z = particle.getZ();
		return outOfBounds(x, z);
	}

	public boolean outOfBounds(int x, int z) {
		int c = 18;
		// Cells within 18 of any edge, borders included, are out; with size 256 only 19 to 237 is
		// inside.
		return x <= c || x >= ctx.size - c || z <= c || z >= ctx.size - c;
	}
	
}
