/*
 * Holds branch-growth settings; TreeConfig keeps one for inner branches and one for outer
 * branches.
 */
package com.zennolor.api.features.trees.config;

public record BranchRule(float volumeRatio, int splitRatio, int gravity, int angle) {
}
