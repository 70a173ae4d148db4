/*
 * Contract implemented by TreeEntity and called by TreeSource: spawn builds a tree from a seed and
 * graph, update grows it, reset regrows it, and fell clears it.
 */
package torveno.api.block.tree.dynamic;

import com.zennolor.api.features.trees.graph.TreeGraph;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_5281;
import net.minecraft.class_5819;

public interface ITreeEntity {
    void fell();
    void spawn(int seed, TreeGraph treeGraph, class_5281 world);
    void update(class_1937 world, class_2338 pos, class_5819 random);
    void reset(String treeKey);
}
