/*
 * A heavy hostile mob, animated through GeckoLib, that casts delayed strike zones at its target on
 * top of its registered melee entries. On server worlds method_5958 first advances pending Pillar
 * entries through tickPillars, then counts down the cast timer and the cooldown. A cast raises the
 * CASTING flag and queues three Pillars. Each Pillar shows rising particles while pending, then
 * damages and lifts living entities around it and is removed. CASTING, field_6252 and movement
 * together select the animation.
 */
package com.alnovo.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1282;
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
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8111;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class StormGolemEntity extends class_1588 implements GeoEntity {
    /**
     * Boolean data entry registered for this class. method_5693 sets it false, and it stays true
     * from the start of a cast until castTicks runs out.
     */
    private static final class_2940<Boolean> CASTING = class_2945.method_12791(StormGolemEntity.class, class_2943.field_13323);
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.storm_golem.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.storm_golem.walk");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenLoop("animation.storm_golem.attack");
    private static final RawAnimation CAST = RawAnimation.begin().thenLoop("animation.storm_golem.cast");
    /**
     * castTicks uses the same value and counts down after tickPillars within the same call. So
     * CASTING clears on exactly the call where the center pillar strikes.
     */
    private static final int PILLAR_WINDUP_TICKS = 30;
    private static final double PILLAR_RADIUS = 2.1;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private final List<Pillar> pillars = new ArrayList<>();
    /**
     * Pre-decremented, so it keeps falling while no target qualifies, and a cast starts on the
     * first call that finds one.
     */
    private int pillarCooldown = 90;
    private int castTicks;

    public StormGolemEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 38;
        this.method_5971();
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 160.0)
                .method_26868(class_5134.field_23719, 0.21)
                .method_26868(class_5134.field_23721, 12.0)
                .method_26868(class_5134.field_23717, 44.0)
                .method_26868(class_5134.field_23724, 10.0)
                .method_26868(class_5134.field_23718, 0.9);
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        this.field_6011.method_12784(CASTING, false);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1366(this, 1.0, true));
        this.field_6201.method_6277(5, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400(this, class_1657.class, true));
    }

    @Override
    public boolean method_5679(class_1282 source) {
        return super.method_5679(source) || source.method_49708(class_8111.field_42336);
    }

    @Override
    protected boolean method_5972() {
        return false;
    }

    @Override
    protected void method_5958() {
        super.method_5958();
        if (!(this.method_37908() instanceof class_3218 serverWorld)) {
            return;
        }

        // Pending pillars advance before any cooldown or target check, so placed strikes still
        // land if the target dies or moves away.
        this.tickPillars(serverWorld);
        // The > 0 guard stops castTicks at 0, so CASTING is cleared once and not again on every
        // later call.
        if (this.castTicks > 0 && --this.castTicks == 0) {
            this.field_6011.method_12778(CASTING, false);
        }

        if (--this.pillarCooldown > 0) {
            return;
        }

        class_1309 target = this.method_5968();
        // A cast needs a live target with a method_5858 value of at most 400.0 that also passes
        // method_6057. Otherwise the spent cooldown is retried on the next call.
        if (target == null || !target.method_5805() || this.method_5858(target) > 400.0 || !this.method_6057(target)) {
            return;
        }

        this.pillarCooldown = 130 + this.field_5974.method_43048(50);
        this.castTicks = PILLAR_WINDUP_TICKS;
        this.field_6011.method_12778(CASTING, true);
        serverWorld.method_8396(null, this.method_24515(), class_3417.field_14703, class_3419.field_15251, 1.2f, 1.55f);

        class_243 center = target.method_19538();
        // Uses the target's velocity when method_37267() exceeds 0.04, otherwise its look vector,
        // normalized either way.
        class_243 lateral = target.method_18798().method_37267() > 0.04
                ? target.method_18798().method_1029()
                : target.method_5720().method_1029();
        // Strikes land at the target's cast-time position after 30 calls, 3.2 ahead along that
        // direction after 36, and 3.2 behind after 42. The direction keeps its vertical part, so
        // the outer pillars can sit higher or lower than the center.
        this.pillars.add(new Pillar(center, PILLAR_WINDUP_TICKS));
        this.pillars.add(new Pillar(center.method_1019(lateral.method_1021(3.2)), PILLAR_WINDUP_TICKS + 6));
        this.pillars.add(new Pillar(center.method_1019(lateral.method_1021(-3.2)), PILLAR_WINDUP_TICKS + 12));
    }

    private void tickPillars(class_3218 world) {
        if (this.pillars.isEmpty()) {
            return;
        }
        // The predicate decrements each pillar once per call and returns true only when it fires.
        // This lets removeIf advance and discard pillars in one pass.
        this.pillars.removeIf(pillar -> {
            pillar.ticksLeft--;
            if (pillar.ticksLeft > 0) {
                // While pending, every fourth count draws 7 puffs spaced 0.55 apart, from the base
                // up to 3.3 above it.
                if (pillar.ticksLeft % 4 == 0) {
                    for (int i = 0; i < 7; i++) {
                        world.method_14199(class_2398.field_29644, pillar.center.field_1352,
                                pillar.center.field_1351 + i * 0.55, pillar.center.field_1350,
                                2, 0.32, 0.10, 0.32, 0.02);
                    }
                }
                return false;
            }

            world.method_14199(class_2398.field_17909, pillar.center.field_1352, pillar.center.field_1351 + 0.8, pillar.center.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
            world.method_14199(class_2398.field_29644, pillar.center.field_1352, pillar.center.field_1351 + 1.4, pillar.center.field_1350, 60, 0.6, 1.6, 0.6, 0.25);
            world.method_8396(null, class_2338.method_49638(pillar.center), class_3417.field_14956, class_3419.field_15251, 0.9f, 1.35f);
            // Centred 1.5 above the base, with PILLAR_RADIUS * 2.0 = 4.2 passed for each axis.
            class_238 zone = class_238.method_30048(pillar.center.method_1031(0.0, 1.5, 0.0), PILLAR_RADIUS * 2.0, PILLAR_RADIUS * 2.0, PILLAR_RADIUS * 2.0);
            // Hits any living entity except this mob, dead ones, other StormGolemEntity instances
            // and players with method_7337 or method_7325 true. Overlapping pillars each deal
            // their own 8.0.
            for (class_1309 victim : world.method_8390(class_1309.class, zone,
                    entity -> entity != this
                    && entity.method_5805()
                    && !(entity instanceof StormGolemEntity)
                    && (!(entity instanceof class_1657 player) || (!player.method_7337() && !player.method_7325())))) {
                victim.method_5643(this.method_48923().method_48812(this), 8.0f);
                victim.method_5762(0.0, 0.42, 0.0);
                victim.field_6037 = true;
            }
            return true;
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // CASTING outranks field_6252, which in turn outranks movement. The 5 is GeckoLib's
        // transition length.
        controllers.add(new AnimationController<>(this, "storm_golem", 5, state -> {
            if (this.field_6011.method_12789(CASTING)) {
                return state.setAndContinue(CAST);
            }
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

    private static final class Pillar {
        final class_243 center;
        int ticksLeft;

        Pillar(class_243 center, int ticksLeft) {
            this.center = center;
            this.ticksLeft = ticksLeft;
        }
    }
}
