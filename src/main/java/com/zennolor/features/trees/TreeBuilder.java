/*
 * Drives a tree graph's growth over a given number of age steps. Each step advances graph.age and,
 * periodically, adds side shoots through TreeFractalBuilder. It then grows the trunk and branches,
 * or, once past the tree's configured age, strips the tip of the right-hand chain instead. After
 * all steps, wither prunes children that sit lower than branchHeight times the graph's recorded
 * height. hashPos produces the integer key stored in the graph's position set, which keeps new
 * nodes off occupied cells.
 */
package com.zennolor.features.trees;

import com.zennolor.api.features.trees.config.TreeConfig;
import com.zennolor.api.features.trees.graph.TreeGraph;
import com.zennolor.api.features.trees.graph.TreeNode;
import com.zennolor.api.features.trees.type.TreeType;
import com.zennolor.core.pos.INeighbours;
import com.zennolor.core.pos.Position3;
import com.zennolor.math.MathUtil;

public class TreeBuilder implements INeighbours {

    static final float maxSize = 1.0f;
    /**
     * The smallest volume a branch carries: growBranch stops below it, and move starts new nodes
     * at it.
     */
    static final float minVol = 1f/16f;

    public static void update(TreeGraph graph, int seed, int age, float volume) {
        TreeConfig tree = graph.getTree();
        for(int i=0; i < age; i++) {
            graph.age++;
            // Fractal steps begin after a sixth of the tree's age and repeat every sixth; at tree
            // age 60 they run at graph ages 20, 30, 40 and so on. max(1, ...) keeps the divisor
            // non-zero for ages under 6.
            if (graph.age > tree.age / 6 && MathUtil.modulo(graph.age, MathUtil.max(1, tree.age / 6)) == 0)
                TreeFractalBuilder.doFractalStep(graph.getRoot(), graph, tree, seed);
            if (graph.age > tree.age)
                strip(graph.getRoot());
            else {
                TrunkBuilder.growTrunk(graph.getRoot(), graph, tree, seed, volume);
                // Branches receive growFactor times the volume given to the trunk.
                BranchBuilder.growBranch(graph.getRoot(), graph, tree, seed, tree.growFactor * volume);
            }
        }
        wither(graph.getRoot(), graph,tree);
    }

    private static void wither(TreeNode node, TreeGraph graph, TreeConfig tree) {
        // A low left child is dropped together with its whole subtree, while a low right child is
        // dropped only when TreeType.isBranch holds for its parent.
        if (node.left != null)
            if (node.left.getY() < tree.branchHeight * graph.height)
                node.left = null;
            else
                wither(node.left, graph, tree);
        if (node.right != null)
            if (node.right.getY() < tree.branchHeight * graph.height && TreeType.isBranch(node))
                node.right = null;
            else
                wither(node.right, graph, tree);
    }

    private static void strip(TreeNode node) {
        // Follows right links down to the first leaf, then detaches both children of that leaf's
        // parent, removing the leaf and the parent's left subtree.
        while (node.right != null)
        {
            node = node.right;
            if (node.isLeafNode())
            {
                node.parent.left = null;
                node.parent.right = null;
                break;
            }
        }
    }

    public static int hashPos(Position3 pos, TreeConfig tree) {
        // Int multiplication wraps on overflow as Java defines it, so large coordinates still
        // produce a key, and different positions can share one.
        int x = pos.getX() * 501125321;
        int y = (pos.getY()+1) * 1136930381;
        int z = pos.getZ() + 1720413743;
        return (x ^ z) + y;
    }

}
