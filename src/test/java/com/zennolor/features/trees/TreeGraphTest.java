package com.zennolor.features.trees;

import com.zennolor.TestContent;
import com.zennolor.api.features.trees.graph.TreeGraph;
import com.zennolor.api.features.trees.graph.TreeNode;
import com.zennolor.api.features.trees.type.TreeType;
import com.zennolor.core.pos.INeighbours;
import com.zennolor.core.pos.Position3;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class TreeGraphTest {

    private static String nodes(TreeNode node) {
        return node == null ? "" : node.toString() + nodes(node.right) + nodes(node.left);
    }

    private static int count(TreeNode node) {
        return node == null ? 0 : 1 + count(node.left) + count(node.right);
    }

    @Test
    void growEncodeDecodeAndRegrowATree() {
        TestContent.register();
        TreeGraph graph = TreeGraph.create("test:birch");
        TreeBuilder.update(graph, 11, 10, 1f);
        assertTrue(count(graph.getRoot()) > 2);

        TreeNode decoded = TreeGraph.decode(TreeGraph.encode(graph.getRoot()));
        assertNotNull(decoded);
        // Positions survive the round trip, since nodes keep them through Position3.
        assertEquals(nodes(graph.getRoot()), nodes(decoded));
        // A stored tree loads and grows on exactly as the one that stayed in memory.
        TreeGraph loaded = TreeGraph.load("test:birch", decoded, graph.age);
        TreeBuilder.update(loaded, 11, 10, 1f);
        TreeBuilder.update(graph, 11, 10, 1f);
        assertEquals(nodes(graph.getRoot()), nodes(loaded.getRoot()));
        assertNull(TreeGraph.decode(new byte[]{1, 2, 3}));
    }

    @Test
    void fractalStepsAddSideBranches() {
        TestContent.register();
        TreeGraph graph = TreeGraph.create("test:birch");
        TreeBuilder.update(graph, 11, 40, 1f);
        TreeGraph plain = TreeGraph.create("test:birch");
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
    void branchTypesAndDirectionsFollowTheirTables() {
        assertEquals(TreeType.thick_branch, TreeType.calcBranch(new TreeNode(2, new Position3(), null, 0.8f, 1)));
        assertEquals(TreeType.branch, TreeType.calcBranch(new TreeNode(2, new Position3(), null, 0.5f, 1)));
        assertEquals(TreeType.thin_branch, TreeType.calcBranch(new TreeNode(2, new Position3(), null, 0.1f, 1)));
        for (int i = 0; i < 8; i++) {
            assertEquals(i, INeighbours.fromDelta(INeighbours.nx[i], INeighbours.nz[i]));
        }
    }
}
