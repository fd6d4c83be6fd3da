// Stand-in for Minecraft's SwimNavigation (intermediary class_1412): straight-line swimming.
package net.minecraft;

public class class_1412 extends class_1408 {
    public class_1412(class_1308 mob, class_1937 world) { super(mob, world); }

    @Override protected boolean threeDimensionalStandIn() { return true; }
}
