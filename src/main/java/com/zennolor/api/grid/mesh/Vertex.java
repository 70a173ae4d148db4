/*
 * An immutable point on the x/z plane that can also carry a key, which Triangle.collectCells uses
 * as an index into a cell list, and a config string.
 */
package com.zennolor.api.grid.mesh;

import com.zennolor.api.grid.mesh.cell.Cell;

import java.io.Serializable;

public class Vertex implements Serializable {
    public final double x;
    public final double z;
    public final int key;
    public final String config;

    public Vertex(double x, double z) {
        this.x = x;
        this.z = z;
        this.key = -1;
        this.config = "";
    }

    public Vertex(Cell cell) {
        this.x = cell.getX();
        this.z = cell.getZ();
        this.key = -1;
        this.config = "";
    }

    public Vertex(double x, double z, int key, String config) {
        this.x = x;
        this.z = z;
        this.key = key;
        this.config = config;
    }

    /**
     * Overloads rather than overrides Object.equals, so collections still compare vertices by
     * identity. Coordinates must match exactly.
     */
    public boolean equals(Vertex vertex) {
        return this.x == vertex.x && this.z == vertex.z;
    }

    /**
     * The cast truncates toward zero, so -1.5 gives -1.
     */
    public int getFlooredX() { return (int) x; }
    public int getFlooredZ() { return (int) z; }
}
