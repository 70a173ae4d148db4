/*
 * Grows the branch part of a tree graph by one step, walking the binary node tree recursively.
 * Root and trunk nodes are only passed through. A branch node that passes the tree's shape test
 * and lies below the tree height takes a share of the incoming volume. Leaf branches then get new
 * children through split or move, and both record the new positions in the graph and call back
 * into growBranch for each child. The inner or outer rule is chosen by the node's horizontal
 * distance from the origin.
 */
package com.zennolor.features.trees;

import com.zennolor.api.features.trees.config.BranchRule;
import com.zennolor.api.features.trees.config.TreeConfig;
import com.zennolor.api.features.trees.graph.TreeGraph;
import com.zennolor.api.features.trees.graph.TreeNode;
import com.zennolor.api.features.trees.type.TreeType;
import com.zennolor.core.pos.INeighbours;
import com.zennolor.core.pos.Position3;
import com.zennolor.math.Distance;
import com.zennolor.math.MathUtil;

public class BranchBuilder implements INeighbours {

    public static void growBranch(TreeNode node, TreeGraph graph, TreeConfig tree, int seed, float volume) {
        if (node == null)
            return;
        if (node.type == TreeType.root || node.type == TreeType.trunk) {
            growBranch(node.left, graph, tree, seed, volume);
            growBranch(node.right, graph, tree, seed, volume);
            return;
        }
        // A false shape result stops growth at this node and at everything below it.
        if (!tree.shape.apply(node, tree)) return;

        float dist = Distance.euclidean.apply(node.getX(), node.getZ());
        BranchRule rule = calcBranchRule(dist, tree);

        if (node.getY() >= tree.height) return;
        // Growth also stops once the carried volume falls below minVol (1/16).
        if (TreeBuilder.minVol > volume) return;

        // A node under full volume takes the trunk rule's ratio of what arrives; a ratio of 0.25
        // with volume 2 adds 0.5 to the node and passes 1.5 on.
        float delta = 1.0f - node.volume;
        if (delta > 0) {
            float transfer = tree.trunkRule.ratio() * volume;
            node.volume += transfer;
            volume -= transfer;
        }
        if (TreeType.isBranch(node))
            node.type = TreeType.calcBranch(node);
        if (node.isLeafNode() && node.type != TreeType.trunk) {
            if (graph.height < node.getY())
                graph.height = node.getY();
            // Leaf nodes at height 1 or below get no new children and fall through to the
            // recursion below.
            if (node.getY() > 1) {
                // A splitRatio of 0 splits every time; otherwise the node splits when its depth is
                // a multiple of the ratio (ratio 3 splits at depths 0, 3 and 6) and extends by
                // move at other depths.
                if (rule.splitRatio() == 0)
                    split(node, graph, tree, rule, seed, volume);
                else if (MathUtil.modulo(node.depth, rule.splitRatio()) == 0)
                    split(node, graph, tree, rule, seed, volume);
                else
                    move(node, graph, tree, rule, seed, volume);
                // split and move have grown the new children already.
                return;
            }
        }
        // The right child gets volumeRatio of the volume and the left child gets the rest, so a
        // ratio of 0.3 with volume 1 gives 0.7 to the left and 0.3 to the right.
        growBranch(node.left, graph, tree, seed, (1.0f - rule.volumeRatio()) * volume);
        growBranch(node.right, graph, tree, seed, rule.volumeRatio() * volume);
    }

    private static void move(TreeNode node, TreeGraph graph, TreeConfig tree, BranchRule rule, int seed, float volume) {
        // Child keys follow heap numbering: 2k for the left child and 2k + 1 for the right.
        int keyRight = 2 * node.getKey() + 1;
        Position3 pos = node.copyOf();
        // Repeats the horizontal step from parent to node, so the branch continues in a straight
        // line; this needs node.parent to be non-null.
        pos.move(node.getX() - node.parent.getX(), BranchDirection.calcYstep(node, rule), node.getZ() - node.parent.getZ());
        // Straight extensions start at minVol, while split children start at 0.
        node.right = new TreeNode(keyRight, pos, node, TreeBuilder.minVol, node.depth + 1);
        node.right.parent = node;
        graph.rememberPosition(pos, tree);
        growBranch(node.right, graph, tree, seed, volume);
    }

    private static void split(TreeNode node, TreeGraph graph, TreeConfig tree, BranchRule rule, int seed, float volume) {
        int keyLeft = 2 * node.getKey();
        int keyRight = 2 * node.getKey() + 1;

        Position3 posRight = BranchDirection.newPos(node, rule, seed, true);
        Position3 posLeft = BranchDirection.newPos(node, rule, seed, false);

        // A side is skipped when its position hash is already recorded; the right side is
        // remembered first, so if both sides land on the same cell the left one is dropped.
        if (!graph.positions.contains(TreeBuilder.hashPos(posRight, tree))) {
            node.right = new TreeNode(keyRight, posRight, node, 0f, node.depth + 1);
            node.right.parent = node;
            graph.rememberPosition(posRight, tree);
            growBranch(node.right, graph, tree, seed, volume);
        }
        if (!graph.positions.contains(TreeBuilder.hashPos(posLeft, tree))) {
            node.left = new TreeNode(keyLeft, posLeft, node, 0f, node.depth + 1);
            node.left.parent = node;
            graph.rememberPosition(posLeft, tree);
            // The left child receives only volumeRatio of the volume, while the right child
            // received all of it.
            growBranch(node.left, graph, tree, seed, (rule.volumeRatio()) * volume);
        }
    }

    static BranchRule calcBranchRule(float dist, TreeConfig tree) {
        // Nodes closer than 0.43 of the radius use the inner rule, so a radius of 10 puts the
        // cutoff at 4.3.
        return dist < 0.43f * tree.radius ? tree.innerRule : tree.outerRule;
    }

}
