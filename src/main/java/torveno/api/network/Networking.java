/*
 * Registers the mod's play payload types and the server-side handlers that react to them, and
 * keeps a static list of connected players. A client's ConnectMessage adds its player to
 * connected_players and sends a random greeting from joinMessages, while the disconnect event
 * removes the player; both tell the others. Radial payloads rewrite components of the sender's
 * held item, either block-state properties parsed from a text form or the item stance. Structure
 * payloads are applied to a StructureEntity, which then saves, loads or paves a floor by the
 * payload's action.
 */
package torveno.api.network;

import com.zennolor.api.features.Colors;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2586;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_9275;
import net.minecraft.class_9290;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.apache.commons.lang3.StringUtils;

import torveno.api.WRGApi;
import torveno.api.entities.StructureEntity;
import torveno.api.network.payloads.ConnectMessage;
import torveno.api.network.payloads.DisconnectMessage;
import torveno.api.network.payloads.StructureBlockPayload;
import torveno.api.network.radial.InWorldResults;
import torveno.api.network.radial.RadialBlockStatePayload;
import torveno.api.network.radial.RadialItemPayload;
import torveno.api.radial.RadialItem;
import torveno.api.registry.defaults.ApiComponents;

public class Networking {

    //Players that have connected; they are notified when others join or leave.
    public static List<class_3222> connected_players = new ArrayList<>();
    
    /**
     * Sized to match the nineteen assignments in the static block (indices 0 to 18);
     * connectHandler picks from the whole array, so a slot left unassigned would be picked as
     * null.
     */
    public static class_2561[] joinMessages = new class_2561[19];
    
    static {
        // Shared style for the community lines: a colour from Colors plus a click event that opens
        // the invite URI; it is applied to entries 15 to 18 only.
        class_2583 discord = class_2561.method_43473().method_10866()
                .method_36139(Colors.darkPastelRed)
                .method_10958(new class_2558.class_10608(URI.create("https://community.example/invite")));
        //Random join messages.
        joinMessages[0] =class_2561.method_43470("Thank you for trying out WRG!");
        joinMessages[1] =class_2561.method_43470("The world awaits!");
        joinMessages[2] =class_2561.method_43470("The world loads... (eventually)");
        joinMessages[3] =class_2561.method_43470("The world welcomes you, too explore.");
        joinMessages[4] =class_2561.method_43470("The world grows! (unless you disabled random ticks)");
        joinMessages[5] =class_2561.method_43470("Time too rollercoaster down a river");
        joinMessages[6] =class_2561.method_43470("Time too explore some hidden structures!");
        joinMessages[7] =class_2561.method_43470("Time too find some biomes.");
        joinMessages[8] =class_2561.method_43470("Time too explore!");
        joinMessages[9] =class_2561.method_43470("Make sure to use /wrg to find generation features quickly.");
        joinMessages[10]=class_2561.method_43470("World loading slow? Try setting the world age too 'young.'");
        joinMessages[11]=class_2561.method_43470("Random lag spikes? Check if you have enough assigned ram.");
        joinMessages[12]=class_2561.method_43470("Taking screenshots? Disable random ticks too be sure of the right scenery.");
        joinMessages[13]=class_2561.method_43470("Erosion makes the world load slow(er)");
        joinMessages[14]=class_2561.method_43470("Erosion makes the world look cool(er)");
        joinMessages[15]=class_2561.method_43470("Showcase your best screenshots on Discord!").method_10862(discord);
        joinMessages[16]=class_2561.method_43470("Alpha mod: Please report found bugs!").method_10862(discord);
        joinMessages[17]=class_2561.method_43470("Idea for a biome? Share it on discord!").method_10862(discord);
        joinMessages[18]=class_2561.method_43470("Idea for a terrain config? Share it on discord!").method_10862(discord);
    }

    /**
     * Called when a client reports that it connected.
     * Notifies the other players and greets the new one with a random message.
     *
     * @param player the connecting player
     */
    public static void connectHandler(class_3222 player){
        // Existing players are told before the new one is added, so the joiner does not get the
        // join notice about itself.
        for(class_3222 entity : connected_players){
            entity.method_64398(class_2561.method_30163("People are joining the server!"));
        }
        // The list allows duplicates: a second ConnectMessage from the same player adds it again,
        // so that player gets each later notice twice and one disconnect removes only one entry.
        connected_players.add(player);
        int i = player.method_59922().method_43048(joinMessages.length);
        player.method_64398(joinMessages[i]);
    }
    
    /***
     * Called when a player disconnects; removes them from the connected_players list.
     */
    public static void disconnectHandler(MinecraftServer server, class_3244 playNetworkHandler){
        // Removal comes before the loop so the departing entry is not messaged; List.remove drops
        // only the first equal entry and changes nothing if no entry matches.
        connected_players.remove(playNetworkHandler.field_14140);
        for(class_3222 entity : connected_players){
            entity.method_64398(class_2561.method_30163("People are leaving the server..."));
        }
    }

    /*** 
     * Register all networking components here
     */
    public static void initialize(){
        //Register payloads, exactly one time each.
        PayloadTypeRegistry.playC2S().register(ConnectMessage.PACKET_ID, ConnectMessage.codec);
        // Registered server-to-client only, so the server can send it but never receives it.
        PayloadTypeRegistry.playS2C().register(DisconnectMessage.PACKET_ID, DisconnectMessage.codec); 

        PayloadTypeRegistry.playC2S().register(RadialBlockStatePayload.PACKET_ID, RadialBlockStatePayload.codec);
        PayloadTypeRegistry.playC2S().register(RadialItemPayload.PACKET_ID, RadialItemPayload.codec);
        PayloadTypeRegistry.playS2C().register(InWorldResults.PACKET_ID, InWorldResults.codec);

        // StructureBlockPayload uses the same ID and codec in both directions, so it can be
        // received here and also sent to clients.
        PayloadTypeRegistry.playS2C().register(StructureBlockPayload.ID, StructureBlockPayload.PACKET_CODEC);
        PayloadTypeRegistry.playC2S().register(StructureBlockPayload.ID, StructureBlockPayload.PACKET_CODEC);

        //Register listeners, enable receiving.
        ServerPlayNetworking.registerGlobalReceiver(ConnectMessage.PACKET_ID, (payload,context) -> {
            // Each ConnectMessage triggers connectHandler; the payload's contents are not read.
            connectHandler(context.player()); 
        });
        ServerPlayConnectionEvents.DISCONNECT.register( (handler,server) -> {
            disconnectHandler(server, handler);
        });
        ServerPlayNetworking.registerGlobalReceiver(RadialBlockStatePayload.PACKET_ID, (payload,context) -> {
            WRGApi.LOGGER.info("Recieving state: "+payload.properties());
            Map<String,String> map = new HashMap<>();
            // AtomicReference is a holder the forEach lambda can update, since a captured local
            // must be effectively final; it starts from class_9290.field_49340 and each property
            // replaces it with the result of method_57499.
            AtomicReference<class_9290> lore = new AtomicReference<>(class_9290.field_49340);
            // The text "{}" leaves map empty. Otherwise the first and last characters are dropped
            // and the rest is lowercased and split, e.g. "{Facing=North, Half=Top}" becomes
            // "facing=north, half=top" and then the entries facing=north and half=top.
            if(!payload.properties().equals("{}")){
                //Strip the braces and split using ", " as delimiter
                Arrays.stream(payload.properties().substring(1, payload.properties().length()-1).toLowerCase().split(", ")).forEach( property -> {
                    //Split each "key=value" pair
                    String[] keyValue = property.split("=");
                    // Each entry must hold an '=': without one keyValue has a single element and
                    // keyValue[1] throws, and with several only the text between the first two is
                    // kept. A repeated key keeps its last value but adds a lore line each time.
                    map.put(keyValue[0],keyValue[1]);
                    // For facing=north the line reads "Facing: north", with a § formatting code
                    // before the key and another before the value; capitalize only raises the
                    // first letter of the lowercased key.
                    lore.set(lore.get().method_57499(class_2561.method_30163("§7"+StringUtils.capitalize(keyValue[0])+": §8"+keyValue[1])));
                });
            }
            //Set the information on the held item.
            class_1799 item = context.player().method_6047();
            // These two branches only write to the log and do not affect what follows.
            if(item.method_7909() instanceof RadialItem){
                WRGApi.LOGGER.info("Well how quaint innit.");
            } else if (item.method_7909() instanceof class_1747) {
                WRGApi.LOGGER.info("Bugger");
            }
            // An empty map means "{}" was sent: both components are removed and lore is written
            // back at its starting value, since no property replaced it.
            if(map.isEmpty()){
                //No properties: clear the block state and glint.
                item.method_57381(class_9334.field_49623);
                item.method_57381(class_9334.field_49641);
                item.method_57379(class_9334.field_49632, lore.get());
            } else {
                // The three components are written together so the flag, the stored properties and
                // the lore lines all come from the same map.
                item.method_57379(class_9334.field_49641, true);
                item.method_57379(class_9334.field_49623, new class_9275(map)); 
                item.method_57379(class_9334.field_49632, lore.get());
                WRGApi.LOGGER.info("It's being set: "+map);
            }
        });
        //Update the stance of the held item.
        ServerPlayNetworking.registerGlobalReceiver(RadialItemPayload.PACKET_ID, (payload,context) -> {
            WRGApi.LOGGER.info("Send item stance: "+payload);
            // The stance is written only when the held item's component map passes the
            // method_57832 check for ITEM_STANCE, so items failing it are left untouched.
            if(context.player().method_6047().method_57353().method_57832(ApiComponents.ITEM_STANCE)){
                context.player().method_6047().method_57379(ApiComponents.ITEM_STANCE, payload.stance());
            }
         });

        //Code for the structure payload coordination across clients on the server side here.
        ServerPlayNetworking.registerGlobalReceiver(StructureBlockPayload.ID, (payload,context) -> {
            //As with vanilla's structure block, only a creative operator may use it.
            if(!context.player().method_7338()) return;
            //Look up the structure entity at the sent position in the overworld.
            class_2338 pos = new class_2338(payload.compound().method_68083("posx",0),payload.compound().method_68083("posy",0),payload.compound().method_68083("posz",0));
             // Only the class_1937.field_25179 world is searched, with 0 passed as the fallback
             // for each coordinate; a position holding anything but a StructureEntity ends the
             // handler without a reply.
             class_2586 blockEntity = context.server().method_3847(class_1937.field_25179).method_8321(pos);
             if(blockEntity instanceof StructureEntity entity){
                // deployPayload runs before any action, so save, load and floor act on the values
                // the payload just applied.
                entity.deployPayload(payload);
                // The action string is compared first, so save, load and createGlassFloor each run
                // only for their own action, and any other action only deploys the payload; a
                // message is sent only when the call returns true.
                if(payload.compound().method_10558("action").equals("save") && entity.save(context.server().method_30002(),context.player())){
                    context.player().method_7353(class_2561.method_30163("Structure saved"),true);
                }
                if(payload.compound().method_10558("action").equals("load") && entity.load(context.server().method_30002(),context.player())){
                    context.player().method_7353(class_2561.method_30163("Structure loaded"),true);
                }
                if(payload.compound().method_10558("action").equals("floor") && entity.createGlassFloor()){
                    context.player().method_7353(class_2561.method_30163("Floor paved"),true);
                }
            }
        });
    }
    
}
