/*
 * Registers /locate and /wrg locate subcommands that find the landform, ecosystem or biome cell
 * nearest to the source whose config equals a given key. Candidates come from the grid of
 * World.getInstance(), and PosTranslator turns their grid positions into block positions. The
 * closest one in x and z is sent through CommandUtil.sendCoordinates. Tab completion for the key
 * draws on the WorldRegistries maps, and a key no cell carries fails with KEY_NOT_FOUND.
 */
package torveno.api.commands.locate;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.zennolor.World;
import com.zennolor.api.PosTranslator;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.grid.mesh.cell.Cell;
import com.zennolor.api.grid.mesh.cell.EcoSystemCell;
import com.zennolor.math.Distance;
import com.zennolor.registeries.WorldRegistries;
import com.zennolor.registeries.data.RegisteryObject;

import java.util.List;
import java.util.Objects;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2321;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import torveno.api.commands.CommandUtil;
import torveno.api.world.WRGChunkGenerator;

public class LocateTerrain {
    /**
     * Thrown with the searched key in its message when no cell carries that key.
     */
    private static final DynamicCommandExceptionType KEY_NOT_FOUND
            = new DynamicCommandExceptionType(id -> class_2561.method_30163("No config of " + id + " found, try generating another world"));

    /**
     * The three providers suggest every key in their registry, including keys that no cell of the
     * current grid uses, so a suggested key can still fail.
     */
    public static final SuggestionProvider<class_2168> ALL_LANDFORMS =
            class_2321.method_10022(class_2960.method_60654("landforms"),
                    (context, builder) -> class_2172.method_9264(
                            WorldRegistries.LANDFORMS.getEntries().values().stream().map(
                                    RegisteryObject::getKey),
                            builder));

    public static final SuggestionProvider<class_2168> ALL_ECOSYSTEMS =
            class_2321.method_10022(class_2960.method_60654("ecosystems"),
                    (context, builder) -> class_2172.method_9264(
                            WorldRegistries.ECOSYSTEMS.getEntries().values().stream().map(
                                    RegisteryObject::getKey),
                            builder));

    public static final SuggestionProvider<class_2168> ALL_BIOMES =
            class_2321.method_10022(class_2960.method_60654("biomes"),
                    (context, builder) -> class_2172.method_9264(
                            WorldRegistries.BIOMES.getEntries().values().stream().map(
                                    RegisteryObject::getKey),
                            builder));

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Each argument is a greedy string, so everything after the literal, spaces included,
        // becomes the key. That key must equal a cell's config exactly.
        dispatcher.register(class_2170.method_9247("locate").
                requires(class_2168::method_43737)
                .then(
                        class_2170.method_9247("landform").then(class_2170.method_9244(
                                "landform",
                                StringArgumentType.greedyString()
                        ).suggests(ALL_LANDFORMS).executes(context -> landform(
                                context.getSource(),
                                StringArgumentType.getString(context, "landform")
                        )))
                )
                .then(
                        class_2170.method_9247("ecosystem").then(class_2170.method_9244(
                                        "ecosystem",
                                        StringArgumentType.greedyString()
                                ).suggests(ALL_ECOSYSTEMS).executes(context -> ecosystem(
                                        context.getSource(),
                                        StringArgumentType.getString(context, "ecosystem")
                                )))
                )
                .then(
                        class_2170.method_9247("biome").then(class_2170.method_9244(
                                        "biome",
                                        StringArgumentType.greedyString()
                                ).suggests(ALL_BIOMES).executes(context -> biome(
                                        context.getSource(),
                                        StringArgumentType.getString(context, "biome")
                                )))
                ));
        // The same three searches are registered again under /wrg locate, so both trees must be
        // kept in step.
        dispatcher.register(
                class_2170.method_9247("wrg").
                        requires(class_2168::method_43737)
                        .then(class_2170.method_9247("locate")
                                .then(
                                        class_2170.method_9247("landform").then(class_2170.method_9244(
                                                "landform",
                                                StringArgumentType.greedyString()
                                        ).suggests(ALL_LANDFORMS).executes(context -> landform(
                                                context.getSource(),
                                                StringArgumentType.getString(context, "landform")
                                        )))
                                )
                                .then(
                                        class_2170.method_9247("ecosystem").then(class_2170.method_9244(
                                                        "ecosystem",
                                                        StringArgumentType.greedyString()
                                                ).suggests(ALL_ECOSYSTEMS).executes(context -> ecosystem(
                                                        context.getSource(),
                                                        StringArgumentType.getString(context, "ecosystem")
                                                )))
                                )
                                .then(
                                        class_2170.method_9247("biome").then(class_2170.method_9244(
                                                        "biome",
                                                        StringArgumentType.greedyString()
                                                ).suggests(ALL_BIOMES).executes(context -> biome(
                                                        context.getSource(),
                                                        StringArgumentType.getString(context, "biome")
                                                )))
                                )));
    }

    /**
     * List.copyOf takes a snapshot of the grid's collection and throws NullPointerException if
     * that collection holds a null cell.
     */
    private static int landform(class_2168 source, String key) throws CommandSyntaxException {
        return locateCell(source, List.copyOf(World.getInstance().getGrid().getLandforms()), key);
    }
    private static int ecosystem(class_2168 source, String key) throws CommandSyntaxException {
        return locateCell(source, List.copyOf(World.getInstance().getGrid().getEcosystems()), key);
    }
    /**
     * Biome cells are nested inside ecosystem cells, so the nearest search of findCell is written
     * out here over each ecosystem's biomes. Only the ecosystem list is copied; each biome list is
     * iterated as the ecosystem holds it.
     */
    private static int biome(class_2168 source, String key) throws CommandSyntaxException {
        class_2338 blockPos = class_2338.method_49638(source.method_9222());
        WRGChunkGenerator chunkGenerator = (WRGChunkGenerator) source.method_9225().method_14178().method_12129();
        WorldGrid grid = chunkGenerator.getWorld().getGrid();
        int size = grid.getSize();

        Cell cell = null;
        float dist = Float.MAX_VALUE;

        // The candidates come from World.getInstance(), while size and scale come from the chunk
        // generator's world grid.
        for (EcoSystemCell ecosystem : List.copyOf(World.getInstance().getGrid().getEcosystems())) {
            for(Cell newCell : ecosystem.getBiomes())
            {
                if(Objects.equals(key, newCell.getConfig())) {
                    int dx = PosTranslator.gridToGlobal(newCell.getX(), size, grid.getConfig().scaleMultiplier()) - blockPos.method_10263();
                    int dz = PosTranslator.gridToGlobal(newCell.getZ(), size, grid.getConfig().scaleMultiplier()) - blockPos.method_10260();
                    float newDist = Distance.euclidean.apply(dx,dz);

                    // Strict greater-than keeps the earlier biome on a tie.
                    if (dist > newDist) {
                        dist = newDist;
                        cell = newCell;
                    }
                }
            }
        }
        // If no biome in any ecosystem has that key, the command fails and names the key.
        if(cell == null) throw KEY_NOT_FOUND.create(key);

        class_2338 targetPos =
                new class_2338(PosTranslator.gridToGlobal(cell.getX(), size, grid.getConfig().scaleMultiplier()), 0,
                        PosTranslator.gridToGlobal(cell.getZ(), size, grid.getConfig().scaleMultiplier()));
        return CommandUtil.sendCoordinates(source, blockPos, targetPos, key);
    }

    /**
     * This is the shared path for landform and ecosystem. findCell picks the nearest matching
     * cell, and its block position is sent with y set to 0 and the key as label.
     */
    private static <T extends Cell> int locateCell(class_2168 source, List<T> list, String key) throws CommandSyntaxException {
        class_2338 blockPos = class_2338.method_49638(source.method_9222());
        WRGChunkGenerator chunkGenerator = (WRGChunkGenerator) source.method_9225().method_14178().method_12129();
        WorldGrid grid = chunkGenerator.getWorld().getGrid();
        int size = grid.getSize();

        Cell cell = findCell(key, list, blockPos, size);
        if(cell == null) throw KEY_NOT_FOUND.create(key);

        class_2338 targetPos =
                new class_2338(PosTranslator.gridToGlobal(cell.getX(), size, grid.getConfig().scaleMultiplier()), 0,
                        PosTranslator.gridToGlobal(cell.getZ(), size, grid.getConfig().scaleMultiplier()));
        return CommandUtil.sendCoordinates(source, blockPos, targetPos, key);
    }

    /**
     * Returns the matching cell closest to blockPos in x and z, or null for an empty list or no
     * match. Size comes from the caller, while the scale multiplier comes from the grid of
     * World.getInstance(). For example, matching cells at block offsets (3, 4) and (6, 8) from
     * blockPos give (3, 4), the nearer one.
     */
    private static <T extends Cell> Cell findCell(String key, List<T> list, class_2338 blockPos, int size) {
        Cell cell = null;
        float dist = Float.MAX_VALUE;
        WorldGrid grid = World.getInstance().getGrid();

        for (Cell newCell : list) {
            if(Objects.equals(key, newCell.getConfig())) {
                int dx = PosTranslator.gridToGlobal(newCell.getX(), size, grid.getConfig().scaleMultiplier()) - blockPos.method_10263();
                int dz = PosTranslator.gridToGlobal(newCell.getZ(), size, grid.getConfig().scaleMultiplier()) - blockPos.method_10260();
                float newDist = Distance.euclidean.apply(dx,dz);

                // Strict greater-than keeps the earlier cell on a tie, so list order decides
                // between equally distant cells.
                if (dist > newDist) {
                    dist = newDist;
                    cell = newCell;
                }
            }
        }
        return cell;
    }
}
