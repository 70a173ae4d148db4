/*
 * Writes a Minecraft level.dat for each saved grid world that lacks one. writeLevel walks the
 * subfolders of the grid save path. For each folder that holds grid.data but no level.dat, it
 * assembles an NBT tree from three parts: the context's seed, game mode and converted spawn point;
 * world generation settings that point the overworld at this mod's dimension, chunk generator and
 * biome source; and a fixed game rule set. It then writes that tree compressed. Folders that
 * already have level.dat are left untouched, so running it again is harmless.
 */
package torveno.api.world;

import com.mojang.text2speech.Narrator;
import com.zennolor.api.PosTranslator;
import com.zennolor.api.grid.GridLoader;
import com.zennolor.builder.GridCtx;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2519;

import torveno.api.WRGApi;

public abstract class LevelWriter {
    /**
     * Scans the folder GridLoader saves grids in and does nothing if it is absent.
     */
    public static void writeLevel(GridCtx ctx){
        File folder = new File(GridLoader.savePath());
        if (!folder.exists()) return;

        // listFiles gives null if the folder is not a readable directory. requireNonNull then throws
        // here, outside the try, and ends the whole scan.
        for(File file: Objects.requireNonNull(folder.listFiles())){
            File level = new File(file, "level.dat");

            // Plain files in the save folder reach this check too, but a child of a plain file
            // never exists, so they are skipped. A level.dat left from an earlier failed write
            // also counts as present, so that folder is skipped as well.
            if(new File(file, "grid.data").exists() && !level.exists()){
                try {
                    // Building the tree sits inside the same try as the write, so a failure here
                    // is caught the same way and skips only this folder.
                    class_2487 dimension = buildDimension();
                    class_2487 world = new class_2487();
                    // WorldGenSettings holds the context's seed, turns feature generation on and
                    // carries the dimensions tree.
                    world.method_10544("seed", ctx.seed);
                    world.method_10567("generate_features", (byte) 1);
                    world.method_10566("dimensions", dimension);

                    class_2487 data = new class_2487();
                    data.method_10582("LevelName", file.getName());
                    // Fixed format numbers, written as given. version is put again further down
                    // with the same value; a repeated put replaces the entry, so the tree keeps
                    // one.
                    data.method_10569("version", 19133);
                    data.method_10569("DataVersion", 4189);
                    data.method_10569("WanderingTraderSpawnDelay", 24000);
                    data.method_10567("allowCommands", (byte) 1);
                    data.method_10567("initialized", (byte) 0);
                    data.method_10567("WasModded", (byte) 1);
                    // Stored as the context's game mode number.
                    data.method_10569("GameType", ctx.gamemode);
                    data.method_10566("WorldGenSettings", world);
                    // The spawn is stored in world coordinates: grid X and Z pass through
                    // PosTranslator.gridToGlobal with the grid size and scale multiplier.
                    data.method_10569(
                            "SpawnX",
                            PosTranslator.gridToGlobal(
                                    ctx.playerSpawn.getX(),
                                    ctx.size,
                                    ctx.config.getScaleMultiplier()
                            )
                    );
                    data.method_10569(
                            "SpawnZ",
                            PosTranslator.gridToGlobal(
                                    ctx.playerSpawn.getZ(),
                                    ctx.size,
                                    ctx.config.getScaleMultiplier()
                            )
                    );
                    // An empty DragonFight compound, and a ServerBrands list holding the single
                    // string fabric.
                    data.method_10566("DragonFight", new class_2487());
                    class_2499 servers = new class_2499();
                    servers.add(class_2519.method_23256("fabric"));
                    data.method_10566("ServerBrands", servers);
                    // Start values for the clock and weather. Time and LastPlayed are zero, and
                    // every flag in this block is stored as a byte, 1 or 0.
                    data.method_10544("Time", 0L);
                    data.method_10544("DayTime", 22222L);
                    data.method_10544("thunderTime", 115347L);
                    data.method_10544("rainTime", 73751L);
                    data.method_10544("clearWeatherTime", 0L);
                    data.method_10567("thundering", (byte) 0);
                    data.method_10569("WanderingTraderSpawnChance", 24);
                    data.method_10569("version", 19133);
                    data.method_10567("hardcore", (byte) 0);
                    data.method_10567("DifficultyLocked", (byte) 0);
                    data.method_10544("LastPlayed", 0L);
                    data.method_10566("game_rules", buildRules());

                    // The game reads a level from a root compound that keeps everything under its
                    // Data key.
                    class_2487 levelNBT = new class_2487();
                    levelNBT.method_10566("Data", data);




                    // If writing throws, the stream is still closed, the catch below logs it and the
                    // loop goes on to the next folder.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(level)) {
                        // Writes the root compound to level.dat in the game's gzip-compressed NBT
                        // form.
                        class_2507.method_10634(levelNBT, fileOutputStream);
                    }
                } catch (Exception e) {
                    // Only a fixed message goes to the log; the cause reaches stderr through the
                    // stack trace.
                    Narrator.LOGGER.error("World translation error");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the game_rules compound. On/off rules are stored as bytes 1 or 0 and numeric rules as
     * ints, for example random_tick_speed 5 and max_entity_cramming 3.
     */
    private static class_2487 buildRules(){
        class_2487 rules = new class_2487();

        rules.method_10567("spawn_wandering_traders" ,(byte) 1);
        rules.method_10567("block_drops" ,(byte) 1);
        rules.method_10567("reduced_debug_info" ,(byte) 0);
        rules.method_10567("show_death_messages" ,(byte) 1);
        rules.method_10567("spawn_monsters" ,(byte) 1);
        rules.method_10567("spawner_blocks_work" ,(byte) 1);
        rules.method_10567("tnt_explodes" ,(byte) 1);
        rules.method_10567("immediate_respawn" ,(byte) 1);
        rules.method_10567("player_movement_check" ,(byte) 1);
        rules.method_10567("spread_vines" ,(byte) 1);
        rules.method_10567("block_explosion_drop_decay" ,(byte) 1);
        rules.method_10569("max_entity_cramming" ,3);
        rules.method_10567("forgive_dead_players" ,(byte) 1);
        rules.method_10567("fall_damage" ,(byte) 1);
        rules.method_10567("send_command_feedback" ,(byte) 1);
        rules.method_10567("global_sound_events" ,(byte) 1);
        rules.method_10567("elytra_movement_check" ,(byte) 1);
        rules.method_10567("freeze_damage" ,(byte) 1);
        rules.method_10567("natural_health_regeneration" ,(byte) 1);
        rules.method_10567("mob_explosion_drop_decay" ,(byte) 1);
        rules.method_10569("fire_spread_radius_around_player" ,128);
        rules.method_10569("players_nether_portal_default_delay" ,80);
        rules.method_10567("mob_drops" ,(byte) 1);
        rules.method_10567("log_admin_commands" ,(byte) 1);
        rules.method_10567("mob_griefing" ,(byte) 1);
        rules.method_10567("spawn_mobs" ,(byte) 1);
        rules.method_10567("pvp" ,(byte) 1);
        rules.method_10567("spectators_generate_chunks" ,(byte) 1);
        rules.method_10569("max_command_sequence_length" , 65536);
        rules.method_10569("players_nether_portal_creative_delay" ,0);
        rules.method_10569("players_sleeping_percentage" ,100);
        rules.method_10567("advance_weather" ,(byte) 1);
        rules.method_10569("max_block_modifications" ,32768);
        rules.method_10569("max_command_forks" , 65536);
        rules.method_10567("drowning_damage" ,(byte) 1);
        rules.method_10567("command_block_output" ,(byte) 1);
        rules.method_10567("show_advancement_messages" ,(byte) 1);
        rules.method_10567("locator_bar" ,(byte) 1);
        rules.method_10569("respawn_radius" ,10);
        rules.method_10567("raids" ,(byte) 1);
        rules.method_10567("spawn_phantoms" ,(byte) 0);
        rules.method_10569("max_snow_accumulation_height" ,1);
        rules.method_10567("limited_crafting" ,(byte) 0);
        rules.method_10567("allow_entering_nether_using_portals" ,(byte) 0);
        rules.method_10567("lava_source_conversion" ,(byte) 0);
        rules.method_10567("tnt_explosion_drop_decay" ,(byte) 0);
        rules.method_10567("keep_inventory" ,(byte) 0);
        rules.method_10567("universal_anger" ,(byte) 0);
        rules.method_10567("spawn_patrols" ,(byte) 1);
        rules.method_10569("random_tick_speed" , 5);
        rules.method_10567("fire_damage" ,(byte) 1);
        rules.method_10567("entity_drops" ,(byte) 1);
        rules.method_10567("advance_time" ,(byte) 1);
        rules.method_10567("command_blocks_work" ,(byte) 1);
        rules.method_10567("spawn_wardens" ,(byte) 1);
        rules.method_10567("water_source_conversion" ,(byte) 1);
        rules.method_10567("projectiles_can_break_blocks" ,(byte) 1);
        rules.method_10567("ender_pearls_vanish_on_death" ,(byte) 1);
        return rules;
    }

    /**
     * Builds the dimensions compound with a single minecraft:overworld entry. That entry's
     * dimension type, chunk generator and biome source are wrg_api types, while the generator
     * settings and biome preset reuse minecraft:overworld.
     */
    private static class_2487 buildDimension(){
        class_2487 dimension = new class_2487();

        class_2487 overworld = new class_2487();
        class_2487 gen = new class_2487();
        class_2487 biome = new class_2487();

        overworld.method_10582("type", "wrg_api:wrg_dimension");
        gen.method_10582("type", "wrg_api:wrg_chunk");
        biome.method_10582("type", "wrg_api:wrg_biome");
        biome.method_10582("preset", "minecraft:overworld");

        // biome_source goes inside the generator, which goes inside the overworld entry, which
        // goes inside dimensions; each level is stored by putting the inner compound into the
        // outer one.
        gen.method_10566("biome_source", biome);
        gen.method_10582("settings", "minecraft:overworld");

        overworld.method_10566("generator", gen);
        dimension.method_10566("minecraft:overworld", overworld);

        // Logs the whole tree at info level on each call, so once for every folder written.
        WRGApi.LOGGER.info(dimension.toString());

        return dimension;
    }
}
