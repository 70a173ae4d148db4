/*
 * Fabric entry point for the mod: onInitialize sets up networking and the default blocks,
 * entities, materials, components and biome keys, hooks the locate and info commands into command
 * registration, registers the biome provider and chunk generator codecs, and schedules
 * InitiationHandler.initServer for server start. It then hides and disposes the PreWRGApi frame if
 * one exists and logs completion. onInitializeServer, which Fabric calls only on a dedicated
 * server, just logs.
 */
package torveno.api;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import torveno.api.commands.InfoCommand;
import torveno.api.commands.locate.LocateFeatures;
import torveno.api.commands.locate.LocateTerrain;
import torveno.api.network.Networking;
import torveno.api.registry.defaults.ApiBlocks;
import torveno.api.registry.defaults.ApiComponents;
import torveno.api.registry.defaults.ApiEntities;
import torveno.api.registry.defaults.ApiMaterials;
import torveno.api.world.InitiationHandler;
import torveno.api.world.WRGChunkGenerator;
import torveno.api.world.biomes.WRGBiomeKeys;
import torveno.api.world.biomes.WRGBiomeProvider;

public class WRGApi implements ModInitializer, DedicatedServerModInitializer {
    /**
     * Mod id used for the logger name and as the namespace of both registered codec ids.
     */
    public static final String modid = "wrg_api";

    public static final Logger LOGGER = LoggerFactory.getLogger(modid);

    @Override
    public void onInitialize() {
        Networking.initialize();

        ApiBlocks.initialize();
        ApiEntities.initialize();
        ApiMaterials.initialize();
        ApiComponents.initialize();
        WRGBiomeKeys.initialize();

        // The lambda runs whenever Fabric fires command registration, not during onInitialize
        // itself, so the commands are added to each dispatcher it supplies.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            LocateTerrain.register(dispatcher);
            LocateFeatures.register(dispatcher);

            InfoCommand.register(dispatcher);
        });

        class_2378.method_10230(class_7923.field_41156, class_2960.method_60655(modid, "wrg_biome"), WRGBiomeProvider.CODEC);

        class_2378.method_10230(class_7923.field_41157, class_2960.method_60655(modid, "wrg_chunk"), WRGChunkGenerator.CODEC);

        ServerLifecycleEvents.SERVER_STARTING.register(InitiationHandler::initServer);

        finishLoading();
        LOGGER.info("WRG Api loaded");
    }

    @Override
    public void onInitializeServer() {
        LOGGER.info("Init WRG Server");
    }

    /**
     * Setting frame to null after dispose keeps a later call from touching the disposed window.
     */
    private static void finishLoading() {
        if(PreWRGApi.frame != null) {
            PreWRGApi.frame.setVisible(false);
            PreWRGApi.frame.dispose();
            PreWRGApi.frame = null;
        }
    }
}
