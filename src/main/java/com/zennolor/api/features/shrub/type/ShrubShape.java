/*
 * Tests whether a node falls inside a shrub outline sized by the config's radius and height.
 * circle and dome compare the node's straight-line distance with the radius. cone allows a
 * horizontal reach that narrows as y rises.
 */
package com.zennolor.api.features.shrub.type;

import com.zennolor.api.features.shrub.ShrubConfig;
import com.zennolor.api.features.shrub.ShrubNode;
import com.zennolor.math.Distance;
import com.zennolor.math.MathUtil;

public enum ShrubShape{
    circle {
        @Override
        public boolean apply(ShrubNode node, ShrubConfig shrub) {
            // The sphere is centred at height/2. With height 6 and radius 3, a node at (1,3,1) has
            // a y offset of 0 and distance sqrt(2), which is under 3, so it is inside. The
            // comparison is strict, so nodes exactly at the radius fail.
            int y = (shrub.height / 2) - node.getY();
            int dy = y*y;
            int dx = MathUtil.abs(node.getX() * node.getX());
            int dz = MathUtil.abs(node.getZ() * node.getZ());
            return shrub.radius > MathUtil.sqrt((dx + dy + dz));
        }
    },
    dome {
        @Override
        public boolean apply(ShrubNode node, ShrubConfig shrub) {
            // The same sphere test as circle, but centred at y 0 instead of height/2.
            int dx = MathUtil.abs(node.getX() * node.getX());
            int dy = MathUtil.abs(node.getY() * node.getY());
            int dz = MathUtil.abs(node.getZ() * node.getZ());
            return shrub.radius > MathUtil.sqrt(dx + dy + dz);
        }
    },
    cone {
        @Override
        public boolean apply(ShrubNode node, ShrubConfig shrub) {
            // range maps y from 0 to height onto 0 to 1, then float01 is applied. With radius 4
            // and height 8, a node at y 4 gives t 0.5 and must lie under 2 from the vertical axis.
            float m = MathUtil.range(node.getY(), 0, shrub.height, 0, 1);
            float t = MathUtil.float01(m);
            return Distance.euclidean.apply(node.getX(), node.getZ()) < (1 - t) * shrub.radius;
        }
    };

    public abstract boolean apply(ShrubNode node, ShrubConfig shrub);
}
