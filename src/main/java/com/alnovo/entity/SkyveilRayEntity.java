/*
 * A flying hostile mob, animated through GeckoLib, that a player can bond with and then ride. Its
 * behaviour splits on bondedOwner. Unbonded, method_5958 chases the target with a bobbing height
 * and makes close-range strikes on a cooldown. Bonded, it drops every target, refuses player
 * targets in method_5980 and periodically steers back toward the owner. method_5992 creates the
 * bond, trains bondLevel up to 5 and lets the owner ride, and method_6091 turns the rider's input
 * into movement whose speed grows with bondLevel. The bond state is saved by method_5652 and
 * restored by method_5749.
 */
package com.alnovo.entity;

import com.alnovo.AlnovoMod;

import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1331;
import net.minecraft.class_1376;
import net.minecraft.class_1395;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1407;
import net.minecraft.class_1408;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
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

public final class SkyveilRayEntity extends class_1588 implements GeoEntity {
    private static final RawAnimation FLY = RawAnimation.begin().thenLoop("animation.skyveil_ray.fly");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay("animation.skyveil_ray.attack");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Counts down only while unbonded; at 0 a strike is allowed.
     */
    private int strikeCooldown;
    @Nullable
    private UUID bondedOwner;
    /**
     * 0 while unbonded, 1 right after bonding and at most 5. It scales the field_23716 base, the
     * speed back toward the owner and the ridden speed.
     */
    private int bondLevel;

    public SkyveilRayEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        this.field_6207 = new class_1331(this, 18, true);
        this.method_5875(true);
        this.field_6194 = 12;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 30.0)
                .method_26868(class_5134.field_23719, 0.28)
                .method_26868(class_5134.field_23720, 0.52)
                .method_26868(class_5134.field_23721, 5.0)
                .method_26868(class_5134.field_23717, 34.0)
                .method_26868(class_5134.field_23724, 3.0);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(3, new class_1395(this, 1.0));
        this.field_6201.method_6277(6, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400(this, class_1657.class, true));
    }

    @Override
    protected class_1408 method_5965(class_1937 world) {
        class_1407 navigation = new class_1407(this, world);
        navigation.method_6332(false);
        navigation.method_6331(false);
        return navigation;
    }

    @Override
    protected void method_5958() {
        super.method_5958();
        this.method_5875(true);
        if (this.bondedOwner != null) {
            // Dropping the target on every call keeps a bonded mob from holding one. The return
            // below also skips the strike logic and the strikeCooldown countdown.
            this.method_5980(null);
            if (!this.method_5782() && this.method_37908() instanceof class_3218 world && this.field_6012 % 30 == 0) {
                class_1657 owner = world.method_18470(this.bondedOwner);
                // The owner must be found in this world, with a method_5858 value between 36.0 and
                // 625.0. The goal sits 2.2 above method_23320, and the speed is 1.09 at level 1,
                // rising to 1.25 at level 5.
                if (owner != null && this.method_5858(owner) < 625.0 && this.method_5858(owner) > 36.0) {
                    this.method_5962().method_6239(owner.method_23317(), owner.method_23320() + 2.2, owner.method_23321(), 1.05 + this.bondLevel * 0.04);
                }
            }
            return;
        }

        if (this.strikeCooldown > 0) {
            this.strikeCooldown--;
        }
        class_1309 target = this.method_5968();
        if (target == null || !target.method_5805()) {
            return;
        }

        double distance = this.method_5858(target);
        // A sine offset of at most 0.45 either way. It advances 0.12 per call, so it repeats
        // roughly every 52 calls, and its phase is shifted by method_5628().
        double bob = Math.sin((this.field_6012 + this.method_5628()) * 0.12) * 0.45;
        // Steering toward the target runs on every call, whether or not the cooldown is active.
        // The speed is 1.32 instead of 1.05 while distance is above 20.0.
        this.method_5962().method_6239(target.method_23317(), target.method_23323(0.72) + 1.1 + bob, target.method_23321(), distance > 20.0 ? 1.32 : 1.05);
        this.method_5988().method_6226(target, 30.0f, 30.0f);
        if (distance >= 5.2 || this.strikeCooldown > 0) {
            return;
        }

        this.method_6121(target);
        // After a strike the mob recoils from the target, 0.7 horizontally and 0.32 upward, and
        // waits 30 calls before it can strike again.
        class_243 away = this.method_19538().method_1020(target.method_19538()).method_1029().method_1021(0.7);
        this.method_5762(away.field_1352, 0.32, away.field_1350);
        this.strikeCooldown = 30;

        if (this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_14199(class_2398.field_29644, this.method_23317(), this.method_23323(0.55), this.method_23321(), 24, 0.8, 0.35, 0.8, 0.12);
            serverWorld.method_8396(null, this.method_24515(), class_3417.field_14729, class_3419.field_15251, 0.9f, 0.78f);
        }
    }

    @Override
    public void method_5980(@Nullable class_1309 target) {
        // While bonded, player targets never reach super. null still does, which the bonded tick
        // relies on to clear its target.
        if (this.bondedOwner != null && target instanceof class_1657) {
            return;
        }
        super.method_5980(target);
    }

    /**
     * The branches run in order: bonding, non-owners, training, then riding. Each branch handled
     * here returns method_29236 of field_9236 on both sides, while only the server changes state.
     */
    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // An unbonded mob used with any other item falls through to the next check. There
        // equals(null) is false, so super handles it.
        if (this.bondedOwner == null && stack.method_31574(class_1802.field_27063)) {
            if (!this.method_37908().field_9236 && this.method_37908() instanceof class_3218 world) {
                if (!player.method_31549().field_7477) {
                    stack.method_7934(1);
                }
                this.bondedOwner = player.method_5667();
                this.bondLevel = 1;
                // 30.0 matches the base in createAttributes, and each level adds 4.0: 34.0 at
                // level 1 up to 50.0 at level 5.
                this.method_5996(class_5134.field_23716).method_6192(30.0 + this.bondLevel * 4.0);
                this.method_5980(null);
                this.method_5971();
                world.method_14199(class_2398.field_11201, this.method_23317(), this.method_23323(0.75), this.method_23321(), 18, 0.8, 0.6, 0.8, 0.05);
                world.method_8396(null, this.method_24515(), class_3417.field_26980, class_3419.field_15254, 1.0f, 1.25f);
                player.method_7353(class_2561.method_43471("message.alnovo.mount.bonded").method_27695(class_124.field_1075, class_124.field_1067), false);
            }
            return class_1269.method_29236(this.method_37908().field_9236);
        }

        if (!player.method_5667().equals(this.bondedOwner)) {
            return super.method_5992(player, hand);
        }

        // At level 5 nothing is consumed and only a message is sent.
        if (stack.method_31574(AlnovoMod.RUNE_MARK) && player.method_5715()) {
            if (!this.method_37908().field_9236) {
                if (this.bondLevel >= 5) {
                    player.method_7353(class_2561.method_43471("message.alnovo.mount.max_bond"), true);
                } else {
                    if (!player.method_31549().field_7477) {
                        stack.method_7934(1);
                    }
                    this.bondLevel++;
                    this.method_5996(class_5134.field_23716).method_6192(30.0 + this.bondLevel * 4.0);
                    this.method_6033(this.method_6063());
                    player.method_7353(class_2561.method_43469("message.alnovo.mount.trained", this.bondLevel), true);
                }
            }
            return class_1269.method_29236(this.method_37908().field_9236);
        }

        // An owner with method_5715 true and no RUNE_MARK gets a handled result with no effect.
        if (!this.method_37908().field_9236 && !player.method_5715()) {
            player.method_5804(this);
        }
        return class_1269.method_29236(this.method_37908().field_9236);
    }

    @Override
    public void method_6091(class_243 movementInput) {
        class_1309 rider = this.method_5642();
        if (!(rider instanceof class_1657 player) || this.bondedOwner == null || !player.method_5667().equals(this.bondedOwner)) {
            super.method_6091(movementInput);
            return;
        }

        this.method_36456(player.method_36454());
        this.method_36457(player.method_36455() * 0.45f);
        this.field_6283 = this.method_36454();
        this.field_6241 = this.method_36454();

        // Lift follows the rider's look only while moving forward. For example, a look y of -0.4
        // gives 0.3, and method_5715 then takes off 0.45, leaving -0.15.
        float forward = player.field_6250;
        float sideways = player.field_6212 * 0.65f;
        class_243 look = player.method_5720();
        double lift = forward > 0.0f ? -look.field_1351 * 0.75 : 0.0;
        if (player.method_5715()) {
            lift -= 0.45;
        }
        // 0.535 at level 1, rising to 0.755 at level 5.
        this.method_6125((float)(0.48 + this.bondLevel * 0.055));
        super.method_6091(new class_243(sideways, lift, forward));
        // Keeps 94% of the horizontal and 90% of the vertical velocity after each call.
        this.method_18799(this.method_18798().method_18805(0.94, 0.9, 0.94));
    }

    @Nullable
    @Override
    public class_1309 method_5642() {
        return this.method_31483() instanceof class_1309 living ? living : null;
    }

    @Override
    protected boolean method_5818(class_1297 passenger) {
        // At most one passenger, and only a class_1657.
        return this.method_5685().isEmpty() && passenger instanceof class_1657;
    }

    @Override
    public double method_5621() {
        return 1.05;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // The owner key is written only when bonded, and method_5749 treats its presence as the
        // bond itself.
        if (this.bondedOwner != null) {
            nbt.method_25927("AlnovoBondedOwner", this.bondedOwner);
        }
        nbt.method_10569("AlnovoBondLevel", this.bondLevel);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        this.bondedOwner = nbt.method_25928("AlnovoBondedOwner") ? nbt.method_25926("AlnovoBondedOwner") : null;
        this.bondLevel = Math.max(0, Math.min(5, nbt.method_10550("AlnovoBondLevel")));
        if (this.bondedOwner != null) {
            // A bonded save with level 0 still gets the level-1 value, 34.0. Unbonded mobs skip
            // this step.
            double maxHealth = 30.0 + Math.max(1, this.bondLevel) * 4.0;
            this.method_5996(class_5134.field_23716).method_6192(maxHealth);
        }
    }

    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
        return false;
    }

    @Override
    protected boolean method_5972() {
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // ATTACK plays once via thenPlay; FLY loops otherwise.
        controllers.add(new AnimationController<>(this, "skyveil_ray", 2,
                state -> state.setAndContinue(this.field_6252 ? ATTACK : FLY)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
