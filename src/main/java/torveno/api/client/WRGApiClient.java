/*
 * Sets up the client once at startup: it registers key bindings, sends a ConnectMessage on every
 * server join, and opens a StructureBlockScreen built from each StructureBlockPayload it receives.
 * Before a class_525 or class_526 screen initialises, it opens the mod's WorldTypeScreen or
 * SelectWorld instead. It also registers block colour providers for flowing_water and for every
 * ITintedBlock in the block registry. All the work is done by registering callbacks with Fabric
 * events and registries, which run later.
 */
package torveno.api.client;

import com.zennolor.builder.WorldBuilder;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_1163;
import net.minecraft.class_2248;
import net.minecraft.class_310;
import net.minecraft.class_442;
import net.minecraft.class_525;
import net.minecraft.class_526;
import net.minecraft.class_7923;

import torveno.api.block.render.ITintedBlock;
import torveno.api.client.gui.KeyBindings;
import torveno.api.client.gui.menu.builder.WorldTypeScreen;
import torveno.api.client.gui.menu.world.SelectWorld;
import torveno.api.client.screen.StructureBlockScreen;
import torveno.api.network.payloads.ConnectMessage;
import torveno.api.network.payloads.StructureBlockPayload;
import torveno.api.registry.defaults.ApiBlocks;

@Environment(EnvType.CLIENT)
public class WRGApiClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {



        KeyBindings.register();

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            sender.sendPacket(new ConnectMessage());
        });

        ClientPlayNetworking.registerGlobalReceiver(StructureBlockPayload.ID, (payload, context) -> {
            // The handler fetches the client instance and replaces the current screen with one
            // built from the received payload.
            class_310 client = class_310.method_1551();
            client.method_1507(new StructureBlockScreen(payload));
        });

        // Replace the vanilla world creation and selection screens with the mod's own
        ScreenEvents.BEFORE_INIT.register(((client, screen, scaledWidth, scaledHeight) -> {
            if (screen instanceof class_525 s){
                // Each opening gets a new WorldBuilder instance and a new class_442 as the parent
                // screen.
                client.method_1507(new WorldTypeScreen(new WorldBuilder(), new class_442()));
            }
            if(screen instanceof class_526 s){
                client.method_1507(new SelectWorld(new class_442()));
            }
        }));

        ColorProviderRegistry.BLOCK.register(((state, world, pos, tintIndex) ->{
            // The colour comes from the world and position alone, so every tint index of
            // flowing_water gets the same value, and that value can change with where the block is
            // placed.
            return (class_1163.method_4961(world, pos));
        }), ApiBlocks.flowing_water);

        // Every block that colours itself, such as flora and leaves, gets its own tint. All blocks
        // are registered by now, since client entrypoints run after the main ones.
        for (class_2248 block : class_7923.field_41175) {
            if (block instanceof ITintedBlock tinted) {
                // Each lambda captures its own block's ITintedBlock, ignores world and position,
                // and takes the tint only from the state and tint index.
                ColorProviderRegistry.BLOCK.register((state, world, pos, tintIndex) -> tinted.getTint(state, tintIndex), block);
            }
        }
    }
}
