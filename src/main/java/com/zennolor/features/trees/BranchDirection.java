/*
 * Chooses the position of a tree node's next child. Directions come from the eight-neighbour
 * offset tables nx and nz in INeighbours. They are indexed from the node's current heading, as
 * given by INeighbours.fromDelta, and turned according to the rule's angle mode, with left and
 * right children turning opposite ways. Randomness comes from calcRandVal, which runs a hash of
 * the seed and node position through CellType.cellValue. calcYstep gives the vertical step from
 * the rule's gravity and the node's depth.
 */
package com.zennolor.features.trees;

import com.zennolor.api.features.trees.config.BranchRule;
import com.zennolor.api.features.trees.graph.TreeNode;
import com.zennolor.api.features.trees.type.TreeType;
import com.zennolor.core.pos.INeighbours;
import com.zennolor.core.pos.Position3;
import com.zennolor.math.CellType;
import com.zennolor.math.HashUtil;
import com.zennolor.math.MathUtil;

public class BranchDirection implements INeighbours {

    /**
     * These are matched against rule.angle() in newPos, and each sets how many steps of the
     * eight-direction ring the child turns away from the heading.
     */
    public static final int degree0 = 0;
    public static final int degree45 = 1;
    public static final int degree90 = 2;
    public static final int degreeRand = 3;


    public static Position3 newPos(TreeNode node,  BranchRule rule, int seed, boolean right) {
        Position3 pos = node.copyOf();
        // Trunk nodes branch off in a hashed direction instead of following a heading.
        if (node.type == TreeType.trunk) {
            int index = MathUtil.round(BranchDirection.calcRandVal(seed, node) * 7.0f);
            pos.move(nx[index], BranchDirection.calcYstep(node, rule), nz[index]);
            return pos;
        }
        int dx = node.getX() - node.parent.getX();
        int dz = node.getZ() - node.parent.getZ();
        // A node directly above its parent has no horizontal heading, so one is drawn from the
        // hash.
        if (dx == 0 && dz == 0) {
            int index = MathUtil.round(BranchDirection.calcRandVal(seed, node) * 7.0f);
            dx = nx[index];
            dz = nz[index];
        }
        // The right and left children get opposite values, so they turn to opposite sides.
        boolean xor = coinFlip(seed + 1, node);
        if (!right)
            xor = !xor;
        int index = -1;
        switch (rule.angle()) {
            case degree0:
                // In degree0 the right child continues straight, and the left child turns two ring
                // steps to a side chosen by a coin flip.
                if (right) {
                    pos.move(dx, 0, dz);
                    return pos;
                }
                int i = coinFlip(seed + 1, node) ? -2 : 2;
                index = INeighbours.fromDelta(dx, dz) + i;
                break;
            case degree45:
                index = INeighbours.fromDelta(dx, dz) + (xor ? -1 : 1);
                break;
            case degree90:
                index = INeighbours.fromDelta(dx, dz) + (xor ? -2 : 2);
                break;
            case degreeRand:
                // degreeRand turns one or two steps, using a separate coin flip on seed rather
                // than seed + 1.
                i = coinFlip(seed, node) ? 1 : 2;
                index = INeighbours.fromDelta(dx, dz) + (xor ? -i : i);
                break;
        }
        // These checks wrap the index back onto the ring of eight; for example, heading 7 turned
        // by +2 gives 9, which maps to 1.
        if (index == 8)
            index = 0;
        if (index == 9)
            index = 1;
        if (index == -1)
            index = 7;
        if (index == -2)
            index = 6;
        pos.move(nx[index], BranchDirection.calcYstep(node, rule), nz[index]);
        return pos;
    }

    public static int calcYstep(TreeNode node, BranchRule rule) {
        // Positive gravity steps up one at depths divisible by gravity and negative gravity steps
        // down; gravity -3 moves down at depths 0, 3 and 6 and stays level otherwise.
        if (rule.gravity() == 0)
            return 0;
        if (rule.gravity() < 0)
            return MathUtil.modulo(node.depth, MathUtil.abs(rule.gravity())) == 0 ? -1 : 0;
        return MathUtil.modulo(node.depth, rule.gravity()) == 0 ? 1 : 0;
    }

    private static boolean coinFlip(int depth) {
        return MathUtil.evenNumber(depth);
    }

    private static boolean coinFlip(int seed, TreeNode node) {
        return calcRandVal(seed, node) > 0.5f;
    }

    /**
     * coinFlip compares this hashed cell value against 0.5, and the direction picks scale it by 7
     * and round it.
     */
    static float calcRandVal(int seed, TreeNode node) {
        int hashedX = node.getX() * 501125321;
        int hashedY = node.getX() * 1136930381;
        int hashedZ = node.getX() * 1720413743;
        return CellType.cellValue.apply(HashUtil.hash(seed, node.getX()+hashedX, node.getY()+hashedY, node.getZ()+ hashedZ), 0.0f);

    }

}
