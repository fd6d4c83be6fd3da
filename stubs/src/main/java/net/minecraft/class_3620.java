// Stand-in for Minecraft's MapColor (intermediary class_3620): the RGB a block shows on maps.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_3620 {
    private static final Map<Integer, class_3620> BY_COLOR = new ConcurrentHashMap<>();
    public static final class_3620 CLEAR = of(0);
    public final int field_16011; // color

    private class_3620(int color) { this.field_16011 = color; }

    public static class_3620 of(int rgb) { return BY_COLOR.computeIfAbsent(rgb, class_3620::new); }
}
