// Stand-in for Minecraft's MinecraftServer: an in-process server over a run folder with the
// overworld, nether and end (class_3218), the player manager, the command manager (filled through
// CommandRegistrationCallback), the scoreboard and the advancement loader. The host drives it:
// tick(), connectPlayer, disconnectPlayer, executeCommand, chat, stop. Persistent states are saved
// as NBT under <runDir>/world/data (nether: world/DIM-1/data, end: world/DIM1/data).
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_269;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7471;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class MinecraftServer implements Executor {
    private final Path runDir;
    private final class_3218 overworld, nether, end;
    private final List<class_3218> worlds;
    private final class_3324 playerManager;
    private final class_269 scoreboard = new class_269();
    private final class_2989 advancementLoader = new class_2989();
    private final class_2170 commandManager;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile Thread serverThread = Thread.currentThread();
    private int ticks;
    private boolean stopped;
    /** Whether this counts as a singleplayer (integrated) server; the stand-in is one by default. */
    public boolean singleplayer = true;

    public MinecraftServer(Path runDir) {
        this.runDir = runDir.toAbsolutePath().normalize();
        File worldDir = this.runDir.resolve("world").toFile();
        overworld = new class_3218(this, class_1937.field_25179, new File(worldDir, "data"));
        nether = new class_3218(this, class_1937.field_25180, new File(worldDir, "DIM-1/data"));
        end = new class_3218(this, class_1937.field_25181, new File(worldDir, "DIM1/data"));
        worlds = List.of(overworld, nether, end);
        playerManager = new class_3324(this);
        commandManager = new class_2170(class_2170.class_5364.INTEGRATED);
    }

    public Path getRunDirectory() { return runDir; }
    public class_3218 method_30002() { return overworld; }          // getOverworld
    public Iterable<class_3218> method_3738() { return worlds; }     // getWorlds
    public class_3324 method_3760() { return playerManager; }        // getPlayerManager
    public class_269 method_3845() { return scoreboard; }            // getScoreboard
    public class_2989 method_3851() { return advancementLoader; }    // getAdvancementLoader
    public class_2170 method_3734() { return commandManager; }       // getCommandManager
    public int method_3780() { return ticks; }                       // getTicks
    public boolean method_3724() { return singleplayer; }            // isSingleplayer
    public boolean method_3806() { return !stopped; }                // isRunning
    public boolean method_18854() { return Thread.currentThread() == serverThread; } // isOnThread

    public class_3218 method_3847(class_5321<class_1937> key) { // getWorld
        for (class_3218 world : worlds) if (world.method_27983() == key) return world;
        return null;
    }

    /** Runs the task now when called on the server thread, else queues it for the next tick. */
    @Override
    public void execute(Runnable task) {
        if (method_18854()) task.run();
        else tasks.add(task);
    }

    /** One tick: queued tasks, then each world's tick and END_WORLD_TICK, then END_SERVER_TICK. */
    public void tick() {
        serverThread = Thread.currentThread();
        ticks++;
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        for (class_3218 world : worlds) {
            world.tickWorld();
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Joins a player (offline-mode UUID from the name) at the overworld spawn and fires JOIN. */
    public class_3222 connectPlayer(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(this, overworld, new GameProfile(uuid, name));
        class_2338 spawn = overworld.method_43126();
        player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0.0f, 0.0f);
        overworld.method_8649(player);
        class_3244 handler = playerManager.add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, (channel, buf) -> ServerPlayNetworking.send(player, channel, buf), this);
        return player;
    }

    /** Fires DISCONNECT, then takes the player out of the player list and its world. */
    public void disconnectPlayer(class_3222 player) {
        class_3244 handler = playerManager.networkHandler(player);
        if (handler == null) return;
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, this);
        playerManager.remove(player);
        ServerPlayNetworking.detachClient(player);
        if (player.method_37908() != null) player.method_37908().detachEntity(player);
    }

    /** Runs a command line typed by the player; errors reach the player in red. */
    public int executeCommand(class_3222 player, String line) {
        return commandManager.method_44252(new class_2168(this, player.method_51469(), player), line);
    }

    /** A chat line from the player: broadcast as "<name> message", then CHAT_MESSAGE. */
    public void chat(class_3222 player, String message) {
        String name = player.method_7334().getName();
        playerManager.method_43514(class_2561.method_43470("<" + name + "> " + message), false);
        ServerMessageEvents.CHAT_MESSAGE.invoker().onChatMessage(new class_7471(player.method_5667(), class_2561.method_43470(message)),
                player, new class_2556.class_7602(class_2561.method_43470(name)));
    }

    /** Fires SERVER_STOPPING, disconnects everyone, saves the persistent states, fires SERVER_STOPPED. */
    public void stop() {
        if (stopped) return;
        stopped = true;
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        for (class_3222 player : playerManager.method_14571()) disconnectPlayer(player);
        for (class_3218 world : worlds) world.method_17983().method_125();
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }
}
