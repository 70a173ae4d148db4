/*
 * Grows trees from the test:birch config that TestContent registers and checks the graphs they
 * form. The tests cover encode and decode round trips, extra nodes from fractal steps, side
 * branches on trunk nodes, one growth step per new node, and two lookup tables. The tests follow
 * right along a limb and read left as its side branch; nodes and count walk both links
 * recursively. Each test that reads the tree registry calls register() first.
 */
package com.zennolor.features.trees;

import com.zennolor.TestContent;
import com.zennolor.api.features.trees.config.BranchRule;
import com.zennolor.api.features.trees.config.TreeConfig;
import com.zennolor.api.features.trees.config.TrunkRule;
import com.zennolor.api.features.trees.graph.TreeGraph;
import com.zennolor.api.features.trees.graph.TreeNode;
import com.zennolor.api.features.trees.type.TreeShape;
import com.zennolor.api.features.trees.type.TreeType;
import com.zennolor.core.pos.INeighbours;
import com.zennolor.core.pos.Position3;
import com.zennolor.math.MapType;
import com.zennolor.registeries.WorldRegistries;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class TreeGraphTest {

    /**
     * Pre-order, right before left, with an empty string for null. Equal strings mean the same
     * toString values in the same order.
     */
    private static String nodes(TreeNode node) {
        return node == null ? "" : node.toString() + nodes(node.right) + nodes(node.left);
    }

    private static int count(TreeNode node) {
        // Counts every node reachable through left and right links from the given node.
        return node == null ? 0 : 1 + count(node.left) + count(node.right);
    }

    @Test
    void growEncodeDecodeAndRegrowATree() {
        TestContent.register();
        TreeGraph graph = TreeGraph.create("test:birch");
        // Seed 11 and 10 steps; fractalStepsAddSideBranches matches 40 steps with 40 loop rounds.
        TreeBuilder.update(graph, 11, 10, 1f);
        assertTrue(count(graph.getRoot()) > 2);

        // Encodes the grown root to bytes and decodes them back into a fresh node graph.
        TreeNode decoded = TreeGraph.decode(TreeGraph.encode(graph.getRoot()));
        assertNotNull(decoded);
        // Positions survive the round trip, since nodes keep them through Position3.
        assertEquals(nodes(graph.getRoot()), nodes(decoded));
        // A stored tree loads and grows on exactly as the one that stayed in memory.
        TreeGraph loaded = TreeGraph.load("test:birch", decoded, graph.age);
        TreeBuilder.update(loaded, 11, 10, 1f);
        TreeBuilder.update(graph, 11, 10, 1f);
        assertEquals(nodes(graph.getRoot()), nodes(loaded.getRoot()));
        // Three arbitrary bytes give null rather than an exception.
        assertNull(TreeGraph.decode(new byte[]{1, 2, 3}));
    }

    @Test
    void fractalStepsAddSideBranches() {
        TestContent.register();
        TreeGraph graph = TreeGraph.create("test:birch");
        TreeBuilder.update(graph, 11, 40, 1f);
        TreeGraph plain = TreeGraph.create("test:birch");
        // Age is raised before each step, as each pass of update does, so both trees see the same
        // ages.
        for (int i = 0; i < 40; i++) {
            // The same growth without the fractal step every eighth year; update(0) only withers.
            plain.age++;
            TrunkBuilder.growTrunk(plain.getRoot(), plain, plain.getTree(), 11, 1f);
            BranchBuilder.growBranch(plain.getRoot(), plain, plain.getTree(), 11, 1f);
        }
        TreeBuilder.update(plain, 11, 0, 1f);
        assertTrue(count(graph.getRoot()) > count(plain.getRoot()));
    }

    @Test
    void trunkNodesBranchUnlessTheSpotIsTaken() {
        TestContent.register();
        // test:birch's trunk splits at every node, so each node below the top has a side branch.
        for (int seed = 0; seed < 10; seed++) {
            TreeGraph graph = TreeGraph.create("test:birch");
            for (int i = 0; i < 12; i++) {
                TrunkBuilder.growTrunk(graph.getRoot(), graph, graph.getTree(), seed, 1f);
            }
            // Starts at the first trunk node and stops before the top, whose right is null and
            // needs no side branch.
            for (TreeNode node = graph.getRoot().right; node.right != null; node = node.right) {
                assertNotNull(node.left, "seed " + seed + ", trunk node at y " + node.getY());
            }
        }
    }

    @Test
    void aGrowthStepGrowsEachNewNodeOnce() {
        TestContent.register();
        TreeGraph graph = TreeGraph.create("test:birch");
        TreeConfig tree = graph.getTree();
        TreeNode trunk = graph.getRoot().right;
        // A leaf branch at depth 2 extends by one node, which extends in turn.
        trunk.left = new TreeNode(2, new Position3(1, 6, 0), trunk, 0f, 2);
        BranchBuilder.growBranch(graph.getRoot(), graph, tree, 11, 1f);
        float ratio = tree.trunkRule.ratio();
        // TrunkRule(0.5f, …) gives ratio 0.5, so the new node's volume is minVol + 0.5 × 0.5 =
        // minVol + 0.25.
        assertEquals(TreeBuilder.minVol + ratio * (1 - ratio), trunk.left.right.volume, 1e-6f);
    }

    @Test
    void aYoungTreeKeepsItsTrunkThroughFractalSteps() {
        TestContent.register();
        // Younger than six years, and a trunk without side branches of its own, so the fractal
        // step splits trunk nodes.
        BranchRule rule = new BranchRule(0.57f, 4, 1, 1);
        // Differs from test:birch in the fifth number (5 instead of 48) and in the trunk rule's
        // second value (100 instead of 0).
        WorldRegistries.TREES.register(new TreeConfig("test", "sapling", "birch", TreeShape.circle, 6, 16, 5, 0.3f, 1f,
                new TrunkRule(0.5f, 100, 12, 1, MapType.hermite), rule, rule));
        TreeGraph graph = TreeGraph.create("test:sapling");
        TreeBuilder.update(graph, 11, 5, 1f);
        int sides = 0;
        // Walks the whole trunk, top included, and every node must still be trunk.
        for (TreeNode node = graph.getRoot().right; node != null; node = node.right) {
            assertEquals(TreeType.trunk, node.type, "at y " + node.getY());
            if (node.left != null) sides++;
        }
        assertTrue(sides > 0);
    }

    @Test
    void branchTypesAndDirectionsFollowTheirTables() {
        // Volumes 0.8, 0.5 and 0.1 must give thick, normal and thin branches; the exact thresholds
        // between them are not pinned here.
        assertEquals(TreeType.thick_branch, TreeType.calcBranch(new TreeNode(2, new Position3(), null, 0.8f, 1)));
        assertEquals(TreeType.branch, TreeType.calcBranch(new TreeNode(2, new Position3(), null, 0.5f, 1)));
        assertEquals(TreeType.thin_branch, TreeType.calcBranch(new TreeNode(2, new Position3(), null, 0.1f, 1)));
        // fromDelta must invert the nx and nz tables for all eight directions.
        for (int i = 0; i < 8; i++) {
            assertEquals(i, INeighbours.fromDelta(INeighbours.nx[i], INeighbours.nz[i]));
        }
    }
}
