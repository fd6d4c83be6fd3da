// Stand-in for Fabric API's ServerLifecycleEvents; fired by the stand-in MinecraftServer.stop().
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

/**
 * Unlike Fabric API, this stub has no SERVER_STARTING or SERVER_STARTED event.
 */
public final class ServerLifecycleEvents {
    private ServerLifecycleEvents() {}

    public static final Event<ServerStopping> SERVER_STOPPING = Event.create(listeners -> server -> {
        for (ServerStopping l : listeners) l.onServerStopping(server);
    });
    public static final Event<ServerStopped> SERVER_STOPPED = Event.create(listeners -> server -> {
        for (ServerStopped l : listeners) l.onServerStopped(server);
    });

    @FunctionalInterface
    public interface ServerStopping { void onServerStopping(MinecraftServer server); }

    @FunctionalInterface
    public interface ServerStopped { void onServerStopped(MinecraftServer server); }
}
