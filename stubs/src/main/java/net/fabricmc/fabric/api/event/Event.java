// Stand-in for Fabric API's Event: listeners are kept in registration order and the invoker calls
// them all (combining results as each event holder decides).
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public abstract class Event<T> {
    protected T invoker;

    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);

    /** Makes an event whose invoker is built once over the live listener list. */
    public static <T> Event<T> create(Function<List<T>, T> invokerFactory) {
        return new ListEvent<>(invokerFactory);
    }

    private static final class ListEvent<T> extends Event<T> {
        private final List<T> listeners = new CopyOnWriteArrayList<>();

        ListEvent(Function<List<T>, T> invokerFactory) {
            invoker = invokerFactory.apply(listeners);
        }

        @Override
        public void register(T listener) {
            listeners.add(listener);
        }
    }
}
