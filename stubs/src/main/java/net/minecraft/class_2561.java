// Stand-in for Minecraft's Text (intermediary class_2561): literal / translatable / empty
// factories; getString() gives the plain text with translation keys resolved from the lang files
// (see class_5250). Formatting is kept as data in the style.
package net.minecraft;

import java.util.List;

public interface class_2561 {
    String getString();

    class_2583 method_10866();          // getStyle

    List<class_2561> method_10855();    // getSiblings

    class_5250 method_27661();          // copy

    default class_5481 method_30937() { return class_5481.of(getString(), method_10866()); } // asOrderedText

    static class_5250 method_43470(String text) { return new class_5250(String.valueOf(text), null, null); } // literal

    static class_5250 method_43471(String key) { return new class_5250(null, key, new Object[0]); }         // translatable

    static class_5250 method_43469(String key, Object... args) { return new class_5250(null, key, args); }  // translatable

    static class_5250 method_43473() { return new class_5250("", null, null); }                              // empty
}
