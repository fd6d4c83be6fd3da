/*
 * Drives a hovering attacker built on class_1528. On each method_5773 pass in a class_3218 world
 * it keeps its target or acquires a new one, steers its own velocity to hang above that target,
 * and counts nextRay down to fire a ray. acquireTarget picks the closest eligible entity in a box
 * grown by 150 around its position. fireCorruptionRay draws a particle line to the target, then
 * damages and pushes it, records an arena area, and sets off an explosion and a sound there.
 */
package com.alnovo.entity;

import com.alnovo.arena.ArenaBattleManager;

import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1528;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

public final class WitherStormEntity extends class_1528 {
    /**
     * Countdown kept between calls and decremented only on passes that have a target, so the first
     * ray comes on the 55th such pass and each later one after 120 plus method_43048(60) more.
     */
    private int nextRay = 55;

    public WitherStormEntity(class_1299<? extends class_1528> type, class_1937 world) {
        super(type, world);
        method_5971();
        method_5875(true);
        field_6194 = 500;
    }

    public class_4048 method_18377(class_4050 pose) {
        // The pose argument is ignored, so every pose gets the same 5.0 by 12.0 size.
        return class_4048.method_18384(5.0f, 12.0f);
    }

    public void method_5773() {
        super.method_5773();
        method_5875(true);
        // method_5875(true) is reapplied before this return, so it holds even on passes that stop
        // here; everything below runs only on a class_3218 world while method_6884() is not above
        // zero.
        if (!(method_37908() instanceof class_3218 world) || method_6884() > 0) return;

        class_1309 target = method_5968();
        // A target that is null, fails method_5805 or passes method_7325 is replaced; if no
        // replacement is found the pass ends with no movement and no countdown.
        if (target == null || !target.method_5805() || target.method_7325()) {
            target = acquireTarget(world);
            if (target != null) method_5980(target);
        }
        if (target == null) return;

        // Hover high above the target and only drift toward it when more than 28 blocks away horizontally.
        class_243 horizontal = new class_243(target.method_23317() - method_23317(), 0.0, target.method_23321() - method_23321());
        double ground = world.method_8624(class_2902.class_2903.field_13203, target.method_31477(), target.method_31479());
        // Keeps whichever is higher: 24 above the target, or 20 above the method_8624 height at
        // the target's column; e.g. target y 64 on ground 70 gives max(88, 90) = 90.
        double desiredY = Math.max(target.method_23318() + 24.0, ground + 20.0);
        // Vertical speed is proportional to the gap and clamped to ±0.22, e.g. a gap of 4 gives
        // 0.1 and a gap of 10 gives 0.25, clipped to 0.22.
        double yVelocity = Math.max(-0.22, Math.min(0.22, (desiredY - method_23318()) * 0.025));
        // method_1027 is compared with 28 squared (784), so no square root is needed; within that
        // range the constant field_1353 is used instead of a 0.11 step.
        class_243 drift = horizontal.method_1027() > 28.0 * 28.0 ? horizontal.method_1029().method_1021(0.11) : class_243.field_1353;
        // Old velocity is damped to 86% before the drift and vertical terms are added, so steady
        // drift settles near 0.11 / 0.14 ≈ 0.79 horizontally.
        method_18799(method_18798().method_1021(0.86).method_1031(drift.field_1352, yVelocity, drift.field_1350));

        // Pre-decrement: the ray fires on the pass where nextRay reaches zero, and the reset
        // follows straight after.
        if (--nextRay <= 0) {
            fireCorruptionRay(world, target);
            nextRay = 120 + world.method_8409().method_43048(60);
        }
    }

    // Nearest living player, architect or tagged army member in range.
    private class_1309 acquireTarget(class_3218 world) {
        // Excludes itself, any class_1528 (which includes other instances of this class) and
        // method_7325 players; a non-player that is not an ArchitectEntity qualifies only with the
        // alnovo_army tag.
        List<class_1309> candidates = world.method_8390(class_1309.class, new class_238(method_24515()).method_1014(150.0),
                entity -> entity.method_5805()
                        && entity != this
                        && !(entity instanceof class_1528)
                        && !(entity instanceof class_3222 player && player.method_7325())
                        && (entity instanceof class_3222 || entity instanceof ArchitectEntity || entity.method_5752().contains("alnovo_army")));
        // An empty candidate list yields null, which method_5773 treats as having no target.
        return candidates.stream().min(Comparator.comparingDouble(this::method_5858)).orElse(null);
    }

    private void fireCorruptionRay(class_3218 world, class_1309 target) {
        // The ray starts 4.2 above this entity's position and ends at 55% of the target's height.
        class_243 start = method_19538().method_1031(0.0, 4.2, 0.0);
        class_243 end = target.method_19538().method_1031(0.0, target.method_17682() * 0.55, 0.0);
        class_243 delta = end.method_1020(start);
        // Step count is 1.5 times the distance, clamped to 12..90: distance 20 gives 30 steps, 5
        // gives 7 raised to 12, and 100 gives 150 cut to 90.
        int steps = Math.max(12, Math.min(90, (int) (delta.method_1033() * 1.5)));
        class_243 step = delta.method_1021(1.0 / steps);
        class_243 point = start;
        for (int i = 0; i <= steps; i++) {
            // The loop runs steps + 1 times and emits on every third point, e.g. 30 steps emit at
            // i = 0, 3, …, 30, which is 11 points.
            if (i % 3 == 0) {
                world.method_14199(class_2398.field_22246, point.field_1352, point.field_1351, point.field_1350, 1, 0.08, 0.08, 0.08, 0.01);
                world.method_14199(class_2398.field_29644, point.field_1352, point.field_1351, point.field_1350, 1, 0.03, 0.03, 0.03, 0.0);
            }
            point = point.method_1019(step);
        }

        // Deals 8.5 with a source from method_48812(this), then applies method_5639(3) to the same
        // target.
        target.method_5643(method_48923().method_48812(this), 8.5f);
        target.method_5639(3);
        // The push follows the ray direction scaled to 0.95, plus 0.38 upward.
        class_243 knockback = delta.method_1029().method_1021(0.95).method_1031(0.0, 0.38, 0.0);
        target.method_5762(knockback.field_1352, knockback.field_1351, knockback.field_1350);
        // The area is recorded with radius 4 around the target's block before the explosion below
        // is created.
        ArenaBattleManager.recordExplosionArea(world, target.method_24515(), 4);
        // The explosion has power 1.45, is centered 0.35 of the way up the target, and names this
        // entity as its source.
        world.method_8437(this, target.method_23317(), target.method_23323(0.35), target.method_23321(),
                1.45f, class_1937.class_7867.field_40890);
        world.method_8396(null, target.method_24515(), class_3417.field_38830,
                class_3419.field_15251, 2.2f, 0.58f);
    }

    /**
     * These three overrides replace class_1528's behavior: two do nothing and method_5822 returns
     * false.
     */
    public void method_5982() {}
    public boolean method_5822() { return false; }
    public void method_6087(class_1297 entity) {}
}
