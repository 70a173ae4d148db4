/*
 * The roles a shrub node can take; ShrubNode defaults to leaves.
 */
package com.zennolor.api.features.shrub.type;

public enum ShrubType{
    root, stem, leaves

}
