// Stand-in for Minecraft's IntProperty (intermediary class_2758): the integers min..max.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2758 extends class_2769<Integer> {
    private final List<Integer> values = new ArrayList<>();

    /**
     * Unchecked; the game rejects a negative min, or a max not above min.
     */
    protected class_2758(String name, int min, int max) {
        super(name, Integer.class);
        for (int i = min; i <= max; i++) values.add(i);
    }

    public static class_2758 method_11867(String name, int min, int max) { return new class_2758(name, min, max); } // of

    @Override public List<Integer> method_11898() { return values; }
    @Override public String method_11901(Integer value) { return value.toString(); }
}
