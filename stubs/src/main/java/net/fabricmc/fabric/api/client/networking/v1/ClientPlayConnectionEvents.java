// Stand-in for Fabric API's ClientPlayConnectionEvents; fired by ClientPlayNetworking.connect /
// disconnect.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_310;
import net.minecraft.class_634;

/**
 * Has JOIN and DISCONNECT but not Fabric API's INIT; each invoker calls every listener in turn.
 */
public final class ClientPlayConnectionEvents {
    private ClientPlayConnectionEvents() {}

    public static final Event<Join> JOIN = Event.create(listeners -> (handler, sender, client) -> {
        for (Join l : listeners) l.onPlayReady(handler, sender, client);
    });
    public static final Event<Disconnect> DISCONNECT = Event.create(listeners -> (handler, client) -> {
        for (Disconnect l : listeners) l.onPlayDisconnect(handler, client);
    });

    @FunctionalInterface
    public interface Join { void onPlayReady(class_634 handler, PacketSender sender, class_310 client); }

    @FunctionalInterface
    public interface Disconnect { void onPlayDisconnect(class_634 handler, class_310 client); }
}
