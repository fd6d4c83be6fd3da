// Stand-in for Fabric API's ServerPlayNetworking. Packets are real bytes (PacketByteBuf). A packet
// sent to a player goes to the client end attached to that player (see attachClient; the
// in-process client attaches through ClientPlayNetworking.connectLocal); every sent packet is also
// recorded per player and channel (last bytes + count) so tests can read it. canSend is true only
// for channels the attached client registered.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new ConcurrentHashMap<>();
    private static final Map<UUID, ClientEnd> CLIENTS = new ConcurrentHashMap<>();
    private static final Map<UUID, Map<class_2960, Sent>> SENT = new ConcurrentHashMap<>();

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }

    /** The client side of one player's connection. */
    public interface ClientEnd {
        Set<class_2960> channels();

        void receive(class_2960 channel, byte[] data);
    }

    /** What was sent to one player on one channel. */
    public static final class Sent {
        public volatile byte[] lastBytes;
        public volatile int count;
    }

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    public static Set<class_2960> getGlobalReceivers() {
        return RECEIVERS.keySet();
    }

    public static boolean canSend(class_3222 player, class_2960 channel) {
        ClientEnd client = CLIENTS.get(player.method_5667());
        return client != null && client.channels().contains(channel);
    }

    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        byte[] data = buf.toByteArray();
        Sent sent = SENT.computeIfAbsent(player.method_5667(), k -> new ConcurrentHashMap<>()).computeIfAbsent(channel, k -> new Sent());
        sent.lastBytes = data;
        sent.count++;
        ClientEnd client = CLIENTS.get(player.method_5667());
        if (client != null) client.receive(channel, data);
    }

    /** The record of packets sent to this player on this channel, or null if none were. */
    public static Sent sent(class_3222 player, class_2960 channel) {
        Map<class_2960, Sent> byChannel = SENT.get(player.method_5667());
        return byChannel == null ? null : byChannel.get(channel);
    }

    public static void attachClient(class_3222 player, ClientEnd client) {
        CLIENTS.put(player.method_5667(), client);
    }

    public static void detachClient(class_3222 player) {
        CLIENTS.remove(player.method_5667());
    }

    /** A packet from the player's client: runs the registered receiver with a buffer over the bytes. */
    public static void receive(class_3222 player, class_2960 channel, byte[] data) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler == null) return;
        MinecraftServer server = player.method_5682();
        handler.receive(server, player, server.method_3760().networkHandler(player), new class_2540(data),
                (back, buf) -> send(player, back, buf));
    }
}
