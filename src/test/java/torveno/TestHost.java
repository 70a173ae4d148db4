package torveno;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.zennolor.TestContent;
import com.zennolor.World;
import com.zennolor.api.grid.GridLoader;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.builder.WorldBuilder;
import com.zennolor.registeries.WorldRegistries;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import torveno.api.block.abstracts.VerticalConnectingBlock;
import torveno.api.block.flora.bush.BushSource;
import torveno.api.block.flora.type.FlowerFlora;
import torveno.api.block.flora.type.TallFlowerFlora;
import torveno.api.block.tree.Leaves;
import torveno.api.block.tree.dynamic.TreeSource;
import torveno.api.client.WRGApiDataGenerator;
import torveno.api.client.gui.menu.builder.WorldTypeScreen;
import torveno.api.client.gui.menu.widgets.WorldsWidget;
import torveno.api.client.gui.menu.world.SelectWorld;
import torveno.api.item.MultiBlockItem;
import torveno.api.radial.RadialEntry;
import torveno.api.radial.stack.ItemScreenStack;
import torveno.api.radial.stack.RadialStack;
import torveno.api.registry.defaults.ApiBlocks;
import torveno.api.registry.defaults.ApiComponents;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Plays the game's and a content mod's parts for the mod's tests: starts the entrypoints named in
 * fabric.mod.json (single player), registers the smallest content, builds one small world through
 * the World Painter, loads it from the world list and joins one player.
 */
public final class TestHost {
    public static final String WORLD = "wrg-mod-test";
    public static final JsonObject MOD = json("fabric.mod.json");
    /** Entrypoint kind to its instances; one instance per class, as Fabric keeps them. */
    public static final Map<String, List<Object>> entrypoints = new LinkedHashMap<>();
    public static final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    /** What the last command sent back. */
    public static final List<class_2561> feedback = new ArrayList<>();
    public static class_310 client;
    public static class_5455 registries;
    public static MinecraftServer server;
    public static class_3218 overworld;
    public static class_3222 player;
    public static class_2248 stone, log, leaves, source, flower, tallFlower, bush, column;
    public static MultiBlockItem tool;
    private static Path save;

    public static synchronized void start() {
        if (client != null) return;
        System.setProperty("java.awt.headless", "true");
        try {
            // Made before the library content is first used, so the library's tests keep this folder.
            Files.createDirectories(Path.of(GridLoader.savePath()));
            delete(Path.of(GridLoader.savePath(), WORLD));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        TestContent.register();
        Map<String, Object> instances = new HashMap<>();
        JsonObject points = MOD.getAsJsonObject("entrypoints");
        for (String kind : points.keySet()) {
            List<Object> list = new ArrayList<>();
            points.getAsJsonArray(kind).forEach(name -> list.add(instances.computeIfAbsent(name.getAsString(), TestHost::instantiate)));
            entrypoints.put(kind, list);
        }
        entrypoints.get("preLaunch").forEach(e -> ((PreLaunchEntrypoint) e).onPreLaunch());
        entrypoints.get("main").forEach(e -> ((ModInitializer) e).onInitialize());
        registerContent();
        entrypoints.get("client").forEach(e -> ((ClientModInitializer) e).onInitializeClient());
        registries = registries();
        client = new class_310(new class_32(Path.of(GridLoader.savePath())), registries);
    }

    /** The server's dynamic registries: the mod's biomes, vanilla's plains and the content's biome. */
    public static class_5455 registries() {
        class_7877 builder = new class_7877();
        ((WRGApiDataGenerator) entrypoints.get("fabric-datagen").getFirst()).buildRegistry(builder);
        class_5455 result = builder.createWrapperLookup(new class_5455(List.of(new class_2378<>(class_7924.field_41248))));
        class_2378<class_1959> biomes = result.method_30530(class_7924.field_41236);
        for (String id : List.of("minecraft:plains", "test:plains")) {
            biomes.add(class_5321.method_29179(class_7924.field_41236, class_2960.method_60654(id)), new class_1959.class_1960().method_30972());
        }
        return result;
    }

    private static void registerContent() {
        // The library lines cave walls with material index 5 where water flows fast, so content
        // needs six materials; this one follows the mod's three.
        WorldRegistries.MATERIALS.register("test", "gravel", 1f, 0.5f, 0.5f, 1, 1, 1);
        ApiBlocks.registerWithoutItem("test", "gravel", class_2248::new, settings());
        stone = ApiBlocks.registerWithoutItem("test", "stone", class_2248::new, settings());
        log = ApiBlocks.registerWithoutItem("test", "birch_log", class_2248::new, settings());
        leaves = ApiBlocks.registerWithoutItem("test", "birch_leaves", Leaves::new, settings());
        source = ApiBlocks.registerWithoutItem("test", "birch_source", s -> new TreeSource(s, "test:birch"), settings());
        flower = ApiBlocks.register("test", "daisy", s -> new FlowerFlora(s, 0xFFEE00, 0.3f, 2, 2), settings());
        tallFlower = ApiBlocks.register("test", "foxglove", s -> new TallFlowerFlora(s, 0xAA44CC, 0.3f, 2, 2), settings());
        bush = ApiBlocks.registerWithoutItem("test", "bush", BushSource::new, settings());
        column = ApiBlocks.register("test", "column", s -> new VerticalConnectingBlock(s) {}, settings());
        tool = class_2378.method_10230(class_7923.field_41178, class_2960.method_60654("test:tool"),
                new MultiBlockItem(new class_1792.class_1793(), new class_2248[]{column, flower}) {
                    @Override
                    public RadialStack getStack() {
                        RadialStack stack = new ItemScreenStack("tool", new RadialEntry("column"), new RadialEntry("daisy"));
                        addBlockTooStack(stack, column);
                        addBlockTooStack(stack, flower);
                        return stack;
                    }
                });
    }

    /** Blocks change their settings in place, so each gets its own. */
    private static class_4970.class_2251 settings() {
        return class_4970.class_2251.method_9637();
    }

    /** A stack of the content's tool, which carries a stance from the start. */
    public static class_1799 toolStack() {
        class_1799 stack = new class_1799(tool);
        stack.method_57379(ApiComponents.ITEM_STANCE, 0);
        return stack;
    }

    /** Builds the shared world once: Build on the World Painter and on its confirmation screen. */
    public static synchronized Path world() {
        start();
        if (save != null) return save;
        WorldBuilder builder = new WorldBuilder();
        builder.ctx.setSize(128);
        // Smaller landform cells and larger fracture networks, so a world this small gets caves.
        builder.ctx.config.setLandformScale(0f);
        builder.ctx.config.setFractureSize(1f);
        builder.ctx.config.setFractureDistance(0f);
        client.method_1507(new WorldTypeScreen(builder, new class_442()));
        set("Name", WORLD);
        set("Seed", "4");
        press("Build");
        press("Build");
        // The IntegratedBuilder thread ends by opening the world list on the client's thread.
        long end = System.currentTimeMillis() + 180_000;
        while (!(client.field_1755 instanceof SelectWorld)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the world build did not finish");
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            client.runTasks();
        }
        return save = Path.of(GridLoader.savePath(), WORLD);
    }

    /** Loads the shared world from the world list, starts the server and joins one player. */
    public static synchronized MinecraftServer server() {
        world();
        if (server != null) return server;
        WorldGrid before = World.getInstance().getGrid();
        select(WORLD);
        press("Load");
        // The game asks about a backup first, unless BackupBypass is applied.
        if (client.field_1755 != null) press("Load");
        server = client.method_1576();
        if (World.getInstance().getGrid() == before) ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        overworld = server.method_30002();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, class_2170.class_5364.field_25421);
        player = join();
        player.creativeOp = true;
        return server;
    }

    /** Connects a new player, whose client announces itself on JOIN. */
    public static class_3222 join() {
        class_3222 joining = new class_3222();
        client.networkHandler = new class_634(new class_3244(server, joining));
        client.field_1724 = new class_746();
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client.networkHandler, ClientPlayNetworking.getSender(), client);
        return joining;
    }

    /** Opens the world list and selects the save folder. */
    public static WorldsWidget select(String folder) {
        client.method_1507(new class_526(new class_442()));
        WorldsWidget list = (WorldsWidget) client.field_1755.method_25396().getFirst();
        try (Stream<Path> saves = Files.list(Path.of(GridLoader.savePath()))) {
            List<String> folders = saves.filter(p -> Files.exists(p.resolve("level.dat"))).map(p -> p.getFileName().toString()).sorted().toList();
            list.method_25313(list.method_25396().get(folders.indexOf(folder)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return list;
    }

    /** Runs a command as the player standing at x, 70, z and returns its feedback. */
    public static String run(String command, int x, int z) throws CommandSyntaxException {
        feedback.clear();
        dispatcher.execute(command, new class_2168(feedback::add, new class_243(x, 70, z), overworld, player));
        return feedback.stream().map(class_2561::getString).collect(Collectors.joining("\n"));
    }

    /** Puts the stack in the player's hand on both sides. */
    public static void hold(class_1799 stack) {
        player.method_6122(class_1268.field_5808, stack);
        client.field_1724.method_6122(class_1268.field_5808, stack);
    }

    /** Places a block with its block item into the air at pos; null when it can't be placed. */
    public static class_2680 place(class_2248 block, class_2338 pos) {
        class_1838 use = new class_1838(overworld, player, class_1799.field_8037, pos, class_2350.field_11036);
        return new class_1747(block, new class_1792.class_1793()).method_7884(use) == class_1269.field_5812 ? overworld.method_8320(pos) : null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends class_339> T widget(String label) {
        for (class_364 child : client.field_1755.method_25396()) {
            if (child instanceof class_339 widget && (widget.method_25369().getString().equals(label)
                    || widget.method_25369().getString().startsWith(label + ":"))) return (T) widget;
        }
        throw new AssertionError("no widget " + label + " on " + client.field_1755);
    }

    public static void press(String label) {
        TestHost.<class_4264>widget(label).method_25306();
    }

    public static void set(String label, String value) {
        TestHost.<class_342>widget(label).method_1852(value);
    }

    public static JsonObject json(String resource) {
        try (var in = TestHost.class.getClassLoader().getResourceAsStream(resource)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void delete(Path path) throws IOException {
        if (!Files.exists(path)) return;
        try (Stream<Path> walk = Files.walk(path)) {
            for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }

    private static Object instantiate(String name) {
        try {
            return Class.forName(name).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("entrypoint " + name, e);
        }
    }
}
