/*
 * Casts an area blast at the point the user is looking at. method_7836 ray-casts 26 with
 * method_5745, damages and lifts living entities near the hit point, plays
 * AlnovoMod.RUNE_CAST_SOUND, sets a 120 cooldown and wears the stack by 1. method_7886 returns
 * true for every stack, and the tooltip describes the cast.
 */
package com.alnovo.item;

import com.alnovo.AlnovoMod;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3419;

public final class RuneStaffItem extends class_1792 {

    public RuneStaffItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // An active cooldown returns method_22430 before any ray cast.
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22430(stack);
        }
        if (!world.field_9236 && world instanceof class_3218 serverWorld) {
            class_239 hit = user.method_5745(26.0, 1f, false);
            // The blast centres on method_17784 of the hit result, whatever kind of hit it is.
            class_243 center = hit.method_17784();
            serverWorld.method_14199(class_2398.field_22246, center.field_1352, center.field_1351 + 0.4, center.field_1350, 46, 1.0, 0.8, 1.0, 0.09);
            serverWorld.method_14199(class_2398.field_11215, center.field_1352, center.field_1351 + 0.4, center.field_1350, 32, 1.4, 1.0, 1.4, 0.12);
            // A zero-size box at the centre inflated by 3.1 gives a cube 6.2 wide. The filter
            // drops dead entities, the user, and players for whom method_7337 or method_7325 is
            // true.
            for (class_1309 target : serverWorld.method_8390(class_1309.class, new class_238(center, center).method_1014(3.1),
                    e -> e.method_5805() && e != user && !(e instanceof class_1657 player && (player.method_7337() || player.method_7325())))) {
                target.method_5643(user.method_48923().method_48831(), 7f);
                // The push is purely vertical (0.38) and is applied after the damage.
                target.method_5762(0, 0.38, 0);
            }
            serverWorld.method_8396(null, user.method_24515(), AlnovoMod.RUNE_CAST_SOUND, class_3419.field_15248, 1f, 1f);
            // The cooldown and wear are applied on this branch only, even if no target was hit.
            user.method_7357().method_7906(this, 120);
            // When the wear breaks the stack, the callback runs method_20236 for the hand that
            // cast.
            stack.method_7956(1, user, player -> player.method_20236(hand));
        }
        // As in the flask, the returned result depends on field_9236.
        return class_1271.method_29237(stack, world.field_9236);
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43470("Yarık Dalgası").method_27695(new class_124[]{class_124.field_1075, class_124.field_1067}));
        tooltip.add(class_2561.method_43470("Sağ tık / R: 26 blok menzilde alan patlaması (6 sn)").method_27692(class_124.field_1080));
    }
}
