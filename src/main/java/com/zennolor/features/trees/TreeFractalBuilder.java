/*
 * Adds a single left-side shoot to qualifying nodes, walking the whole node tree recursively. A
 * node qualifies when it is not a plain branch, has no left child, is not a leaf, sits above
 * branchHeight times the graph height, and has a depth that is a multiple of half the rule's
 * splitRatio. Trunk nodes get a shoot in a hashed horizontal direction, using the rule's gravity
 * as the vertical step. Other nodes get their shoot through BranchDirection.newPos. New shoots
 * start with zero volume and are recorded in the graph's positions so that they do not overlap.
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

public class TreeFractalBuilder implements INeighbours {

    public static void doFractalStep(TreeNode node, TreeGraph graph, TreeConfig tree, int seed) {
        if (node == null)
            return;
        // Returning here also skips the node's entire subtree.
        if (node.type == TreeType.branch) return;
        if (node.left == null && !node.isLeafNode()) {
            float dist = Distance.euclidean.apply(node.getX(), node.getZ());
            BranchRule rule = BranchBuilder.calcBranchRule(dist, tree);
            if (node.getY() > tree.branchHeight * graph.height) {
                // A splitRatio of 6 gives r=3, so shoots appear at depths divisible by 3; a
                // splitRatio of 0 or 1 gives r=0 and no shoots.
                int r = rule.splitRatio() / 2;
                if (r != 0 && MathUtil.modulo(node.depth, r) == 0) {
                    if (node.type == TreeType.trunk)
                        splitTrunk(node, graph, tree, rule, seed);
                    else
                        splitBranch(node, graph, tree, rule, seed);
                }
            }
        }
        doFractalStep(node.left, graph, tree, seed);
        doFractalStep(node.right, graph, tree, seed);
    }

    private static void splitBranch(TreeNode node, TreeGraph graph, TreeConfig tree, BranchRule rule, int seed) {
        int keyLeft = 2 * node.getKey();

        // seed + 1 makes the hash differ from the one BranchBuilder uses for this node.
        Position3 posLeft = BranchDirection.newPos(node, rule, seed + 1, false);

        if ( !graph.positions.contains(TreeBuilder.hashPos(posLeft, tree))) {
            node.left = new TreeNode(keyLeft, posLeft, node, 0f, node.depth + 1);
            // Here the parent is retyped thin_branch, whereas splitTrunk retypes the new shoot
            // instead.
            node.type = TreeType.thin_branch;
            node.left.parent = node;
            graph.rememberPosition(posLeft, tree);
        }
    }

    private static void splitTrunk(TreeNode node, TreeGraph graph, TreeConfig tree, BranchRule rule, int seed) {
        int keyLeft = 2 * node.getKey();

        Position3 posLeft = node.copyOf();
        int index = MathUtil.round(BranchDirection.calcRandVal(seed, node) * 7.0f);
        // Uses gravity itself as the y step rather than calcYstep's 0 or ±1, so a gravity of 2
        // lifts the shoot by 2.
        posLeft.move(nx[index], rule.gravity(), nz[index]);

        if (!graph.positions.contains(TreeBuilder.hashPos(posLeft, tree))) {
            node.left = new TreeNode(keyLeft, posLeft, node, 0f, node.depth + 1);
            node.left.type = TreeType.thin_branch;
            node.left.parent = node;
            graph.rememberPosition(posLeft, tree);
        }
    }
}
