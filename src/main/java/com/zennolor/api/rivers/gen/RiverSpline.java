package com.zennolor.api.rivers.gen;

import com.zennolor.api.PosTranslator;
import com.zennolor.api.rivers.RiverConstants;
import com.zennolor.api.rivers.grid.River;
import com.zennolor.api.rivers.grid.RiverNode;
import com.zennolor.core.vector.Vec2f;
import com.zennolor.math.MathUtil;

/**
 * Turns river nodes (grid space) into spline points (global blocks).
 */
public interface RiverSpline {

    /**
     * Clamps i to the path, so the first and last nodes stand in for missing neighbours; never null.
     */
    default RiverNode tryToGet(River river, int i) {
        return river.path.get(MathUtil.clamp(i, 0, river.path.size() - 1));
    }

    /**
     * One point of the segment p1 to p2: the position follows the cubic Bezier p1, c0, c1, p2 at
     * startT (next position at endT); height, volume and velocity are lerped from p1 to p2. p0 and
     * p3 are the neighbours before and after the segment.
     */
    default RiverPoint interpolateSpline(RiverNode p0, RiverNode p1, RiverNode p2, RiverNode p3, float startT, float endT, Vec2f c0, Vec2f c1, int size, float scale) {
        int x = PosTranslator.gridToGlobal(bezier(p1.x, c0.x, c1.x, p2.x, startT), size, scale);
        int z = PosTranslator.gridToGlobal(bezier(p1.z, c0.y, c1.y, p2.z, startT), size, scale);
        int nextX = PosTranslator.gridToGlobal(bezier(p1.x, c0.x, c1.x, p2.x, endT), size, scale);
        int nextZ = PosTranslator.gridToGlobal(bezier(p1.z, c0.y, c1.y, p2.z, endT), size, scale);
        float y = MathUtil.lerp(p1.y, p2.y, startT);
        float volume = MathUtil.lerp(p1.volume, p2.volume, startT);
        float velocity = RiverConstants.convertVelocity(MathUtil.lerp(p1.velocity, p2.velocity, startT));
        float angle = MathUtil.angle(nextX, nextZ, x, z);
        boolean waterFall = p1.y - p2.y > RiverConstants.waterFallDelta;
        return new RiverPoint(x, y, z, nextX, nextZ, volume, velocity, RiverConstants.velocityToIndex(velocity), angle, RiverConstants.calcVectorIndex(angle), waterFall);
    }

    private static float bezier(float a, float b, float c, float d, float t) {
        float u = 1f - t;
        return u * u * u * a + 3f * u * u * t * b + 3f * u * t * t * c + t * t * t * d;
    }
}
