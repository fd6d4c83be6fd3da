// Stand-in for Minecraft's DirectionProperty (intermediary class_2753): a facing property over a
// subset of the six directions, named "north", "up", ...
package net.minecraft;

import java.util.List;

public class class_2753 extends class_2769<class_2350> {
    private final List<class_2350> values;

    public class_2753(String name, List<class_2350> values) {
        super(name, class_2350.class);
        this.values = List.copyOf(values);
    }

    @Override public List<class_2350> method_11898() { return values; }
    @Override public String method_11901(class_2350 value) { return value.method_15434(); }
}
