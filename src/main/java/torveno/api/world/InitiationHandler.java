package torveno.api.world;

import com.zennolor.World;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_5218;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import torveno.api.WRGApi;
import torveno.api.world.biomes.WRGBiomeProvider;

/**
 * Runs on each server start, before its worlds are created.
 */
public class InitiationHandler {

    /**
     * Hands the server's biome registry to the biome source and loads the grid of the starting
     * save. Saves without grid.data, such as vanilla worlds, load nothing.
     */
    public static void initServer(MinecraftServer server) {
        WRGBiomeProvider.biomes = server.method_30611().method_30530(class_7924.field_41236);

        Path root = server.method_27050(class_5218.field_24188);
        if (Files.exists(root.resolve("grid.data"))) {
            WRGApi.LOGGER.info("Loading world generation data from " + root);
            World.getInstance().load(root);
        }
    }
}
