// Stand-in for Minecraft's Registry (intermediary class_2378): id <-> value lookup. Simple is the
// map-backed implementation used for every registry in class_7923; a registry may name a vanilla
// content class (e.g. class_2246) that is loaded on the first lookup so that vanilla entries,
// which register themselves from that class's static initialiser, are present.
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface class_2378<T> extends Iterable<T> {
    // register: stores the value under the id and returns it.
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        ((Simple<V>) registry).add(id, value);
        return value;
    }

    class_2960 method_10221(T value);  // getId (the default id, or null, when not registered)
    T method_10223(class_2960 id);     // get (the default entry, or null, when not registered)
    boolean method_10250(class_2960 id); // containsId
    int method_10206(T value);         // getRawId (-1 when not registered)
    T method_10200(int rawId);         // get by raw id

    class Simple<T> implements class_2378<T> {
        private final Map<class_2960, T> byId = new LinkedHashMap<>();
        private final Map<T, class_2960> ids = new IdentityHashMap<>();
        private final Map<T, Integer> rawIds = new IdentityHashMap<>();
        private final List<T> byRaw = new ArrayList<>();
        private final class_2960 key, defaultId;
        private String bootstrapClass;

        public Simple(String key, String defaultId, String bootstrapClass) {
            this.key = new class_2960(key);
            this.defaultId = defaultId == null ? null : new class_2960(defaultId);
            this.bootstrapClass = bootstrapClass;
        }

        public void add(class_2960 id, T value) {
            if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration of " + id + " in " + key);
            byId.put(id, value);
            ids.put(value, id);
            rawIds.put(value, byRaw.size());
            byRaw.add(value);
        }

        private void boot() {
            String c = bootstrapClass;
            if (c == null) return;
            bootstrapClass = null;
            try {
                Class.forName(c, true, Simple.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("bootstrap of registry " + key + " failed", e);
            }
        }

        public class_2960 method_10221(T value) { boot(); return ids.getOrDefault(value, defaultId); }
        public T method_10223(class_2960 id) {
            boot();
            T v = id == null ? null : byId.get(id);
            return v != null || defaultId == null ? v : byId.get(defaultId);
        }
        public boolean method_10250(class_2960 id) { boot(); return byId.containsKey(id); }
        public int method_10206(T value) { boot(); return rawIds.getOrDefault(value, -1); }
        public T method_10200(int raw) { boot(); return raw >= 0 && raw < byRaw.size() ? byRaw.get(raw) : null; }
        @Override public Iterator<T> iterator() { boot(); return List.copyOf(byRaw).iterator(); }
        @Override public String toString() { return "Registry[" + key + "]"; }
    }
}
