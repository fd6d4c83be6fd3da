/*
 * A hostile animated mob that charges at its target and hits it with knockback and fire. Each call
 * to method_5958 lowers chargeCooldown and chargingTicks, then checks the target's distance. When
 * the target is between the squares of 6 and 14 in method_5858 distance, is visible and the
 * cooldown has run out, the mob launches itself toward it and opens a 24-call charge window. If
 * the target comes within 5 while the window is open, one attack is tried and the window closes.
 * The CHARGING data entry mirrors the window so the animation controller can show CHARGE.
 */
package com.alnovo.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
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

public final class EmberhornEntity extends class_1588 implements GeoEntity {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.emberhorn.idle");
    private static final RawAnimation RUN = RawAnimation.begin().thenLoop("animation.emberhorn.run");
    private static final RawAnimation CHARGE = RawAnimation.begin().thenLoop("animation.emberhorn.charge");
    /**
     * Stored in the entity's class_2945 data rather than a plain field so the animation controller
     * reads the same value that method_5958 writes.
     */
    private static final class_2940<Boolean> CHARGING = class_2945.method_12791(EmberhornEntity.class, class_2943.field_13323);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Starts at 70, so a new mob waits 70 calls before its first charge.
     */
    private int chargeCooldown = 70;
    /**
     * Above 0 means a charge is in progress and a close-range hit can still land.
     */
    private int chargingTicks;

    public EmberhornEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 14;
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        this.field_6011.method_12784(CHARGING, false);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 38.0)
                .method_26868(class_5134.field_23719, 0.27)
                .method_26868(class_5134.field_23721, 7.0)
                .method_26868(class_5134.field_23718, 0.55)
                .method_26868(class_5134.field_23717, 30.0)
                .method_26868(class_5134.field_23724, 7.0);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1366(this, 1.08D, true));
        this.field_6201.method_6277(4, new class_1394(this, 0.78D));
        this.field_6201.method_6277(6, new class_1376(this));
        // Targeting goals: respond to whoever hurt the mob first, then seek players.
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    protected void method_5958() {
        super.method_5958();
        if (this.chargeCooldown > 0) this.chargeCooldown--;
        if (this.chargingTicks > 0) this.chargingTicks--;
        // Rewritten on every call so the flag follows the counter, for example turning false on
        // the call where chargingTicks drops from 1 to 0.
        this.field_6011.method_12778(CHARGING, this.chargingTicks > 0);
        class_1309 target = this.method_5968();
        // Counters have already been lowered, so cooldowns still run with no target.
        if (target == null || !target.method_5805()) return;
        double distance = this.method_5858(target);
        // With distance 100 the charge starts; with 25 or 200 it does not, and a hidden target
        // also blocks it.
        if (this.chargeCooldown <= 0 && distance >= 36.0D && distance <= 196.0D && this.method_6057(target)) {
            // The direction is normalized, so horizontal speed is always 1.26 times a unit vector
            // and the upward part is a fixed 0.18, whatever the height difference.
            class_243 direction = target.method_19538().method_1020(this.method_19538()).method_1029();
            this.method_18800(direction.field_1352 * 1.26D, 0.18D, direction.field_1350 * 1.26D);
            this.field_6037 = true;
            this.chargingTicks = 24;
            this.field_6011.method_12778(CHARGING, true);
            // method_43048(45) gives 0 to 44, so the next charge waits 100 to 144 calls.
            this.chargeCooldown = 100 + this.field_5974.method_43048(45);
            if (this.method_37908() instanceof class_3218 serverWorld) {
                serverWorld.method_14199(class_2398.field_11240, this.method_23317(), this.method_23323(0.35D), this.method_23321(), 26, 0.7D, 0.25D, 0.7D, 0.08D);
                serverWorld.method_8396(null, this.method_24515(), class_3417.field_14733, class_3419.field_15251, 0.65F, 0.72F);
            }
        } else if (this.chargingTicks > 0 && distance < 5.0D) {
            if (this.method_6121(target)) {
                // Pushes the target away from the mob with horizontal strength 1.1 and a fixed
                // 0.48 upward part.
                class_243 knockback = target.method_19538().method_1020(this.method_19538()).method_1029().method_1021(1.1D);
                target.method_5762(knockback.field_1352, 0.48D, knockback.field_1350);
                target.method_5639(3);
            }
            // The window closes whether or not the attack succeeded, so each charge tries at most
            // one hit.
            this.chargingTicks = 0;
            this.field_6011.method_12778(CHARGING, false);
        }
    }

    @Override
    protected boolean method_5972() {
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "emberhorn", 3, animationState -> {
            // CHARGE wins over movement while charging or while field_6252 is set; otherwise RUN
            // or IDLE follows movement.
            if (this.field_6011.method_12789(CHARGING) || this.field_6252) return animationState.setAndContinue(CHARGE);
            return animationState.setAndContinue(animationState.isMoving() ? RUN : IDLE);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
