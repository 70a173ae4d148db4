/*
 * Interface for anything that reports a ShrubType; ShrubNode implements it.
 */
package com.zennolor.api.features.shrub.type;

public interface IShrubType {
    ShrubType getType();
}
