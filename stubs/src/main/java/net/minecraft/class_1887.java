// Stand-in for Minecraft's Enchantment (intermediary class_1887): an id stored in stack NBT.
package net.minecraft;

public class class_1887 {
    private final String id;

    public class_1887(String id) { this.id = id; }

    public String idStandIn() { return id; }

    @Override public String toString() { return id; }
}
