/*
 * Block that owns a TreeEntity and forwards world events to it through ITreeEntity. Breaking or
 * moving the block fells the tree, random ticks grow it one step, and using it either grows it
 * (while sneaking) or resets it to the tree named by key. The key is fixed at construction and
 * carried into blocks rebuilt by the codec.
 */
package torveno.api.block.tree.dynamic;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.zennolor.api.features.trees.type.ITreeType;
import com.zennolor.api.features.trees.type.TreeType;

import net.minecraft.class_10225;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

import torveno.api.WRGApi;
import torveno.api.registry.defaults.ApiEntities;

public class TreeSource extends class_2237 implements ITreeType {

    protected final String key;

    /**
     * Each TreeSource registers itself as a supported block of the tree entity type when
     * constructed.
     */
    public TreeSource(class_4970.class_2251 settings, String key) {
        super(settings);
        this.key = key;
        ApiEntities.treeEntity.addSupportedBlock(this);
    }

    @Override
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        // The tree is felled before the superclass call handles breaking the block.
        if (world.method_8321(pos) instanceof ITreeEntity entity){
            WRGApi.LOGGER.info("FELLING TREE");
            entity.fell();

        }
        return super.method_9576(world, pos, state, player);
    }

    @Override
    protected void method_66388(class_2680 state, class_3218 world, class_2338 pos, boolean moved) {
        // Only when moved is true is the tree felled, a sound played and the block entity removed;
        // otherwise nothing happens here.
        if (moved){
            if (world.method_8321(pos) instanceof ITreeEntity entity){
                entity.fell();
                world.method_8396(null, pos, class_3417.field_14607, class_3419.field_15256, 15, 5);
            }
            world.method_8544(pos);
        }
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_4538 world, class_10225 tickView, class_2338 pos, class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        // Neighbor changes are passed to the superclass unchanged.
        return super.method_9559(state, world, tickView, pos, direction, neighborPos, neighborState, random);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (world.method_8321(pos) instanceof ITreeEntity tree){
            // Using while sneaking grows the tree one step with the world's random; plain use
            // regrows it from this block's key.
            if (player.method_5715()) tree.update(world, pos, world.field_9229);
            else tree.reset(this.key);
        }


        // The same result is returned whether or not a tree entity was found.
        return class_1269.field_21466;
    }

    @Override
    protected boolean method_9542(class_2680 state) {
        // Returns true for every state, so the block receives the random ticks handled by
        // method_9514.
        return true;
    }

    //region Tree Stuff

    @Override
    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        if (world.method_8321(pos) instanceof ITreeEntity tree){
            tree.update(world, pos, random);
        }
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        // The codec rebuilds the block from its settings and this instance's key, since key is not
        // a codec field.
        return RecordCodecBuilder.mapCodec(instance -> instance.group(method_54096()).apply(instance, (ctx) -> {
            return new TreeSource(ctx, key);
        }));
    }
    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Uses the constructor that takes the registered tree entity type.
        return new TreeEntity(pos, state);
    }

    @Override
    public TreeType getType() {
        // This block reports itself as the root tree type.
        return TreeType.root;
    }


    //endregion
}
