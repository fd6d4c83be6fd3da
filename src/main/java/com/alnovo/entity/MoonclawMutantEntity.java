/*
 * Defines a hostile melee mob, animated through GeckoLib, that periodically slams the ground. On
 * the server, method_5958 counts slamCooldown and slamTicks down each mob tick. Once the cooldown
 * is spent and a living target is within a squared distance of 42 (about 6.5 blocks), it starts a
 * slam. The slam hurts and shoves nearby players and broadcasts status byte 4. Clients catch that
 * byte in method_5711 and count slamTicks down in method_5773, so both sides show the slam for the
 * same 18 ticks.
 */
package com.alnovo.entity;

import com.alnovo.AlnovoMod;

import net.minecraft.class_1282;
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
import net.minecraft.class_1799;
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

public final class MoonclawMutantEntity extends class_1588 implements GeoEntity {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.moonclaw_mutant.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.moonclaw_mutant.walk");
    private static final RawAnimation SLAM = RawAnimation.begin().thenLoop("animation.moonclaw_mutant.slam");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * The countdown to the next slam starts at 70, so a fresh spawn cannot slam before then. The
     * countdown drops every mob tick even without a target. After each slam it is reset to 105 to
     * 149 ticks (105 plus nextInt(45)).
     */
    private int slamCooldown = 70;
    /**
     * Counts the ticks left in the slam animation window. It is set to 18 by the server's slam and
     * by the client's status 4, and it decreases on whichever side holds it.
     */
    private int slamTicks;
    public MoonclawMutantEntity(class_1299<? extends class_1588> type, class_1937 world){super(type,world);field_6194=24;}
    /**
     * Overrides the hostile-mob defaults for six attributes: 68 health, 10 attack, 0.25 speed, 9
     * armor, 0.72 knockback resistance and 38 follow range.
     */
    public static class_5132.class_5133 createAttributes(){return class_1588.method_26918().method_26868(class_5134.field_23716,68).method_26868(class_5134.field_23721,10).method_26868(class_5134.field_23719,.25).method_26868(class_5134.field_23724,9).method_26868(class_5134.field_23718,.72).method_26868(class_5134.field_23717,38);}
    /**
     * Lower numbers take priority when goals compete. Swimming comes first, then melee chase at
     * speed 1.05, with wandering and looking around as fallbacks. For targeting, retaliation
     * against attackers outranks hunting players.
     */
    protected void method_5959(){field_6201.method_6277(0,new class_1347(this));field_6201.method_6277(1,new class_1366(this,1.05,true));field_6201.method_6277(5,new class_1394(this,.75));field_6201.method_6277(7,new class_1376(this));field_6185.method_6277(1,new class_1399(this));field_6185.method_6277(2,new class_1400<>(this,class_1657.class,true));}
    // Ground slam: knocks back and damages every living player near the mutant
    @Override protected void method_5958(){super.method_5958();if(slamCooldown>0)slamCooldown--;if(slamTicks>0)slamTicks--;class_1309 target=method_5968();if(target==null||!target.method_5805())return;double distance=method_5858(target);if(slamCooldown<=0&&distance<42&&method_37908() instanceof class_3218 world){slamTicks=18;world.method_8421(this,(byte)4);slamCooldown=105+field_5974.method_43048(45);world.method_8396(null,method_24515(),class_3417.field_38830,class_3419.field_15251,.65f,.62f);world.method_14199(class_2398.field_38002,method_23317(),method_23318()+.3,method_23321(),34,1.8,.25,1.8,.06);class_238 area=method_5829().method_1009(4.5,1.5,4.5);for(class_1657 player:world.method_8390(class_1657.class,area,class_1309::method_5805)){player.method_5643(method_48923().method_48812(this),7f);class_243 push=player.method_19538().method_1020(method_19538()).method_1029().method_1021(1.15);player.method_5762(push.field_1352,.52,push.field_1350);}}}
    /**
     * Adds moonshards on the server only. A player kill drops 1 to 3 (1 plus nextInt(3)); any
     * other death drops 1 or 2.
     */
    @Override protected void method_16077(class_1282 source, boolean causedByPlayer){super.method_16077(source,causedByPlayer);if(!method_37908().field_9236)method_5775(new class_1799(AlnovoMod.MOONSHARD,1+field_5974.method_43048(causedByPlayer?3:2)));}
    protected boolean method_5972(){return false;}
    @Override public void method_5773(){super.method_5773();if(method_37908().field_9236&&slamTicks>0)slamTicks--;}
    /**
     * Intercepts byte 4 instead of passing it to super, so the client opens the same 18-tick
     * window the server set.
     */
    @Override public void method_5711(byte status){if(status==4)slamTicks=18;else super.method_5711(status);}
    /**
     * Uses a 3-tick blend. SLAM loops while slamTicks is positive or field_6252 is set; otherwise
     * the animation is WALK when moving and IDLE when still.
     */
    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers){controllers.add(new AnimationController<>(this,"moonclaw_mutant",3,state->state.setAndContinue(slamTicks>0||field_6252?SLAM:state.isMoving()?WALK:IDLE)));}
    @Override public AnimatableInstanceCache getAnimatableInstanceCache(){return cache;}
}
