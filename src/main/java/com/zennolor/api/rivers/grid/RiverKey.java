package com.zennolor.api.rivers.grid;

import java.io.Serializable;
import java.util.ArrayList;

/** Stores indexes to the node, river and basin array. */
public record RiverKey(float x, float z, int basin, int river, int node) implements Serializable {
    /**
     * The node's x and z are copied into the key so its position is known without resolving the
     * indexes.
     */
    public static RiverKey of(RiverNode node, int basin, int river, int currentNode) {
        return new RiverKey(node.x,node.z,basin,river,currentNode);
    }
    /** Retrieves the given river node */
    public RiverNode getNode(ArrayList<RiverBasin> riverBasins) {
        try {
            return riverBasins.get(basin).getRivers().get(river).path.get(node);
        } catch (Exception e) {
            // A bad basin, river or node index surfaces as an unchecked exception wrapping the
            // original cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Evaluates the next node; if there is none, the current node is chosen.
     */
    public RiverNode getNextNode(ArrayList<RiverBasin> riverBasins) {
        try {
            ArrayList<RiverNode> path = riverBasins.get(basin).getRivers().get(river).path;
            // At the last node of a path the current node is returned, so the end of a path never
            // yields null.
            if (path.size() > node + 1) return path.get(node + 1);
            //if the size exceeds result in an exception.
            return path.get(node);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
