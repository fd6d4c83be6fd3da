/*
 * Sword on CrystalToolMaterial.INSTANCE with two behaviors. Each hit applies two effects and a
 * particle burst. A sneaking use launches the user along the look direction, starts an 80-long
 * cooldown and, on the server, costs 1 durability. A use without sneaking, or during cooldown,
 * returns the stack unchanged.
 */
package com.alnovo.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class CrystalSwordItem extends class_1829 {
    public CrystalSwordItem(class_1792.class_1793 settings) {
        super(CrystalToolMaterial.INSTANCE, 5, -2.3f, settings);
    }

    public boolean method_7886(class_1799 stack) {
        return true;
    }

    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // Durations are 80 and 45 at amplifier 0; these run before delegating, so the base
        // method_7873 still executes and its result is returned.
        target.method_6092(new class_1293(class_1294.field_5912, 80, 0));
        target.method_6092(new class_1293(class_1294.field_5909, 45, 0));
        if (target.method_37908() instanceof class_3218 world) {
            world.method_14199(class_2398.field_11207, target.method_23317(), target.method_23323(0.55), target.method_23321(),
                    8, 0.35, 0.45, 0.35, 0.025);
        }
        return super.method_7873(stack, target, attacker);
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Both the sneak check and the cooldown check come before any change, so a failed use
        // moves nothing and costs nothing.
        if (!user.method_5715() || user.method_7357().method_7904(this)) return class_1271.method_22430(stack);

        class_243 look = user.method_5828(1.0f).method_1029();
        // Old velocity is kept at 25%, and look × 1.55 is added horizontally; the vertical term is
        // look.y × 0.55 + 0.18 but at least 0.18, so looking straight down gives max(0.18, −0.37)
        // = 0.18 and straight up gives 0.73.
        user.method_18799(user.method_18798().method_1021(0.25).method_1031(look.field_1352 * 1.55,
                Math.max(0.18, look.field_1351 * 0.55 + 0.18), look.field_1350 * 1.55));
        user.field_6037 = true;
        // The launch and this cooldown run on whichever side the method is called, unlike the
        // block below.
        user.method_7357().method_7906(this, 80);

        // Particles, sound and durability cost run only on a server-side class_3218 world.
        if (!world.field_9236 && world instanceof class_3218 serverWorld) {
            serverWorld.method_14199(class_2398.field_29644, user.method_23317(), user.method_23323(0.45),
                    user.method_23321(), 24, 0.55, 0.65, 0.55, 0.12);
            serverWorld.method_8396(null, user.method_24515(), class_3417.field_43154,
                    class_3419.field_15248, 0.9f, 1.25f);
            // The callback given to method_7956 calls method_20236 with the hand that was used.
            stack.method_7956(1, user, player -> player.method_20236(hand));
        }

        // world.field_9236 is passed as the flag, so client and server get different results from
        // method_29237.
        return class_1271.method_29237(stack, world.field_9236);
    }

    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43470("Kristal Atılımı").method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43470("Eğil + sağ tık: baktığın yöne sıçra (4 sn)").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Vuruş: hedefi yavaşlatır ve işaretler").method_27692(class_124.field_1064));
    }
}
