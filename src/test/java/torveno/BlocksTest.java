/*
 * Exercises the API's block types in the test server from TestHost. Each test writes blocks into
 * the overworld at its own far-apart coordinates, places blocks or drives random ticks through the
 * tick helper, and then reads the resulting states. Weather set by a test is reset after each one,
 * because growth and moisture depend on it. The count helper scans a fixed box around a tree root,
 * so growth and felling can be compared as block totals.
 */
package torveno;

import com.zennolor.api.features.trees.graph.TreeGraph;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import torveno.api.block.flora.Flora;
import torveno.api.block.flora.bush.BushEntity;
import torveno.api.block.flora.type.RootedFlora;
import torveno.api.block.flora.type.SoaringFlowerFlora;
import torveno.api.block.properties.FloraStage;
import torveno.api.block.properties.WRGProperties;
import torveno.api.block.properties.connecting.VerticalConnected;
import torveno.api.block.tree.dynamic.TreeEntity;

import java.util.List;
import java.util.stream.IntStream;

import static org.junit.jupiter.api.Assertions.*;
import static torveno.TestHost.*;

/**
 * The API's block types as a content mod registers them: placing and random ticks.
 */
class BlocksTest {
    /**
     * The farmland state that the flora here is set on; the flower test also puts stone in the
     * same spot to show placement is refused.
     */
    private static final class_2680 FARMLAND = class_2246.field_10362.method_9564();
    /**
     * JUnit builds a fresh instance per test method by default, so each test starts from the same
     * sequence seeded with 11.
     */
    private final class_5819 random = new class_5820(11);

    @BeforeAll
    static void load() {
        // The overworld, player and blocks used below come from TestHost once this has run.
        TestHost.server();
    }

    @AfterEach
    void clearWeather() {
        // Clears rain and thunder after each test, so weather set by one test cannot speed growth
        // or moisture in the next.
        overworld.setWeather(false, false);
    }

    @Test
    void flowerStandsOnlyOnSoilAndGrowsInTheRain() {
        class_2338 pos = new class_2338(2000, 301, 2000);
        overworld.method_8501(pos.method_10074(), stone.method_9564());
        // On stone, place refuses and returns null.
        assertNull(place(flower, pos));
        overworld.method_8501(pos.method_10074(), FARMLAND);
        class_2680 placed = place(flower, pos);
        assertNotNull(placed);
        // A freshly placed flower starts with 8 layers and age 0.
        assertEquals(8, placed.method_11654(WRGProperties.LAYERS));
        assertEquals(0, placed.method_11654(WRGProperties.AGE_4));

        overworld.setWeather(true, false);
        int maxAge = ((Flora) flower).getMaxAge();
        // Ticks in the rain until the flower reaches its max age, giving up after 100 ticks; the
        // asserts below fail if it never got there.
        for (int i = 0; i < 100 && overworld.method_8320(pos).method_11654(WRGProperties.AGE_4) < maxAge; i++) {
            tick(pos);
        }
        class_2680 grown = overworld.method_8320(pos);
        // The block must still be the flower, so growth neither replaced nor removed it.
        assertSame(flower, grown.method_26204());
        assertEquals(maxAge, grown.method_11654(WRGProperties.AGE_4));
        // Moisture may change during growth but must not pass the maximum.
        assertTrue(grown.method_11654(WRGProperties.MOISTURE) <= WRGProperties.MAX_MOISTURE);
    }

    @Test
    void soaringFlowerPartsTakeTheAgeAndStageOfTheirLowerPart() {
        SoaringFlowerFlora plant = new SoaringFlowerFlora(class_4970.class_2251.method_9637(), 0x55AA33, 0.3f, 2, 2);
        class_2338 pos = new class_2338(2020, 301, 2000);
        overworld.method_8501(pos.method_10074(), FARMLAND);
        class_2680 lower = place(plant, pos);
        assertNotNull(lower);
        // Only the lower part is rewritten, to age 2 and flowering; the parts one and two blocks
        // above must follow without any tick.
        overworld.method_8501(pos, lower.method_11657(WRGProperties.AGE_4, 2).method_11657(Flora.stage, FloraStage.FLOWERING));
        for (int i = 1; i <= 2; i++) {
            class_2680 part = overworld.method_8320(pos.method_10086(i));
            assertEquals(List.of(2, FloraStage.FLOWERING), List.of(part.method_11654(WRGProperties.AGE_4), part.method_11654(Flora.stage)), "part " + i);
        }
    }

    @Test
    void sickRootedPlantRecoversOrDiesAndIsRemoved() {
        RootedFlora plant = new RootedFlora(class_4970.class_2251.method_9637(), 0.3f, 2, 2);
        class_2338 pos = new class_2338(2030, 301, 2000);
        overworld.method_8501(pos.method_10074(), FARMLAND);
        // The plant starts already sick at age 3 on farmland, so only recovery or death remains.
        overworld.method_8501(pos, plant.method_9564().method_11657(WRGProperties.AGE_6, 3).method_11657(Flora.stage, FloraStage.SICK));
        overworld.setWeather(true, false);
        // Stops once the plant is gone or its stage is neither sick nor dying, after at most 400
        // ticks.
        for (int i = 0; i < 400 && overworld.method_8320(pos).method_27852(plant)
                && List.of(FloraStage.SICK, FloraStage.DEATH).contains(overworld.method_8320(pos).method_11654(Flora.stage)); i++) {
            tick(pos);
        }
        class_2680 after = overworld.method_8320(pos);
        // Either ending passes: the spot is empty after death, or the plant is healthy again;
        // otherwise the message prints the state.
        assertTrue(after.method_26215() || after.method_11654(Flora.stage) == FloraStage.HEALTHY, after.toString());
    }

    @Test
    void tallFlowerPlacesItsUpperHalfWhenThereIsRoomAndFallsWithItsBase() {
        class_2338 pos = new class_2338(2010, 301, 2000);
        overworld.method_8501(pos.method_10074(), FARMLAND);
        // A solid block above blocks the tall flower; the block is cleared to air before the
        // second try.
        overworld.method_8501(pos.method_10084(), stone.method_9564());
        assertNull(place(tallFlower, pos), "no room above");
        overworld.method_8501(pos.method_10084(), class_2246.field_10124.method_9564());

        assertNotNull(place(tallFlower, pos));
        class_2680 upper = overworld.method_8320(pos.method_10084());
        assertSame(tallFlower, upper.method_26204());
        // The block above is the same flower, carrying the upper-half value of its half property.
        assertEquals(class_2756.field_12609, upper.method_11654(class_2741.field_12533));

        // Removing the base must take the upper half with it.
        overworld.method_8501(pos, class_2246.field_10124.method_9564());
        assertTrue(overworld.method_8320(pos.method_10084()).method_26215());
    }

    @Test
    void treeSourceGrowsItsTreeOnRandomTicksAndFellsItWhenBroken() {
        class_2338 root = new class_2338(2100, 301, 2000);
        overworld.method_8501(root, source.method_9564());
        TreeEntity tree = assertInstanceOf(TreeEntity.class, overworld.method_8321(root));
        // The log count is taken after spawn, so growth is measured from the sapling the
        // test:birch graph starts with.
        tree.spawn(7, TreeGraph.create("test:birch"), overworld);
        int sapling = count(root, log);
        // Six random ticks on the root must add logs and grow at least some leaves.
        for (int i = 0; i < 6; i++) tick(root);
        int logs = count(root, log);
        assertTrue(logs > sapling, sapling + " logs grew to " + logs);
        assertTrue(count(root, leaves) > 0);

        // Breaking the source block as the player fells the tree: fewer logs remain and no leaves
        // at all within the counted box.
        source.method_9576(overworld, root, overworld.method_8320(root), player);
        assertTrue(count(root, log) < logs);
        assertEquals(0, count(root, leaves), "leaves left standing after the tree was felled");
    }

    @Test
    void leavesGainMoistureInThunderAndLoseItInDryWeather() {
        class_2338 pos = new class_2338(2200, 320, 2000);
        overworld.method_8501(pos, leaves.method_9564());
        // With rain and thunder on, 200 ticks must fill moisture to its maximum.
        overworld.setWeather(true, true);
        for (int i = 0; i < 200; i++) tick(pos);
        assertEquals(WRGProperties.MAX_MOISTURE, overworld.method_8320(pos).method_11654(WRGProperties.MOISTURE));

        overworld.setWeather(false, false);
        // After 200 dry ticks the moisture must be below the maximum and not negative.
        for (int i = 0; i < 200; i++) tick(pos);
        int dry = overworld.method_8320(pos).method_11654(WRGProperties.MOISTURE);
        assertTrue(dry < WRGProperties.MAX_MOISTURE && dry >= 0, "moisture " + dry);
    }

    @Test
    void bushKeepsItsEntityAndColumnsConnectVertically() {
        class_2338 at = new class_2338(2300, 301, 2000);
        overworld.method_8501(at, bush.method_9564());
        // Twenty ticks must leave the bush's block entity in place.
        for (int i = 0; i < 20; i++) tick(at);
        assertInstanceOf(BushEntity.class, overworld.method_8321(at));

        class_2338 base = new class_2338(2310, 301, 2000);
        // Three stacked column blocks connect as bottom, middle and top.
        for (int i = 0; i < 3; i++) place(column, base.method_10086(i));
        assertEquals(List.of(VerticalConnected.BOTTOM, VerticalConnected.MIDDLE, VerticalConnected.TOP), parts(base, 3));
        // Removing the middle block leaves the lower and upper blocks each single.
        overworld.method_8501(base.method_10086(1), class_2246.field_10124.method_9564());
        assertEquals(List.of(VerticalConnected.SINGLE, VerticalConnected.SINGLE), List.of(parts(base, 1).getFirst(), parts(base.method_10086(2), 1).getFirst()));
        assertFalse(overworld.method_8320(base).method_11654(class_2741.field_12508));
    }

    /**
     * Reads the vertical connection of height blocks from base upward, lowest first.
     */
    private static List<VerticalConnected> parts(class_2338 base, int height) {
        return IntStream.range(0, height).mapToObj(i -> overworld.method_8320(base.method_10086(i)).method_11654(WRGProperties.VERTICAL_CONNECTED)).toList();
    }

    /**
     * Ticks whatever state is at pos now, so a block that changed mid-loop is ticked as its new
     * self.
     */
    private void tick(class_2338 pos) {
        overworld.method_8320(pos).method_26199(overworld, pos, random);
    }

    /** Blocks of one kind in the box a tree grows in above its root. */
    private static int count(class_2338 root, class_2248 block) {
        int n = 0;
        // The box spans 12 blocks either side of the root and from 2 below to 60 above: 25 x 63 x
        // 25 = 39375 positions.
        for (int x = -12; x <= 12; x++) {
            for (int y = -2; y <= 60; y++) {
                for (int z = -12; z <= 12; z++) {
                    if (overworld.method_8320(new class_2338(root.method_10263() + x, root.method_10264() + y, root.method_10260() + z)).method_26204() == block) n++;
                }
            }
        }
        return n;
    }
}
