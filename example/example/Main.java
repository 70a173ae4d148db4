/*
 * Boots a Fabric mod in-process and drives it from standard input. main reads fabric.mod.json,
 * hands off to MixinLoader unless already loaded by it, builds the declared entrypoints by
 * reflection, then starts either a dedicated server or a client at its first screen. Each input
 * line goes to act, which sends slash commands to the Brigadier dispatcher and other words to
 * screen, player, chunk and datagen actions; after every line settle waits for world builds, runs
 * client tasks, starts any newly opened integrated server and prints new chat. Static fields
 * (server, players, shown, generated, pos) carry state between these steps, and most actions need
 * a loaded world and a joined player first.
 */
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.zennolor.api.grid.GridLoader;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

import torveno.api.client.gui.menu.builder.IntegratedBuilder;
import torveno.api.client.gui.menu.camera.RenderWorldMap;
import torveno.api.world.biomes.WRGBiomeRegistry;

/**
 * The start. Plays the game's part (reads fabric.mod.json, calls its entrypoints as Fabric does,
 * fires the game's events, runs the integrated server with one player) and the content mod's
 * (Content), then reads one action a line from standard input and prints what happens.
 */
public final class Main {
    /**
     * The entrypoints object of fabric.mod.json, read by entrypoints() on every lookup; it is set
     * only on the run loaded by MixinLoader.
     */
    private static JsonObject entrypoints;
    private static class_310 client;
    /**
     * server is the world that actions use and becomes null when the host leaves; started
     * remembers the last server passed to start, so settle starts the client's integrated server
     * only once.
     */
    private static MinecraftServer server, started;
    /**
     * Replaced on each start, so only the commands registered for the current server are in it.
     */
    private static CommandDispatcher<class_2168> commands;
    /**
     * Players in join order, keyed by name; the first key is the host, whose player player()
     * returns.
     */
    private static final Map<String, class_3244> players = new LinkedHashMap<>();
    /**
     * How many of each player's messages are already printed, so messages prints only newer ones.
     */
    private static final Map<class_3222, Integer> shown = new LinkedHashMap<>();
    /**
     * Chunk coordinates already generated on the current server; start clears it, and chunk runs
     * the generation stages only for coordinates not in it.
     */
    private static final Set<class_1923> generated = new HashSet<>();
    /**
     * Where commands run from and where the host appears; tp sets it, and the host's join resets
     * it to the save's spawn.
     */
    private static class_243 pos = new class_243(0, 0, 0);

    public static void main(String[] args) throws Exception {
        // --dedicated as the first argument picks the server path, where a second argument names
        // the save.
        boolean dedicated = args.length > 0 && args[0].equals("--dedicated");
        JsonObject mod;
        try (Reader reader = new InputStreamReader(Main.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // The later branch runs only when this class was loaded by a MixinLoader; otherwise launch
        // gets this class's name, the mod's mixins array and the arguments, and this run returns.
        if (!(Main.class.getClassLoader() instanceof MixinLoader)) {
            // As Fabric Loader does: the game runs in a class loader that applies the mod's mixin configs.
            MixinLoader.launch(Main.class.getName(), mod.getAsJsonArray("mixins"), dedicated, args);
            return;
        }
        entrypoints = mod.getAsJsonObject("entrypoints");
        System.out.println("Loading " + mod.get("name").getAsString() + " " + mod.get("version").getAsString() + (dedicated ? " on a dedicated server" : " in single player"));
        // As in Fabric: every preLaunch entrypoint, then every main one, each list in the order
        // fabric.mod.json gives.
        for (PreLaunchEntrypoint e : entrypoints("preLaunch", PreLaunchEntrypoint.class)) e.onPreLaunch();
        for (ModInitializer e : entrypoints("main", ModInitializer.class)) e.onInitialize();
        System.out.println("  main entrypoint example.Content (the content mod)");
        // Content is constructed directly, not through fabric.mod.json, and runs after the mod's
        // own main entrypoints.
        new Content().onInitialize();
        // Stands in for the data packs: the mod's biomes (as its data generation writes them), no structure sets.
        class_5455 registries = new class_7877().method_46777(class_7924.field_41236, WRGBiomeRegistry::register)
                .method_46777(class_7924.field_41248, r -> {}).createWrapperLookup(new class_5455(List.of()));
        // Saves live under GridLoader.savePath() for both the client and the dedicated server.
        class_32 saves = new class_32(Path.of(GridLoader.savePath()));
        if (dedicated) {
            for (DedicatedServerModInitializer e : entrypoints("server", DedicatedServerModInitializer.class)) e.onInitializeServer();
            // Like server.properties' level-name: the named save, else the first with a level.dat.
            String name = args.length > 1 ? args[1] : saves.method_43416(saves.method_43417()).join().stream()
                    .filter(class_34::method_54552).map(class_34::method_250).findFirst().orElseThrow(() -> new IllegalStateException("No world in " + GridLoader.savePath() + ": create one in single player first"));
            // Opens the chosen save; the dedicated path passes the field_25420 environment to
            // start, while settle passes field_25421 for an integrated server.
            class_32.class_5143 session = saves.method_27002(name);
            start(new MinecraftServer(session, class_6904.load(session, registries)), class_2170.class_5364.field_25420);
            System.out.println("Commands run as the server console; players join over the network, which is not here.");
        } else {
            // The client exists before the client entrypoints run and then shows its first screen;
            // no server exists until settle finds one the client opened.
            client = new class_310(saves, registries);
            for (ClientModInitializer e : entrypoints("client", ClientModInitializer.class)) e.onInitializeClient();
            client.method_1507(new class_442());
        }
        System.out.println("Ready. Type actions, one a line (see README, Start).");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Blank lines and lines starting with # are skipped without echo, so input files can hold
        // comments.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // The screen before the action, compared after settle so the new screen's heading
            // prints only when it changed.
            class_437 before = client == null ? null : client.field_1755;
            try {
                act(line);
            } catch (Exception e) {
                System.out.println("  error: " + e);
                for (StackTraceElement frame : e.getStackTrace()) {
                    if (!frame.getClassName().startsWith("java")) {
                        System.out.println("    at " + frame);
                        break;
                    }
                }
            }
            settle();
            if (client != null && client.field_1755 != before) screen(false);
        }
        // Ends the JVM at the end of input even if game or server threads are still running.
        System.exit(0);
    }

    /**
     * An entry may be a plain string or an object with a value field; the class is loaded by name,
     * built with its public no-argument constructor and cast, so a missing key gives an empty list
     * and a class of the wrong type throws ClassCastException.
     */
    private static <T> List<T> entrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        List<T> list = new ArrayList<>();
        if (entrypoints.has(key)) {
            for (JsonElement e : entrypoints.getAsJsonArray(key)) {
                String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                System.out.println("  " + key + " entrypoint " + name);
                list.add(type.cast(Class.forName(name).getConstructor().newInstance()));
            }
        }
        return list;
    }

    /**
     * The game's loop between two actions: waits for a world build a screen started, runs the tasks
     * handed to the client thread, starts the integrated server the client opened, and shows each
     * player's new messages.
     */
    private static void settle() throws Exception {
        // Joins every live IntegratedBuilder thread, so a world build a screen started has
        // finished before anything reads its result.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof IntegratedBuilder) thread.join();
        }
        if (client != null) {
            client.runTasks();
            // A server the client holds that differs from started is new: it is started once, and
            // a host named Player joins it.
            if (client.method_1576() != null && client.method_1576() != started) {
                start(client.method_1576(), class_2170.class_5364.field_25421);
                join("Player");
            }
        }
        // Each player's unread messages, in join order, after every action.
        for (Map.Entry<String, class_3244> player : players.entrySet()) messages(player.getKey(), player.getValue().field_14140);
    }

    private static void start(MinecraftServer s, class_2170.class_5364 environment) {
        // Both fields point at the new server, and generated is cleared because those chunks
        // belonged to the previous world.
        server = started = s;
        generated.clear();
        // SERVER_STARTING listeners run before any command is registered.
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(s);
        // A fresh dispatcher each start, so commands of an earlier server do not carry over.
        commands = new CommandDispatcher<>();
        class_7157 access = new class_7157() {};
        // The game's own commands come first: vanilla /locate, which the mod's LocateCommandDisable cancels.
        class_3079.method_13443(commands, access);
        CommandRegistrationCallback.EVENT.invoker().register(commands, access, environment);
        // Prints the save directory, the same path spawn() reads level.dat from.
        System.out.println("  server started on " + s.method_27050(class_5218.field_24188));
    }

    private static void join(String name) throws Exception {
        // Names must be unique; world() then throws when no server is loaded, before any player
        // object is built.
        if (players.containsKey(name)) throw new IllegalArgumentException(name + " is already here");
        world();
        class_3222 player = new class_3222();
        class_3244 handler = new class_3244(server, player);
        class_634 connection = new class_634(handler);
        // Only the first player is the host: it sets the client's network handler and player,
        // moves pos to the save's spawn and turns on creativeOp; later joins appear at the current
        // pos.
        if (players.isEmpty()) {
            client.networkHandler = connection;
            client.field_1724 = new class_746();
            pos = spawn();
            // The host of a world with commands on, in the World Painter's default creative mode.
            player.creativeOp = true;
        }
        players.put(name, handler);
        // Starting the count at 0 makes messages print everything this player receives.
        shown.put(player, 0);
        System.out.println("  " + name + " joined the game at " + pos);
        // The client join event gets a sender that passes each payload through the
        // client-to-server payload registry to server networking for this player's handler.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, payload -> ServerPlayNetworking.receive(handler, PayloadTypeRegistry.playC2S().transfer(payload)), client);
    }

    private static void leave(String name) {
        if (!players.containsKey(name)) throw new IllegalArgumentException("No player " + name);
        // The host is the first key in join order.
        boolean host = players.keySet().iterator().next().equals(name);
        // A leaving host takes everyone along, newest first through the reversed copy, and the
        // copy keeps the loop from iterating the map it removes from; any other player leaves
        // alone.
        for (String left : host ? List.copyOf(players.keySet()).reversed() : List.of(name)) {
            class_3244 handler = players.remove(left);
            ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, server);
            // Messages not yet printed are shown before the handler is dropped.
            messages(left, handler.field_14140);
            System.out.println("  " + left + " left the game");
        }
        if (host) {
            // The integrated server stops when its host leaves.
            server = null;
            client.networkHandler = null;
            client.field_1724 = null;
            client.method_1507(new class_442());
        }
    }

    private static void messages(String name, class_3222 player) {
        List<class_2561> messages = player.messages;
        // From the stored count to the end: with 5 stored and 7 messages, indices 5 and 6 print
        // and 7 is stored.
        for (int i = shown.getOrDefault(player, 0); i < messages.size(); i++) {
            System.out.println("  [" + name + "] " + text(messages.get(i)));
        }
        shown.put(player, messages.size());
    }

    private static String text(class_2561 text) {
        // The first command= or uri= value in the string form of method_10866(), up to the next
        // closing bracket, is appended as a click hint; newlines are indented to stay under the
        // line's prefix.
        Matcher click = Pattern.compile("(?:command|uri)=([^\\]]*)").matcher(String.valueOf(text.method_10866()));
        return text.getString().replace("\n", "\n  ") + (click.find() ? "  (click: " + click.group(1) + ")" : "");
    }

    /**
     * The save's spawn from its level.dat, on the ground the chunk generator gives there.
     */
    private static class_243 spawn() throws Exception {
        class_2487 data;
        try (InputStream in = Files.newInputStream(server.method_27050(class_5218.field_24188).resolve("level.dat"))) {
            data = class_2507.method_10629(in).getCompound("Data");
        }
        // SpawnX and SpawnZ default to 0 when missing; y is one above what the chunk generator's
        // method_16397 returns for that column.
        int x = data.method_68083("SpawnX", 0), z = data.method_68083("SpawnZ", 0);
        return new class_243(x, generator().method_16397(x, z, null, null, null) + 1, z);
    }

    private static class_3218 world() {
        if (server == null) throw new IllegalStateException("No world is loaded");
        return server.method_30002();
    }

    private static class_2794 generator() {
        return world().method_14178().method_12129();
    }

    private static class_3222 player() {
        if (players.isEmpty()) throw new IllegalStateException("No player is in a world");
        // The host's player, since the map's first entry is the first to join.
        return players.values().iterator().next().field_14140;
    }

    private static void act(String line) throws Exception {
        // Slash lines go to the dispatcher without the slash, with a source that prints feedback,
        // stands at pos in the current world and carries the host, or null when nobody has joined;
        // syntax errors print only their message instead of the error output in main.
        if (line.startsWith("/")) {
            class_3222 player = players.isEmpty() ? null : player();
            try {
                commands.execute(line.substring(1), new class_2168(t -> System.out.println("  " + text(t)), pos, world(), player));
            } catch (CommandSyntaxException e) {
                System.out.println("  " + e.getMessage());
            }
            return;
        }
        // words splits on runs of spaces; rest is everything after the first word, so multi-word
        // labels and values stay whole.
        String[] words = line.split(" +");
        String rest = line.substring(words[0].length()).strip();
        // Actions needing the game client are refused up front on a dedicated server, before the
        // switch could reach a null client.
        if (client == null && List.of("open", "screen", "press", "set", "pick", "key", "join").contains(words[0])) {
            throw new IllegalStateException("A dedicated server has no game client");
        }
        switch (words[0]) {
            case "open" -> {
                switch (rest) {
                    case "create_world" -> class_525.method_31130(client, () -> {});
                    case "select_world" -> client.method_1507(new class_526(new class_442()));
                    case "title" -> {
                        // With players present, going to the title makes the host leave, which
                        // also opens the title screen; otherwise the title screen just opens.
                        if (!players.isEmpty()) leave(players.keySet().iterator().next());
                        else client.method_1507(new class_442());
                    }
                    default -> throw new IllegalArgumentException("open create_world|select_world|title");
                }
            }
            case "screen" -> screen(true);
            case "press" -> {
                // The label must match a class_4264 widget; one whose field_22763 is false is
                // reported as disabled and not pressed.
                if (!(widget(rest) instanceof class_4264 button)) throw new IllegalArgumentException("No button " + rest);
                if (!button.field_22763) System.out.println("  " + rest + " is disabled");
                else button.method_25306();
            }
            case "set" -> set(rest);
            case "pick" -> {
                // Uses the screen's first list; input is 1-based, so pick 1 selects entry 0,
                // matching the numbers screen prints.
                class_350<?> list = (class_350<?>) widgets().stream().filter(c -> c instanceof class_350<?>).findFirst().orElseThrow(() -> new IllegalArgumentException("No list here"));
                pick(list, Integer.parseInt(rest) - 1);
                screen(true);
            }
            case "tp" -> {
                // Needs all three coordinates and moves only pos, which later commands use, not
                // any player.
                pos = new class_243(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                System.out.println("  at " + pos);
            }
            case "chunk" -> chunk(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            case "use" -> use(at(words));
            case "tick" -> {
                class_3218 world = world();
                class_2338 at = at(words);
                // An optional fourth number repeats the random tick, so tick 0 64 0 5 runs five;
                // the state is read anew each time because a tick may replace it.
                int times = words.length > 4 ? Integer.parseInt(words[4]) : 1;
                System.out.println("  at " + xyz(at) + ": " + world.method_8320(at));
                for (int i = 0; i < times; i++) world.method_8320(at).method_26199(world, at, world.method_8409());
                System.out.println("  after " + times + " random tick(s): " + world.method_8320(at));
            }
            case "key" -> {
                // The binding is found by id and pressed, then one end-of-tick event fires so tick
                // listeners see the press.
                class_304 key = class_304.byId(rest);
                if (key == null) throw new IllegalArgumentException("No key binding " + rest);
                key.press();
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            }
            case "hold" -> {
                // With an item id, a default stack of it goes into the host's main hand and the
                // same stack into the client player's; with no id, only the held stack and its
                // method_57353() are printed.
                if (!rest.isEmpty()) {
                    class_1799 stack = class_7923.field_41178.method_63535(class_2960.method_60654(rest)).method_7854();
                    player().method_6122(class_1268.field_5808, stack);
                    if (client != null) client.field_1724.method_6122(class_1268.field_5808, stack);
                }
                class_1799 held = player().method_6047();
                System.out.println("  holding " + held + " " + held.method_57353());
            }
            case "join" -> join(rest);
            case "leave" -> leave(rest);
            case "datagen" -> datagen(Path.of(rest));
            default -> throw new IllegalArgumentException("Unknown action " + words[0]);
        }
    }

    private static String xyz(class_2338 at) {
        return at.method_10263() + " " + at.method_10264() + " " + at.method_10260();
    }

    private static class_2338 at(String[] words) {
        return new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void pick(class_350 list, int index) {
        // Raw casts let a list of any entry type select its own entry at the index; an
        // out-of-range index throws.
        list.method_25313((class_350.class_351) list.method_25396().get(index));
    }

    private static List<? extends class_364> widgets() {
        if (client.field_1755 == null) throw new IllegalStateException("No screen is open");
        return client.field_1755.method_25396();
    }

    /**
     * The widget of the current screen with this label, or whose label starts with it and ": "
     * (a cycling button shows "Option: Value").
     */
    private static class_339 widget(String label) {
        // Case is ignored and the first widget in screen order wins, so difficulty matches a label
        // Difficulty: Normal; null means no match.
        for (class_364 child : widgets()) {
            if (child instanceof class_339 widget) {
                String message = widget.method_25369().getString().toLowerCase();
                if (message.equals(label.toLowerCase()) || message.startsWith(label.toLowerCase() + ": ")) return widget;
            }
        }
        return null;
    }

    /**
     * "set LABEL VALUE": the longest label that starts the line, then its value.
     */
    private static void set(String rest) {
        String[] words = rest.split(" ");
        // Longest label first: set World Name My World tries World Name My with value World, then
        // World Name with value My World, down to one word; prefixes that find no text field or
        // cycling button are skipped.
        for (int n = words.length - 1; n > 0; n--) {
            class_339 widget = widget(String.join(" ", List.of(words).subList(0, n)));
            String value = String.join(" ", List.of(words).subList(n, words.length));
            if (widget instanceof class_342 field) {
                field.method_1852(value);
            } else if (widget instanceof class_5676<?> cycle) {
                // The button is pressed until its label ends with ": " and the value, at most 100
                // times, so an unknown value stops cycling and then throws.
                for (int i = 0; i < 100 && !cycle.method_25369().getString().toLowerCase().endsWith(": " + value.toLowerCase()); i++) cycle.method_25306();
                if (!cycle.method_25369().getString().toLowerCase().endsWith(": " + value.toLowerCase())) throw new IllegalArgumentException("No value " + value);
            } else {
                continue;
            }
            // Prints the widget's label after the change, plus the text of a text field.
            System.out.println("  " + widget.method_25369().getString() + (widget instanceof class_342 f ? " = \"" + f.method_1882() + "\"" : ""));
            return;
        }
        throw new IllegalArgumentException("No field or cycling button for " + rest);
    }

    /**
     * Prints the current screen: class and title, then each widget (label, disabled, value), the
     * entries of lists, and what it draws.
     */
    private static void screen(boolean full) {
        class_437 screen = client.field_1755;
        if (screen == null) {
            System.out.println("  screen: none (in game)");
            return;
        }
        System.out.println("  screen: " + screen.getClass().getSimpleName() + " \"" + screen.method_25440().getString() + "\"");
        // Without full only the heading prints, as main uses it after a screen change.
        if (!full) return;
        List<String> drawn = new ArrayList<>();
        List<class_11244> elements = new ArrayList<>();
        // A context that records instead of drawing: both text methods add the string to drawn,
        // and the element sink collects each element into elements for the summary at the end.
        class_332 context = new class_332(client, new class_11246() {
            @Override
            public void method_70919(class_11244 element) {
                elements.add(element);
            }
        }) {
            @Override
            public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
                drawn.add(text.getString());
            }

            @Override
            public int method_60649(class_327 renderer, class_2561 text, int x, int y, int width, int color) {
                drawn.add(text.getString());
                return x;
            }
        };
        for (class_364 child : screen.method_25396()) {
            if (child instanceof class_350<?> list) {
                System.out.println("    list of " + list.method_25396().size() + ":");
                for (int i = 0; i < list.method_25396().size(); i++) {
                    class_350.class_351<?> entry = list.method_25396().get(i);
                    drawn.clear();
                    // Each entry is rendered alone at 0,0 with drawn cleared first, so its line
                    // holds only that entry's text; the entry equal to method_25334() is marked
                    // selected.
                    entry.method_25343(context, 0, 0, false, 0);
                    System.out.println("      " + (i + 1) + ". " + String.join(" ", drawn) + (entry == list.method_25334() ? "  (selected)" : ""));
                }
            } else if (child instanceof class_339 widget) {
                String value = widget instanceof class_342 field ? " = \"" + field.method_1882() + "\"" : "";
                // Kind names text fields, cycling buttons and class_4185 buttons, otherwise the
                // widget's class name.
                String kind = widget instanceof class_342 ? "field" : widget instanceof class_5676<?> ? "cycle" : widget instanceof class_4185 ? "button" : widget.getClass().getSimpleName();
                System.out.println("    " + kind + " \"" + widget.method_25369().getString() + "\"" + value + (widget.field_22763 ? "" : " (disabled)"));
            }
        }
        drawn.clear();
        // Rendering the whole screen fills drawn and elements; empty strings are not printed.
        screen.method_25394(context, 0, 0, 0);
        for (String text : drawn) if (!text.isEmpty()) System.out.println("    text \"" + text + "\"");
        // A world map reports its resolution and the count of distinct colours in its image; other
        // elements are counted by class name, sorted by the TreeMap.
        Map<String, Integer> shapes = new TreeMap<>();
        for (class_11244 element : elements) {
            if (element instanceof RenderWorldMap map) {
                System.out.println("    map " + map.res() + "x" + map.res() + " of " + java.util.Arrays.stream(map.image()).distinct().count() + " colours");
            } else {
                shapes.merge(element.getClass().getSimpleName(), 1, Integer::sum);
            }
        }
        if (!shapes.isEmpty()) System.out.println("    drawn " + shapes);
    }

    /**
     * Generates the chunk through the world's chunk generator, stage by stage as the game does,
     * and prints what it holds.
     */
    private static void chunk(int x, int z) throws Exception {
        class_3218 world = world();
        class_2794 generator = generator();
        class_2791 chunk = world.method_8497(x, z);
        // Generation runs only the first time this chunk is asked for since the last start; later
        // calls just print what it holds.
        if (generated.add(new class_1923(x, z))) {
            class_7138 noise = new class_7138();
            class_5138 structures = new class_5138();
            class_3233 region = new class_3233(world, chunk);
            List<class_6880<class_7059>> sets = server.method_30611().method_30530(class_7924.field_41248).method_42017().toList();
            // The stages run in this fixed order, and the two that return futures are joined so
            // each finishes before the next stage starts.
            generator.method_16129(server.method_30611(), new class_7869(noise, generator.method_12098(), world.method_8412(), sets), structures, chunk, server.method_27727(), class_1937.field_25179);
            generator.method_38275(noise, new class_6748(), structures, chunk).join();
            generator.method_12088(new class_6748(), noise, structures, chunk).join();
            generator.method_12110(region, structures, noise, chunk);
            generator.method_12108(region, world.method_8412(), noise, new class_4543(), structures, chunk);
            generator.method_12102(region, chunk, structures);
            generator.method_12107(region);
            System.out.println("  generated chunk " + x + " " + z + ": structure starts, biomes, noise, surface, carvers, features, spawn");
        }
        Map<String, Integer> blocks = new TreeMap<>(), biomes = new TreeMap<>();
        Map<String, class_2338> first = new TreeMap<>();
        List<String> entities = new ArrayList<>();
        // low and high track the top height over all 256 columns; a column where every state is
        // skipped keeps top at the bottom, method_31607().
        int low = Integer.MAX_VALUE, high = Integer.MIN_VALUE;
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 16; j++) {
                int top = world.method_31607();
                for (int y = world.method_31607(); y < world.method_31607() + world.method_31605(); y++) {
                    class_2338 at = new class_2338(x * 16 + i, y, z * 16 + j);
                    class_2680 state = chunk.method_8320(at);
                    if (state.method_26215()) continue;
                    top = y;
                    String block = String.valueOf(class_7923.field_41175.method_10221(state.method_26204()));
                    blocks.merge(block, 1, Integer::sum);
                    // The highest one in the first column that has it.
                    class_2338 seen = first.get(block);
                    if (seen == null || seen.method_10263() == at.method_10263() && seen.method_10260() == at.method_10260()) first.put(block, at);
                    // Positions holding a block entity are listed with their block and
                    // coordinates.
                    if (chunk.method_8321(at) != null) entities.add(block + " at " + xyz(at));
                }
                low = Math.min(low, top);
                high = Math.max(high, top);
                // Each column's biome is sampled at its top, so the biome counts add up to 256
                // columns.
                biomes.merge(chunk.getBiome(new class_2338(x * 16 + i, top, z * 16 + j)).method_55840(), 1, Integer::sum);
            }
        }
        // x * 16 is the chunk's first block column: chunk 2 covers x 32..47.
        System.out.println("  blocks x " + x * 16 + ".." + (x * 16 + 15) + ", z " + z * 16 + ".." + (z * 16 + 15) + "; ground y " + low + ".." + high + "; sea level " + generator.method_16398());
        System.out.println("  surface biomes (columns): " + biomes);
        System.out.println("  blocks (count, one at x y z):");
        for (String block : blocks.keySet()) {
            System.out.println("    " + block + " " + blocks.get(block) + ", " + xyz(first.get(block)));
        }
        System.out.println("  block entities: " + (entities.isEmpty() ? "none" : entities));
    }

    /**
     * The player uses the block's top face: the block answers first, then the held item.
     */
    private static void use(class_2338 at) {
        class_3218 world = world();
        class_3222 player = player();
        // Clicks the top face at the block's centre, 0.5 in and 1 up; only when the block returns
        // field_5811 and a stack is held does the item's use on the block decide the result.
        class_1269 result = world.method_8320(at).onUse(world, player, at, new class_3965(new class_243(at.method_10263() + 0.5, at.method_10264() + 1, at.method_10260() + 0.5), class_2350.field_11036, at));
        class_1799 stack = player.method_6047();
        if (result == class_1269.field_5811 && !stack.method_7960()) {
            result = stack.method_7909().method_7884(new class_1838(world, player, stack, at, class_2350.field_11036));
        }
        // A result other than the three mapped ones prints as null.
        System.out.println("  " + Map.of(class_1269.field_5812, "SUCCESS", class_1269.field_21466, "CONSUME", class_1269.field_5811, "PASS").get(result)
                + "; at " + xyz(at) + ": " + world.method_8320(at) + "; above: " + world.method_8320(at.method_10084()));
    }

    private static void datagen(Path dir) throws Exception {
        // Only the first fabric-datagen entrypoint is used, and getFirst throws when none is
        // listed.
        DataGeneratorEntrypoint entrypoint = entrypoints("fabric-datagen", DataGeneratorEntrypoint.class).getFirst();
        class_7877 builder = new class_7877();
        entrypoint.buildRegistry(builder);
        // The lookup builds on the builder's entries plus the two game registries; the generator
        // writes under dir for the wrg_api mod id.
        class_5455 lookup = builder.createWrapperLookup(new class_5455(List.of(class_7923.field_41175, class_7923.field_41178)));
        FabricDataGenerator generator = new FabricDataGenerator(dir, "wrg_api", CompletableFuture.completedFuture(lookup));
        entrypoint.onInitializeDataGenerator(generator);
        generator.run();
        // Lists every regular file under dir afterwards, relative and sorted, including files that
        // were there before the run.
        try (Stream<Path> files = Files.walk(dir)) {
            List<Path> written = files.filter(Files::isRegularFile).map(dir::relativize).sorted().toList();
            System.out.println("  " + written.size() + " files in " + dir + ":");
            for (Path file : written) System.out.println("    " + file);
        }
    }
}
