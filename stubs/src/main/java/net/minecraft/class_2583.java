// Stand-in for Minecraft's Style (intermediary class_2583): an immutable colour + modifier set
// (bold, italic) attached to a text.
package net.minecraft;

import java.util.EnumSet;
import java.util.Set;

public class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, EnumSet.noneOf(class_124.class)); // EMPTY
    private final class_124 color;
    private final Set<class_124> modifiers;

    private class_2583(class_124 color, Set<class_124> modifiers) {
        this.color = color;
        this.modifiers = modifiers;
    }

    // withFormatting: a colour replaces the colour, a modifier is added.
    public class_2583 method_27706(class_124 f) {
        if (f.method_532() != null) return new class_2583(f, modifiers);
        Set<class_124> m = modifiers.isEmpty() ? EnumSet.noneOf(class_124.class) : EnumSet.copyOf(modifiers);
        m.add(f);
        return new class_2583(color, m);
    }

    public class_124 color() { return color; }                  // null when uncoloured
    public Integer colorValue() { return color == null ? null : color.method_532(); }
    public boolean has(class_124 modifier) { return modifiers.contains(modifier); }

    @Override public boolean equals(Object o) { return o instanceof class_2583 s && s.color == color && s.modifiers.equals(modifiers); }
    @Override public int hashCode() { return java.util.Objects.hash(color, modifiers); }
}
