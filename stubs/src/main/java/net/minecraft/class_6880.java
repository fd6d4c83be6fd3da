// Stand-in for Minecraft's RegistryEntry (intermediary class_6880): a value, optionally with the
// registry key it was registered under. Build one with class_6880.of(value) or of(key, value).
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    T comp_349(); // value

    Optional<class_5321<T>> method_40230(); // getKey

    static <T> class_6880<T> of(T value) { return new Entry<>(null, value); }

    static <T> class_6880<T> of(class_5321<T> key, T value) { return new Entry<>(key, value); }

    record Entry<T>(class_5321<T> key, T value) implements class_6880<T> {
        public T comp_349() { return value; }
        public Optional<class_5321<T>> method_40230() { return Optional.ofNullable(key); }
    }
}
