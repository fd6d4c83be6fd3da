// Stand-in for Minecraft's LookAtEntityGoal (intermediary class_1361): now and then looks at the
// nearest entity of a class within range for a few seconds.
package net.minecraft;

import java.util.EnumSet;

public class class_1361 extends class_1352 {
    protected final class_1308 mob;
    protected final Class<? extends class_1309> targetType;
    protected final float range;
    protected class_1297 target;
    private int lookTime;

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {
        this.mob = mob;
        this.targetType = targetType;
        this.range = range;
        method_6265(EnumSet.of(class_4134.field_18406));
    }

    @Override
    public boolean method_6264() { // canStart
        // The look chance is fixed at 2 percent here instead of being a constructor argument.
        // Unlike Minecraft, the mob's current attack target is never picked ahead of the nearest
        // entity.
        if (mob.method_6051().method_43057() >= 0.02F) return false;
        class_1297 best = null;
        double bestDist = range * range;
        for (class_1309 e : mob.method_37908().method_8390(targetType, mob.method_5829().method_1009(range, 3.0, range), x -> true)) {
            double d = mob.method_5858(e);
            if (e != mob && e.method_5805() && !e.method_7325() && d <= bestDist) {
                best = e;
                bestDist = d;
            }
        }
        target = best;
        return best != null;
    }

    @Override
    public boolean method_6266() { // shouldContinue
        return target != null && target.method_5805() && lookTime > 0
                && mob.method_5858(target) <= range * range;
    }

    @Override public void method_6269() { lookTime = 40 + mob.method_6051().method_43048(40); } // start
    @Override public void method_6270() { target = null; } // stop

    @Override
    public void method_6268() { // tick
        lookTime--;
        mob.method_5988().method_6226(target, 10.0F, 40.0F);
    }
}
