// Stand-in for Minecraft's OrderedText (intermediary class_5481): one styled run of text ready to
// draw (e.g. a wrapped line). Implementations only need toString() (the plain text); of() makes
// one that also keeps a style.
package net.minecraft;

public interface class_5481 {
    default String getString() { return toString(); }

    default class_2583 style() { return class_2583.field_24360; }

    static class_5481 of(String text, class_2583 style) {
        return new class_5481() {
            @Override public String toString() { return text; }
            @Override public class_2583 style() { return style; }
        };
    }
}
