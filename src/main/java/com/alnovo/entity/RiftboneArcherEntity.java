/*
 * Defines a hostile ranged mob that a projectile attack goal drives through method_7105. Each shot
 * sets castingTicks to 12 and sends status byte 4 so clients mirror the window. Arrow damage is
 * 4.5 plus 0.65 times the difficulty id, so normal (id 2) gives 5.8. The upward aim grows by 0.16
 * per block of horizontal distance, adding 1.6 at 10 blocks. On mob ticks whose age is a multiple
 * of 30, a target within 4 blocks makes it hop away: 0.62 horizontally and 0.18 upward. A target
 * at the same X and Z gives a zero direction, so the hop is only vertical.
 */
package com.alnovo.entity;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1376;
import net.minecraft.class_1381;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1603;
import net.minecraft.class_1657;
import net.minecraft.class_1667;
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

public final class RiftboneArcherEntity extends class_1588 implements GeoEntity, class_1603 {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.riftbone_archer.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.riftbone_archer.walk");
    private static final RawAnimation SHOOT = RawAnimation.begin().thenPlay("animation.riftbone_archer.shoot");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Holds the ticks left to show SHOOT. The server sets it in method_7105 and the client sets it
     * from status 4; each side counts it down in its own tick.
     */
    private int castingTicks;
    /**
     * Counts every arrow fired. Shots 3, 6, 9 and so on get slowness (70 ticks, amplifier 1), the
     * glowing flag and extra particles.
     */
    private int shotSequence;
    /**
     * Sets the inherited field_6194 to 28.
     */
    public RiftboneArcherEntity(class_1299<? extends class_1588> type, class_1937 world){super(type,world);field_6194=28;}
    /**
     * Sets 42 health, 0.27 speed, 5 attack, 5 armor and 42 follow range. The follow range of 42
     * exceeds the 22-block shooting range.
     */
    public static class_5132.class_5133 createAttributes(){return class_1588.method_26918().method_26868(class_5134.field_23716,42).method_26868(class_5134.field_23719,.27).method_26868(class_5134.field_23721,5).method_26868(class_5134.field_23724,5).method_26868(class_5134.field_23717,42);}
    /**
     * Has no melee goal, so the projectile goal at priority 2 is its only attack. Its arguments
     * are speed 1.0, 28 ticks between shots and a range of 22.
     */
    protected void method_5959(){field_6201.method_6277(0,new class_1347(this));field_6201.method_6277(2,new class_1381(this,1.0,28,22f));field_6201.method_6277(5,new class_1394(this,.75));field_6201.method_6277(7,new class_1376(this));field_6185.method_6277(1,new class_1399(this));field_6185.method_6277(2,new class_1400<>(this,class_1657.class,true));}
    // Hops away from a target that gets within 4 blocks
    @Override protected void method_5958(){super.method_5958();if(castingTicks>0)castingTicks--;class_1309 target=method_5968();if(!(method_37908() instanceof class_3218 world)||target==null||!target.method_5805())return;if(method_5858(target)<16&&field_6012%30==0){class_243 escape=method_19538().method_1020(target.method_19538()).method_18805(1,0,1).method_1029();method_5762(escape.field_1352*.62,.18,escape.field_1350*.62);field_6037=true;world.method_14199(class_2398.field_23190,method_23317(),method_23323(.55),method_23321(),18,.35,.7,.35,.05);}}
    // Every third arrow carries slowness and glows
    @Override public void method_7105(class_1309 target, float pullProgress){if(!(method_37908() instanceof class_3218 world))return;castingTicks=12;field_6252=true;world.method_8421(this,(byte)4);class_1667 arrow=new class_1667(world,this);double dx=target.method_23317()-method_23317();double dz=target.method_23321()-method_23321();double horizontal=Math.sqrt(dx*dx+dz*dz);double dy=target.method_23323(.42)-arrow.method_23318()+horizontal*.16;arrow.method_7485(dx,dy,dz,1.75f,4f);arrow.method_7438(4.5+world.method_8407().method_5461()*.65);if(++shotSequence%3==0){arrow.method_7463(new class_1293(class_1294.field_5909,70,1));arrow.method_5834(true);world.method_14199(class_2398.field_11215,method_23317(),method_23323(.72),method_23321(),18,.35,.35,.35,.14);}world.method_8649(arrow);world.method_8396(null,method_24515(),class_3417.field_14633,class_3419.field_15251,.9f,.76f+field_5974.method_43057()*.16f);}
    protected boolean method_5972(){return false;}
    /**
     * Makes the client counterpart to the server decrement in method_5958; it is gated on the
     * client flag so the value is not decremented twice on the server.
     */
    @Override public void method_5773(){super.method_5773();if(method_37908().field_9236&&castingTicks>0)castingTicks--;}
    /**
     * Intercepts byte 4 so clients restart the 12-tick SHOOT window. Every other status goes to
     * super.
     */
    @Override public void method_5711(byte status){if(status==4)castingTicks=12;else super.method_5711(status);}
    /**
     * SHOOT uses thenPlay rather than a loop, so it runs once per window. The window lasts while
     * castingTicks is positive or field_6252 is set; otherwise WALK or IDLE follows movement.
     */
    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers){controllers.add(new AnimationController<>(this,"riftbone_archer",3,state->{if(castingTicks>0||field_6252)return state.setAndContinue(SHOOT);return state.setAndContinue(state.isMoving()?WALK:IDLE);}));}
    @Override public AnimatableInstanceCache getAnimatableInstanceCache(){return cache;}
}
