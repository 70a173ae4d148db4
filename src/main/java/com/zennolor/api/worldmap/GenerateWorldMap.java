/*
 * Builds a 512 by 512 array of packed colours for a preview of the world grid: each pixel is
 * mapped to a grid coordinate, and the temperature, moisture and height there pick a climate
 * region whose RGB value is stored.
 */
package com.zennolor.api.worldmap;

import com.zennolor.api.categorization.Climate;
import com.zennolor.api.grid.ContinentPos;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.builder.ICtxAccessor;
import com.zennolor.math.MathUtil;

public class GenerateWorldMap implements ICtxAccessor {
	private final WorldGrid grid;
	private final int res;
	public GenerateWorldMap(WorldGrid grid) {
		this.grid = grid;
		res = 512;
	}
	

	public int[] generate() {
		// Pixels are stored row by row with i as the x axis, so pixel (i, j) sits at i*res + j.
		int[] rgbMap = new int[res*res];
		for(int i = 0; i < res; i++) {
			for(int j = 0; j < res; j++) {
				int x = translatePos(i);
				int z = translatePos(j);
				ContinentPos pos = grid.getPos(x, z);
				rgbMap[i*res+j] = (Climate.getRegion(pos.getTemperature(), pos.getMoisture(), pos.getHeight()).getRgb());
			}
		}
		return rgbMap;
	}
	
	private int translatePos(int pos) {
		// The pixel index and the bounds 0..res and 0..grid size go to MathUtil.range, and the
		// cast truncates its float result to a grid coordinate.
		return (int) MathUtil.range(pos, 0, res, 0, grid.getSize());
	}
}
