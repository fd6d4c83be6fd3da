/*
 * A hostile animated mob that teleports away when hurt and can leave decoy copies of itself.
 * Damage from a living source, if the mob survives it, has a 60% chance to start blinkAway, which
 * tries up to 12 random spots nearby. On success the mob is marked vanishing for 12 calls and, if
 * cloneCooldown has run out, two clones appear at the spot it left. Clones, flagged through CLONE,
 * have 1 health and a life of 200 calls, and burst and disappear when they attack, are hit or run
 * out of life. Clone state and remaining life are saved to NBT, and the animation controller reads
 * VANISHING first.
 */
package com.alnovo.entity;

import com.alnovo.AlnovoMod;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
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
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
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

public final class MistWitchEntity extends class_1588 implements GeoEntity {
    /**
     * Both flags live in the class_2945 data so the animation controller and isClone see the
     * values set on the server.
     */
    private static final class_2940<Boolean> CLONE = class_2945.method_12791(MistWitchEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> VANISHING = class_2945.method_12791(MistWitchEntity.class, class_2943.field_13323);

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.mist_witch.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.mist_witch.walk");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenLoop("animation.mist_witch.attack");
    private static final RawAnimation VANISH = RawAnimation.begin().thenLoop("animation.mist_witch.vanish");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Set to 220 when clones are made and counted down each call; clones appear only at 0.
     */
    private int cloneCooldown;
    /**
     * Remaining calls before a clone bursts; only used while CLONE is true.
     */
    private int cloneLife;
    /**
     * Counts the 12-call vanish display; VANISHING is cleared when it reaches 0.
     */
    private int vanishTicks;

    public MistWitchEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 26;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 55.0)
                .method_26868(class_5134.field_23719, 0.30)
                .method_26868(class_5134.field_23721, 5.0)
                .method_26868(class_5134.field_23717, 40.0);
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        this.field_6011.method_12784(CLONE, false);
        this.field_6011.method_12784(VANISHING, false);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1366(this, 1.15D, true));
        this.field_6201.method_6277(4, new class_1394(this, 0.80D));
        this.field_6201.method_6277(5, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    public boolean isClone() {
        return this.field_6011.method_12789(CLONE);
    }

    /**
     * spawnClones calls this before method_8649 adds the copy to the world, so it starts with 1
     * health and a 200-call life.
     */
    private void markClone() {
        this.field_6011.method_12778(CLONE, true);
        this.cloneLife = 200;
        this.field_6194 = 0;
        this.method_6033(1.0F);
    }

    @Override
    public boolean method_6121(class_1297 target) {
        if (this.isClone()) {
            this.method_6104(class_1268.field_5808);
            this.burst();
            this.method_31472();
            return true;
        }
        boolean hit = super.method_6121(target);
        if (hit && target instanceof class_1309 victim) {
            // Only the real mob's successful hits add the field_5919 effect, lasting 45 at
            // amplifier 0, with this mob as its source.
            victim.method_37222(new class_1293(class_1294.field_5919, 45, 0), this);
        }
        return hit;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // The side where field_9236 is true goes straight to super, so bursts, removal and
        // blinking happen only on the other side.
        if (this.method_37908().field_9236) return super.method_5643(source, amount);
        // Any damage removes a clone, whatever the amount, since its only role is as a decoy.
        if (this.isClone()) {
            this.burst();
            this.method_31472();
            return true;
        }
        boolean damaged = super.method_5643(source, amount);
        // A blink needs all four: damage applied, the mob still alive, a class_1309 source and
        // method_43057 below 0.6.
        if (damaged && this.method_5805() && source.method_5529() instanceof class_1309 && this.field_5974.method_43057() < 0.6F) this.blinkAway();
        return damaged;
    }

    private void blinkAway() {
        if (!(this.method_37908() instanceof class_3218 serverWorld)) return;
        // The start point is saved before teleporting so the departure particles and clones use
        // the spot the mob left.
        double originX = this.method_23317();
        double originY = this.method_23318();
        double originZ = this.method_23321();
        for (int attempt = 0; attempt < 12; attempt++) {
            // (r - 0.5) * 16 spans -8 to +8 on each axis; method_43048(9) - 4 gives a whole-number
            // height change from -4 to 4.
            double dx = this.method_23317() + (this.field_5974.method_43058() - 0.5D) * 16.0D;
            double dz = this.method_23321() + (this.field_5974.method_43058() - 0.5D) * 16.0D;
            double dy = this.method_23318() + (this.field_5974.method_43048(9) - 4);
            // A failed spot moves on to the next try; after 12 failures the method ends with no
            // effects.
            if (!this.method_6082(dx, dy, dz, false)) continue;
            serverWorld.method_14199(class_2398.field_11204, originX, originY + 1.0D, originZ, 26, 0.4D, 0.7D, 0.4D, 0.02D);
            serverWorld.method_14199(class_2398.field_11204, this.method_23317(), this.method_23318() + 1.0D, this.method_23321(), 14, 0.35D, 0.6D, 0.35D, 0.015D);
            serverWorld.method_8396(null, this.method_24515(), class_3417.field_14879, class_3419.field_15251, 0.8F, 1.6F);
            this.vanishTicks = 12;
            this.field_6011.method_12778(VANISHING, true);
            // The blink still happens while cloneCooldown is running; only the clones are skipped.
            if (this.cloneCooldown <= 0) {
                this.cloneCooldown = 220;
                this.spawnClones(serverWorld, originX, originY, originZ);
            }
            return;
        }
    }

    private void spawnClones(class_3218 world, double x, double y, double z) {
        // Two clones per blink; if method_5883 gives null, the rest are not made.
        for (int i = 0; i < 2; i++) {
            MistWitchEntity clone = AlnovoMod.MIST_WITCH.method_5883(world);
            if (clone == null) return;
            // Each clone lands within 1.5 of the old spot on both horizontal axes, with a random
            // facing from 0 to 360.
            clone.method_5808(x + (this.field_5974.method_43058() - 0.5D) * 3.0D, y, z + (this.field_5974.method_43058() - 0.5D) * 3.0D, this.field_5974.method_43057() * 360.0F, 0.0F);
            clone.markClone();
            // Copies the mob's current target, which may be null.
            clone.method_5980(this.method_5968());
            world.method_8649(clone);
        }
    }

    private void burst() {
        if (this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_14199(class_2398.field_11204, this.method_23317(), this.method_23318() + 1.0D, this.method_23321(), 18, 0.35D, 0.6D, 0.35D, 0.02D);
            serverWorld.method_8396(null, this.method_24515(), class_3417.field_15133, class_3419.field_15251, 0.7F, 1.4F);
        }
    }

    @Override
    protected void method_5958() {
        super.method_5958();
        if (this.cloneCooldown > 0) this.cloneCooldown--;
        // Clears the flag on the call where the counter reaches 0, for example 12 calls after a
        // blink.
        if (this.vanishTicks > 0 && --this.vanishTicks == 0) this.field_6011.method_12778(VANISHING, false);
        // The && means cloneLife is lowered only for clones; one starting at 200 bursts on its
        // 200th call.
        if (this.isClone() && --this.cloneLife <= 0) {
            this.burst();
            this.method_31472();
        }
    }

    @Override
    protected boolean method_27071() {
        // Clones always give false; for the real mob the parent decides.
        return !this.isClone() && super.method_27071();
    }

    @Override
    public boolean method_6054() {
        // Same rule: a clone gives false, otherwise the parent's answer is used.
        return !this.isClone() && super.method_6054();
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Written for every mob, so a real one stores false and its unused cloneLife.
        nbt.method_10556("AlnovoClone", this.isClone());
        nbt.method_10569("AlnovoCloneLife", this.cloneLife);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // Clone state is restored only when AlnovoClone is true. Life is raised to at least 1 so
        // a loaded clone gets one call before expiring. Health comes from super, not from
        // markClone.
        if (nbt.method_10577("AlnovoClone")) {
            this.field_6011.method_12778(CLONE, true);
            this.field_6194 = 0;
            this.cloneLife = Math.max(1, nbt.method_10550("AlnovoCloneLife"));
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "mist_witch", 4, animationState -> {
            // VANISH takes precedence over ATTACK, which takes precedence over WALK or IDLE.
            if (this.field_6011.method_12789(VANISHING)) return animationState.setAndContinue(VANISH);
            if (this.field_6252) return animationState.setAndContinue(ATTACK);
            return animationState.setAndContinue(animationState.isMoving() ? WALK : IDLE);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
