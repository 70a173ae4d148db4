/*
 * Holds trunk settings; TreeConfig's short constructor uses width 3 and hermite mapping.
 */
package com.zennolor.api.features.trees.config;

import com.zennolor.math.MapType;

public record TrunkRule(float ratio, int splitRatio, int height, int width, MapType type) {

}
