package com.zennolor.builder.task.rivers;

import com.zennolor.api.rivers.RiverConstants;
import com.zennolor.api.rivers.grid.River;
import com.zennolor.api.rivers.grid.RiverBasin;
import com.zennolor.api.rivers.grid.RiverNode;
import com.zennolor.builder.GridCtx;
import com.zennolor.math.Distance;
import com.zennolor.math.MathUtil;

import java.util.concurrent.CountDownLatch;

/**
 * Post-processes one basin: lowers river ends onto matching nodes, then marks isolated slow nodes
 * as lakes.
 */
public class FilterRivers implements Runnable {

    private final CountDownLatch latch;
    private final GridCtx ctx;
    private final RiverBasin basin;

    public FilterRivers(GridCtx ctx, CountDownLatch latch, RiverBasin basin) {
        this.ctx = ctx;
        this.latch = latch;
        this.basin = basin;
    }

    @Override
    public void run() {
        try {

            // All ends are adjusted before any lake is marked.
            for (River river : basin.getRivers()){
                filterPos(river.path.getLast());
            }

            for (River river : basin.getRivers()){
                tryForLakes(river);
            }

        } finally {
            latch.countDown();
        }
    }

    private void tryForLakes(River river) {

        for (RiverNode node : river.path){

            // Check if node is still slow enough
            if (RiverConstants.convertVelocity(node.velocity) < 0.125F){

                // Check if node is not inside other river
                boolean isolated = true;
                // With no other river in the basin, every slow node becomes a lake.
                for (River newRiver : basin.getRivers()){

                    // Do not check same river
                    if (river == newRiver){
                        continue;
                    }

                    // Make sure that lake would not overlap into other rivers
                    if (MathUtil.isInside(node.x, node.z, newRiver.getX(), newRiver.getZ(), newRiver.getRadius())){
                        isolated = false;
                        break;
                    }

                    // Do not place closer to other river lakes
                    else if (nearbyOtherLake(node)){
                        isolated = false;
                        break;
                    }
                }

                // Mark as lake
                if (isolated){
                    int idx = river.path.indexOf(node);
                    river.path.get(idx).lake = true;
                }

            }

        }

    }

    private boolean nearbyOtherLake(RiverNode node) {
        float dist = Float.MAX_VALUE;
        for (River river : basin.getRivers()){
            for (RiverNode newNode : river.path){
                if (newNode == node || !newNode.lake){
                    continue;
                }

                // Check if node is close to other lake
                float dx = node.x - newNode.x;
                float dz = node.z - newNode.z;
                float newDist = Distance.euclidean.apply(dx, dz);
                if (dist > newDist){
                    dist = newDist;
                }
            }
        }
        // Lakes must be at least 88 apart; with no other lake, dist stays at MAX_VALUE and the
        // check passes.
        return dist < 88.0F;
    }

    private void filterPos(RiverNode pos) {

        // Find lowest elevation of other nodes at the same point
        float y = pos.y;
        for (River river : basin.getRivers()){
            for (RiverNode node : river.path){
                if (node == pos){
                    continue;
                }
                // Matches only exact float coordinates, so only nodes placed at the same point
                // count.
                if (node.x == pos.x && node.z == pos.z && y > node.y){
                    y = node.y;
                }
            }
        }

        // Re-set final point elevation (set to river at the same point if elevation is lower)
        for (River river : basin.getRivers()){
            if (river.path.contains(pos)){
                if (pos.y > y){
                    river.path.getLast().y = y;
                    // Needs at least two nodes; the last two are lowered together so the end
                    // segment stays flat.
                    river.path.get(river.path.size() - 2).y = y;
                }

                break;
            }
        }
    }

}
