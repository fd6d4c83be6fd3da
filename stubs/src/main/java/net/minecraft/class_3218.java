// Stand-in for Minecraft's ServerWorld (intermediary class_3218): a class_1937 owned by the stand-in
// server, with its players, the server scoreboard, persistent states (saved under the world's data
// folder) and settable time and weather (left alone, the weather turns on a plain cycle: clear for
// 12000 ticks, then rain for 6000). Particles are accepted and ignored. The overworld gets its
// spawn features (class_1937.placeSpawnFeatures) and a wild horse near spawn when created.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStates;
    private int weatherTicks = 12000; // until the weather turns

    public class_3218(MinecraftServer server, class_5321<class_1937> key, File dataDirectory) {
        super(key, false);
        this.server = server;
        this.persistentStates = new class_26(dataDirectory);
        if (key == field_25179) {
            placeSpawnFeatures();
            class_1498 horse = class_1299.field_6139.method_5883(this);
            horse.method_5808(-8.5, 64, 12.5, 0.0f, 0.0f);
            method_8649(horse);
        }
    }

    @Override public MinecraftServer method_8503() { return server; } // getServer
    public class_269 method_14170() { return server.method_3845(); } // getScoreboard
    public class_26 method_17983() { return persistentStates; }      // getPersistentStateManager

    public void method_29959(long value) { timeOfDay = value; } // setTimeOfDay

    public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) { // setWeather
        this.raining = raining;
        this.thundering = thundering;
        weatherTicks = raining ? rainDuration : clearDuration;
    }

    @Override
    public void tickWorld() {
        super.tickWorld();
        if (--weatherTicks <= 0) {
            raining = !raining;
            weatherTicks = raining ? 6000 : 12000;
        }
    }

    public void setDifficultyStandIn(class_1267 value) { difficulty = value; }

    @Override
    public List<class_3222> method_18456() { // getPlayers
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : entityList()) if (e instanceof class_3222 p && !p.method_31481()) players.add(p);
        return players;
    }

    public Iterable<class_1297> method_27909() { return entityList(); } // iterateEntities

    public class_1297 method_14190(UUID uuid) { // getEntity
        for (class_1297 e : entityList()) if (e.method_5667().equals(uuid)) return e;
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_1297> List<T> method_18198(class_1299<T> type, Predicate<? super T> predicate) { // getEntitiesByType
        List<T> found = new ArrayList<>();
        for (class_1297 e : entityList()) if (e.method_5864() == type && !e.method_31481() && predicate.test((T) e)) found.add((T) e);
        return found;
    }

    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                 double dx, double dy, double dz, double speed) { // spawnParticles
        return 0;
    }

    public <T extends class_2394> boolean method_14166(class_3222 viewer, T particle, boolean force, double x, double y, double z,
                                                     int count, double dx, double dy, double dz, double speed) { // spawnParticles
        return false;
    }

    // sendEntityStatus: the client's world shows this same entity (class_638 reads it from here), so
    // the status reaches the client's side at once.
    public void method_8421(class_1297 entity, byte status) {
        entity.method_5711(status);
    }

    @Override public String toString() { return "ServerWorld[" + method_27983().method_29177() + "]"; }
}
