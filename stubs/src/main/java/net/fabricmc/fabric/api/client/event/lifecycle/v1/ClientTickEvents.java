// Stand-in for Fabric API's ClientTickEvents: START/END_CLIENT_TICK, fired by class_310.tick().
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

/**
 * Both invokers pass the client to each registered listener in turn, as Fabric API's do.
 */
public final class ClientTickEvents {
    private ClientTickEvents() {
    }

    public static final Event<StartTick> START_CLIENT_TICK = Event.create(listeners -> client -> {
        for (StartTick l : listeners) l.onStartTick(client);
    });

    public static final Event<EndTick> END_CLIENT_TICK = Event.create(listeners -> client -> {
        for (EndTick l : listeners) l.onEndTick(client);
    });

    @FunctionalInterface
    public interface StartTick {
        void onStartTick(class_310 client);
    }

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(class_310 client);
    }
}
