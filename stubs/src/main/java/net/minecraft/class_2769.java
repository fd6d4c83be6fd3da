// Stand-in for Minecraft's Property (intermediary class_2769): a named block-state property with a
// fixed list of values that parse from and print to strings.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String method_11899() { return name; }   // getName
    public Class<T> method_11902() { return type; } // getType

    public abstract List<T> method_11898();         // getValues (the first one is the default)

    public abstract String method_11901(T value);   // name(value)

    public Optional<T> method_11900(String text) {  // parse
        for (T v : method_11898()) if (method_11901(v).equals(text)) return Optional.of(v);
        return Optional.empty();
    }

    @Override public String toString() { return name; }
}
