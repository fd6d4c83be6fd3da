/*
 * Defines a passive, breedable animal with GeckoLib walk and idle animations. It flees
 * RiftStalkerEntity, and one item (class_1802.field_27063) tempts it, breeds it and drives its
 * interaction. Using that item on it first lets super handle the feeding. On the server it then
 * heals the player by 4, plays a sound and spawns particles. It takes one item from the stack only
 * when super did not accept the interaction and the player is not in creative mode. The result is
 * success on both sides.
 */
package com.alnovo.entity;

import com.alnovo.AlnovoMod;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1338;
import net.minecraft.class_1341;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1391;
import net.minecraft.class_1394;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class MosskinEntity extends class_1429 implements GeoEntity {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.mosskin.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.mosskin.walk");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Sets the inherited field_6194 to 2.
     */
    public MosskinEntity(class_1299<? extends class_1429> type, class_1937 world){super(type,world);field_6194=2;}
    public static class_5132.class_5133 createAttributes(){return class_1429.method_26828().method_26868(class_5134.field_23716,18).method_26868(class_5134.field_23719,.24).method_26868(class_5134.field_23717,20);}
    /**
     * Fleeing at priority 1 outranks mating and tempting. The goal triggers when a
     * RiftStalkerEntity is within 9 blocks and uses speeds 1.15 and 1.35. Mating and tempting
     * share priority 2, and the tempt's false flag is passed unchanged.
     */
    protected void method_5959(){field_6201.method_6277(0,new class_1347(this));field_6201.method_6277(1,new class_1338<>(this,RiftStalkerEntity.class,9f,1.15,1.35));field_6201.method_6277(2,new class_1341(this,1.0));field_6201.method_6277(2,new class_1391(this,1.0,class_1856.method_8091(class_1802.field_27063),false));field_6201.method_6277(3,new class_1394(this,.8));field_6201.method_6277(4,new class_1361(this,class_1657.class,7f));}
    // Feeding it the moss item heals the player
    @Override public class_1269 method_5992(class_1657 player,class_1268 hand){class_1799 stack=player.method_5998(hand);if(!stack.method_31574(class_1802.field_27063))return super.method_5992(player,hand);boolean eaten=super.method_5992(player,hand).method_23665();if(!method_37908().field_9236){if(!eaten&&!player.method_31549().field_7477)stack.method_7934(1);player.method_6025(4f);method_5783(class_3417.field_26980,.8f,1.4f);if(method_37908() instanceof class_3218 serverWorld)serverWorld.method_14199(class_2398.field_11211,method_23317(),method_23323(.65),method_23321(),12,.35,.4,.35,.04);}return class_1269.method_29236(method_37908().field_9236);}
    /**
     * Ignores the mate and creates a fresh MOSSKIN from the entity type. The result may be null,
     * as the annotation allows.
     */
    @Override @Nullable public class_1296 method_5613(class_3218 world, class_1296 entity){return (class_1296)AlnovoMod.MOSSKIN.method_5883(world);}
    /**
     * Uses the same item as the tempt goal and the healing interaction, so one item covers all
     * three.
     */
    @Override public boolean method_6481(class_1799 stack){return stack.method_31574(class_1802.field_27063);}
    /**
     * Uses a 5-tick blend between WALK and IDLE, chosen only by whether the mob is moving.
     */
    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers){controllers.add(new AnimationController<>(this,"mosskin",5,state->state.setAndContinue(state.isMoving()?WALK:IDLE)));}
    @Override public AnimatableInstanceCache getAnimatableInstanceCache(){return cache;}
}
