// Stand-in for Minecraft's BooleanProperty (intermediary class_2746): values false, true.
package net.minecraft;

import java.util.List;

public class class_2746 extends class_2769<Boolean> {
    /**
     * False comes first here; the game's BooleanProperty lists true first.
     */
    private static final List<Boolean> VALUES = List.of(false, true);

    protected class_2746(String name) { super(name, Boolean.class); }

    public static class_2746 method_11825(String name) { return new class_2746(name); } // of

    @Override public List<Boolean> method_11898() { return VALUES; }
    @Override public String method_11901(Boolean value) { return value.toString(); }
}
