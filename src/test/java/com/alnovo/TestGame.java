package com.alnovo;

import com.alnovo.adventure.AlnovoAdventureManager;
import com.alnovo.entity.ArchitectEntity;

import host.Launcher;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1263;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/** What the tests share: the game booted in a run folder, console lines, what a player was told or sent, counts, a still mob. */
public final class TestGame {
    private TestGame() {}

    /** The game in this run folder, server only: the player has joined. */
    public static Launcher server(Path runDir, String player) throws IOException {
        return boot(runDir, player, new PrintStream(OutputStream.nullOutputStream()), false);
    }

    /** The same without the adventure's automatic start, whose camp would move the player. */
    public static Launcher serverWithoutAdventure(Path runDir, String player) throws IOException {
        Launcher launcher = server(runDir, player);
        AlnovoAdventureManager.clearRuntime();
        return launcher;
    }

    /** The game with its client, on the title screen; the player joins on `play`. */
    public static Launcher client(Path runDir, String player) throws IOException {
        return client(runDir, player, new PrintStream(OutputStream.nullOutputStream()));
    }

    /** The same, printing the console to out. */
    public static Launcher client(Path runDir, String player, PrintStream out) throws IOException {
        return boot(runDir, player, out, true);
    }

    /** The client in the world: the start's loading overlay is gone, then `play`. */
    public static Launcher clientInWorld(Path runDir, String player) throws IOException {
        Launcher launcher = client(runDir, player);
        run(launcher, "tick 2", "play");
        return launcher;
    }

    private static Launcher boot(Path runDir, String player, PrintStream out, boolean withClient) throws IOException {
        System.setProperty("alnovo.runDir", runDir.toString());
        return new Launcher(player, out, withClient);
    }

    /** Options for a client booted next in this run folder: GUI scale 1, so screens are 854x480 like the frames. */
    public static void guiScale1(Path runDir) throws IOException {
        Files.writeString(runDir.resolve("options.txt"), "guiScale:1\n");
    }

    public static void run(Launcher launcher, String... lines) {
        for (String line : lines) launcher.run(line);
    }

    /** Runs the lines and gives what the player was told meanwhile, a message a line. */
    public static String said(Launcher launcher, class_3222 player, String... lines) {
        int from = player.messages.size();
        run(launcher, lines);
        return player.messages.subList(from, player.messages.size()).stream().map(class_2561::getString).collect(Collectors.joining("\n"));
    }

    public static List<String> messages(class_3222 player) {
        return player.messages.stream().map(class_2561::getString).toList();
    }

    public static String lastMessage(class_3222 player) {
        return player.messages.get(player.messages.size() - 1).getString();
    }

    /** Attaches a client end that has this channel and keeps the packets that reach it. */
    public static List<class_2540> recordingClient(class_3222 player, class_2960 channel) {
        List<class_2540> packets = new ArrayList<>();
        ServerPlayNetworking.attachClient(player, new ServerPlayNetworking.ClientEnd() {
            public Set<class_2960> channels() { return Set.of(channel); }
            public void receive(class_2960 on, byte[] data) { packets.add(new class_2540(data)); }
        });
        return packets;
    }

    /** The last packet the server sent this player on this channel. */
    public static class_2540 lastSent(class_3222 player, class_2960 channel) {
        return new class_2540(ServerPlayNetworking.sent(player, channel).lastBytes);
    }

    /** A packet from the player's client, then the tick that handles what it started. */
    public static void fromClient(Launcher launcher, class_3222 player, class_2960 channel, class_2540 buf) {
        ServerPlayNetworking.receive(player, channel, buf.toByteArray());
        launcher.tick(1);
    }

    public static int count(class_3222 player, class_1792 item) {
        return player.method_31548().method_18861(item);
    }

    /** The item summed over every slot of a chest or other inventory. */
    public static int count(class_1263 inventory, class_1792 item) {
        int total = 0;
        for (int slot = 0; slot < inventory.method_5439(); slot++)
            if (inventory.method_5438(slot).method_31574(item)) total += inventory.method_5438(slot).method_7947();
        return total;
    }

    public static int pixels(BufferedImage image, int color, int x0, int y0, int x1, int y1) {
        int n = 0;
        for (int y = y0; y < y1; y++) for (int x = x0; x < x1; x++) if (image.getRGB(x, y) == color) n++;
        return n;
    }

    public static int pixels(BufferedImage image, int color) {
        return pixels(image, color, 0, 0, image.getWidth(), image.getHeight());
    }

    /** The player's deadly blow. */
    public static void kill(class_3222 player, class_1309 mob) {
        mob.method_5643(player.method_48923().method_48802(player), 1000);
    }

    /** Ticks one at a time, healing the player after each so the fights around him don't end the test. */
    public static void tickAlive(Launcher launcher, class_3222 player, int ticks) {
        for (int i = 0; i < ticks; i++) {
            launcher.tick(1);
            player.method_6033(20);
        }
    }

    public static void standAtSpawn(class_3222 player) {
        player.method_5814(0.5, 64, 0.5);
        player.method_18799(class_243.field_1353);
    }

    /** A mob of this type without its AI, standing at x 64 z (yaw 0) in the player's world. */
    public static <T extends class_1308> T stillMob(class_3222 player, class_1299<T> type, double x, double z) {
        T mob = type.method_5883(player.method_51469());
        mob.method_5808(x, 64, z, 0, 0);
        mob.method_5977(true);
        player.method_51469().method_8649(mob);
        return mob;
    }

    public static List<ArchitectEntity> livingArchitects(class_3222 player) {
        return player.method_51469().method_18198(AlnovoMod.ARCHITECT, ArchitectEntity::method_5805);
    }
}
