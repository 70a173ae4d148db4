/*
 * A tree-graph node that is also a 3D position. Its parent link and its two child links form the
 * binary tree that TreeGraph walks, and because it is Serializable the whole linked structure can
 * be turned into bytes.
 */
package com.zennolor.api.features.trees.graph;

import com.zennolor.api.features.trees.type.ITreeType;
import com.zennolor.api.features.trees.type.TreeType;
import com.zennolor.core.pos.Position3;

import java.io.Serializable;

public class TreeNode extends Position3 implements ITreeType, Serializable {

    private final int key;
    public float volume;
    public TreeNode left;
    public TreeNode right;
    public TreeNode parent;
    public TreeType type;
    public int depth;
    public TreeNode(int key, Position3 pos, TreeNode parent, float volume, int depth) {
        super(pos);
        this.key=key;
        this.volume=volume;
        this.parent=parent;
        this.depth=depth;
        // Every node starts as branch; callers such as TreeGraph overwrite the type for root and
        // trunk nodes.
        type= TreeType.branch;
    }

    public int getKey(){
        return key;
    }

    public TreeNode getLeft(){
        return left;
    }
    public TreeNode getRight(){
        return right;
    }

    public TreeNode getParent(){
        return parent;
    }

    public float getVolume(){
        return volume;
    }

    /**
     * Only the two children count, so a lone root with no children is a leaf too.
     */
    public boolean isLeafNode(){
        return left==null && right==null;
    }

    public void setType(TreeType type){
        this.type=type;
    }

    @Override
    public TreeType getType() {
        return type;
    }

    public String toString(){
        String pos = getX()+"."+getY()+"."+getZ();
        // Ends with a newline, so a println in TreeGraph.log leaves a blank line after each node.
        return "key: "+ key+" : "+pos+" Vol: "+volume+"\n";
    }
}
