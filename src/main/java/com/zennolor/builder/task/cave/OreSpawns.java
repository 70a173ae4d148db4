/*
 * Adds ore nodes to a finished cavern in two passes and returns the same cavern. The first pass
 * gives each cave node a chance of an ore at its own position and radius. The second scatters a
 * few ores per layer around the cavern centre on tiles far enough from the landform edge. The
 * Random is seeded only from the world seed, so each new instance replays the same sequence of
 * draws. Both passes draw from it, so their order and the number of draws determine every ore
 * produced.
 */
package com.zennolor.builder.task.cave;

import com.zennolor.api.PosTranslator;
import com.zennolor.api.features.caves.CaveLayer;
import com.zennolor.api.features.caves.CaveNode;
import com.zennolor.api.features.caves.Cavern;
import com.zennolor.api.features.caves.OreNode;
import com.zennolor.builder.GridCtx;
import com.zennolor.builder.tile.Tile;
import com.zennolor.builder.tile.TileGenerator;
import com.zennolor.math.MathUtil;

import java.util.Random;

public class OreSpawns {
    private final GridCtx ctx;
    private final Random random;
    private final TileGenerator generator;

    private int hashedX;
    private int hashedZ;

    public OreSpawns(final GridCtx ctx) {
        this.ctx = ctx;
        this.random = new Random(ctx.seed);
        this.generator = new TileGenerator(this.ctx);
    }

    public Cavern apply(final Cavern cavern) {
        for (final CaveLayer layer : cavern.getLayers()) {
            for (final CaveNode node : layer.nodes()) {
                // nextFloat lies in [0, 1), so each node has about a 21.5 percent chance of an
                // ore; the last constructor argument is drawn from 0 to 2.
                if (this.random.nextFloat() > .785f) {
                    final int x = node.getX();
                    final int y = node.getY();
                    final int z = node.getZ();

                    // The result is discarded, but the draw still advances the generator; removing
                    // it would shift every later draw and change all the ores that follow.
                    this.random.nextFloat();

                    int key = 0;

                    final OreNode newNode = new OreNode(
                            x,
                            y,
                            z,
                            node.getRadius(),
                            key,
                            this.random.nextInt(3)
                    );

                    layer.ores().add(newNode);
                }
            }
        }
        ores(cavern);

        return cavern;
    }

    private void ores(final Cavern cavern) {
        for (final CaveLayer layer : cavern.getLayers()) {
            // Draws between 0 and 4 ores per layer, with the count drawn once when the loop
            // starts.
            for (int i = 0, count = this.random.nextInt(5); i < count; i++) {
                // The scattered positions are treated as grid coordinates: they feed the tile
                // generator and are then converted with gridToGlobal.
                final float dx = cavern.getX() + MathUtil.range(this.random.nextFloat(), -128, 128);
                final float dz = cavern.getZ() + MathUtil.range(this.random.nextFloat(), -128, 128);

                final Tile tile = this.generator.apply(dx, dz);

                // A rejected tile still uses up its draws, so fewer than count ores may be added.
                // Accepted ores sit at height 0 with a radius in [0, 64).
                if (tile.landformEdge > .15f) {
                    final int x = PosTranslator.gridToGlobal(dx, this.ctx.size, this.ctx.config.getScaleMultiplier());
                    final int z = PosTranslator.gridToGlobal(dz, this.ctx.size, this.ctx.config.getScaleMultiplier());

                    layer.ores().add(
                        new OreNode(
                            x,
                            0,
                            z,
                            this.random.nextFloat()*64,
                            0,
                            this.random.nextInt(3)));
                }
            }
        }
    }
}
