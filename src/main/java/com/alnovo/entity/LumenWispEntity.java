/*
 * A breedable animated creature with its own move control and navigation that heals nearby
 * players. Each call to method_5958 reapplies method_5875(true) and counts healCooldown down; when
 * it runs out on the server world, the nearest hurt player within 8 gets 1.5 health and the timer
 * restarts at 120. Feeding either of two items heals the feeder by 5 and adds a 160-length effect,
 * with no cooldown. method_5747 returns false for every fall.
 */
package com.alnovo.entity;

import com.alnovo.AlnovoMod;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1331;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1391;
import net.minecraft.class_1395;
import net.minecraft.class_1407;
import net.minecraft.class_1408;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class LumenWispEntity extends class_1429 implements GeoEntity {
    private static final RawAnimation FLOAT = RawAnimation.begin().thenLoop("animation.lumen_wisp.float");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * First heal check happens after 80 calls, later ones every 120.
     */
    private int healCooldown = 80;

    public LumenWispEntity(class_1299<? extends class_1429> type, class_1937 world) {
        super(type, world);
        // Replaces the default move control with a class_1331 built with 20 and true;
        // method_5875(true) is also reapplied in every call of method_5958.
        this.field_6207 = new class_1331(this, 20, true);
        this.method_5875(true);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1429.method_26828()
                .method_26868(class_5134.field_23716, 18.0)
                .method_26868(class_5134.field_23719, 0.25)
                .method_26868(class_5134.field_23720, 0.42)
                .method_26868(class_5134.field_23717, 18.0);
    }

    @Override
    protected void method_5959() {
        // Follows a player holding either of the two items that method_5992 accepts.
        this.field_6201.method_6277(1, new class_1391(this, 1.18D, class_1856.method_8091(class_1802.field_28659, class_1802.field_27063), false));
        this.field_6201.method_6277(3, new class_1395(this, 0.88D));
        this.field_6201.method_6277(5, new class_1361(this, class_1657.class, 8.0F));
        this.field_6201.method_6277(6, new class_1376(this));
    }

    @Override
    protected class_1408 method_5965(class_1937 world) {
        class_1407 navigation = new class_1407(this, world);
        // The class_1407 navigation gets two options enabled through method_6332 and method_6331
        // before it is used.
        navigation.method_6332(true);
        navigation.method_6331(true);
        return navigation;
    }

    @Override
    protected void method_5958() {
        super.method_5958();
        this.method_5875(true);
        // Pre-decrement: with 80 the check passes on the 80th call. The timer restarts even if no
        // player is healed.
        if (--this.healCooldown <= 0 && this.method_37908() instanceof class_3218 world) {
            this.healCooldown = 120;
            // Nearest player within 8 of the creature, or null when there is none.
            class_1657 player = world.method_18459(this.method_23317(), this.method_23318(), this.method_23321(), 8.0D, false);
            // Full-health players are skipped, so particles only mark a real heal.
            if (player != null && player.method_6032() < player.method_6063()) {
                player.method_6025(1.5F);
                world.method_14199(class_2398.field_11211, player.method_23317(), player.method_23323(0.6D), player.method_23321(), 7, 0.35D, 0.45D, 0.35D, 0.03D);
            }
        }
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Holding neither item leaves the parent handler in charge.
        if (!stack.method_31574(class_1802.field_28659) && !stack.method_31574(class_1802.field_27063)) return super.method_5992(player, hand);
        if (!this.method_37908().field_9236 && this.method_37908() instanceof class_3218 world) {
            // Every use works, with no cooldown; the item is kept only when field_7477 is true.
            if (!player.method_31549().field_7477) stack.method_7934(1);
            player.method_6025(5.0F);
            // Effect lasts 160 at amplifier 0.
            player.method_6092(new class_1293(class_1294.field_5924, 160, 0));
            world.method_14199(class_2398.field_11220, this.method_23317(), this.method_23323(0.6D), this.method_23321(), 28, 0.55D, 0.7D, 0.55D, 0.08D);
            world.method_8396(null, this.method_24515(), class_3417.field_26980, class_3419.field_15254, 0.9F, 1.45F);
        }
        return class_1269.method_29236(this.method_37908().field_9236);
    }

    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
        // Returning false here applies to every fall distance and multiplier.
        return false;
    }

    @Nullable
    @Override
    public class_1296 method_5613(class_3218 world, class_1296 entity) {
        // The offspring is a new instance of the registered type, or null if method_5883 gives
        // none.
        return (class_1296) AlnovoMod.LUMEN_WISP.method_5883(world);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One looping animation is used whatever the creature is doing.
        controllers.add(new AnimationController<>(this, "lumen_wisp", 3, animationState -> animationState.setAndContinue(FLOAT)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
