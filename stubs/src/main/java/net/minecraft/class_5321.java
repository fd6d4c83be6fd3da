// Stand-in for Minecraft's RegistryKey (intermediary class_5321): an interned (registry id, value
// id) pair, so equal keys are the same object.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_5321<T> {
    private static final Map<String, class_5321<?>> INTERNED = new ConcurrentHashMap<>();
    private static final class_2960 ROOT = new class_2960("root");
    private final class_2960 registry, value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    private static <T> class_5321<T> intern(class_2960 registry, class_2960 value) {
        return (class_5321<T>) INTERNED.computeIfAbsent(registry + " / " + value, k -> new class_5321<>(registry, value));
    }

    // of(registryKey, id)
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return intern(registry.value, id);
    }

    // ofRegistry(id): the key of a registry itself.
    public static <T> class_5321<class_2378<T>> method_29180(class_2960 id) { return intern(ROOT, id); }

    public class_2960 method_29177() { return value; }    // getValue
    public class_2960 method_41185() { return registry; } // getRegistry

    @Override public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
