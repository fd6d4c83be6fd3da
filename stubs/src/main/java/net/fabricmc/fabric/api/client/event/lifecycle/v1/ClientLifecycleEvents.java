// Stand-in for Fabric API's ClientLifecycleEvents: CLIENT_STARTED, fired by the client stand-in
// (class_310.started()) once the client is up.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientLifecycleEvents {
    private ClientLifecycleEvents() {
    }

    public static final Event<ClientStarted> CLIENT_STARTED = Event.create(listeners -> client -> {
        for (ClientStarted l : listeners) l.onClientStarted(client);
    });

    @FunctionalInterface
    public interface ClientStarted {
        void onClientStarted(class_310 client);
    }
}
