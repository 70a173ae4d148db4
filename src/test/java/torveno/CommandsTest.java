/*
 * Runs the mod's commands through TestHost.run as the player at block 256, 256 and compares the
 * text answers with what the world grid holds. Locate answers are parsed with one pattern into x,
 * z, a label and a distance. The tests then recompute the nearest match from the grid: global
 * converts grid positions to block coordinates, and distance measures floored Euclidean distance
 * from 256, 256. The grid is read once after the server starts.
 */
package torveno;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.zennolor.World;
import com.zennolor.api.PosTranslator;
import com.zennolor.api.features.caves.Cavern;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.grid.mesh.cell.Cell;
import com.zennolor.api.grid.mesh.cell.LandFormCell;
import com.zennolor.api.heightmap.HeightMapPos;
import com.zennolor.math.Distance;
import com.zennolor.math.MathUtil;
import com.zennolor.registeries.WorldRegistries;
import net.minecraft.class_2168;
import net.minecraft.class_243;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;
import static torveno.TestHost.*;

/**
 * /wrg info, /wrg registry, /locate and /wrg locate in the loaded world, run by the player at
 * block 256, 256.
 */
class CommandsTest {
    /**
     * Groups: 1 is x, 2 is z, 3 the label, 4 the distance; the pattern only matches y 70, and x
     * and z may be negative.
     */
    private static final Pattern ANSWER = Pattern.compile("\\[chat\\.coordinates\\[(-?\\d+), 70, (-?\\d+)]] (\\S+) with distance of (\\d+)");
    /**
     * The exact message a locate gives when it finds nothing.
     */
    private static final String NOTHING = "No valid node or object found, try generating another world.";
    private static WorldGrid grid;

    @BeforeAll
    static void load() {
        TestHost.server();
        // Kept for the locate tests, which read cells, caverns and the grid's size and scale from
        // it.
        grid = World.getInstance().getGrid();
    }

    @Test
    void infoAndRegistriesReportTheWorldAndItsContent() throws CommandSyntaxException {
        HeightMapPos pos = World.getInstance().generator.getHeightMapPos(256, 256);
        // Each expected line must have a newline on both sides, so a partial match inside a longer
        // line fails, and none of them can be the text's first or last line.
        String info = run("wrg info", 256, 256);
        for (String line : List.of("Landform: " + pos.getLandform(), "Ecosystem: test:steppe", "Biome: test:plains",
                "Climate: steppe", "Height: " + pos.getHeight(), "Moisture: " + pos.getMoisture())) {
            assertTrue(info.contains("\n" + line + "\n"), line + " in " + info);
        }

        // Each registry's key set must equal the registry command's output split into lines, so
        // order doesn't matter but missing or extra keys do.
        Map<String, Set<String>> kinds = Map.of("landforms", WorldRegistries.LANDFORMS.getEntries().keySet(),
                "ecosystems", WorldRegistries.ECOSYSTEMS.getEntries().keySet(), "biomes", WorldRegistries.BIOMES.getEntries().keySet(),
                "flora", WorldRegistries.FLORA.getEntries().keySet(), "trees", WorldRegistries.TREES.getEntries().keySet(),
                "structures", WorldRegistries.STRUCTURES.getEntries().keySet());
        for (Map.Entry<String, Set<String>> kind : kinds.entrySet()) {
            String listed = run("wrg registry " + kind.getKey(), 256, 256);
            assertEquals(kind.getValue(), listed.lines().collect(Collectors.toSet()), kind.getKey());
        }
    }

    @Test
    void locateAnswersTheNearestCellUnderBothSpellings() throws CommandSyntaxException {
        Map<String, List<? extends Cell>> kinds = Map.of(
                "landform", grid.getLandforms(),
                "ecosystem", grid.getEcosystems(),
                "biome", grid.getEcosystems().stream().flatMap(e -> e.getBiomes().stream()).toList());
        for (Map.Entry<String, List<? extends Cell>> kind : kinds.entrySet()) {
            // The last cell's config is used as the key, so the key surely exists in the grid.
            String key = kind.getValue().getLast().getConfig();
            String answer = run("locate " + kind.getKey() + " " + key, 256, 256);
            // locate and wrg locate must answer with identical text.
            assertEquals(answer, run("wrg locate " + kind.getKey() + " " + key, 256, 256));
            // The expected distance is the minimum over every cell with that key, not just the
            // last one.
            int nearest = kind.getValue().stream().filter(c -> c.getConfig().equals(key))
                    .mapToInt(c -> distance(global(c.getX()), global(c.getZ()))).min().orElseThrow();
            Matcher m = match(answer, key);
            assertEquals(nearest, Integer.parseInt(m.group(4)), answer);
            // The printed coordinates must also lie at exactly that floored distance from 256,256.
            assertEquals(nearest, distance(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))));
            // The click teleports there, keeping the player's height.
            assertTrue(feedback.getLast().method_10866().toString().contains("/tp @s " + m.group(1) + " ~ " + m.group(2)));
        }
    }

    @Test
    void riversAndCavesAnswerTheirFeatureOrNothing() {
        // Each river kind answers its nearest node or, as in this small world without basins, nothing.
        for (String kind : List.of("lake", "river", "slow_river", "fast_river")) {
            for (String root : List.of("locate", "wrg locate")) {
                // Each kind either answers with a match labelled river or throws with NOTHING; any
                // other answer or message fails.
                try {
                    match(run(root + " river " + kind, 256, 256), "river");
                } catch (CommandSyntaxException e) {
                    assertEquals(NOTHING, e.getMessage());
                }
            }
        }

        // The cavern answer must sit at the block position of some cavern in the grid, or
        // orElseThrow fails the test.
        Matcher cavern = match(answer("wrg locate cave cave_system"), "cavern");
        Cavern found = grid.getLandforms().stream().filter(LandFormCell::hasCavern).map(LandFormCell::getCavern)
                .filter(c -> global(c.getX()) == Integer.parseInt(cavern.group(1)) && global(c.getZ()) == Integer.parseInt(cavern.group(2)))
                .findFirst().orElseThrow(() -> new AssertionError("no cavern at " + cavern.group()));
        // The node answer is the node of that cavern nearest the player, in block coordinates.
        Matcher node = match(answer("wrg locate cave cave_node"), "cave_node");
        // Cavern nodes are measured in block coordinates directly, without global, unlike cells.
        int nearest = found.getLayers().stream().flatMap(l -> l.nodes().stream())
                .mapToInt(n -> distance(n.getX(), n.getZ())).min().orElseThrow();
        assertEquals(nearest, Integer.parseInt(node.group(4)), node.group());
        // The printed node must be one of that cavern's nodes, not merely one at the right
        // distance.
        assertTrue(found.getLayers().stream().flatMap(l -> l.nodes().stream()).anyMatch(n -> n.getX() == Integer.parseInt(node.group(1)) && n.getZ() == Integer.parseInt(node.group(2))));
    }

    @Test
    void syntaxErrorsUnknownKeysAndOtherSourcesAreRefused() throws Exception {
        // A missing key, an unknown registry, the wrong root for caves, an extra argument and an
        // unknown river kind all throw.
        for (String command : List.of("wrg locate landform", "wrg registry plants", "locate cave cave_system", "wrg info now", "locate river creek")) {
            assertThrows(CommandSyntaxException.class, () -> run(command, 256, 256), command);
        }
        // A key containing spaces is read whole and repeated in the message.
        CommandSyntaxException unknown = assertThrows(CommandSyntaxException.class, () -> run("locate landform test:nowhere at all", 256, 256));
        assertEquals("No config of test:nowhere at all found, try generating another world", unknown.getMessage());

        // Only players may run them.
        class_2168 console = new class_2168(t -> {}, new class_243(0, 70, 0), overworld, null);
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("wrg info", console));

        // Keys are offered while typing.
        class_2168 source = new class_2168(t -> {}, new class_243(256, 70, 256), overworld, player);
        // Suggestions after 'locate ecosystem ' must be exactly the ecosystem keys, with nothing
        // missing or extra.
        List<String> offered = dispatcher.getCompletionSuggestions(dispatcher.parse("locate ecosystem ", source)).join()
                .getList().stream().map(Suggestion::getText).toList();
        assertEquals(WorldRegistries.ECOSYSTEMS.getEntries().keySet(), Set.copyOf(offered));
    }

    /**
     * Turns a command failure into an assertion error that carries the command and its message.
     */
    private static String answer(String command) {
        try {
            return run(command, 256, 256);
        } catch (CommandSyntaxException e) {
            throw new AssertionError(command + ": " + e.getMessage());
        }
    }

    /**
     * The whole answer must match the pattern and its label must equal label; the matcher is
     * returned for group reads.
     */
    private static Matcher match(String answer, String label) {
        Matcher m = ANSWER.matcher(answer);
        assertTrue(m.matches(), answer);
        assertEquals(label, m.group(3));
        return m;
    }

    /**
     * Converts one grid coordinate to blocks using the grid's size and scale multiplier.
     */
    private static int global(double grid) {
        return PosTranslator.gridToGlobal(grid, CommandsTest.grid.getSize(), CommandsTest.grid.getConfig().scaleMultiplier());
    }

    /**
     * Floors the Euclidean distance from 256,256: offset 3,4 gives 5, and offset 1,1 gives 1 from
     * about 1.41.
     */
    private static int distance(int x, int z) {
        return MathUtil.floor(Distance.euclidean.apply(x - 256, z - 256));
    }
}
