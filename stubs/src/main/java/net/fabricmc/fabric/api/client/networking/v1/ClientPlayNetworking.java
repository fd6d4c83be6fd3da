// Stand-in for Fabric API's ClientPlayNetworking: the client end of the in-process connection.
// connectLocal joins the client to one player of the in-process server; packets travel as bytes in
// both directions. Packets sent while not connected are only recorded (last bytes + count).
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {}

    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new ConcurrentHashMap<>();
    private static final Map<class_2960, ServerPlayNetworking.Sent> SENT = new ConcurrentHashMap<>();
    private static volatile ServerEnd server;
    private static volatile class_310 client;
    private static volatile class_634 handler;

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }

    /** The server side of the client's connection. */
    public interface ServerEnd {
        Set<class_2960> channels();

        void receive(class_2960 channel, byte[] data);
    }

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler receiver) {
        return RECEIVERS.putIfAbsent(channel, receiver) == null;
    }

    public static Set<class_2960> getGlobalReceivers() {
        return RECEIVERS.keySet();
    }

    public static boolean canSend(class_2960 channel) {
        ServerEnd end = server;
        return end != null && end.channels().contains(channel);
    }

    public static void send(class_2960 channel, class_2540 buf) {
        byte[] data = buf.toByteArray();
        ServerPlayNetworking.Sent sent = SENT.computeIfAbsent(channel, k -> new ServerPlayNetworking.Sent());
        sent.lastBytes = data;
        sent.count++;
        ServerEnd end = server;
        if (end != null) end.receive(channel, data);
    }

    /** The record of packets this client sent on a channel, or null. */
    public static ServerPlayNetworking.Sent sent(class_2960 channel) {
        return SENT.get(channel);
    }

    /** A packet from the server: runs the registered receiver with a buffer over the bytes. */
    public static void receive(class_2960 channel, byte[] data) {
        PlayChannelHandler receiver = RECEIVERS.get(channel);
        if (receiver != null) receiver.receive(client, handler, new class_2540(data), ClientPlayNetworking::send);
    }

    public static void connect(class_310 theClient, ServerEnd theServer) {
        client = theClient;
        handler = new class_634();
        server = theServer;
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, ClientPlayNetworking::send, theClient);
    }

    public static void disconnect() {
        if (server == null) return;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, client);
        server = null;
    }

    /** Connects this in-process client to a player of the in-process server, both ways. */
    public static void connectLocal(class_310 theClient, class_3222 player) {
        ServerPlayNetworking.attachClient(player, new ServerPlayNetworking.ClientEnd() {
            public Set<class_2960> channels() { return RECEIVERS.keySet(); }
            public void receive(class_2960 channel, byte[] data) { ClientPlayNetworking.receive(channel, data); }
        });
        connect(theClient, new ServerEnd() {
            public Set<class_2960> channels() { return ServerPlayNetworking.getGlobalReceivers(); }
            public void receive(class_2960 channel, byte[] data) { ServerPlayNetworking.receive(player, channel, data); }
        });
    }
}
