// Stand-in for Minecraft's TagKey (intermediary class_6862): a named tag whose members are a plain
// set. Tag keys are interned per (registry, id); the content owners fill `members` (e.g.
// class_3481.field_15475.add(class_2246.field_10431)), and state/stack tag checks use contains().
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class class_6862<T> {
    private static final Map<String, class_6862<?>> INTERNED = new ConcurrentHashMap<>();
    private final class_5321<? extends class_2378<T>> registry;
    private final class_2960 id;
    public final Set<T> members = new LinkedHashSet<>();

    private class_6862(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    // of(registry, id)
    @SuppressWarnings("unchecked")
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return (class_6862<T>) INTERNED.computeIfAbsent(registry.method_29177() + "#" + id, k -> new class_6862<>(registry, id));
    }

    @SafeVarargs
    public final class_6862<T> add(T... values) {
        members.addAll(java.util.List.of(values));
        return this;
    }

    public boolean contains(Object value) { return members.contains(value); }

    public class_2960 comp_327() { return id; } // id

    @Override public String toString() { return "TagKey[" + registry.method_29177() + " / " + id + "]"; }
}
