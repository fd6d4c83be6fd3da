/*
 * Defines a fast hostile melee mob that blinks behind its target. Each server mob tick
 * pre-decrements blinkCooldown and returns while it is still positive. It then needs a living,
 * visible target at a squared distance from 25 to 196 (5 to 14 blocks). The destination is 2.2
 * blocks opposite the target's normalized look vector, at the target's own Y. For example, a
 * target facing +Z gets the stalker 2.2 blocks on its −Z side. A target looking straight down
 * gives almost no horizontal offset.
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

public final class RiftStalkerEntity extends class_1588 implements GeoEntity {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.rift_stalker.idle");
    private static final RawAnimation RUN = RawAnimation.begin().thenLoop("animation.rift_stalker.run");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenLoop("animation.rift_stalker.attack");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Starts at 70 before the first blink. A successful blink resets it to 90 to 144 ticks (90
     * plus nextInt(55)). While conditions fail, it keeps decreasing below zero, so the next valid
     * tick blinks at once.
     */
    private int blinkCooldown = 70;
    /**
     * Sets the inherited field_6194 to 9.
     */
    public RiftStalkerEntity(class_1299<? extends class_1588> type, class_1937 world){super(type,world);field_6194=9;}
    /**
     * Sets 28 health, 0.33 speed, 4.5 attack, 25 follow range and 3 armor.
     */
    public static class_5132.class_5133 createAttributes(){return class_1588.method_26918().method_26868(class_5134.field_23716,28).method_26868(class_5134.field_23719,.33).method_26868(class_5134.field_23721,4.5).method_26868(class_5134.field_23717,25).method_26868(class_5134.field_23724,3);}
    /**
     * Chases in melee at speed 1.22; wandering and looking around fill idle time. For targeting,
     * retaliation against attackers comes before hunting players.
     */
    protected void method_5959(){field_6201.method_6277(0,new class_1347(this));field_6201.method_6277(1,new class_1366(this,1.22,true));field_6201.method_6277(4,new class_1394(this,.92));field_6201.method_6277(5,new class_1376(this));field_6185.method_6277(1,new class_1399(this));field_6185.method_6277(2,new class_1400<>(this,class_1657.class,true));}
    // Blink: teleports behind a visible target that is between 5 and 14 blocks away
    @Override protected void method_5958(){super.method_5958();if(method_37908().field_9236)return;if(--blinkCooldown>0)return;class_1309 target=method_5968();if(target==null||!target.method_5805())return;double distance=method_5858(target);if(distance<25||distance>196||!method_6057(target))return;class_243 backward=target.method_5828(1f).method_1029().method_1021(-2.2);class_243 destination=target.method_19538().method_1019(backward);method_5859(destination.field_1352,target.method_23318(),destination.field_1350);method_5980(target);blinkCooldown=90+field_5974.method_43048(55);if(method_37908() instanceof class_3218 world){world.method_14199(class_2398.field_23190,method_23317(),method_23323(.5),method_23321(),28,.55,.6,.55,.08);world.method_8396(null,method_24515(),class_3417.field_14879,class_3419.field_15251,.7f,1.45f);}}
    protected boolean method_5972(){return false;}
    /**
     * Unlike the other mobs, it has no client-side timer. ATTACK plays only while field_6252 is
     * set; otherwise RUN or IDLE is chosen by movement.
     */
    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers){controllers.add(new AnimationController<>(this,"rift_stalker",3,state->{if(field_6252)return state.setAndContinue(ATTACK);return state.setAndContinue(state.isMoving()?RUN:IDLE);}));}
    @Override public AnimatableInstanceCache getAnimatableInstanceCache(){return cache;}
}
