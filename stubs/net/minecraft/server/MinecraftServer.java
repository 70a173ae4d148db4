// Stand-in for Minecraft's MinecraftServer (net.minecraft.server.MinecraftServer): the worlds of one loaded save.
package net.minecraft.server;

import net.minecraft.class_1937;
import net.minecraft.class_32;
import net.minecraft.class_3218;
import net.minecraft.class_3485;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_6904;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class MinecraftServer {
    private final class_32.class_5143 session;
    private final class_6904 saveLoader;
    private final class_3485 structureTemplateManager = new class_3485();
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();

    public MinecraftServer(class_32.class_5143 session, class_6904 saveLoader) {
        this.session = session;
        this.saveLoader = saveLoader;
        // Worlds are built here in the constructor, one per dimension of the save; the game
        // creates them later, while the server starts.
        saveLoader.dimensions().forEach((key, dimension) ->
                worlds.put(key, new class_3218(this, dimension.generator(), saveLoader.seed(), dimension.minY(), dimension.height())));
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public class_3218 method_30002() {
        return worlds.get(class_1937.field_25179);
    }

    public Iterable<class_3218> method_3738() {
        return worlds.values();
    }

    public class_5455 method_30611() {
        return saveLoader.registries();
    }

    public class_3485 method_27727() {
        return structureTemplateManager;
    }

    public Path method_27050(class_5218 path) {
        return session.method_27010(path);
    }
}
