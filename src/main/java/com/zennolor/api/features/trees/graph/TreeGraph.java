/*
 * Keeps a tree's node structure together with a set of hashed node positions and the greatest y
 * seen, and looks the tree's configuration up in WorldRegistries by key on every call. create
 * builds a fresh graph of two nodes: a root at the origin and one trunk node straight above it.
 * load wraps an existing node tree and walks it recursively, so positions and height are rebuilt
 * from the nodes. encode and decode turn a node tree into bytes and back through ByteEncoder.
 */
package com.zennolor.api.features.trees.graph;

import com.zennolor.api.features.trees.config.TreeConfig;
import com.zennolor.api.features.trees.type.TreeType;
import com.zennolor.core.pos.INeighbours;
import com.zennolor.core.pos.Position3;
import com.zennolor.features.ByteEncoder;
import com.zennolor.features.trees.TreeBuilder;
import com.zennolor.registeries.WorldRegistries;

import java.io.Serializable;
import java.util.HashSet;

/**
 * A binary node tree plus the set of position hashes of every node remembered so far; height is
 * the largest y among them.
 */
public class TreeGraph implements INeighbours, Serializable {

    /**
     * Holds the hashes from rememberPosition rather than the positions, so a node cannot be read
     * back from this set.
     */
    public final HashSet<Integer> positions;
    private final String treeKey;
    private final TreeNode root;
    public int height=0;
    public int age=0;

    private TreeGraph(String treeKey) {
        positions=new HashSet<>();
        this.treeKey =treeKey;
        // The root gets key 0, volume 1 and depth 0; the trunk above it gets key 1, volume 0 and
        // depth 1.
        this.root = new TreeNode(0, new Position3(), null, 1, 0);
        this.root.type= TreeType.root;
        this.root.right=new TreeNode(1, new Position3(0,1,0), root, 0,1);
        this.root.right.type= TreeType.trunk;
        this.root.right.parent=root;

        // getTree reads the registry by treeKey, so the key must already be registered when a
        // graph is created; nodes are passed directly because TreeNode is a Position3.
        rememberPosition(root, getTree());
        rememberPosition(root.right, getTree());
    }

    /**
     * Leaves positions empty and height at 0; load fills them by calling init afterwards.
     */
    private TreeGraph(String treeKey, TreeNode root, int age){
        positions=new HashSet<>();
        this.treeKey =treeKey;
        this.root=root;
        this.age=age;
    }

    public String getFamily(){
        return WorldRegistries.TREES.get(treeKey).family;
    }

    public TreeNode getRoot() {
        return root;
    }

    public void log(){
        log(root);
    }

    /**
     * Prints in pre-order, visiting the right child before the left, one node per call.
     */
    public void log(TreeNode node){
        System.out.println(node.toString());

        if(node.right!=null){
            log(node.right);
        }

        if(node.left!=null){
            log(node.left);
        }
    }

    /**
     * Only the hash from TreeBuilder.hashPos is kept, so positions that hash alike count once. A
     * higher position raises height.
     */
    public void rememberPosition(Position3 pos, TreeConfig tree){
        positions.add(TreeBuilder.hashPos(pos, tree));
        if(pos.getY()>height){
            height=pos.getY();
        }
    }

    public TreeConfig getTree(){
        return WorldRegistries.TREES.get(treeKey);
    }

    public String getTreeKey(){
        return treeKey;
    }

    public static TreeGraph create(String treeKey){
        return new TreeGraph(treeKey);
    }

    public static TreeGraph load(String treeKey, TreeNode root, int age){
        TreeGraph graph = new TreeGraph(treeKey,root, age);
        graph.init(graph.getRoot());
        return graph;
    }

    /**
     * Depth-first walk, right child before left, with one recursion level per tree depth.
     */
    private void init(TreeNode node){
        rememberPosition(node, getTree());

        if(node.getY()>height){
            height=node.getY();
        }

        if(node.right!=null){
            init(node.right);
        }
        if(node.left!=null){
            init(node.left);
        }
    }

    public static byte[] encode(TreeNode root){
        return ByteEncoder.convertObjectToBytes(root);
    }

    public static TreeNode decode(byte[] bytes){
        // Gives null whenever the decoded object is not a TreeNode.
        if(ByteEncoder.convertBytesToObject(bytes) instanceof TreeNode node){
            return node;
        }
        return null;
    }

}
