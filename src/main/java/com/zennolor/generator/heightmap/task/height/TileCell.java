/*
 * Pairs a chosen cell with its edge weight, which is near 0 on a border between cells and rises
 * toward 1 inward.
 */
package com.zennolor.generator.heightmap.task.height;

import com.zennolor.api.grid.mesh.cell.Cell;

public class TileCell<T extends Cell> {

	private final T cell;
	private final float edge;
	
	public TileCell(T cell, float edge) {
		this.cell = cell;
		this.edge = edge;
	}

	public T getCell() {
		return cell;
	}

	public float getEdge() {
		return edge;
	}
	
}
