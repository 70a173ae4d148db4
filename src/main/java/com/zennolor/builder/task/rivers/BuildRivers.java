/*
 * Grows rivers inside one river basin by dropping hydrology particles at random spots and tracing
 * them downhill. run repeats seeded attempts, and tryAttempt steers each particle while it lays
 * nodes whose heights never rise. A path ends when it reaches water, runs out of volume, leaves
 * the basin or comes near an existing node. buildRiver keeps only paths that spread wide enough,
 * stay in the basin and cross no river. When a path stopped near a node, fork joins it by pushing
 * extra volume and lowered heights down the parent river. The basin's river list is the shared
 * state: position checks read it, fork edits its nodes, and accepted rivers are appended to it.
 */
package com.zennolor.builder.task.rivers;

import com.zennolor.api.categorization.Placement;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.api.grid.mesh.Edge;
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
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

public class BuildRivers extends AbstractRiverBuilder implements Runnable, INeighbours {

    private final CountDownLatch latch;
    private final RiverBasin basin;
    private final Seed seed;
    /**
     * Used twice: as the least distance between a new start and any basin node, and as the least
     * radius an accepted river must have.
     */
    private final float minDist;
    /**
     * sea is the height below which fork stops lowering a parent river.
     */
    private final float friction, sea;

    public BuildRivers(
            GridCtx ctx, CountDownLatch latch, RiverBasin basin, Seed seed
    ) {
        super(ctx,
                ctx.config.getRiverInertia(),
                WRGConfig.calcContinentFactor(ctx.config.getContinentFactor()),
                WRGConfig.calcLandformFactor(ctx.config.getLandformFactor()));
        this.latch = latch;
        this.basin = basin;
        this.seed = seed;
        this.minDist = 27.5F;
        this.friction = ctx.config.getRiverFriction();
        this.sea = WRGConfig.calcSeaFactor(ctx.config.getWaterLevel(), ctx.config.getContinentFactor());
    }

    @Override
    public void run() {
        try {

            int attempts = 0;
            // Stops once the basin holds as many rivers as its radius, or after 125,001 attempts,
            // so a basin with few valid spots still ends.
            while (basin.getRivers().size() < basin.getRadius() && attempts <= 125_000) {
                tryAttempt(seed.next());

                ++attempts;
            }

        } finally {
            // In the finally block, so whoever waits on the latch is released even if an attempt
            // throws.
            latch.countDown();
        }
    }

    private void tryAttempt(int seed) {

        int centerX = (int) basin.getX();
        int centerZ = (int) basin.getZ();
        // Start spots fall within 85% of the radius on each axis; for radius 100 the offset is 85
        // and x runs from centerX - 85 to centerX + 84.
        int offset = (int) (0.85F * basin.getRadius());

        // Get random position on river basin
        Random random = new Random(seed);
        int x = centerX + (random.nextInt(offset * 2) - offset);
        int z = centerZ + (random.nextInt(offset * 2) - offset);
        if (!isValidPos(x, z)) {
            return;
        }

        // Create new river particle
        float savedMoisture = (1.80F + RiverConstants.growthRate * getRainfall(ctx, x, z));
        // The source node sits below the terrain by 16 per unit of continent factor, deeper than
        // the 3 used for later nodes.
        float y = getHeight(x, z) - (ctx.config.getContinentFactor() * 16.0F);
        ArrayList<RiverNode> path = new ArrayList<>();
        HydrologyParticle p = new HydrologyParticle(x, z);
        // The first push follows the terrain gradient, scaled by 2.4, so the particle starts
        // moving downhill.
        p.speed.x += 2.4F * acceleration(gradientX(p.pos.x, p.pos.y, 13), p.volume, inertia);
        p.speed.y += 2.4F * acceleration(gradientZ(p.pos.x, p.pos.y, 13), p.volume, inertia);
        // The source velocity is capped at 0.125 and the node is marked as a lake.
        RiverNode n = RiverNode.of(x, y, z, RiverConstants.volumeMod * savedMoisture, MathUtil.min(0.125F, p.velocity()));
        n.lake = true;
        path.add(n);

        float latestY = y;
        float ovx = x, ovy = z;
        float moved = 0.0F;
        RiverNode current = null;
        RiverNode fork = null;

        while (p.moving) {
            float px = p.pos.x;
            float py = p.pos.y;

            if (!isInside(px, py)) {
                p.moving = false;
                // Leaving the basin (radius less 1) discards the path gathered so far.
                path.clear();
            }

            float velocity = p.velocity();

            // Check for valid river spot
            RiverNode closest;
            if ((closest = getClosestNode(basin, px, py)) == null) {
                moveStep(p, velocity);
            } else {

                // Too close, stop river
                float dist = Distance.euclidean.apply(px - closest.x, py - closest.z);
                // Within 7.2325 of an existing node the particle stops, and the path is kept so it
                // can join that node as a fork.
                if (dist < 7.2325F) {

                    // Found fork point
                    if (!path.isEmpty()){
                        fork = closest;
                    }

                    p.moving = false;
                    break;
                } else {
                    moveStep(p, velocity);
                }
            }

            // Track distance traveled so far
            moved += Distance.euclidean.apply(p.pos.x - ovx, p.pos.y - ovy);

            // Traveled more than one node position
            if (moved >= RiverConstants.nodeDistance) {

                // Generate node
                savedMoisture += (RiverConstants.growthRate * getRainfall(ctx, MathUtil.round(px), MathUtil.round(py)));
                y = getHeight(px, py) - 3.0F;
                // latestY holds the lowest height seen so far, so node heights along the path
                // never rise.
                if (latestY > y) {
                    latestY = y;
                }
                // Make sure river is only going down
                if (current != null){
                    latestY = MathUtil.min(latestY, current.y);
                }
                moved = 0.0F;
                path.add(RiverNode.of(p.pos.x, latestY, p.pos.y, savedMoisture, velocity));
            }

            // Check if hit water
            if (getPos(ctx, MathUtil.round(px), MathUtil.round(py)) < Placement.Elevation.coast.elevation - 0.1F) {
                p.moving = false;
            }

            // Apply friction and fade
            friction(p, friction * (1.0F - 0.5F * getFlowPos(ctx, MathUtil.round(px), MathUtil.round(py))));
            // At 1% decay per step, a volume of 1 drops below 0.01 after 459 steps.
            p.volume *= 0.99F;

            // Too little volume left, discard the river
            if (p.volume < 0.01F) {
                p.moving = false;
                path.clear();
            }

            // Remember last position
            ovx = p.pos.x;
            ovy = p.pos.y;
        }

        // Build river
        if (!path.isEmpty()) {
            buildRiver(path, fork);
        }

    }

    private void fork(RiverNode closest, ArrayList<RiverNode> path) {
        int riverKey = -1;
        int nodeKey = -1;
        // The basin, river and node indices are stored on the new river's last node as its fork
        // key.
        int basinKey = ctx.riverBasins.indexOf(basin);

        for (River r : basin.getRivers()) {
            if (r.path.contains(closest)) {
                riverKey = basin.getRivers().indexOf(r);
                nodeKey = r.path.indexOf(closest);
                break;
            }
        }

        // Cut river into parts
        if (nodeKey != -1){
            // The mouth at the join gets 2.2 times its volume, and 0.618 of that boosted value is
            // added to each parent node walked below.
            path.getLast().volume *= 2.2F;

            // Set river fork save point
            path.getLast().setFork(closest, basinKey, riverKey, nodeKey);
        }

        float volUpdate = 0.618F * path.getLast().volume;
        float latestY = MathUtil.min(closest.y, path.getLast().y);
        float lastVelocity = path.getLast().velocity;

        River currentRiver = basin.getRivers().get(riverKey);
        RiverNode currentNode = currentRiver.path.get(nodeKey);

        int i = 0;
        boolean currFork = true;
        // Walks down the parent river from the join. Each node gains volume and is lowered to the
        // running minimum height. The walk stops at a node below sea or a lake, or after 15,000
        // steps.
        while (currFork && ++i <= 15_000) {

            // Apply smoothing
            if (i < 9){
                float step = 0.125F;
                // For steps 1 to 8 the lerp weight drops from 0.4375 to 0, so parent velocity
                // moves toward the new river's velocity only near the join.
                float tangent = (0.5F * (i * step));
                currentNode.velocity = MathUtil.lerp(currentNode.velocity, lastVelocity, 0.5F - tangent);
            }

            currentNode.volume += volUpdate;

            // Make sure that the river is going down as time goes on ...
            if (latestY > currentNode.y) {
                latestY = currentNode.y;
            }

            // ... And not randomly flows to some random elevation
            if (currentNode.y > latestY) {
                currentNode.y = latestY;
            }

            // Stop cutting parent river
            if (sea > currentNode.y || currentNode.lake) {
                currFork = false;
            }

            // Double fork
            if (currentNode.isRiverFork() && i < 2) {
                var key = currentNode.fork;
                riverKey = key.river();
                nodeKey = key.node();

                currentRiver = basin.getRivers().get(riverKey);
                currentNode = currentRiver.path.get(nodeKey);
            } else {
                ++nodeKey;
                // The index is clamped to the last node, so past the end the walk stays on the
                // final node and keeps adding volume until a stop condition or the step cap.
                currentNode = currentRiver.path
                        .get(MathUtil.min(nodeKey, currentRiver.path.size() - 1));
            }
        }
    }

    private void buildRiver(ArrayList<RiverNode> path, RiverNode fork) {

        // Calculate path centroid
        Pos2 centroid = calcCentroid(path);

        // Calculate river radius
        float rad0 = Distance.euclidean.apply(centroid.getX() - path.getLast().x, centroid.getZ() - path.getLast().z);
        // The radius is the farther of the two ends from the path centroid.
        float rad1 = Distance.euclidean.apply(centroid.getX() - path.getFirst().x, centroid.getZ() - path.getFirst().z);
        River river = new River(path, centroid.getX(), centroid.getZ(), MathUtil.max(rad0, rad1));

        // Check if river radius is acceptable
        if (river.getRadius() >= minDist && validRiver(river, basin)) {

            // Cut forked river
            if (fork != null) {
                // The parent is cut before the new river is appended, so the indices that fork
                // looks up refer only to earlier rivers.
                fork(fork, river.path);
            }

            // Create new river
            basin.getRivers().add(river);
        }
    }

    private boolean isInside(float x, float z) {
        return MathUtil
                .isInside(x, z, basin.getX(), basin.getZ(), basin.getRadius() - 1.0F);
    }

    @Override
    public boolean isValidPos(int x, int z) {
        if (MathUtil.inBounds(x, z, 0, ctx.size)) {
            // A start needs low landform height, ground above the coast and rainfall above 0.22.
            if (getLandformHeight(ctx, x, z) < 0.315F && getPos(ctx, x, z) > Placement.Elevation.coast.elevation && getRainfall(ctx, x, z) > 0.22F){
                RiverNode node = getClosestNode(basin, x, z);
                // With no node in the basin, any start keeps its distance.
                float dist = node == null ? Float.MAX_VALUE : Distance.euclidean.apply(node.x - x, node.z - z);
                if ((dist < minDist)) {
                    return false;
                } else if (outOfBounds(x, z)) {
                    return false;
                } else {
                    return MathUtil.isInside(x, z, basin.getX(), basin.getZ(), basin.getRadius());
                }
            }
        }
        return false;
    }

    private boolean validRiver(River river, RiverBasin basin) {

        // Make sure all nodes are valid
        for (RiverNode node : river.path){
            // Every node must lie within 85% of the basin radius, the same area used for start
            // spots.
            if (!MathUtil.isInside(node.x, node.z, basin.getX(), basin.getZ(), 0.85F * basin.getRadius())) {
                return false;
            }
        }

        // Check if not intersecting with itself
        List<Edge> edges = convertRiverToEdges(river);
        if (isRiverClearOfItself(edges)){

            // Make sure river does not intersect with other rivers
            if (isRiverClearOfOthers(edges, basin)){
                return true;
            }
        }

        // River is not ok
        return false;
    }
}
