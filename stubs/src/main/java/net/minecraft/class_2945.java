// Stand-in for Minecraft's DataTracker (intermediary class_2945): an entity's tracked values kept in
// a map (there is no client to sync them to).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static int nextId;
    private final class_1297 entity;
    private final Map<class_2940<?>, Object> values = new HashMap<>();

    public class_2945(class_1297 entity) { this.entity = entity; }

    /**
     * The owner is ignored and one counter serves all classes; the game numbers ids per entity
     * class.
     */
    public static <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> handler) { // registerData
        synchronized (class_2945.class) {
            return new class_2940<>(nextId++, handler);
        }
    }

    public <T> void method_12784(class_2940<T> key, T value) { // startTracking
        if (values.containsKey(key)) throw new IllegalArgumentException("Duplicate tracked data " + key.method_12713() + " on " + entity);
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) { // get
        if (!values.containsKey(key)) throw new IllegalArgumentException("Untracked data " + key.method_12713() + " on " + entity);
        return (T) values.get(key);
    }

    /**
     * Stores the value without the game's change check, dirty mark and entity notification.
     */
    public <T> void method_12778(class_2940<T> key, T value) { // set
        if (!values.containsKey(key)) throw new IllegalArgumentException("Untracked data " + key.method_12713() + " on " + entity);
        values.put(key, value);
    }
}
