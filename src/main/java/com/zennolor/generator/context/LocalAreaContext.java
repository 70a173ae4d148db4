/*
 * Gathers the river points, lake nodes and structure spawns near one block position, computing
 * them once in the constructor; the getters only read them afterwards. The position is shifted by
 * 208 on both axes first, and that shifted point is the centre for both the river query and the
 * structure search.
 */
package com.zennolor.generator.context;

import com.zennolor.api.PosTranslator;
import com.zennolor.api.features.structures.StructureSpawn;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.grid.mesh.cell.BiomeCell;
import com.zennolor.api.grid.mesh.cell.EcoSystemCell;
import com.zennolor.api.heightmap.IHeightMap;
import com.zennolor.api.rivers.gen.RiverPoint;
import com.zennolor.api.rivers.grid.RiverNode;
import com.zennolor.core.list.Pair;
import com.zennolor.math.Distance;
import com.zennolor.math.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class LocalAreaContext implements IHeightMap {

    private final List<RiverPoint> riverNodes;
    private final List<RiverNode> lakeNodes;
    private final ArrayList<StructureSpawn> structures;

    public LocalAreaContext(WorldGrid grid, int globalX, int globalZ) {
        globalX += 208;
        globalZ += 208;
        BufferRiverGraph riverGraph = new BufferRiverGraph(grid, globalX, globalZ);
        Pair<List<RiverPoint>,List<RiverNode>> pair = riverGraph.getRiverCollection(globalX, globalZ);
        // The lists from the river graph are kept as they are, so the point list still carries a
        // null after each river.
        this.riverNodes = pair.getV1();
        this.lakeNodes = pair.getV2();
        this.structures = findNearestStructures(grid, globalX, globalZ);
    }

    private ArrayList<StructureSpawn> findNearestStructures(WorldGrid grid, int centerX, int centerZ) {
        ArrayList<StructureSpawn> positions = new ArrayList<>();
        // A structure counts when its grid distance from the centre is below 928 blocks: the
        // distance is translated as the span from block 0 to block 928.
        float clamp = PosTranslator.globalToGrid(928, grid.getSize(), grid.getConfig().scaleMultiplier())
                - PosTranslator.globalToGrid(0, grid.getSize(), grid.getConfig().scaleMultiplier());
        float cx = PosTranslator.globalToGrid(centerX, grid.getSize(), grid.getConfig().scaleMultiplier());
        float cz = PosTranslator.globalToGrid(centerZ, grid.getSize(), grid.getConfig().scaleMultiplier());
        for (EcoSystemCell cell : grid.getEcosystems()) {
            for (BiomeCell biomeCell : cell.getBiomes()) {
                for (StructureSpawn pos : biomeCell.getStructures()) {
                    // Distance is measured in grid units like clamp, so both sides of the
                    // comparison scale the same way with world size and scale multiplier.
                    float dx = MathUtil.abs(pos.getX() - cx);
                    float dz = MathUtil.abs(pos.getZ() - cz);
                    float dist = Distance.euclidean.apply(dx, dz);
                    // A structure exactly at the limit is excluded, and each matching spawn is
                    // added once per biome cell that lists it.
                    if (dist < clamp) {
                        positions.add(pos);
                    }
                }
            }
        }
        return positions;
    }

    /**
     * Returns the stored list itself rather than a copy, so a change made by one caller is seen by
     * every later caller.
     */
    public List<RiverPoint> getRiverGraph() { return riverNodes; }

    public List<RiverNode> getLakeGraph() { return lakeNodes; }

    public ArrayList<StructureSpawn> getStructures() { return structures; }

}
