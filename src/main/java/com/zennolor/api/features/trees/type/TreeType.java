package com.zennolor.api.features.trees.type;

import com.zennolor.api.features.trees.graph.TreeNode;

/**
 * The kinds of node in a tree graph.
 * */
public enum TreeType {
    root, trunk, thick_branch, branch, thin_branch;

    /**
     * Root and trunk are not branches.
     */
    public static boolean isBranch(TreeNode node){
        return node.type== thick_branch || node.type== branch ||
                node.type== thin_branch;
    }


    /**
     * Volume above 0.75 gives thick_branch, above 0.25 branch, and anything else thin_branch.
     */
    public static TreeType calcBranch(TreeNode node){

        if(node.volume>0.75f){
            return thick_branch;
        } else if(node.volume>0.25f){
            return branch;
        }

        return thin_branch;

    }
}
