// Stand-in for Minecraft's FleeEntityGoal (intermediary class_1338): when an entity of the class is
// within the distance, runs to a point away from it (faster while it is within 7 blocks).
package net.minecraft;

import java.util.EnumSet;

public class class_1338<T extends class_1309> extends class_1352 {
    protected final class_1314 field_6391; // mob
    protected final Class<T> field_6392;   // classToFleeFrom
    protected final float field_6386;      // fleeDistance
    private final double slowSpeed, fastSpeed;
    protected T field_6390;                // targetEntity
    private class_243 fleeTo;

    public class_1338(class_1314 mob, Class<T> fleeFrom, float distance, double slowSpeed, double fastSpeed) {
        this.field_6391 = mob;
        this.field_6392 = fleeFrom;
        this.field_6386 = distance;
        this.slowSpeed = slowSpeed;
        this.fastSpeed = fastSpeed;
        method_6265(EnumSet.of(class_4134.field_18405));
    }

    @Override
    public boolean method_6264() { // canStart
        T nearest = null;
        double best = field_6386 * field_6386;
        for (T e : field_6391.method_37908().method_8390(field_6392, field_6391.method_5829().method_1009(field_6386, 3.0, field_6386), x -> true)) {
            double d = field_6391.method_5858(e);
            if (e != field_6391 && e.method_5805() && d <= best) {
                nearest = e;
                best = d;
            }
        }
        if (nearest == null) return false;
        class_243 away = field_6391.method_19538().method_1020(nearest.method_19538()).method_18805(1, 0, 1).method_1029();
        if (away.method_1027() < 1.0E-4) away = new class_243(1, 0, 0);
        // This stub always flees 10 blocks straight away with no path check; Minecraft's
        // FleeEntityGoal picks a random reachable point up to 16 blocks off and won't start if it
        // lies nearer the threat.
        fleeTo = field_6391.method_19538().method_1019(away.method_1021(10.0));
        field_6390 = nearest;
        return true;
    }

    @Override public boolean method_6266() { return !field_6391.method_5942().method_6357(); } // shouldContinue

    @Override
    public void method_6269() { // start
        field_6391.method_5942().method_6337(fleeTo.field_1352, fleeTo.field_1351, fleeTo.field_1350, slowSpeed);
    }

    @Override
    public void method_6270() { field_6390 = null; } // stop

    @Override
    public void method_6268() { // tick
        if (field_6390 != null) field_6391.method_5942().method_6344(field_6391.method_5858(field_6390) < 49.0 ? fastSpeed : slowSpeed);
    }
}
