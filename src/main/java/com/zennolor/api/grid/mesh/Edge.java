package com.zennolor.api.grid.mesh;

import java.awt.geom.Line2D;

public record Edge(Vertex p0, Vertex p1) {

    @Override
    public boolean equals(Object other) {
        // The same two vertex objects in the same order, as the record hash uses; Vertex keeps
        // identity hashing.
        if(other instanceof Edge otherEdge) {
            return p0 == otherEdge.p0 && p1 == otherEdge.p1;
        } else return false;
    }

    /**
     * Line2D counts touching segments, including a shared endpoint, as intersecting.
     */
    public boolean intersects(Edge edge) {
        return segmentsIntersect(p0, p1, edge.p0, edge.p1);
    }

    private static boolean segmentsIntersect(Vertex segStart, Vertex segEnd, Vertex otherStart, Vertex otherEnd) {
        return Line2D.linesIntersect(
                segStart.x, segStart.z, segEnd.x, segEnd.z,
                otherStart.x, otherStart.z, otherEnd.x, otherEnd.z
        );
    }
}
