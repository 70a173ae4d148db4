/*
 * Registers river searches under both /locate river and /wrg locate river, and cave searches only
 * under /wrg locate cave. Each search scans the chunk generator's world grid for the candidate
 * nearest to the source in x and z. It turns that candidate's position into block coordinates and
 * hands it to CommandUtil.sendCoordinates. When nothing qualifies, the command fails with
 * NOT_FOUND.
 */
package torveno.api.commands.locate;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.zennolor.api.PosTranslator;
import com.zennolor.api.features.caves.CaveLayer;
import com.zennolor.api.features.caves.CaveNode;
import com.zennolor.api.features.caves.Cavern;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.grid.mesh.cell.LandFormCell;
import com.zennolor.api.rivers.RiverConstants;
import com.zennolor.api.rivers.grid.River;
import com.zennolor.api.rivers.grid.RiverBasin;
import com.zennolor.api.rivers.grid.RiverNode;
import com.zennolor.math.Distance;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;

import torveno.api.commands.CommandUtil;
import torveno.api.world.WRGChunkGenerator;

public class LocateFeatures {
    /**
     * This is the only exception the searches in this class throw, raised when no candidate passes
     * the filters.
     */
    private static final SimpleCommandExceptionType NOT_FOUND
            = new SimpleCommandExceptionType(class_2561.method_43470("No valid node or object found, try generating another world."));
    private static final DynamicCommandExceptionType STRUCTURE_NOT_FOUND
            = new DynamicCommandExceptionType(id -> class_2561.method_30163("No structure of " + id + "found, try generating another world"));

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // lake takes lake nodes over the full 0 to 1 range, and river takes non-lake nodes over
        // the same range. slow_river keeps converted velocities up to 0.35 and fast_river those
        // from 0.65, so a velocity of 0.5 is found only by river.
        dispatcher.register(class_2170.method_9247("locate").requires(class_2168::method_43737)
                .then(
                        class_2170.method_9247("river")
                                .then(class_2170.method_9247("lake").executes(ctx -> riverNode(ctx.getSource(), true, 0f, 1f   )))
                                .then(class_2170.method_9247("river").executes(ctx -> riverNode(ctx.getSource(), false, 0, 1f   )))
                                .then(class_2170.method_9247("slow_river").executes(ctx -> riverNode(ctx.getSource(), false, 0, 0.35f)))
                                .then(class_2170.method_9247("fast_river").executes(ctx -> riverNode(ctx.getSource(), false, 0.65f, 1f)))
                ));
        // The river tree is repeated under the wrg root, with a cave branch that exists only here,
        // so a change to the river arguments must be made in both trees.
        dispatcher.register(
                class_2170.method_9247("wrg").requires(class_2168::method_43737)
                        .then(class_2170.method_9247("locate")
                                .then(class_2170.method_9247("river")
                                        .then(class_2170.method_9247("lake").executes(ctx -> riverNode(ctx.getSource(), true, 0f, 1f   )))
                                        .then(class_2170.method_9247("river").executes(ctx -> riverNode(ctx.getSource(), false, 0, 1f   )))
                                        .then(class_2170.method_9247("slow_river").executes(ctx -> riverNode(ctx.getSource(), false, 0, 0.35f)))
                                        .then(class_2170.method_9247("fast_river").executes(ctx -> riverNode(ctx.getSource(), false, 0.65f, 1f)))
                                )
                                .then(class_2170.method_9247("cave")
                                        .then(class_2170.method_9247("cave_system").executes(ctx -> caveNode(ctx.getSource(), false)))
                                        .then(class_2170.method_9247("cave_node").executes(ctx -> caveNode(ctx.getSource(), true)))
                                )));
    }

    /**
     * Checks every node of every river in every basin. Only nodes whose lake flag equals the
     * request and whose converted velocity lies in [minVel, maxVel], both ends inclusive, count.
     */
    private static int riverNode(class_2168 source, boolean lake, float minVel, float maxVel) throws CommandSyntaxException {
        class_2338 blockPos = class_2338.method_49638(source.method_9222());
        WRGChunkGenerator chunkGenerator = (WRGChunkGenerator) source.method_9225().method_14178().method_12129();
        WorldGrid grid = chunkGenerator.getWorld().getGrid();
        int size = grid.getSize();

        RiverNode node = null;
        float dist = Float.MAX_VALUE;

        for(RiverBasin basin : grid.getRiverBasins()) {
            for(River river : basin.getRivers()) {
                for(RiverNode newNode : river.path) {
                    if(newNode.lake != lake) {
                        continue;
                    }
                    // The range applies to the converted velocity, not the raw field, so minVel
                    // and maxVel are on convertVelocity's scale.
                    float vel = RiverConstants.convertVelocity(newNode.velocity);
                    if(!(vel >= minVel && vel <= maxVel)) {
                        continue;
                    }

                    // Node positions are grid coordinates, and gridToGlobal turns them into block
                    // coordinates with the grid size and scale multiplier before the source's x
                    // and z are subtracted.
                    int dx = PosTranslator.gridToGlobal(newNode.getX(), size, grid.getConfig().scaleMultiplier()) - blockPos.method_10263();
                    int dz = PosTranslator.gridToGlobal(newNode.getZ(), size, grid.getConfig().scaleMultiplier()) - blockPos.method_10260();
                    float newDist = Distance.euclidean.apply(dx,dz);

                    // The strict comparison keeps the first node found on a tie. This distance
                    // only ranks nodes, and sendCoordinates recomputes the one it shows.
                    if (dist > newDist) {
                        dist = newDist;
                        node = newNode;
                    }
                }
            }
        }
        if(node == null) throw NOT_FOUND.create();

        class_2338 targetPos =
                new class_2338(PosTranslator.gridToGlobal(node.getX(), size, grid.getConfig().scaleMultiplier()), 0,
                        PosTranslator.gridToGlobal(node.getZ(), size, grid.getConfig().scaleMultiplier()));
        // The label is river even for lake searches.
        return CommandUtil.sendCoordinates(source, blockPos, targetPos, "river");
    }

    /**
     * Finds the nearest cell with a cavern and sends either the cavern or its nearest node.
     * The cavern is searched in grid units, its nodes in block units, both with fast_euclidean.
     */
    private static int caveNode(class_2168 source, boolean returnNode) throws CommandSyntaxException {
        class_2338 blockPos = class_2338.method_49638(source.method_9222());
        WRGChunkGenerator chunkGenerator = (WRGChunkGenerator) source.method_9225().method_14178().method_12129();
        WorldGrid grid = chunkGenerator.getWorld().getGrid();
        int size = grid.getSize();

        float dist = Float.MAX_VALUE;
        Cavern cavern = null;
        // The source position is converted to grid space once, so the cavern search below takes
        // place in grid units.
        float x = PosTranslator.globalToGrid(blockPos.method_10263(), size, grid.getConfig().scaleMultiplier());
        float z = PosTranslator.globalToGrid(blockPos.method_10260(), size, grid.getConfig().scaleMultiplier());

        for (LandFormCell cell : grid.getLandforms()) {
            if(!cell.hasCavern()) continue;

            float dx = cell.getXf() - x;
            float dz = cell.getZf() - z;
            float newDist = Distance.fast_euclidean.apply(dx,dz);

            // Ties keep the first cavern found, and this distance only ranks caverns.
            if (dist > newDist) {
                dist = newDist;
                cavern = cell.getCavern();
            }
        }

        if(cavern == null) throw NOT_FOUND.create();
        // Cavern positions are grid coordinates like the cells', so they are converted before use.
        if(!returnNode) {
            class_2338 targetPos = new class_2338(PosTranslator.gridToGlobal(cavern.getX(), size, grid.getConfig().scaleMultiplier()), 0,
                    PosTranslator.gridToGlobal(cavern.getZ(), size, grid.getConfig().scaleMultiplier()));
            return CommandUtil.sendCoordinates(source, blockPos, targetPos, "cavern");
        }

        // Node coordinates are block coordinates, so they are measured from blockPos afresh.
        dist = Float.MAX_VALUE;
        CaveNode node = null;
        // Only the cavern nearest in grid space is searched, so a node of a farther cavern lying
        // nearer the source is never considered.
        for(CaveLayer layer : cavern.getLayers()) {
            for(CaveNode newNode : layer.nodes()) {
                float dx = newNode.getX() - blockPos.method_10263();
                float dz = newNode.getZ() - blockPos.method_10260();
                float newDist = Distance.fast_euclidean.apply(dx,dz);

                if (dist > newDist) {
                    dist = newDist;
                    node = newNode;
                }
            }
        }
        // A cavern with no layers or nodes leaves node null and fails with NOT_FOUND even though a
        // cavern was found.
        if(node == null) throw NOT_FOUND.create();

        // Node coordinates are used without conversion, with y set to 0.
        class_2338 targetPos =
                new class_2338(
                        node.getX(), 0,
                        node.getZ());
        return CommandUtil.sendCoordinates(source, blockPos, targetPos, "cave_node");
    }
}
