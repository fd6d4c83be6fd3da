/*
 * A breedable animated creature that trades one specific held item for a random core item, at most
 * once per cooldown. Each call to method_5958 counts crystalCooldown down toward zero and, every
 * 80th value of field_6012, emits a small particle puff on the server world. method_5992 checks
 * the cooldown, takes the item, hands out one of five cores and restarts the cooldown at 1800. The
 * cooldown is written to and read from NBT, so it carries over when the entity is saved and
 * loaded. The single animation controller picks SCUTTLE or IDLE from whether the entity is moving.
 */
package com.alnovo.entity;

import com.alnovo.AlnovoMod;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1338;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1391;
import net.minecraft.class_1394;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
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

public final class CrystalScarabEntity extends class_1429 implements GeoEntity {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.crystal_scarab.idle");
    private static final RawAnimation SCUTTLE = RawAnimation.begin().thenLoop("animation.crystal_scarab.scuttle");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Calls of method_5958 left before another reward can be given, where 0 means ready;
     * method_5992 sets it, method_5958 lowers it and the NBT methods store it.
     */
    private int crystalCooldown;

    public CrystalScarabEntity(class_1299<? extends class_1429> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 4;
    }

    /**
     * Starts from the parent's default attribute set and overrides five values with this
     * creature's base numbers.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1429.method_26828()
                .method_26868(class_5134.field_23716, 22.0)
                .method_26868(class_5134.field_23719, 0.29)
                .method_26868(class_5134.field_23724, 9.0)
                .method_26868(class_5134.field_23718, 0.5)
                .method_26868(class_5134.field_23717, 18.0);
    }

    @Override
    protected void method_5959() {
        // Goals are added with a priority number; lower numbers are tried first, so reacting to
        // RiftStalkerEntity (range 10, speeds 1.10 and 1.35) outranks following the item at 2 and
        // wandering at 3.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1338(this, RiftStalkerEntity.class, 10.0F, 1.10D, 1.35D));
        // The same item, class_1802.field_27063, is the one method_5992 trades and method_6481
        // accepts.
        this.field_6201.method_6277(2, new class_1391(this, 1.05D, class_1856.method_8091(class_1802.field_27063), false));
        this.field_6201.method_6277(3, new class_1394(this, 0.82D));
        this.field_6201.method_6277(4, new class_1361(this, class_1657.class, 7.0F));
    }

    @Override
    protected void method_5958() {
        super.method_5958();
        // Stops at zero, so the value never goes negative and 0 stays the ready state.
        if (this.crystalCooldown > 0) this.crystalCooldown--;
        // Runs when field_6012 is 0, 80, 160 and so on; the instanceof binds the typed world that
        // method_14199 needs.
        if (!this.method_37908().field_9236 && this.field_6012 % 80 == 0 && this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_14199(class_2398.field_29644, this.method_23317(), this.method_23323(0.72D), this.method_23321(), 4, 0.35D, 0.18D, 0.35D, 0.025D);
        }
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Any other item goes to the parent handler; the matching item is handled only below and
        // is never passed to super.
        if (!stack.method_31574(class_1802.field_27063)) return super.method_5992(player, hand);
        if (!this.method_37908().field_9236) {
            if (this.crystalCooldown > 0) {
                player.method_7353(class_2561.method_43470("Kristal Böceği yeniden cevher örmek için dinleniyor.").method_27692(class_124.field_1080), true);
                // While cooling down, the item is kept and a status message is sent with the true
                // flag.
                return class_1269.field_21466;
            }
            // The item is used up only when the player's field_7477 ability flag is false.
            if (!player.method_31549().field_7477) stack.method_7934(1);
            class_1792[] rewards = new class_1792[]{AlnovoMod.CRYSTAL_CORE, AlnovoMod.EMBER_CORE, AlnovoMod.GLACIER_CORE, AlnovoMod.ASCENSION_CORE, AlnovoMod.STORMGLASS_CORE};
            // method_43048(5) gives an index from 0 to 4, for example 2 gives GLACIER_CORE, so
            // each core has equal odds.
            player.method_31548().method_7398(new class_1799(rewards[this.field_5974.method_43048(rewards.length)]));
            // The next reward becomes possible after 1800 more calls of method_5958.
            this.crystalCooldown = 1800;
            this.method_5783(class_3417.field_26942, 0.8F, 1.45F);
            if (this.method_37908() instanceof class_3218 serverWorld) {
                serverWorld.method_14199(class_2398.field_11211, this.method_23317(), this.method_23323(0.75D), this.method_23321(), 16, 0.42D, 0.35D, 0.42D, 0.04D);
            }
        }
        // method_29236 picks its result from the side flag, so both sides report the interaction
        // differently but consistently.
        return class_1269.method_29236(this.method_37908().field_9236);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("AlnovoCrystalCooldown", this.crystalCooldown);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // A missing key reads as 0, and Math.max clamps any negative stored value to the ready
        // state.
        this.crystalCooldown = Math.max(0, nbt.method_10550("AlnovoCrystalCooldown"));
    }

    @Nullable
    @Override
    public class_1296 method_5613(class_3218 world, class_1296 entity) {
        // The offspring is a new instance of the registered type; method_5883 may give null, which
        // the annotation allows.
        return (class_1296) AlnovoMod.CRYSTAL_SCARAB.method_5883(world);
    }

    @Override
    public boolean method_6481(class_1799 stack) {
        return stack.method_31574(class_1802.field_27063);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 4 is the transition length; moving switches to SCUTTLE, standing still to IDLE.
        controllers.add(new AnimationController<>(this, "crystal_scarab", 4, animationState -> animationState.setAndContinue(animationState.isMoving() ? SCUTTLE : IDLE)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
