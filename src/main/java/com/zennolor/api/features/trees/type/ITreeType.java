/*
 * Lets a value report its TreeType; TreeNode implements it.
 */
package com.zennolor.api.features.trees.type;

public interface ITreeType {

    TreeType getType();
}
