/*
 * Stores one tree per block: a seed, a TreeGraph of nodes, and the log and leaves blocks resolved
 * from the graph's tree id and family. Every change to the world follows the same order: remove
 * walks the current graph and clears its blocks, the graph is grown or replaced, then render walks
 * it again and places blocks. Node coordinates are offsets from one base position, so both walks
 * must use the same origin and the same cluster radii. The seed, age, tree key and encoded root
 * are written with the block's data and rebuilt on load.
 */
package torveno.api.block.tree.dynamic;

import com.zennolor.api.features.trees.config.TreeConfig;
import com.zennolor.api.features.trees.graph.TreeGraph;
import com.zennolor.api.features.trees.graph.TreeNode;
import com.zennolor.api.features.trees.type.TreeType;
import com.zennolor.features.trees.TreeBuilder;
import com.zennolor.math.MathUtil;
import com.zennolor.registeries.WorldRegistries;

import java.util.Optional;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

import torveno.api.registry.defaults.ApiEntities;

public class TreeEntity extends class_2586 implements ITreeEntity {

    /**
     * Passed to TreeBuilder.update on each growth step; it reads back as 0 when absent from saved
     * data.
     */
    protected int seed;
    /**
     * Null until spawn, reset or a load that finds root bytes; fell and update do nothing while it
     * is null.
     */
    protected TreeGraph treeGraph;
    /**
     * Resolved by loadBlocks from the registry; render takes both as arguments, and update reloads
     * them if either is missing.
     */
    protected class_2248 log;
    protected class_2248 leaves;


    //region Constructor

    public TreeEntity(class_2591<?> blockEntityType, class_2338 pos, class_2680 state){
        super(blockEntityType, pos, state);
    }
    public TreeEntity(class_2338 pos, class_2680 state){
        super(ApiEntities.treeEntity, pos, state);
    }

    //endregion

    @Override
    public void fell() {
        if (treeGraph != null){
            // Clears from the entity's own field_11867 and field_11863, the same origin that spawn
            // rendered from.
            remove(treeGraph.getRoot(), this.field_11867, this.field_11863);
        }
    }

    //region Spawn

    @Override
    public void spawn(int seed, TreeGraph treeGraph, class_5281 world) {
        this.seed = seed;
        this.treeGraph = treeGraph;
        // The blocks must be resolved before render, which receives log and leaves as arguments.
        loadBlocks();
        render(this.treeGraph.getTree(), this.treeGraph.getRoot(), this.field_11867, world, this.log, this.leaves);
    }

    public void loadBlocks(){
        // The identifier uses the tree id as namespace and the family plus a suffix as path, so a
        // family "oak" gives the path "oak_log".
        this.log = class_7923.field_41175.method_63535(class_2960.method_60655(this.treeGraph.getTree().id, this.treeGraph.getFamily() + "_log"));
        this.leaves = class_7923.field_41175.method_63535(class_2960.method_60655(this.treeGraph.getTree().id, this.treeGraph.getFamily() + "_leaves"));
    }

    @Override
    public void reset(String treeKey) {
        // Guarantees a root for the remove below when no graph was ever spawned or loaded.
        if (this.treeGraph == null) {
            this.treeGraph = TreeGraph.create(treeKey);
            loadBlocks();
        }

        // Only a server world is cleared and regrown; in any other world the method ends after the
        // guard above.
        if (this.field_11863 instanceof class_3218 serverWorld) {
            remove(this.treeGraph.getRoot(), this.field_11867, serverWorld);
            this.treeGraph = TreeGraph.create(treeKey);
            loadBlocks();
            // The fresh graph is grown one step at strength 1f with the stored seed before it is
            // placed.
            TreeBuilder.update(this.treeGraph, this.seed, 1, 1f);
            render(this.treeGraph.getTree(), this.treeGraph.getRoot(), this.field_11867, serverWorld, this.log, this.leaves);
        }
    }

    //endregion

    //region Serialize

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        // Builds the client update packet from this entity.
        return class_2622.method_38585(this);
    }

    @Override
    protected void method_11007(class_11372 view) {
        super.method_11007(view);
        // Without a graph no tree data is written, so a later load finds no root bytes and leaves
        // the graph unset.
        if (this.treeGraph != null){
            view.method_71469("tree", this.treeGraph.getTreeKey());
            view.method_71465("age", this.treeGraph.age);
            view.method_71465("seed", this.seed);
            // The node tree is stored as bytes from TreeGraph.encode and restored with
            // TreeGraph.decode on load.
            view.putByteArray("root", TreeGraph.encode(this.treeGraph.getRoot()));
        }
    }

    @Override
    protected void method_11014(class_11368 view) {
        super.method_11014(view);
        // A missing seed or age reads as 0, and a missing tree key falls back to the key of the
        // default TREES entry.
        this.seed = view.method_71424("seed", 0);
        int age = view.method_71424("age", 0);
        String treeKey = view.method_71428("tree", WorldRegistries.TREES.getDefaultValue().getKey());

        Optional<byte[]> array = view.getOptionalByteArray("root");
        // The graph is rebuilt only when root bytes were saved; otherwise the current graph is
        // left as it is.
        if (array.isPresent()) {
            TreeNode root = TreeGraph.decode(array.get());
            this.treeGraph = TreeGraph.load(treeKey, root, age);
            loadBlocks();
        }
    }

    //endregion

    //region Update

    @Override
    public void update(class_1937 world, class_2338 pos, class_5819 random) {
        // We have a treegraph and update the tree
        if (this.treeGraph != null) {

            // Resolves the blocks if either is still missing before render uses them.
            if (this.log == null || this.leaves == null) loadBlocks();

            // Remove current block shape.
            remove(this.treeGraph.getRoot(), pos, world);

            // Growth strength is 0.5 + 0.5 * r for the random float r, so r = 0.4 gives 0.7. The
            // removal above must come first because it walks the offsets the graph had before this
            // growth step.
            TreeBuilder.update(this.treeGraph, this.seed, 1, 0.5f+0.5f*random.method_43057());

            // Render the updated block shape.
            render(this.treeGraph.getTree(), this.treeGraph.getRoot(), pos, world, this.log, this.leaves);
        }
    }

    /**
     * Pre-order walk in which each node's offset is added to the same base pos, so children
     * receive pos, not newPos. The world type accepts both the world given to spawn and the one
     * given to update.
     */
    private static void render(TreeConfig treeConfig, TreeNode node, class_2338 pos, class_1936 world, class_2248 log, class_2248 leaves){
        if (node != null){

            // Determine new position
            class_2338 newPos = new class_2338(pos.method_10263() + node.getX(), pos.method_10264() + node.getY(), pos.method_10260() + node.getZ());

            // Render the blocks
            switch (node.type){
                // Root and trunk nodes draw their shape through TreeRenderer; every other node
                // type places a single log block at its position.
                case root:
                    TreeRenderer.renderRoot(world, node, newPos, log.method_9564());
                    break;
                case trunk:
                    TreeRenderer.renderTrunk(world, node, newPos, log.method_9564(), true);
                    break;
                case thin_branch:
                    world.method_8652(newPos, log.method_9564(), 3);
                    break;
                case branch:
                    world.method_8652(newPos, log.method_9564(), 3);
                    break;
                default:
                    world.method_8652(newPos, log.method_9564(), 3);
                    break;
            }

            // Examples of the radius: a trunk end at depth 14 gets 14/7+2 = 4, another node at
            // depth 35 gets min(5, 4) = 4, and one at depth 6 gets 0.
            if (node.isLeafNode()){
                // A trunk end gets a larger leaf cluster
                if (node.type == TreeType.trunk) TreeRenderer.renderDynamicLeafCluster(world, newPos, leaves.method_9564(), (node.depth / 7) + 2);
                // If close to root, dont render big leaf cluster
                else if (node.depth <= 4) TreeRenderer.renderSmallLeafCluster(world, newPos, leaves.method_9564());
                // Else make big leaf cluster
                else TreeRenderer.renderDynamicLeafCluster(world, newPos, leaves.method_9564(), MathUtil.min(node.depth / 7, 4));
            }

            // Both children are walked after the node itself, left before right.
            render(treeConfig, node.left, pos, world, log, leaves);
            render(treeConfig, node.right, pos, world, log, leaves);
        }
    }

    /**
     * Mirrors render by writing air instead of tree blocks, over the same offsets from pos.
     */
    private static void remove(TreeNode node, class_2338 pos, class_1937 world){
        if (node != null) {

            // Determine new position
            class_2338 newPos = new class_2338(pos.method_10263() + node.getX(), pos.method_10264() + node.getY(), pos.method_10260() + node.getZ());

            // The root node's own position is left untouched; every other node's position is set
            // to air.
            if (node.type != TreeType.root) world.method_8501(newPos, class_2246.field_10124.method_9564());

            // Trunks are drawn again with air so the whole shape renderTrunk placed is cleared.
            if (node.type == TreeType.trunk) TreeRenderer.renderTrunk(world, node, newPos, class_2246.field_10124.method_9564(), true);

            // Each cluster is cleared with the radius render gave it.
            if (node.isLeafNode()) TreeRenderer.removeDynamicLeafCluster(world, newPos,
                    node.type == TreeType.trunk ? (node.depth / 7) + 2 : node.depth <= 4 ? 1 : MathUtil.min(node.depth / 7, 4));

            remove(node.left, pos, world);
            remove(node.right, pos, world);
        }
    }

    //endregion

}
