// Stand-in for Minecraft's Inventory (intermediary class_1263): numbered item slots. Implementors
// give size, getStack and setStack; the rest has plain defaults.
package net.minecraft;

public interface class_1263 {
    int method_5439();                              // size
    class_1799 method_5438(int slot);               // getStack
    void method_5447(int slot, class_1799 stack);   // setStack

    default int method_5444() { return 64; }        // getMaxCountPerStack
    default void method_5431() { }                  // markDirty
    default boolean method_5443(class_1657 player) { return true; } // canPlayerUse

    default boolean method_5442() {                 // isEmpty
        for (int i = 0; i < method_5439(); i++) if (!method_5438(i).method_7960()) return false;
        return true;
    }

    default class_1799 method_5434(int slot, int amount) { // removeStack(slot, amount)
        class_1799 taken = method_5438(slot).method_7971(amount);
        if (!taken.method_7960()) method_5431();
        return taken;
    }

    default class_1799 method_5441(int slot) {      // removeStack(slot)
        class_1799 stack = method_5438(slot);
        method_5447(slot, class_1799.field_8037);
        return stack;
    }

    default void method_5448() {                    // clear
        for (int i = 0; i < method_5439(); i++) method_5447(i, class_1799.field_8037);
    }
}
