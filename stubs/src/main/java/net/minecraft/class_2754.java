// Stand-in for Minecraft's EnumProperty (intermediary class_2754): a property over enum constants,
// each with its lower-case name (axis "x", bed part "head", slab type "bottom", ...).
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public class class_2754<T extends Enum<T>> extends class_2769<T> {
    private final List<T> values;
    private final Function<T, String> names;

    public class_2754(String name, Class<T> type, List<T> values, Function<T, String> names) {
        super(name, type);
        this.values = List.copyOf(values);
        this.names = names;
    }

    public static <T extends Enum<T>> class_2754<T> of(String name, Class<T> type) {
        return new class_2754<>(name, type, List.of(type.getEnumConstants()), v -> v.name().toLowerCase(java.util.Locale.ROOT));
    }

    @Override public List<T> method_11898() { return values; }
    @Override public String method_11901(T value) { return names.apply(value); }
}
