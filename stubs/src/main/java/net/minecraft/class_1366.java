// Stand-in for Minecraft's MeleeAttackGoal (intermediary class_1366): walks to the target and, once
// within reach, swings and attacks it (tryAttack) at most once a second.
package net.minecraft;

import java.util.EnumSet;

public class class_1366 extends class_1352 {
    protected final class_1314 field_6503; // mob
    private final double speed;
    private final boolean pauseWhenMobIdle;
    private int cooldown, repathTicks;

    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        this.field_6503 = mob;
        this.speed = speed;
        this.pauseWhenMobIdle = pauseWhenMobIdle;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    @Override
    public boolean method_6264() { // canStart
        return class_1405.validTargetStandIn(field_6503, field_6503.method_5968());
    }

    @Override
    public boolean method_6266() { // shouldContinue
        return method_6264() && (pauseWhenMobIdle || !field_6503.method_5942().method_6357());
    }

    @Override
    public void method_6269() { // start
        field_6503.method_5942().method_6335(field_6503.method_5968(), speed);
        repathTicks = 0;
        cooldown = 0;
    }

    @Override
    public void method_6270() { field_6503.method_5942().method_6340(); } // stop

    // Squared distance within which the mob can hit the target.
    protected double method_6289(class_1309 target) { // getSquaredMaxAttackDistance
        double reach = field_6503.method_17681() + target.method_17681() * 0.5 + 0.8;
        return reach * reach;
    }

    @Override
    public void method_6268() { // tick
        class_1309 target = field_6503.method_5968();
        if (target == null) return;
        field_6503.method_5988().method_6226(target, 30.0F, 30.0F);
        double dist = field_6503.method_5858(target);
        // Repaths every 4 to 10 ticks whether or not the target is in sight, unlike Minecraft,
        // where the countdown only leads to a new path when pauseWhenMobIdle is set or the mob can
        // see the target.
        if (--repathTicks <= 0) {
            repathTicks = 4 + field_6503.method_6051().method_43048(7);
            field_6503.method_5942().method_6335(target, speed);
        }
        if (cooldown > 0) cooldown--;
        if (dist <= method_6289(target) && cooldown <= 0) {
            cooldown = 20;
            field_6503.method_6104(class_1268.field_5808);
            field_6503.method_6121(target);
        }
    }
}
