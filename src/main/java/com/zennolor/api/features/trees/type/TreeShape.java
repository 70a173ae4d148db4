/*
 * Each constant decides whether a node falls inside a canopy shape, using the node's coordinates
 * and the TreeConfig radius, height and branchHeight. weight gives a falloff value, and apply
 * turns it into a yes or no. Most shapes accept a node when its weight is positive. cone instead
 * compares the node's horizontal distance with its weight times the radius. The blended shapes
 * average the weights of two other constants.
 */
package com.zennolor.api.features.trees.type;

import com.zennolor.api.features.trees.config.TreeConfig;
import com.zennolor.api.features.trees.graph.TreeNode;
import com.zennolor.math.Distance;
import com.zennolor.math.MathUtil;

public enum TreeShape {
    /** Makes a box     */
    cube {
        @Override
        public boolean apply(TreeNode node, TreeConfig tree) {
            return true;
        }

        @Override
        public float weight(TreeNode node, TreeConfig tree) {
            return 1;
        }
    },
    /** Makes a spherical shape with soft edges       */
    circle {
        @Override
        public boolean apply(TreeNode node, TreeConfig tree) {
            return weight(node,tree)>0;
        }

        @Override
        public float weight(TreeNode node, TreeConfig tree) {
            // Centres the sphere at half the tree height on y and at the origin on x and z. For
            // example, node (3, height/2, 4) gives a squared distance of 9+0+16, and its root,
            // divided by radius, goes through float01.
            int y = MathUtil.abs(tree.height/2-node.getY());
            y*=y;
            int x = MathUtil.abs(node.getX()*node.getX());
            int z = MathUtil.abs(node.getZ()*node.getZ());
            return 1 - MathUtil.float01(MathUtil.sqrt(x + y + z)/tree.radius);
        }

    },
    /** Makes a dome shape with soft edges        */
    dome {
        @Override
        public boolean apply(TreeNode node, TreeConfig tree) {
            return weight(node, tree)>0;
        }

        @Override
        public float weight(TreeNode node, TreeConfig tree) {
            // Measures from the origin, where the root sits, so distance grows with height as well
            // as with spread.
            int x = MathUtil.abs(node.getX()*node.getX());
            int y = MathUtil.abs(node.getY()*node.getY());
            int z = MathUtil.abs(node.getZ()*node.getZ());
            return 1- MathUtil.float01(MathUtil.sqrt(x + y + z)/tree.radius);
        }
    },
    /** Makes a cone shape with soft edges       */
    cone{
        @Override
        public boolean apply(TreeNode node, TreeConfig tree) {
            // Horizontal distance only: the allowed radius shrinks with height as weight falls.
            return Distance.euclidean.apply(node.getX(), node.getZ())
                    <weight(node,tree)*tree.radius;
        }

        @Override
        public float weight(TreeNode node, TreeConfig tree) {
            // Height 20 with branchHeight 0.5 gives clamp 10. A tangent of 0 gives weight 1 and a
            // tangent of 1 gives 0.05, so the cone never closes to a zero radius.
            float clamp = tree.branchHeight*tree.height;
            float tangent = MathUtil.float01(MathUtil.range(node.getY(),clamp,tree.height,0,1));
            return 0.05f + 0.95f*(1-tangent);
        }

    },
    /** Blends the circle and dome shapes               */
    circle_dome {
        @Override
        public boolean apply(TreeNode node, TreeConfig tree) {
            return weight(node, tree)>0;
        }

        @Override
        public float weight(TreeNode node, TreeConfig tree) {
            // Accepts a node when the mean is positive, so a strong dome weight can outweigh a
            // circle weight at or below zero.
            return 0.5f*(circle.weight(node,tree) + dome.weight(node,tree));
        }
    },
    /** Blends the circle and cone shapes                  */
    circle_cone{
        @Override
        public boolean apply(TreeNode node, TreeConfig tree) {
            return weight(node,tree)>0;
        }

        @Override
        public float weight(TreeNode node, TreeConfig tree) {
            return 0.5f*(circle.weight(node, tree) + cone.weight(node, tree));
        }
    };

    public abstract boolean apply(TreeNode node, TreeConfig tree);
    public abstract float weight(TreeNode node, TreeConfig tree);
}
