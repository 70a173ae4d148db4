/*
 * Holds one triangle on the x/z plane together with its circumscribed circle, which the
 * constructor computes once and caches. The circle test and the barycentric containment test place
 * points relative to the triangle. collectCells maps the three corners back to landform cells
 * through each vertex's key.
 */
package com.zennolor.api.grid.mesh;

import com.zennolor.api.grid.mesh.cell.LandFormCell;
import com.zennolor.math.Distance;

import java.io.Serializable;
import java.util.ArrayList;

public class Triangle implements Serializable {
    private final Vertex p0;
    private final Vertex p1;
    private final Vertex p2;
    private final Vertex center;
    private final double radius;

    public Triangle(Vertex p0, Vertex p1, Vertex p2) {
        this.p0 = p0;
        this.p1 = p1;
        this.p2 = p2;
        // The center must be stored before getRadius runs, because getRadius measures from it.
        this.center = getCircumCenter();
        this.radius = getRadius();
    }

    /**
     * Uses the closed-form circumcenter, where a, b and c are each corner's squared distance from
     * the origin. d is zero exactly when the corners are collinear, and then the double division
     * gives infinite or NaN coordinates instead of throwing.
     */
    public Vertex getCircumCenter() {
        double a = p0.x * p0.x + p0.z * p0.z;
        double b = p1.x * p1.x + p1.z * p1.z;
        double c = p2.x * p2.x + p2.z * p2.z;

        double d = 2.0 * (
                p0.x * (p1.z - p2.z) +
                        p1.x * (p2.z - p0.z) +
                        p2.x * (p0.z - p1.z)
        );

        double centerX = (
                a * (p1.z - p2.z) +
                        b * (p2.z - p0.z) +
                        c * (p0.z - p1.z)
        ) / d;

        double centerZ = (
                a * (p2.x - p1.x) +
                        b * (p0.x - p2.x) +
                        c * (p1.x - p0.x)
        ) / d;

        return new Vertex(centerX, centerZ);
    }

    public double getRadius() {
        return Distance.euclidean(p0.x - center.x, p0.z - center.z);
    }

    /**
     * The comparison is strict, so a vertex lying exactly on the circle counts as outside.
     */
    public boolean inCircumCenter(Vertex vertex) {
        return Distance.euclidean(center.x - vertex.x, center.z - vertex.z) < radius;
    }

    /**
     * Matches by coordinates through Vertex's own equals overload, not by object identity.
     */
    public boolean hasPoint(Vertex vertex) {
        return vertex.equals(p0) || vertex.equals(p1) || vertex.equals(p2);
    }

    public boolean contains(double x, double z) {
        double[] barycentric = computeBarycentric(this, x, z);
        // degenerate triangle
        if (barycentric == null) return false;
        return isInsideTriangle(barycentric[0], barycentric[1], barycentric[2]);
    }

    /**
     * Bounds are inclusive, so points on an edge or vertex count as inside. They reach 1e-9
     * past 0 and 1, since rounding can put a point on a shared edge just outside both triangles.
     */
    public static boolean isInsideTriangle(double alpha, double beta, double gamma) {
        return (alpha >= -1e-9 && alpha <= 1 + 1e-9) &&
                (beta >= -1e-9 && beta <= 1 + 1e-9) &&
                (gamma >= -1e-9 && gamma <= 1 + 1e-9);
    }

    /**
     * Returns the weights for p0, p1 and p2 in that order, or null when the two edges from p0 are
     * parallel. For corners (0,0), (1,0), (0,1) and point (0.25, 0.25): dot00 = dot11 = 1, dot01 =
     * 0 and dot20 = dot21 = 0.25, giving beta 0.25, gamma 0.25 and alpha 0.5.
     */
    public static double[] computeBarycentric(Triangle tri, double x, double z) {
        double v0x = tri.getP1().x - tri.getP0().x;
        double v0y = tri.getP1().z - tri.getP0().z;
        double v1x = tri.getP2().x - tri.getP0().x;
        double v1y = tri.getP2().z - tri.getP0().z;
        double v2x = x - tri.getP0().x;
        double v2y = z - tri.getP0().z;

        double dot00 = v0x * v0x + v0y * v0y;
        double dot01 = v0x * v1x + v0y * v1y;
        double dot11 = v1x * v1x + v1y * v1y;
        double dot20 = v2x * v0x + v2y * v0y;
        double dot21 = v2x * v1x + v2y * v1y;

        double denom = dot00 * dot11 - dot01 * dot01;
        if (denom == 0) return null;

        double invDenom = 1.0 / denom;
        double beta = (dot11 * dot20 - dot01 * dot21) * invDenom;
        double gamma = (dot00 * dot21 - dot01 * dot20) * invDenom;
        double alpha = 1.0 - beta - gamma;

        return new double[] { alpha, beta, gamma };
    }

    public Vertex getP0() {
        return p0;
    }

    public Vertex getP1() {
        return p1;
    }

    public Vertex getP2() {
        return p2;
    }

    /**
     * Returns the circumcenter's x, not the centroid's; getZ does the same for z.
     */
    public double getX() {
        return center.x;
    }

    public double getZ() {
        return center.z;
    }

    /**
     * Each vertex key is read as an index into grid. Vertices from the constructors that set key
     * to -1 therefore make get throw IndexOutOfBoundsException.
     */
    public ArrayList<LandFormCell> collectCells(ArrayList<LandFormCell> grid) {
        ArrayList<LandFormCell> list = new ArrayList<>();
        list.add(grid.get(p0.key));
        list.add(grid.get(p1.key));
        list.add(grid.get(p2.key));
        return list;
    }
}
