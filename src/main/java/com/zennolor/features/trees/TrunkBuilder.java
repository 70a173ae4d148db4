/*
 * Grows a tree's trunk straight up one cell at a time by recursion from a trunk or root node,
 * giving each node thinner than the configured width a share of the remaining volume. Each call
 * adds a trunk node one cell above as the right child. On non-root nodes at chosen depths it also
 * adds a thin-branch node beside that cell as the left child. Each new position is recorded in the
 * graph, and any cell already recorded is skipped. The walk ends on a null node, a node that is
 * neither trunk nor root, remaining volume below 1/64, or a node at or above the configured trunk
 * height.
 */
package com.zennolor.features.trees;

import com.zennolor.api.features.trees.config.TreeConfig;
import com.zennolor.api.features.trees.graph.TreeGraph;
import com.zennolor.api.features.trees.graph.TreeNode;
import com.zennolor.api.features.trees.type.TreeType;
import com.zennolor.core.pos.INeighbours;
import com.zennolor.core.pos.Position3;
import com.zennolor.math.MathUtil;

public class TrunkBuilder implements INeighbours {

    public static void growTrunk(TreeNode node, TreeGraph graph, TreeConfig tree, int seed, float volume) {
        if (node == null) {
            return;
        }
        if (node.type != TreeType.trunk && node.type != TreeType.root) {
            return;
        }
        if (0.015625f > volume) {
            return;
        }

        if (node.getY() >= tree.trunkRule.height()) {
            return;
        }

        float delta = tree.trunkRule.width() - node.volume;
        if (delta > 0f) {
            // The share is ratio times the remaining volume, not delta, so with ratio 0.25 and
            // volume 1.0 the node gains 0.25 and 0.75 passes upward.
            float transfer = tree.trunkRule.ratio() * volume;
            node.volume += transfer;
            volume -= transfer;
        }

        if (node.right == null) {
            Position3 pos = node.copyOf();
            pos.move(0, 1, 0);
            // Children are numbered like a binary heap, right as key*2+1 and left as key*2, so
            // node 3 gets 7 above and 6 beside.
            int key = (node.getKey() * 2) + 1;
            // If the cell above is taken, right stays null and the recursive call at the end
            // returns at once, ending the trunk.
            if (!graph.positions.contains(TreeBuilder.hashPos(pos, tree))) {
                node.right = new TreeNode(key, pos, node, TreeBuilder.minVol, node.depth +1);
                node.right.type = TreeType.trunk;
                node.right.parent = node;
                graph.rememberPosition(pos, tree);
                // Records the parent's Y; rememberPosition has already counted the new node's Y.
                if (graph.height < node.getY()) {
                    graph.height = node.getY();
                }
            }


            if (node.type != TreeType.root) {
                boolean branch;
                if (tree.trunkRule.splitRatio() == 0) {
                    branch = true;
                } else {
                    // With splitRatio 0 every level branches; otherwise only depths that are
                    // multiples of it, e.g. 0, 3 and 6 for splitRatio 3.
                    branch = MathUtil.modulo(node.depth, tree.trunkRule.splitRatio()) == 0;
                }
                if (branch) {
                    int index = MathUtil.round(BranchDirection.calcRandVal(seed, node) * 7f);
                    // pos was already moved up, so the branch cell is one level above this node,
                    // beside the new trunk cell.
                    pos.move(nx[index], 0, nz[index]);

                    if (!graph.positions.contains(TreeBuilder.hashPos(pos, tree))) {
                        node.left = new TreeNode(node.getKey() * 2, pos, node, TreeBuilder.minVol, node.depth +1);
                        node.left.type = TreeType.thin_branch;
                        node.left.parent = node;
                        graph.rememberPosition(pos, tree);
                    }
                }
            }
        }

        growTrunk(node.right, graph, tree, seed, volume);
    }
}
