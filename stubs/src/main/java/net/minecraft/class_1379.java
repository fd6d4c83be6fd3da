// Stand-in for Minecraft's WanderAroundGoal (intermediary class_1379): every so often walks to a
// random point up to 10 blocks away.
package net.minecraft;

import java.util.EnumSet;

public class class_1379 extends class_1352 {
    protected final class_1314 field_6566; // mob
    protected final double field_6567;     // speed
    protected int field_6564;              // chance
    private class_243 target;

    public class_1379(class_1314 mob, double speed) { this(mob, speed, 120); }

    public class_1379(class_1314 mob, double speed, int chance) {
        this.field_6566 = mob;
        this.field_6567 = speed;
        this.field_6564 = chance;
        method_6265(EnumSet.of(class_4134.field_18405));
    }

    // A random point to walk to, or null.
    protected class_243 method_6302() { // getWanderTarget
        class_5819 r = field_6566.method_6051();
        for (int i = 0; i < 10; i++) {
            double x = field_6566.method_23317() + r.method_43048(21) - 10, z = field_6566.method_23321() + r.method_43048(21) - 10;
            class_2338 pos = class_2338.method_49637(x, field_6566.method_23318(), z);
            // Keeps the mob's own height and only checks that the block there is not solid, unlike
            // Minecraft, whose wander target comes from no-penalty targeting up to 10 blocks
            // across and 7 up or down.
            if (!field_6566.method_37908().method_8320(pos).isSolidStandIn()) return new class_243(x, field_6566.method_23318(), z);
        }
        return null;
    }

    @Override
    public boolean method_6264() { // canStart
        if (field_6566.method_5782() || field_6566.method_6051().method_43048(Math.max(1, field_6564)) != 0) return false;
        target = method_6302();
        return target != null;
    }

    @Override
    public boolean method_6266() { return !field_6566.method_5942().method_6357() && !field_6566.method_5782(); } // shouldContinue

    @Override
    public void method_6269() { // start
        field_6566.method_5942().method_6337(target.field_1352, target.field_1351, target.field_1350, field_6567);
    }

    @Override
    public void method_6270() { field_6566.method_5942().method_6340(); } // stop
}
