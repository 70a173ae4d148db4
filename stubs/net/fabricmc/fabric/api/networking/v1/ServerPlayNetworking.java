// Stand-in for Fabric API's ServerPlayNetworking (net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking): payloads pass in-process through their codecs.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static PacketSender getSender(class_3222 player) {
        // The player argument is ignored: every payload goes to this process's one client
        // receiver, where Fabric API sends to that player's connection.
        return payload -> ClientPlayNetworking.receive(PayloadTypeRegistry.playS2C().transfer(payload));
    }

    public static void send(class_3222 player, class_8710 payload) {
        getSender(player).sendPacket(payload);
    }

    // The in-process connection hands a client payload to the receiver registered for its id.
    @SuppressWarnings("unchecked")
    public static void receive(class_3244 handler, class_8710 payload) {
        PlayPayloadHandler<class_8710> receiver = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        if (receiver != null) {
            receiver.receive(payload, new Context(handler.server, handler.field_14140));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(MinecraftServer server, class_3222 player) {
    }
}
