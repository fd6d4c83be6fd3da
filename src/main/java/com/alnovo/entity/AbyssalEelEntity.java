/*
 * A water-bound hostile creature that gives a warning before lunging at its target. Its mob tick
 * runs a small state machine on two counters. When off cooldown and close enough, it starts an
 * 18-tick warning with particles and sound, lunges at the target as that warning expires, and then
 * waits 70 ticks before it can warn again. A bite landed during the swing applies a status effect.
 * In water it moves with its own damped velocity, and the animation picks bite or swim from the
 * same swing flag.
 */
package com.alnovo.entity;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1378;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1408;
import net.minecraft.class_1412;
import net.minecraft.class_1480;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5757;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class AbyssalEelEntity extends class_1480 implements GeoEntity {
    private static final RawAnimation SWIM = RawAnimation.begin().thenLoop("animation.abyssal_eel.swim");
    private static final RawAnimation BITE = RawAnimation.begin().thenPlay("animation.abyssal_eel.bite");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * This counts down once per mob tick, and while it is above zero no new warning can start.
     */
    private int biteCooldown;
    /**
     * This counts down once per mob tick, and the lunge fires only on the call that sees it at
     * exactly 1.
     */
    private int warningTicks;

    public AbyssalEelEntity(class_1299<? extends class_1480> type, class_1937 world) {
        super(type, world);
        field_6207 = new class_5757(this, 18, 7, .04F, .08F, true);
        field_6194 = 16;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1480.method_26828()
                .method_26868(class_5134.field_23716, 34)
                .method_26868(class_5134.field_23719, 0.22)
                .method_26868(class_5134.field_23721, 7)
                .method_26868(class_5134.field_23717, 28)
                .method_26868(class_5134.field_23724, 4);
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(1, new class_1366(this, 1.28, true));
        field_6201.method_6277(4, new class_1378(this, .92, 30));
        field_6201.method_6277(7, new class_1376(this));
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    protected class_1408 method_5965(class_1937 world) {
        return new class_1412(this, world);
    }

    @Override
    protected void method_5958() {
        super.method_5958();
        // Both counters tick down before the target checks, so they keep running out while there
        // is no target or method_5799 is false.
        if (biteCooldown > 0) biteCooldown--;
        if (warningTicks > 0) warningTicks--;
        class_1309 target = method_5968();
        if (target == null || !target.method_5805() || !method_5799()) return;
        double distance = method_5858(target);
        // Telegraph first, then lunge when the warning is about to run out.
        if (biteCooldown <= 0 && warningTicks <= 0 && distance < 42) {
            // Set to 18 here and decremented at the start of each later call, this reaches 1 on
            // the 17th call after this one, which is when the lunge fires.
            warningTicks = 18;
            if (method_37908() instanceof class_3218 server) {
                server.method_14199(class_2398.field_28479, method_23317(), method_23323(.55), method_23321(),
                        20, .65, .35, .65, 0.05);
                server.method_8396(null, method_24515(), class_3417.field_14714,
                        class_3419.field_15251, .8F, .55F);
            }
        } else if (warningTicks == 1 && distance < 64) {
            // The unit vector from the eel to the target's eye, scaled to 1.15, replaces the
            // current velocity outright.
            class_243 charge = target.method_33571().method_1020(method_19538()).method_1029().method_1021(1.15);
            method_18799(charge);
            field_6037 = true;
            method_6104(class_1268.field_5808);
            biteCooldown = 70;
        } else if (field_6252 && distance < 4.2 && method_6121(target)) {
            target.method_6092(new class_1293(class_1294.field_38092, 55, 0));
        }
    }

    @Override
    public void method_6091(class_243 movementInput) {
        if (method_5799()) {
            method_5724(0.02f, movementInput);
            method_5784(class_1313.field_6308, method_18798());
            // After each move the velocity is cut to 90% of itself: a 1.15 lunge becomes 1.035 and
            // then about 0.93, before input is added. Without a target, an extra 0.003 per tick
            // pulls it downward.
            method_18799(method_18798().method_1021(0.9));
            if (method_5968() == null) method_18799(method_18798().method_1031(0, -0.003, 0));
        } else {
            super.method_6091(movementInput);
        }
    }

    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        // Returns false without calling super, which skips the inherited fall handling.
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Blends over 3 ticks to BITE whenever field_6252 is set, and to SWIM otherwise.
        controllers.add(new AnimationController<>(this, "abyssal_eel", 3, state ->
                state.setAndContinue(field_6252 ? BITE : SWIM)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
