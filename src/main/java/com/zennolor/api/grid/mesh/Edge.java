package com.zennolor.api.grid.mesh;

import java.awt.geom.Line2D;

public record Edge(Vertex p0, Vertex p1) {

    @Override
    public boolean equals(Object other) {
        // Equality rests only on the record hash, which combines the two vertices' hashes; Vertex
        // keeps identity hashing.
        if(other instanceof Edge otherEdge) {
            return hashCode() == otherEdge.hashCode();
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
