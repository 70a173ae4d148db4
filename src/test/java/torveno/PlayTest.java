/*
 * Drives the player's side through TestHost: a second player joining and leaving, the structure
 * block screen's Save, Load and Floor buttons, and the radial menu of the held tool. Tests that
 * bring in another player save the first client's network handler, join, and then restore it, so
 * later sends go out as the first player again. Results are read from player messages, the open
 * screen and the world.
 */
package torveno;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import torveno.api.block.properties.FloraStage;
import torveno.api.block.properties.WRGProperties;
import torveno.api.block.structure.StructureBlock;
import torveno.api.client.gui.radial.RadialScreen;
import torveno.api.client.screen.StructureBlockScreen;
import torveno.api.network.Networking;
import torveno.api.network.payloads.StructureBlockPayload;
import torveno.api.network.radial.RadialBlockStatePayload;
import torveno.api.network.radial.RadialItemPayload;
import torveno.api.registry.defaults.ApiBlocks;
import torveno.api.registry.defaults.ApiComponents;

import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;
import static torveno.TestHost.*;

/**
 * The player's side of the mod: join and leave messages, the structure block and its screen, and
 * the radial menu of a held item.
 */
class PlayTest {
    @BeforeAll
    static void load() {
        TestHost.server();
    }

    @Test
    void joiningGreetsWithATipAndOthersHearOfJoinsAndLeaves() {
        // Join tips are the strings of Networking.joinMessages; the first message the player
        // received must be one of them.
        List<String> tips = Arrays.stream(Networking.joinMessages).map(class_2561::getString).toList();
        assertTrue(tips.contains(player.messages.getFirst().getString()));

        // The handler is saved before join and put back after, so later sends come from the first
        // player.
        class_634 home = client.networkHandler;
        class_3222 other = TestHost.join();
        // Read right after join, this is the new player's connection, used below to disconnect
        // that player.
        class_3244 otherConnection = client.networkHandler.connection;
        client.networkHandler = home;
        assertEquals("People are joining the server!", player.messages.getLast().getString());
        // The joiner gets only its own tip, not the joining notice.
        assertEquals(1, other.messages.size());
        assertTrue(tips.contains(other.messages.getFirst().getString()));

        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(otherConnection, server);
        assertEquals("People are leaving the server...", player.messages.getLast().getString());
        assertFalse(Networking.connected_players.contains(other));
        // The leaver hears nothing of its own leaving.
        assertEquals(1, other.messages.size());
    }

    @Test
    void structureBlockScreenSavesLoadsAndPavesItsRegion() {
        class_2338 at = new class_2338(1000, 300, 1000);
        class_2338 inside = at.method_10084();
        overworld.method_8501(at, ApiBlocks.structureBlock.method_9564());
        overworld.method_8501(inside, stone.method_9564());

        // Using the block opens its screen, where Size X starts at 16.
        assertEquals(class_1269.field_5812, use(at));
        assertInstanceOf(StructureBlockScreen.class, client.field_1755);
        assertEquals("16", TestHost.<class_342>widget("Size X").method_1882());
        set("Name", "test:hut");
        // Sets a 2 x 2 x 2 region named test:hut that holds the stone one block above the
        // structure block.
        for (String size : List.of("Size X", "Size Y", "Size Z")) set(size, "2");
        press("Save");
        // Save closes the screen and reports to the player.
        assertNull(client.field_1755);
        assertEquals("Structure saved", player.messages.getLast().getString());

        // The stone is cleared; Load under the remembered name must put it back.
        overworld.method_8501(inside, class_2246.field_10124.method_9564());
        use(at);
        assertEquals("test:hut", TestHost.<class_342>widget("Name").method_1882());
        press("Load");
        assertSame(stone, overworld.method_8320(inside).method_26204());
        assertEquals("Structure loaded", player.messages.getLast().getString());

        use(at);
        press("Floor");
        assertEquals("Floor paved", player.messages.getLast().getString());
        // Glass under the 2x2 region, around the structure block that stays.
        assertSame(ApiBlocks.structureBlock, overworld.method_8320(at).method_26204());
        // 1001,300,1001 turns to glass, while 1002,300,1000 stays air.
        assertSame(class_2246.field_10033, overworld.method_8320(new class_2338(1001, 300, 1001)).method_26204());
        assertTrue(overworld.method_8320(new class_2338(1002, 300, 1000)).method_26215());
    }

    @Test
    void structureActionsWithoutNameTemplateBlockOrRightsDoNothing() {
        class_2338 at = new class_2338(1100, 300, 1000);
        overworld.method_8501(at, ApiBlocks.structureBlock.method_9564());
        // The message count before the actions; none of them may add a message.
        int said = player.messages.size();

        use(at);
        // Save with no name set does nothing.
        press("Save");
        use(at);
        set("Name", "test:never_saved");
        // Load of a name that was never saved does nothing.
        press("Load");
        // A reply for a position without a structure block.
        class_2487 nowhere = new class_2487();
        nowhere.method_10569("posx", 1200);
        nowhere.method_10582("action", "floor");
        ClientPlayNetworking.send(new StructureBlockPayload(nowhere));

        assertEquals(said, player.messages.size());
        // Using a spot with no structure block returns a result other than the success seen above.
        assertEquals(class_1269.field_5811, use(new class_2338(1300, 300, 1000)));

        // A player who isn't a creative operator saves nothing, though the block has a name.
        class_634 home = client.networkHandler;
        class_3222 other = TestHost.join();
        class_2487 save = new class_2487();
        save.method_10569("posx", 1100);
        save.method_10569("posy", 300);
        save.method_10569("posz", 1000);
        save.method_10582("action", "save");
        // Sent while the second player's handler is active, so the save comes from that player.
        ClientPlayNetworking.send(new StructureBlockPayload(save));
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.networkHandler.connection, server);
        client.networkHandler = home;
        assertEquals(1, other.messages.size());
        // The template test:never_saved must still not exist.
        assertTrue(overworld.method_14183().method_15094(class_2960.method_60654("test:never_saved")).isEmpty());
    }

    @Test
    void radialMenuPicksStanceAndStateThatTheItemPlaces() {
        class_1799 stack = toolStack();
        hold(stack);
        // Pressing the radial key and running one end-of-tick event opens the radial screen.
        class_304.byId("key.wrg_api.radial").press();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        assertInstanceOf(RadialScreen.class, client.field_1755);
        // Picks daisy, then the stage property, then its flowering value; the screen closes after
        // the last pick.
        press("daisy");
        press("stage");
        press("flowering");
        assertNull(client.field_1755);

        // The stack now holds stance 1, a true flag, and a lore line naming the flowering stage.
        assertEquals(1, stack.<Integer>method_58694(ApiComponents.ITEM_STANCE));
        assertEquals(Boolean.TRUE, stack.method_58694(class_9334.field_49641));
        assertTrue(String.valueOf(stack.<Object>method_58694(class_9334.field_49632)).contains("§7Stage: §8flowering"));

        class_2338 ground = new class_2338(1200, 300, 1100);
        overworld.method_8501(ground, stone.method_9564());
        // Using the stack on the top face of stone places a flowering flower one block above it.
        assertEquals(class_1269.field_5812, tool.method_7884(new class_1838(overworld, player, stack, ground, class_2350.field_11036)));
        class_2680 placed = overworld.method_8320(ground.method_10084());
        assertSame(flower, placed.method_26204());
        assertEquals(FloraStage.FLOWERING, placed.method_11654(WRGProperties.FLORA_STAGE));
    }

    @Test
    void emptyStatePayloadClearsTheStateAndStanceNeedsAStackThatHasOne() {
        class_1799 stack = toolStack();
        hold(stack);
        // A non-empty state string sets the stack's state component; {} removes it and the flag
        // with it.
        ClientPlayNetworking.send(new RadialBlockStatePayload("{stage=fruits}"));
        assertTrue(stack.method_57826(class_9334.field_49623));
        ClientPlayNetworking.send(new RadialBlockStatePayload("{}"));
        assertFalse(stack.method_57826(class_9334.field_49623));
        assertFalse(stack.method_57826(class_9334.field_49641));

        class_1799 plain = new class_1799(tool);
        hold(plain);
        // A stance request on a plain tool stack adds no stance, and using that stack places
        // nothing.
        ClientPlayNetworking.send(new RadialItemPayload(1));
        assertFalse(plain.method_57826(ApiComponents.ITEM_STANCE));
        class_2338 ground = new class_2338(1300, 300, 1100);
        assertEquals(class_1269.field_5811, tool.method_7884(new class_1838(overworld, player, plain, ground, class_2350.field_11036)));
        assertTrue(overworld.method_8320(ground.method_10084()).method_26215());
    }

    /**
     * Calls the structure block's use method as the player, with a hit on the top face at pos.
     */
    private static class_1269 use(class_2338 pos) {
        return ((StructureBlock) ApiBlocks.structureBlock).method_55766(overworld.method_8320(pos), overworld, pos, player,
                new class_3965(new class_243(pos.method_10263(), pos.method_10264(), pos.method_10260()), class_2350.field_11036, pos));
    }
}
