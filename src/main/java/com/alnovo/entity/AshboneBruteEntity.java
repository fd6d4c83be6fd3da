/*
 * A heavy hostile melee mob with a recurring ground slam that hits nearby players. The slam runs
 * only when the world is a class_3218. Once the cooldown has run out and the target is close, the
 * slam resets the cooldown, nearly halts the brute and plays effects. It then damages and throws
 * every qualifying player in a short box around it. slamTicks is a 16-tick animation window kept
 * on both sides: the server sets it and broadcasts status 4, method_5711 sets the same value on
 * receipt, and each side counts it down.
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

public final class AshboneBruteEntity extends class_1588 implements GeoEntity {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.ashbone_brute.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.ashbone_brute.walk");
    private static final RawAnimation SLAM = RawAnimation.begin().thenPlay("animation.ashbone_brute.slam");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Because this starts at 55, a newly created brute cannot slam during its first 55 mob ticks.
     */
    private int slamCooldown = 55;
    /**
     * A timer used only by the animation controller; it has no effect on damage.
     */
    private int slamTicks;

    public AshboneBruteEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        field_6194 = 34;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 64)
                .method_26868(class_5134.field_23719, 0.235)
                .method_26868(class_5134.field_23721, 10)
                .method_26868(class_5134.field_23724, 9)
                .method_26868(class_5134.field_23718, .78)
                .method_26868(class_5134.field_23717, 34);
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(2, new class_1366(this, 1, true));
        field_6201.method_6277(5, new class_1394(this, .72));
        field_6201.method_6277(7, new class_1376(this));
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    protected void method_5958() {
        super.method_5958();
        if (slamCooldown > 0) slamCooldown--;
        if (slamTicks > 0) slamTicks--;
        class_1309 target = method_5968();
        // Because the counters tick down first, any failed check leaves the cooldown at 0, and the
        // slam fires on the first call where the target is close enough.
        if (!(method_37908() instanceof class_3218 server) || target == null || !target.method_5805()
                || slamCooldown > 0 || method_5858(target) > 18) return;
        // Slams are 105 ticks apart, while the animation window set next lasts 16.
        slamCooldown = 105;
        slamTicks = 16;
        // Status 4 makes the receiving side start the same 16-tick window in method_5711.
        server.method_8421(this, (byte) 4);
        // Scaling the velocity to 12% all but stops the brute for the slam.
        method_18799(method_18798().method_1021(0.12));
        server.method_14199(class_2398.field_22246, method_23317(), method_23318() + 0.25, method_23321(),
                40, 1.9, 0.18, 1.9, 0.06);
        server.method_14199(class_2398.field_11203, method_23317(), method_23318() + 0.15, method_23321(), 24, 2.2, 0.12, 2.2, .03);
        server.method_8396(null, method_24515(), class_3417.field_14649, class_3419.field_15251, 1.05F, .58F);
        // Shockwave: damage nearby players and throw them outward.
        for (class_1657 player : server.method_8390(class_1657.class, method_5829().method_1009(3.7, 1.1, 3.7), class_1309::method_5805)) {
            // Players passing either check are skipped and get neither the damage nor the throw.
            if (player.method_7337() || player.method_7325()) continue;
            player.method_5643(method_48923().method_48812(this), 8);
            // y is zeroed before normalizing, so the push is a flat direction away from the brute;
            // the 0.52 upward part is added separately.
            class_243 force = player.method_19538().method_1020(method_19538()).method_18805(1, 0, 1).method_1029();
            player.method_5762(force.field_1352 * 1.15, 0.52, force.field_1350 * 1.15);
            player.field_6037 = true;
        }
    }

    @Override
    protected boolean method_5972() {
        return false;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // slamTicks counts down here only when field_9236 is set, matching the decrement in
        // method_5958, so the window started by status 4 also runs out on that side.
        if (method_37908().field_9236 && slamTicks > 0) slamTicks--;
    }

    @Override
    public void method_5711(byte status) {
        // Status 4 is handled here and not passed to super, and every other status goes to the
        // inherited handler.
        if (status == 4) slamTicks = 16;
        else super.method_5711(status);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "ashbone_brute", 3, state -> {
            // SLAM takes priority over movement, and once slamTicks and field_6252 are both clear,
            // the controller falls back to WALK or IDLE.
            if (slamTicks > 0 || field_6252) return state.setAndContinue(SLAM);
            return state.setAndContinue(state.isMoving() ? WALK : IDLE);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
