/*
 * Builds a fracture-style cave network for one landform cell. generateSpawns picks up to three
 * wet, high-flow points. Each point places a sinkhole node in every layer from index 2 up, and in
 * soluble strata it also grows recursive branches whose splits and bends follow value() noise.
 * findPaths then links each layer's nodes, and the cavern is returned only if isValidCavern
 * accepts it.
 */
package com.zennolor.builder.task.cave.generators;

import com.zennolor.api.PosTranslator;
import com.zennolor.api.features.caves.CaveLayer;
import com.zennolor.api.features.caves.CaveNode;
import com.zennolor.api.features.caves.Cavern;
import com.zennolor.api.geology.Stratum;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.api.grid.mesh.cell.LandFormCell;
import com.zennolor.builder.GridCtx;
import com.zennolor.builder.task.cave.CaveBuilder;
import com.zennolor.builder.tile.Tile;
import com.zennolor.core.list.Pair;
import com.zennolor.core.sampler.PoissonDiscSampler;
import com.zennolor.core.vector.Vec2f;
import com.zennolor.math.MapType;
import com.zennolor.math.MathUtil;
import com.zennolor.registeries.WorldRegistries;

import java.util.ArrayList;
import java.util.LinkedList;

public class FractureNetwork extends CaveBuilder {

	private final float size;

	public FractureNetwork(GridCtx ctx, LandFormCell cell) {
		super(ctx, cell, WRGConfig.calcCaveNodeDist(ctx.config.getFractureDistance()));
		size = ctx.config.getFractureSize();
	}

	@Override
	public Cavern build() {
		ArrayList<CaveLayer> layers = init();
		// Layers 0 and 1 are never fractured, and a spawn needs at least two local strata.
		int clamp = 2;
		for(FractureSpawn spawn : generateSpawns()) {
			int x = MathUtil.round(spawn.x);
			int z = MathUtil.round(spawn.z);
			LinkedList<Stratum> strata = getLocalStrata(x, z);
			if(strata.size() < clamp) {continue;}
			int l = MathUtil.min(strata.size(), layers.size());
			// The tangent falls linearly with depth before the hermite mapping; with l = 6 the
			// step is 0.25, so layer 2 gets 0.5 and layer 3 gets 0.25. With l = 2 the division by
			// zero gives a float infinity, but the loop runs no times.
			float step = 1f/(l - 2);
			for(int i = clamp; i < l; i++) {
				float tangent = 1-i*step;
				layers.set(i, fractureLayer(i, layers.get(i), strata.get(i).getKey(), MapType.hermite.apply(tangent, 0f, 0.75f), spawn));
			}
		}
		for(int i = 0; i < layers.size(); i++) {
			CaveLayer layer = layers.get(i);
			// The link distance is (1 + radius) * 16, so radius 2 gives 48, while probes inside
			// findPaths step out by the field radius * 16 = 32.
			ArrayList<CaveNode> nodes = findPaths(layer.nodes(), (1f + radius) * 16);
			// findPaths returns a separate list, so clearing the layer first does not empty it;
			// the same node objects come back with their indices set.
			layer.nodes().clear();
			layer.nodes().addAll(nodes);
			layers.set(i, layer);
		}
		Cavern cavern = new Cavern(cell.getXf(), cell.getZf(), layers);
		return isValidCavern(cavern) ? cavern : null;
	}

	/**
	 * Gives each node indices into the same list. It always gets its closest node, plus the node
	 * nearest a probe pointing directly away from that closest node if it lies within 0.785 *
	 * radius. Where noise exceeds 0.5, probes to either side are also tried, each accepted within
	 * radius / 2. Here radius is the parameter, while probe offsets use the field. indexOf takes
	 * the first equal node, and one index can be added more than once.
	 */
	private ArrayList<CaveNode> findPaths(ArrayList<CaveNode> nodes, float radius) {
		ArrayList<CaveNode> buffer = new ArrayList<>();
		for(CaveNode node : nodes) {
			Pair<CaveNode, Float> closest = closestNode(nodes, node.getX(), node.getZ());
			ArrayList<Integer> indices = new ArrayList<>();
			indices.add(nodes.indexOf(closest.v1));
			float angle = MathUtil.angle(node.getX(), node.getZ(), closest.v1.getX(), closest.v1.getZ());
			// Side branches (-90 / +90 degrees) only where the noise value is high; the opposite direction is always tried
			if(value(node.getX(), node.getZ()) > 0.5f) {
				float a = MathUtil.clampAngle(angle - 90f);
				int vecX = node.getX() + MathUtil.round(MathUtil.cos(a) * (this.radius * 16));
				int vecZ = node.getZ() + MathUtil.round(MathUtil.sin(a) * (this.radius * 16));
				closest = closestNode(nodes, vecX, vecZ);
				if(closest.v2 < radius/2) {
					indices.add(nodes.indexOf(closest.v1));
				}
			}
			float a = MathUtil.clampAngle(angle - 180f);
			int vecX = node.getX() + MathUtil.round(MathUtil.cos(a) * (this.radius * 16));
			int vecZ = node.getZ() + MathUtil.round(MathUtil.sin(a) * (this.radius * 16));
			closest = closestNode(nodes, vecX, vecZ);
			if(closest.v2 < 0.785f * radius) {
				indices.add(nodes.indexOf(closest.v1));
			}
			if(value(node.getX(), node.getZ()) > 0.5f) {
				a = MathUtil.clampAngle(angle + 90f);
				vecX = node.getX() + MathUtil.round(MathUtil.cos(a) * (this.radius * 16));
				vecZ = node.getZ() + MathUtil.round(MathUtil.sin(a) * (this.radius * 16));
				closest = closestNode(nodes, vecX, vecZ);
				if(closest.v2 < radius/2) {
					indices.add(nodes.indexOf(closest.v1));
				}
			}
			node.setIndices(indices);
			buffer.add(node);
		}
		return buffer;
	}

	/**
	 * Adds one spawn's nodes to a layer: a sinkhole at the spawn centre sized 2 to 12 by tangent,
	 * and, only for soluble strata, four branches 90 degrees apart, turned by the spawn angle. A
	 * branch starts at 0.57 or 0.215 of tangent * spawn.size; size 20 gives 11.4 or 4.3, and 4.3
	 * stops at once. Only nodes added here are filtered by cell, landformEdge and noise before
	 * being appended to caveLayer's own list.
	 */
	private CaveLayer fractureLayer(int layer, CaveLayer caveLayer, String key, float tangent, FractureSpawn spawn) {
		// A copy: earlier spawns' nodes count in the distance checks but are not filtered again.
		ArrayList<CaveNode> nodes = new ArrayList<>(caveLayer.nodes());
		float size = tangent * spawn.size;
		CaveNode center = spawnNode((int) spawn.x, (int) spawn.z, 
			PosTranslator.gridToGlobal(spawn.x, ctx.size, ctx.config.getScaleMultiplier()),
			PosTranslator.gridToGlobal(spawn.z, ctx.size, ctx.config.getScaleMultiplier()), layer, MathUtil.lerp(2, 12, tangent));
		center.setSinkHole(true);
		nodes.add(center);
		if(WorldRegistries.MATERIALS.isSoluable(key)) {
			for(int i = 0; i < 360; i += 90) {
				float vecX = spawn.x + (MathUtil.cos(i) * radius);
				float vecZ = spawn.z + (MathUtil.sin(i) * radius);
				doFractureStep(nodes, layer, vecX, vecZ, 
					value(vecX, vecZ) > 0.5f ? 0.57f * size : 0.215f * size, 
					MathUtil.clampAngle(i + spawn.angle));
			}
		}
		ArrayList<CaveNode> filtered = new ArrayList<>();
		for(CaveNode node : nodes.subList(caveLayer.nodes().size(), nodes.size())) {
			Tile tile = generator.applyGlobal(node.getX(), node.getZ());
			if(isInsideCell(tile, cell) && tile.landformEdge > 0.25f && !(value(node.getX(), node.getZ()) > 0.785f)) {
				filtered.add(node);
			}
		}
		caveLayer.nodes().addAll(filtered);
		return caveLayer;
	}

	/**
	 * Grows one branch in grid coordinates. A node is placed only where isValidDistance accepts
	 * radius * 16 as the spacing against every node in the list, including earlier spawns' nodes.
	 * Transfer is a quarter of the entry size; with noise above 0.5, the side branches take
	 * transfer / 2 off in turn and the forward step a full transfer, so entry size 20 gives 17.5,
	 * 15 and 10. Each child gets at most seven eighths of its parent's size, and the floor of 1 is
	 * below the cutoff of 6, so recursion ends.
	 */
	private void doFractureStep(ArrayList<CaveNode> nodes, int layer, float x, float z, float size, float angle) {
		if(size <= 6) {return;}
		int dx = PosTranslator.gridToGlobal(x, ctx.size, ctx.config.getScaleMultiplier());
		int dz = PosTranslator.gridToGlobal(z, ctx.size, ctx.config.getScaleMultiplier());
		if(isValidDistance(nodes, dx, dz, (int) (radius * 16))) {
			nodes.add(spawnNode((int) x, (int) z, dx, dz, layer, MathUtil.clamp(size, 6, 32)));
		}
		float transfer = 0.25f * size;
		if(value(x, z) > 0.5f) {
			float a = MathUtil.clampAngle(angle - 90f);
			float vecX = x + MathUtil.cos(a) * radius;
			float vecZ = z + MathUtil.sin(a) * radius;
			size = MathUtil.max(size - transfer/2, 1f);
			doFractureStep(nodes, layer, vecX, vecZ, size, a);
		}
		if(value(x, z) > 0.5f) {
			float a = MathUtil.clampAngle(angle + 90f);
			float vecX = x + MathUtil.cos(a) * radius;
			float vecZ = z + MathUtil.sin(a) * radius;
			size = MathUtil.max(size - transfer/2, 1f);
			doFractureStep(nodes, layer, vecX, vecZ, size, a);
		}
		float v = value(x, z);
		// Noise at or below 0.125 ends the branch; above it, the heading bends by an offset that
		// MathUtil.range derives from the noise with bounds 0.125..1 and -2..2.
		if(v > 0.125f) {
			float d = MathUtil.range(v, 0.125f, 1f, -2f, 2f);
			float a = MathUtil.clampAngle(angle + d);
			float vecX = x + MathUtil.cos(a) * radius;
			float vecZ = z + MathUtil.sin(a) * radius;
			size = MathUtil.max(size - transfer, 1f);
			doFractureStep(nodes, layer, vecX, vecZ, size, a);
		}
	}

	/**
	 * Strata are looked up at grid x, z, and y is the middle of the stratum for this layer; a
	 * layer index at or past the last stratum uses the last one.
	 */
	private CaveNode spawnNode(int x, int z, int dx, int dz, int layer, float size) {
		LinkedList<Stratum> strata = getStrata(ctx, x, z);
		int y;
		if(layer < strata.size() - 1) {
			y = MathUtil.floor(strata.get(layer).getFloor() + strata.get(layer).depth/2f);
		} else {
			y = MathUtil.floor(strata.getLast().getFloor() + strata.getLast().depth/2f);
		}
		return new CaveNode(dx, y, dz, size);
	}

	/**
	 * The loop breaks once three spawns are held. A point must be in bounds, have rainfall and
	 * flow above 0.25 and lie inside this cell. Their product is then above 0.0625, the low bound
	 * MathUtil.range takes before scaling by the fracture size; water must exceed 16.
	 */
	private ArrayList<FractureSpawn> generateSpawns() {
		ArrayList<Vec2f> points = new PoissonDiscSampler(ctx.seed, 128f, cell.getXf(), cell.getZf(), MathUtil.PI * radius).apply();
		ArrayList<FractureSpawn> spawns = new ArrayList<>();
		for(Vec2f vec : points) {
			if(spawns.size() > 2) {break;}
			int x = MathUtil.round(vec.x);
			int z = MathUtil.round(vec.y);
			if(!MathUtil.inBounds(x, z, 1, ctx.size - 1)) {continue;}
			float moisture = getRainfall(ctx, x, z);
			float flow = getFlowPos(ctx, x, z);
			if(moisture > 0.25f && flow > 0.25f) {
				Tile tile = generator.apply(vec.x, vec.y);
				if(isInsideCell(tile, cell)) {
					float water = size * MathUtil.range(moisture * flow, 0.0625f, 1f, 16f, 48f);
					if(water > 16) {
						float angle = value(vec.x, vec.y) * 360;
						spawns.add(new FractureSpawn(vec.x, vec.y, water, angle));
					}
				}
			}
		}
		return spawns;
	}

	/**
	 * Spawn record: grid position, the water-derived size that scales layer nodes, and the heading
	 * added to branch angles.
	 */
	private static class FractureSpawn {
		public final float x, z;
		public final float size;
		public final float angle;
		public FractureSpawn(float x, float z, float size, float angle) {
			this.x = x;
			this.z = z;
			this.size = size;
			this.angle = angle;
		}		
	}

}
