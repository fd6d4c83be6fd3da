// Stand-in for Minecraft's Advancement (intermediary class_161): only its id; granting is kept by
// the player's advancement tracker.
package net.minecraft;

public class class_161 {
    private final class_2960 id;

    public class_161(class_2960 id) {
        this.id = id;
    }

    public class_2960 method_688() { return id; } // getId

    @Override public String toString() { return "Advancement[" + id + "]"; }
}
