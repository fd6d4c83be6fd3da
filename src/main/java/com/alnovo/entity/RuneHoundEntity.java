/*
 * Defines a wolf subclass with a bond level from 0 to 5 that scales its health, attack and armor.
 * When its tamed owner sneaks and uses a moonshard on it, the level rises by one and the vanilla
 * interaction is skipped. On a raise it consumes the shard outside creative mode, refreshes stats,
 * heals to the new maximum and reports the level. At 5 it only shows a max-bond message. Any other
 * interaction goes to super, and if that tames it, the level becomes at least 1. The level is
 * saved to NBT, and bred pups inherit the parent's owner at level 1.
 */
package com.alnovo.entity;

import com.alnovo.AlnovoMod;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1493;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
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

public final class RuneHoundEntity extends class_1493 implements GeoEntity {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.rune_hound.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.rune_hound.walk");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenLoop("animation.rune_hound.attack");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * The level is 0 while untamed and 1 to 5 once tamed; NBT reads clamp it into that range.
     */
    private int bondLevel;
    public RuneHoundEntity(class_1299<? extends class_1493> type, class_1937 world){super(type,world);}
    /**
     * These untamed defaults differ slightly from level 1, whose refresh gives 24 health, 5.25
     * attack and 3 armor.
     */
    public static class_5132.class_5133 createAttributes(){return class_1493.method_26897().method_26868(class_5134.field_23716,24).method_26868(class_5134.field_23721,5).method_26868(class_5134.field_23719,.31).method_26868(class_5134.field_23724,3);}
    // The owner sneak-using a moonshard raises the bond level (max 5)
    @Override public class_1269 method_5992(class_1657 player, class_1268 hand){class_1799 stack=player.method_5998(hand);if(method_6181()&&method_6171(player)&&player.method_5715()&&stack.method_31574(AlnovoMod.MOONSHARD)){if(!method_37908().field_9236){if(bondLevel>=5){player.method_7353(class_2561.method_43471("message.alnovo.pet.max_bond"),true);}else{if(!player.method_31549().field_7477)stack.method_7934(1);bondLevel++;refreshBondStats();method_6033(method_6063());class_3218 world=(class_3218)method_37908();world.method_14199(class_2398.field_11215,method_23317(),method_23323(.7),method_23321(),22,.6,.5,.6,.12);world.method_8396(null,method_24515(),class_3417.field_26980,class_3419.field_15254,1f,1.3f);player.method_7353(class_2561.method_43469("message.alnovo.pet.trained",bondLevel).method_27692(class_124.field_1075),true);}}return class_1269.method_29236(method_37908().field_9236);}boolean wasTamed=method_6181();class_1269 result=super.method_5992(player,hand);if(!wasTamed&&method_6181()){bondLevel=Math.max(1,bondLevel);refreshBondStats();player.method_7353(class_2561.method_43471("message.alnovo.pet.bonded").method_27695(class_124.field_1075,class_124.field_1067),false);}return result;}
    /**
     * Treats level 0 as 1 and rewrites three base values. Health is 20 plus 4 per level, attack is
     * 4 plus 1.25 per level and armor is 2 plus the level. For example, level 5 gives 40 health,
     * 10.25 attack and 7 armor.
     */
    private void refreshBondStats(){int level=Math.max(1,bondLevel);method_5996(class_5134.field_23716).method_6192(20+level*4);method_5996(class_5134.field_23721).method_6192(4+level*1.25);method_5996(class_5134.field_23724).method_6192(2+level);}
    @Override public void method_5652(class_2487 nbt){super.method_5652(nbt);nbt.method_10569("AlnovoBondLevel",bondLevel);}
    /**
     * Must run after super so method_6181 reflects the loaded tame state. The stored value is
     * capped at 5 and floored at 1 if tamed or 0 if not, so a negative value becomes 0 or 1. Stats
     * are refreshed only for a tamed hound.
     */
    @Override public void method_5749(class_2487 nbt){super.method_5749(nbt);bondLevel=Math.max(method_6181()?1:0,Math.min(5,nbt.method_10550("AlnovoBondLevel")));if(method_6181())refreshBondStats();}
    /**
     * A parent with no owner UUID yields an untamed pup at bond 0. Otherwise the pup copies that
     * owner, is tamed and starts at level 1 stats.
     */
    @Override @Nullable public class_1493 method_6717(class_3218 world,class_1296 mate){RuneHoundEntity child=AlnovoMod.RUNE_HOUND.method_5883(world);if(child!=null&&method_6139()!=null){child.method_6174(method_6139());child.method_6173(true);child.bondLevel=1;child.refreshBondStats();}return child;}
    /**
     * Uses a 3-tick blend. ATTACK plays while field_6252 is set; otherwise WALK or IDLE follows
     * movement.
     */
    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers){controllers.add(new AnimationController<>(this,"rune_hound",3,state->state.setAndContinue(field_6252?ATTACK:state.isMoving()?WALK:IDLE)));}
    @Override public AnimatableInstanceCache getAnimatableInstanceCache(){return cache;}
}
