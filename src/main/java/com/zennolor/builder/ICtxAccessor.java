/*
 * Reads and writes per-cell values of the whole world by global x and z, turning each pair into a
 * slot of GridCtx.chunks or GridCtx.bChunks and an index in that chunk's flat array. Height,
 * rainfall, temperature and flow live in the continent chunks; landform height and strata live in
 * the builder chunks. The add methods read, add and store back through MathUtil.float01, while
 * every set method except setRainfall stores its value as given. getTotalHeight combines both
 * chunk kinds into one height.
 */
package com.zennolor.builder;

import com.zennolor.api.geology.Stratum;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.math.MathUtil;

import java.util.LinkedList;

import static com.zennolor.WorldConstants.continentChunkSize;

public interface ICtxAccessor {
	default float getPos(GridCtx ctx, int x, int z) {
		// Chunk row and column come from integer division and the local offset is the remainder,
		// so x = 2*continentChunkSize + 5 falls in chunk column 2 at offset 5. The slot
		// continentX*chunkRows + continentZ and the index dx*continentChunkSize + dz match the
		// i*continentChunkSize + j layout GenerateChunk fills. Callers must keep 0 ≤ x, z <
		// chunkRows*continentChunkSize, since division truncates toward zero and a negative x
		// gives a negative offset.
		int continentX = x/continentChunkSize;
		int continentZ = z/continentChunkSize;
		int dx = x - continentX * continentChunkSize;
		int dz = z - continentZ * continentChunkSize;
		return ctx.chunks[continentX * ctx.chunkRows + continentZ].getHeightmap()[dx * continentChunkSize + dz];
	}

	default void addPos(GridCtx ctx, int x, int z, float transfer) {
		int continentX = x/continentChunkSize;
		int continentZ = z/continentChunkSize;
		int dx = x - continentX * continentChunkSize;
		int dz = z - continentZ * continentChunkSize;
		// The stored result is the old height plus transfer after MathUtil.float01, so a negative
		// transfer lowers the cell.
		ctx.chunks[continentX * ctx.chunkRows + continentZ].getHeightmap()[dx * continentChunkSize + dz]
				= MathUtil.float01(ctx.chunks[continentX * ctx.chunkRows + continentZ].getHeightmap()[dx * continentChunkSize + dz] + transfer);
	}

	default void setPos(GridCtx ctx, int x, int z, float value) {
		int continentX = x/continentChunkSize;
		int continentZ = z/continentChunkSize;
		int dx = x - continentX * continentChunkSize;
		int dz = z - continentZ * continentChunkSize;
		ctx.chunks[continentX * ctx.chunkRows + continentZ].getHeightmap()[dx * continentChunkSize + dz] = value;
	}

	default float getRainfall(GridCtx ctx, int x, int z) {
		int continentX = x/continentChunkSize;
		int continentZ = z/continentChunkSize;
		int dx = x - continentX * continentChunkSize;
		int dz = z - continentZ * continentChunkSize;
		return ctx.chunks[continentX * ctx.chunkRows + continentZ].getRainfall()[dx * continentChunkSize + dz];
	}

	default void addRainfall(GridCtx ctx, int x, int z, float transfer) {
		int continentX = x/continentChunkSize;
		int continentZ = z/continentChunkSize;
		int dx = x - continentX * continentChunkSize;
		int dz = z - continentZ * continentChunkSize;
		ctx.chunks[continentX * ctx.chunkRows + continentZ].getRainfall()[dx * continentChunkSize + dz]
				= MathUtil.float01(ctx.chunks[continentX * ctx.chunkRows + continentZ].getRainfall()[dx * continentChunkSize + dz] + transfer);
	}

	default void setRainfall(GridCtx ctx, int x, int z, float transfer) {
		int continentX = x/continentChunkSize;
		int continentZ = z/continentChunkSize;
		int dx = x - continentX * continentChunkSize;
		int dz = z - continentZ * continentChunkSize;
		// Unlike setPos, the value goes through MathUtil.float01 before it is stored, so rainfall
		// written here follows the same rule as addRainfall.
		ctx.chunks[continentX * ctx.chunkRows + continentZ].getRainfall()[dx * continentChunkSize + dz] = MathUtil.float01(transfer);
	}

	default float getTemperature(GridCtx ctx, int x, int z) {
		int continentX = x/continentChunkSize;
		int continentZ = z/continentChunkSize;
		int dx = x - continentX * continentChunkSize;
		int dz = z - continentZ * continentChunkSize;
		return ctx.chunks[continentX * ctx.chunkRows + continentZ].getTemperature()[dx * continentChunkSize + dz];
	}



	default float getFlowPos(GridCtx ctx, int x, int z) {
		int continentX = x/continentChunkSize;
		int continentZ = z/continentChunkSize;
		int dx = x - continentX * continentChunkSize;
		int dz = z - continentZ * continentChunkSize;
		return ctx.chunks[continentX * ctx.chunkRows + continentZ].getFlow()[dx * continentChunkSize + dz];
	}

	default void setFlowPos(GridCtx ctx, int x, int z, float value) {
		int continentX = x/continentChunkSize;
		int continentZ = z/continentChunkSize;
		int dx = x - continentX * continentChunkSize;
		int dz = z - continentZ * continentChunkSize;
		// The flow value is stored as given, without the float01 step addFlowPos applies.
		ctx.chunks[continentX * ctx.chunkRows + continentZ].getFlow()[dx * continentChunkSize + dz]
				= value;
	}

	default void addFlowPos(GridCtx ctx, int x, int z, float transfer) {
		int continentX = x/continentChunkSize;
		int continentZ = z/continentChunkSize;
		int dx = x - continentX * continentChunkSize;
		int dz = z - continentZ * continentChunkSize;
		ctx.chunks[continentX * ctx.chunkRows + continentZ].getFlow()[dx * continentChunkSize + dz]
				= MathUtil.float01(ctx.chunks[continentX * ctx.chunkRows + continentZ].getFlow()[dx * continentChunkSize + dz]
				+ transfer);
	}

	default float getLandformHeight(GridCtx ctx, int x, int z) {
		int continentX = x/continentChunkSize;
		int continentZ = z/continentChunkSize;
		int dx = x - continentX * continentChunkSize;
		int dz = z - continentZ * continentChunkSize;
		// This reads bChunks, whose entries start null in GridCtx, so the builder chunk for this
		// cell must be assigned before any landform or strata call.
		return ctx.bChunks[continentX * ctx.chunkRows + continentZ].getLandformheight()[dx * continentChunkSize + dz];
	}

	default void setLandformHeight(GridCtx ctx, int x, int z, float value) {
		int continentX = x/continentChunkSize;
		int continentZ = z/continentChunkSize;
		int dx = x - continentX * continentChunkSize;
		int dz = z - continentZ * continentChunkSize;
		ctx.bChunks[continentX * ctx.chunkRows + continentZ].getLandformheight()[dx * continentChunkSize + dz] = value;
	}


	default LinkedList<Stratum> getStrata(GridCtx ctx, int x, int z) {
		int continentX = x/continentChunkSize;
		int continentZ = z/continentChunkSize;
		int dx = x - continentX * continentChunkSize;
		int dz = z - continentZ * continentChunkSize;
		// The returned list is the one held in the chunk array itself, so changes to it are seen
		// by later reads of the same cell.
		return ctx.bChunks[continentX * ctx.chunkRows + continentZ].getStrata()[dx * continentChunkSize + dz];
	}

	default void setStrata(GridCtx ctx, int x, int z, LinkedList<Stratum> value) {
		int continentX = x/continentChunkSize;
		int continentZ = z/continentChunkSize;
		int dx = x - continentX * continentChunkSize;
		int dz = z - continentZ * continentChunkSize;
		ctx.bChunks[continentX * ctx.chunkRows + continentZ].getStrata()[dx * continentChunkSize + dz] = value;
	}

	default float getTotalHeight(GridCtx ctx, int x, int z) {
		// The continent height is scaled by the factor WRGConfig derives from the config's
		// continent factor, and the landform height by the landform factor, and the two are
		// summed, so both chunk arrays must hold this cell.
		float continent = getPos(ctx, x, z) * WRGConfig.calcContinentFactor(ctx.config.getContinentFactor());
		float landform = getLandformHeight(ctx, x, z) * WRGConfig.calcLandformFactor(ctx.config.getLandformFactor());
		return continent + landform;
	}
}
