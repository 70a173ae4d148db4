/*
 * Runnable task that may give one landform cell a cavern. It skips any cell near a river path,
 * then picks a cave generator from the cell's elevation class (and, for lowland and highland, from
 * the cell value). A non-null result gets ore nodes from OreSpawns and is stored on the cell. The
 * latch is counted down in finally, so a thread waiting on it is released whether the cell is
 * skipped, gets a cavern, or generation throws.
 */
package com.zennolor.builder.task.cave;

import com.zennolor.api.categorization.Placement;
import com.zennolor.api.features.caves.CaveLayer;
import com.zennolor.api.features.caves.Cavern;
import com.zennolor.api.grid.mesh.cell.LandFormCell;
import com.zennolor.api.rivers.grid.River;
import com.zennolor.api.rivers.grid.RiverBasin;
import com.zennolor.api.rivers.grid.RiverNode;
import com.zennolor.builder.GridCtx;
import com.zennolor.builder.ICtxAccessor;
import com.zennolor.builder.grid.LandFormGrid;
import com.zennolor.builder.task.cave.generators.BranchWork;
import com.zennolor.builder.task.cave.generators.ElongatedBranchwork;
import com.zennolor.builder.task.cave.generators.FractureNetwork;
import com.zennolor.math.Distance;

import java.util.concurrent.CountDownLatch;

public class BuildCave implements Runnable, ICtxAccessor {

    private final GridCtx ctx;
    private final LandFormCell cell;
    private final CountDownLatch latch;
    /**
     * Radius from the configured landform scale, truncated to an int and computed once per task;
     * hasRiver treats a cell within this many grid units of any river node as a river cell.
     */
    private final int landformRadius;

    public BuildCave(final GridCtx ctx, final LandFormCell cell, final CountDownLatch latch) {
        this.ctx = ctx;
        this.cell = cell;
        this.latch = latch;
        this.landformRadius = (int) LandFormGrid.calcRadius(ctx.config.getLandformScale());
    }

    @Override
    public void run() {
        try {
            // Cells near a river never get a cavern; returning here still runs the finally block,
            // so the latch is still counted down.
            if (hasRiver(this.cell)) return;

            // Elevation classes without a case here reach default and leave the cell without a
            // cavern.
            switch (Placement.Elevation.get(this.cell.getElevation())) {
                case mountain: {
                    final BranchWork builder = new BranchWork(this.ctx, this.cell);
                    final Cavern cavern = builder.build();

                    if (cavern != null) {
                        final var ores = new OreSpawns(ctx);
                        addCavern(ores.apply(cavern));

                        this.log("Branchwork ", cavern);
                    }

                    break;
                }
                case coast:
                case sea: {
                    final ElongatedBranchwork builder = new ElongatedBranchwork(this.ctx, this.cell);
                    final Cavern cavern = builder.build();

                    if (cavern != null) {
                        final var ores = new OreSpawns(ctx);
                        addCavern(ores.apply(cavern));

                        this.log("Elongated ", cavern);
                    }

                    break;
                }
                case lowland:
                case highland: {
                    // The cut is strict: a value of 0.7 uses FractureNetwork, while 0.5 or
                    // anything lower uses BranchWork, the same generator mountains get.
                    if (this.cell.getValue() > 0.5f) {
                        final FractureNetwork builder = new FractureNetwork(this.ctx, this.cell);
                        final Cavern cavern = builder.build();

                        if (cavern != null) {
                            final var ores = new OreSpawns(ctx);
                            addCavern(ores.apply(cavern));

                            this.log("Fracture ", cavern);
                        }
                    } else {
                        final BranchWork builder = new BranchWork(this.ctx, this.cell);
                        final Cavern cavern = builder.build();

                        if (cavern != null) {
                            final var ores = new OreSpawns(ctx);
                            addCavern(ores.apply(cavern));

                            this.log("Branchwork ", cavern);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } finally {
            // Must run on every path, including the river early return and any exception from a
            // generator; otherwise the latch never reaches zero and its waiter blocks forever.
            this.latch.countDown();
        }
    }

    /**
     * A null cavern is ignored, so the cell keeps whatever cavern state it already had.
     */
    private void addCavern(final Cavern cavern) {
        if (cavern == null) {
            return;
        }
        this.cell.setCavern(cavern);
    }

    private void log(final String suffix, final Cavern cavern) {
        int nodes = 0;
        for (final CaveLayer layer : cavern.getLayers()) {
            nodes += layer.nodes().size();
        }
    }

    /**
     * Scans every node of every river in every basin and stops at the first hit, so the cost of a
     * miss is the total node count. The comparison is strict: with a radius of 10, a node at dx 6,
     * dz 8 is exactly 10 away and does not count.
     */
    private boolean hasRiver(final LandFormCell cell) {
        for (final RiverBasin basin : this.ctx.riverBasins) {
            for (final River river : basin.getRivers()) {
                for (final RiverNode node : river.path) {
                    final double dx = cell.getX() - node.x;
                    final double dz = cell.getZ() - node.z;

                    if (Distance.euclidean(dx, dz) < this.landformRadius) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

}
