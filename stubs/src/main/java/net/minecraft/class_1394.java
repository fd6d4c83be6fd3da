// Stand-in for Minecraft's WanderAroundFarGoal (intermediary class_1394): wandering to random
// points (same as WanderAroundGoal here).
package net.minecraft;

public class class_1394 extends class_1379 {
    public class_1394(class_1314 mob, double speed) { super(mob, speed); }

    public class_1394(class_1314 mob, double speed, float probability) { super(mob, speed); }
}
