// Stand-in for Minecraft's LookAroundGoal (intermediary class_1376): now and then looks in a
// random direction for a second or two.
package net.minecraft;

import java.util.EnumSet;

public class class_1376 extends class_1352 {
    private final class_1308 mob;
    private double dx, dz;
    private int lookTime;

    public class_1376(class_1308 mob) {
        this.mob = mob;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    @Override public boolean method_6264() { return mob.method_6051().method_43057() < 0.02F; } // canStart
    @Override public boolean method_6266() { return lookTime >= 0; }                            // shouldContinue

    @Override
    public void method_6269() { // start
        double angle = Math.PI * 2 * mob.method_6051().method_43058();
        dx = Math.cos(angle);
        dz = Math.sin(angle);
        lookTime = 20 + mob.method_6051().method_43048(20);
    }

    @Override
    public void method_6268() { // tick
        lookTime--;
        mob.method_5988().method_6230(mob.method_23317() + dx, mob.method_23320(), mob.method_23321() + dz, 10.0F, 40.0F);
    }
}
