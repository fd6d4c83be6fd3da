// Stand-in for Minecraft's BirdNavigation (intermediary class_1407): straight-line flight.
package net.minecraft;

public class class_1407 extends class_1408 {
    public class_1407(class_1308 mob, class_1937 world) { super(mob, world); }

    @Override protected boolean threeDimensionalStandIn() { return true; }

    public void method_6332(boolean canPathThroughDoors) {} // doors are not modelled
    public void method_6331(boolean canEnterOpenDoors) {}
}
