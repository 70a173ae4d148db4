package torveno.api.block.tree.dynamic;

import com.zennolor.api.features.trees.graph.TreeNode;
import com.zennolor.math.MathUtil;

import net.minecraft.class_1936;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import torveno.api.block.tree.Leaves;

/**
 * Draws tree graph nodes as blocks. Node volume sets the trunk radius (volume / 2, so the default
 * trunk width of 3 gives radius 1) and leaf clusters are spheres.
 */
public class TreeRenderer {

    /**
     * The root node sits on the tree's source block, which must stay. Roots are drawn one block
     * down, in a ring one block wider than the root's radius.
     */
    public static void renderRoot(class_1936 world, TreeNode node, class_2338 pos, class_2680 log) {
        int radius = radius(node) + 1;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if ((dx != 0 || dz != 0) && dx * dx + dz * dz <= radius * radius) {
                    world.method_8652(new class_2338(pos.method_10263() + dx, pos.method_10264() - 1, pos.method_10260() + dz), log, 3);
                }
            }
        }
    }

    /**
     * A horizontal disc of state around pos. With replace false, only air is filled.
     */
    public static void renderTrunk(class_1936 world, TreeNode node, class_2338 pos, class_2680 state, boolean replace) {
        int radius = radius(node);
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (dx * dx + dz * dz > radius * radius) continue;

                class_2338 blockPos = new class_2338(pos.method_10263() + dx, pos.method_10264(), pos.method_10260() + dz);
                if (replace || world.method_8320(blockPos).method_26215()) {
                    world.method_8652(blockPos, state, 3);
                }
            }
        }
    }

    /**
     * A sphere of leaves; only air is filled, so logs and ground stay.
     */
    public static void renderDynamicLeafCluster(class_1936 world, class_2338 pos, class_2680 leaves, int radius) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (dx * dx + dy * dy + dz * dz > radius * radius) continue;

                    class_2338 blockPos = new class_2338(pos.method_10263() + dx, pos.method_10264() + dy, pos.method_10260() + dz);
                    if (world.method_8320(blockPos).method_26215()) {
                        world.method_8652(blockPos, leaves, 3);
                    }
                }
            }
        }
    }

    /**
     * Leaves on the air blocks at pos and its six neighbours.
     */
    public static void renderSmallLeafCluster(class_1936 world, class_2338 pos, class_2680 leaves) {
        renderDynamicLeafCluster(world, pos, leaves, 1);
    }

    /**
     * Clears the Leaves blocks in a sphere; nothing else is touched.
     */
    public static void removeDynamicLeafCluster(class_1936 world, class_2338 pos, int radius) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (dx * dx + dy * dy + dz * dz > radius * radius) continue;

                    class_2338 blockPos = new class_2338(pos.method_10263() + dx, pos.method_10264() + dy, pos.method_10260() + dz);
                    class_2680 state = world.method_8320(blockPos);
                    if (state.method_26204() instanceof Leaves) {
                        world.method_8652(blockPos, class_2246.field_10124.method_9564(), 3);
                    }
                }
            }
        }
    }

    private static int radius(TreeNode node) {
        return MathUtil.floor(node.volume / 2f);
    }
}
