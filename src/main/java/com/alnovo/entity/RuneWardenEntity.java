/*
 * A heavy hostile mob, animated through GeckoLib, that adds a timed area slam to the entries
 * method_5959 registers. Each call of method_5958 counts down slamCooldown, and once it runs out
 * and the current target is close enough, the slam runs. The slam damages and knocks back every
 * nearby player that passes the filter, then restarts the countdown. The animation controller
 * reads field_6252 and the movement state to choose between the attack, walk and idle loops.
 */
package com.alnovo.entity;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class RuneWardenEntity extends class_1588 implements GeoEntity {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.rune_warden.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.rune_warden.walk");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenLoop("animation.rune_warden.attack");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private int slamCooldown = 75;

    public RuneWardenEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 42;
        this.method_5971();
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 145.0)
                .method_26868(class_5134.field_23719, 0.23)
                .method_26868(class_5134.field_23721, 11.0)
                .method_26868(class_5134.field_23717, 46.0)
                .method_26868(class_5134.field_23724, 12.0)
                .method_26868(class_5134.field_23718, 0.85);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1366(this, 1.05, true));
        this.field_6201.method_6277(5, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400(this, class_1657.class, true));
    }

    @Override
    protected void method_5958() {
        super.method_5958();
        if (this.method_37908().field_9236) {
            return;
        }
        // The counter is pre-decremented from 75, so the first slam can come no earlier than the
        // 75th call. While no target qualifies it keeps falling below zero, so a slam then fires
        // on the first call that finds a target whose method_5858 value is at most 42.0, with no
        // further wait.
        if (--this.slamCooldown > 0) {
            return;
        }

        class_1309 target = this.method_5968();
        if (target == null || this.method_5858(target) > 42.0) {
            return;
        }

        this.slamCooldown = 92;
        this.method_6104(class_1268.field_5808);
        if (this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_14199(class_2398.field_29644, this.method_23317(), this.method_23318() + 0.25, this.method_23321(), 72, 2.6, 0.18, 2.6, 0.11);
            serverWorld.method_8396(null, this.method_24515(), class_3417.field_14649, class_3419.field_15251, 1.35f, 0.68f);

            // Candidates come from a box on this mob's block position, enlarged with
            // method_1014(5.2). Each must pass method_5805 and have neither method_7337 nor
            // method_7325 true. If none are found, only the particles and sound play.
            List<class_1657> hits = serverWorld.method_8390(class_1657.class, new class_238(this.method_24515()).method_1014(5.2),
                    player -> player.method_5805() && !player.method_7337() && !player.method_7325());
            for (class_1657 hit : hits) {
                hit.method_5643(this.method_48923().method_48812(this), 7.0f);
                // The push runs from the mob toward each player, normalized and scaled to 1.15.
                // Its vertical part is then replaced by a fixed 0.55.
                class_243 push = hit.method_19538().method_1020(this.method_19538()).method_1029().method_1021(1.15);
                hit.method_5762(push.field_1352, 0.55, push.field_1350);
                hit.field_6037 = true;
            }
        }
    }

    @Override
    protected boolean method_5972() {
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 4 is GeckoLib's transition length. field_6252 outranks movement, so the attack loop
        // plays even while the mob walks.
        controllers.add(new AnimationController<>(this, "rune_warden", 4, state -> {
            if (this.field_6252) {
                return state.setAndContinue(ATTACK);
            }
            return state.setAndContinue(state.isMoving() ? WALK : IDLE);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
