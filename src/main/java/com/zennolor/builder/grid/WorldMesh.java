/*
 * Triangulates the landform cells incrementally in the Bowyer–Watson manner. The constructor does
 * all of the work: it makes one large triangle around every cell, inserts the cells one at a time,
 * then drops each triangle that still uses a corner of that large triangle. The resulting list is
 * handed to the context. Each vertex carries its cell's index in ctx.landForms and its landform
 * key.
 */
package com.zennolor.builder.grid;

import com.zennolor.api.grid.mesh.Edge;
import com.zennolor.api.grid.mesh.Triangle;
import com.zennolor.api.grid.mesh.Vertex;
import com.zennolor.api.grid.mesh.cell.Cell;
import com.zennolor.api.grid.mesh.cell.LandFormCell;
import com.zennolor.builder.GridCtx;

import java.util.ArrayList;

public class WorldMesh {
    private final GridCtx ctx;
    private final ArrayList<Triangle> triangles = new ArrayList<>();

    public WorldMesh(GridCtx ctx) {
        this.ctx = ctx;
        // The enclosing triangle has to exist before the first insertion, so every new vertex
        // falls inside some triangle.
        var superTriangle = superTriangle(ctx.landForms);
        triangles.add(superTriangle);
        for (var cell : ctx.landForms){
            addCell(cell);
        }
        // Triangles still attached to the corners of the enclosing triangle are removed here,
        // leaving only triangles between real cells.
        triangles.remove(superTriangle);
        pruneEdges(superTriangle);
        ctx.setMesh(triangles);
    }

    /**
     * Removes every triangle that touches any of the three corners. A triangle touching two
     * corners is queued twice, and the second removal finds nothing.
     */
    private void pruneEdges(Triangle superTriangle){
        ArrayList<Triangle> toRemove = new ArrayList<>();
        for (var triangle : triangles){
            if (triangle.hasPoint(superTriangle.getP0())){
                toRemove.add(triangle);
            }
            if (triangle.hasPoint(superTriangle.getP1())){
                toRemove.add(triangle);
            }
            if (triangle.hasPoint(superTriangle.getP2())){
                toRemove.add(triangle);
            }
        }
        for (var triangle : toRemove){
            triangles.remove(triangle);
        }
    }
    private void addCell(LandFormCell cell){
        ArrayList<Triangle> badTriangles = new ArrayList<>();
        ArrayList<Edge> edges = new ArrayList<>();
        ArrayList<Edge> invalidEdges = new ArrayList<>();
        // indexOf scans the whole list, and if a cell appears twice it finds the first copy.
        Vertex vertex = new Vertex(cell.getX(), cell.getZ(), ctx.landForms.indexOf(cell), cell.getConfig());

        // Bad triangles are those whose circumcircle test reports the new vertex inside.
        for (var triangle : triangles){
            if (triangle.inCircumCenter(vertex)){
                badTriangles.add(triangle);
            }
        }

        // Edges seen twice are shared by two bad triangles, so they lie inside the hole. Only
        // edges seen once form its outline.
        for (var triangle : badTriangles){
            Edge edge0 = new Edge(triangle.getP0(), triangle.getP1());
            Edge edge1 = new Edge(triangle.getP1(), triangle.getP2());
            Edge edge2 = new Edge(triangle.getP0(), triangle.getP2());

            if (edges.contains(edge0)){
                invalidEdges.add(edge0);
            }else {
                edges.add(edge0);
            }
            if (edges.contains(edge1)){
                invalidEdges.add(edge1);
            }else {
                edges.add(edge1);
            }
            if (edges.contains(edge2)){
                invalidEdges.add(edge2);

            }else {
                edges.add(edge2);
            }
        }

        // Shared edges are removed before the bad triangles, so that only the outline is used to
        // fill the hole.
        for (var edge : invalidEdges){
            edges.remove(edge);
        }
        for (var triangle : badTriangles){
            triangles.remove(triangle);
        }

        // Fills the hole by joining the new vertex to each outline edge.
        for (var edge : edges){
            triangles.add(new Triangle(vertex, edge.p0(), edge.p1()));
        }
        edges.clear();
        invalidEdges.clear();
        badTriangles.clear();
    }

    /**
     * Pads the bounding box by ten times its extent. For cells spanning 0 to 100 on both axes, the
     * corners are (−1000, −3000), (−1000, 1100) and (3100, 1100).
     */
    private <T extends Cell> Triangle superTriangle(ArrayList<T> cells){
        double minx = Float.MAX_VALUE;
        double miny = Float.MAX_VALUE;
        double maxx = Float.MIN_VALUE;
        double maxy = Float.MIN_VALUE;

        for (var cell : cells){
            minx = Math.min(minx, cell.getX());
            miny = Math.min(miny, cell.getZ());
            maxx = Math.max(maxx, cell.getX());
            maxy = Math.max(maxy, cell.getZ());
        }
        double dx = (maxx - minx) * 10d;
        double dy = (maxy - miny) * 10d;

        Vertex v0 = new Vertex(minx - dx, miny - (dy * 3d));
        Vertex v1 = new Vertex(minx - dx, maxy + dy);
        Vertex v2 = new Vertex(maxx + (dx * 3d), maxy + dy);

        return new Triangle(v0, v1, v2);
    }
}
