// Stand-in for Minecraft's TrackTargetGoal (intermediary class_1405): the base of target goals.
// It keeps the mob's target while it stays a valid, alive target within follow range, and clears
// the target when it stops.
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1405 extends class_1352 {
    protected final class_1308 field_6660; // mob
    protected final boolean field_6658;    // checkVisibility
    protected class_1309 field_6664;       // target

    public class_1405(class_1308 mob, boolean checkVisibility) {
        this.field_6660 = mob;
        this.field_6658 = checkVisibility;
        method_6265(EnumSet.of(class_4134.field_18408));
    }

    protected double method_6326() { return field_6660.method_26825(class_5134.field_23717); } // getFollowRange

    // Whether the mob may attack this entity: alive, another entity in the same world, not a
    // creative or spectating player, not invulnerable.
    static boolean validTargetStandIn(class_1308 mob, class_1309 target) {
        if (target == null || target == mob || !target.method_5805() || target.method_37908() != mob.method_37908()) return false;
        if (target.method_7325() || target.method_5655()) return false;
        return !(target instanceof class_1657 player) || !player.method_7337();
    }

    @Override
    public boolean method_6266() { // shouldContinue
        class_1309 target = field_6660.method_5968();
        if (target == null) target = field_6664;
        if (!validTargetStandIn(field_6660, target)) return false;
        double range = method_6326();
        if (field_6660.method_5858(target) > range * range) return false;
        field_6660.method_5980(target);
        return true;
    }

    @Override
    public void method_6270() { // stop
        field_6660.method_5980(null);
        field_6664 = null;
    }
}
