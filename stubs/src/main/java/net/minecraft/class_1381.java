// Stand-in for Minecraft's ProjectileAttackGoal (intermediary class_1381): approaches the target
// until it is in range and has been seen for a moment, then shoots it (RangedAttackMob.shootAt)
// every interval.
package net.minecraft;

import java.util.EnumSet;

public class class_1381 extends class_1352 {
    private final class_1308 mob;
    private final class_1603 owner;
    private final double speed;
    private final int minInterval, maxInterval;
    private final float range;
    private class_1309 target;
    private int updateCountdown = -1, seenTicks;

    public class_1381(class_1603 mob, double speed, int intervalTicks, float maxShootRange) {
        this(mob, speed, intervalTicks, intervalTicks, maxShootRange);
    }

    public class_1381(class_1603 mob, double speed, int minInterval, int maxInterval, float maxShootRange) {
        if (!(mob instanceof class_1308 m)) throw new IllegalArgumentException("ProjectileAttackGoal requires a MobEntity");
        this.mob = m;
        this.owner = mob;
        this.speed = speed;
        this.minInterval = minInterval;
        this.maxInterval = maxInterval;
        this.range = maxShootRange;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    @Override
    public boolean method_6264() { // canStart
        class_1309 t = mob.method_5968();
        // Also turns away creative or spectating players and invulnerable or other-world entities,
        // unlike Minecraft, whose canStart here only asks that the target be alive.
        if (!class_1405.validTargetStandIn(mob, t)) return false;
        target = t;
        return true;
    }

    /**
     * Unlike Minecraft, this does not also require the target to be alive while navigation is
     * still busy.
     */
    @Override public boolean method_6266() { return method_6264() || !mob.method_5942().method_6357(); } // shouldContinue

    @Override
    public void method_6270() { // stop
        target = null;
        seenTicks = 0;
        updateCountdown = -1;
    }

    @Override
    public void method_6268() { // tick
        if (target == null) return;
        double dist = mob.method_5858(target);
        boolean sees = mob.method_6057(target);
        seenTicks = sees ? seenTicks + 1 : 0;
        if (dist <= range * range && seenTicks >= 5) mob.method_5942().method_6340();
        else mob.method_5942().method_6335(target, speed);
        mob.method_5988().method_6226(target, 30.0F, 30.0F);
        float f = (float) Math.sqrt(dist) / range;
        if (--updateCountdown == 0) {
            if (!sees) return;
            owner.method_7105(target, Math.max(0.1F, Math.min(1.0F, f)));
            updateCountdown = (int) Math.floor(f * (maxInterval - minInterval) + minInterval);
        } else if (updateCountdown < 0) {
            updateCountdown = (int) Math.floor(f * (maxInterval - minInterval) + minInterval);
        }
    }
}
