// Stand-in for Minecraft's PlayerManager (intermediary class_3324): the connected players of the
// stand-in server and their connection handlers.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike the game's player list, method_43514 only hands the message to each listed player and
 * does not also log it to the server console.
 */
public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new CopyOnWriteArrayList<>();
    private final Map<UUID, class_3244> handlers = new ConcurrentHashMap<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer method_14561() { return server; }   // getServer
    public List<class_3222> method_14571() { return players; } // getPlayerList
    public int method_14574() { return players.size(); }       // getCurrentPlayerCount

    public class_3222 method_14602(UUID uuid) { // getPlayer
        for (class_3222 p : players) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    public class_3222 method_14566(String name) { // getPlayer
        for (class_3222 p : players) if (p.method_7334().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    public void method_43514(class_2561 message, boolean overlay) { // broadcast
        for (class_3222 p : players) p.method_7353(message, overlay);
    }

    public class_3244 add(class_3222 player) {
        class_3244 handler = new class_3244(player);
        players.add(player);
        handlers.put(player.method_5667(), handler);
        return handler;
    }

    public void remove(class_3222 player) {
        players.remove(player);
        handlers.remove(player.method_5667());
    }

    public class_3244 networkHandler(class_3222 player) {
        return handlers.get(player.method_5667());
    }
}
