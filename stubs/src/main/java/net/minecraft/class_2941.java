// Stand-in for Minecraft's TrackedDataHandler (intermediary class_2941): the kind of a tracked value
// (nothing is serialised here, so it only tags the value type).
package net.minecraft;

public interface class_2941<T> {
    static <T> class_2941<T> create(String name) {
        return new class_2941<>() {
            @Override public String toString() { return name; }
        };
    }
}
