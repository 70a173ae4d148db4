/*
 * Registers /wrg info and the /wrg registry subcommands for sources that pass the requires check.
 * info asks the world generator of the source's dimension for the height-map sample at the
 * source's x and z. It sends that sample's landform, ecosystem, biome, climate, placement, height,
 * flows, temperature and moisture as one block of text. Each registry subcommand lists the keys of
 * one WorldRegistries map.
 */
package torveno.api.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.zennolor.api.grid.mesh.cell.BiomeCell;
import com.zennolor.api.grid.mesh.cell.Cell;
import com.zennolor.api.grid.mesh.cell.EcoSystemCell;
import com.zennolor.api.heightmap.HeightMapPos;
import com.zennolor.registeries.WorldRegistries;
import com.zennolor.registeries.data.RegisteryObject;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

import torveno.api.WRGApi;
import torveno.api.world.WRGChunkGenerator;

public class InfoCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The requires predicate sits on the wrg root, so it gates every subcommand below it.
        LiteralArgumentBuilder<class_2168> wrg = class_2170.method_9247("wrg").requires(class_2168::method_43737);
        // The registry literals differ only in which WorldRegistries map they hand to registryLog,
        // so a new registry needs one more branch of the same shape.
        dispatcher.register(wrg
                .then(class_2170.method_9247("info")
                        .executes(ctx ->
                                heightmapPos(ctx.getSource())))
                .then(class_2170.method_9247("registry")
                        .then(class_2170.method_9247("landforms")
                                .executes(ctx ->
                                        registryLog(
                                                ctx.getSource(),
                                                WorldRegistries.LANDFORMS.getEntries()
                                )))
                        .then(class_2170.method_9247("ecosystems")
                                .executes(ctx ->
                                        registryLog(
                                                ctx.getSource(),
                                                WorldRegistries.ECOSYSTEMS.getEntries()
                                )))
                        .then(class_2170.method_9247("biomes")
                                .executes(ctx ->
                                        registryLog(
                                                ctx.getSource(),
                                                WorldRegistries.BIOMES.getEntries()
                                )))
                        .then(class_2170.method_9247("flora")
                                .executes(ctx ->
                                        registryLog(
                                                ctx.getSource(),
                                                WorldRegistries.FLORA.getEntries()
                                )))
                        .then(class_2170.method_9247("trees")
                                .executes(ctx ->
                                        registryLog(
                                                ctx.getSource(),
                                                WorldRegistries.TREES.getEntries()
                                )))
                        .then(class_2170.method_9247("structures")
                                .executes(ctx ->
                                        registryLog(
                                                ctx.getSource(),
                                                WorldRegistries.STRUCTURES.getEntries()
                                ))))
        );
    }

    private static int heightmapPos(class_2168 source) {
        class_2338 blockPos = class_2338.method_49638(source.method_9222());
        // The cast requires the dimension to use a WRGChunkGenerator; in any other world it throws
        // ClassCastException before anything is sent.
        WRGChunkGenerator chunkGenerator = (WRGChunkGenerator) source.method_9225().method_14178().method_12129();

        // Only x and z are passed, so the source's height plays no part in the sample.
        HeightMapPos pos = chunkGenerator.getWorld().generator.getHeightMapPos(
                blockPos.method_10263(),
                blockPos.method_10260()
        );

        String landform = pos.getLandform();
        String ecosystem = pos.getEcosystem();
        String biome = pos.getBiome();
        // Climate is not part of the sample; it is looked up through the ecosystem key in the
        // ECOSYSTEMS registry and turned into text with String.valueOf.
        String climate = String.valueOf(WorldRegistries.ECOSYSTEMS.get(pos.getEcosystem()).getClimate());
        // Placement codes 0 to 5 map to names, for example 4 gives "River"; any other value prints
        // "Error" instead of failing.
        String biomePlacement =
                switch (pos.getBiomePlacement()) {
                    case 0 -> "Normal";
                    case 1 -> "Dry";
                    case 2 -> "Wet";
                    case 3 -> "Swamp";
                    case 4 -> "River";
                    case 5 -> "Lake";
                    default -> "Error";
                };

        // The message starts and ends with a newline, and the placement name stands alone on its
        // line without a label.
        class_2561 text = class_2561.method_43470(
                "\nLandform: "+landform+
                        "\nEcosystem: "+ecosystem+
                        "\nBiome: "+biome+
                        "\nClimate: "+climate+
                        "\n"+biomePlacement+"\nHeight: "+pos.getHeight()+
                        "\nFlows: "+pos.getFlows()+
                        "\nTemperature: "+pos.getTemperature()+
                        "\nMoisture: "+pos.getMoisture()+
                        "\n"
        );
        source.method_9226(()-> text, false);
        return 1;
    }

    /**
     * Lists every key of the given registry map, one per line. HashMap key order is unspecified,
     * so the list is not sorted, and an empty map sends empty text.
     */
    private static <T extends RegisteryObject> int registryLog(class_2168 source, HashMap<String, T> entries) {
        class_5250 text = class_2561.method_43473();

        for (String key : entries.keySet()) {
            text = text.method_27693(key + "\n");
        }
        // The lambda passed to the send call may capture only effectively final locals, and text
        // is reassigned in the loop, hence this copy.
        class_2561 finalText = text;
        source.method_9226(()-> finalText, false);
        return 1;
    }

    /**
     * Lists each cell's config in list order and also writes the text to the log. The first null
     * cell stops the listing and appends the marker, so cells after it are not shown.
     */
    private static <T extends Cell> int registryCells(class_2168 source, ArrayList<T> entries) {
        boolean invalid = false;
        class_5250 text = class_2561.method_43473();

        for (Cell cell : entries) {
            if(cell == null) {
                invalid = true;
                break;
            }
            text = text.method_27693(cell.getConfig() + "\n");
        }
        if(invalid) text = text.method_27693("INVALID, NULL CELLS!!!");

        class_2561 finalText = text;
        source.method_9226(()-> finalText, false);
        WRGApi.LOGGER.info(finalText.getString());
        return 1;
    }

    /**
     * A null or empty ecosystem ends the whole scan. A null biome cell ends only that ecosystem's
     * inner loop, and the scan goes on with the next ecosystem. In either case the marker is
     * appended once at the end.
     */
    private static int registryBiomes(class_2168 source, ArrayList<EcoSystemCell> entries) {
        boolean invalid = false;
        class_5250 text = class_2561.method_43473();

        for (EcoSystemCell cell : entries) {
            if(cell == null || cell.getBiomes().isEmpty()) {
                invalid = true;
                break;
            }
            for(BiomeCell biomeCell : cell.getBiomes()) {
                if(biomeCell == null) {
                    invalid = true;
                    break;
                }
                text = text.method_27693(biomeCell.getConfig() + "\n");
            }
        }
        if(invalid) text = text.method_27693("INVALID, NULL CELLS!!!");

        class_2561 finalText = text;
        source.method_9226(()-> finalText, false);
        WRGApi.LOGGER.info(finalText.getString());
        return 1;
    }
}
