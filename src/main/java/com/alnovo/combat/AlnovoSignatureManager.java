/*
 * Fires a weapon-specific signature ability for a server player. cast checks the player and the
 * main-hand stack, rejects items still on cooldown and clamps the rank. It then either lets
 * staff-type items run their own use or chooses one of four abilities by item class. Each ability
 * gathers victims through targets (aimedTarget for the shot), deals damage that grows with rank,
 * plays particles and sound, and puts the held item on a cooldown that shrinks as rank rises; all
 * but the pulse also cost one durability.
 */
package com.alnovo.combat;

import com.alnovo.AlnovoMod;
import com.alnovo.item.ElementalWeaponItem;
import com.alnovo.item.RuneStaffItem;

import java.util.Comparator;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1753;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/** Weapon-dependent signature abilities, scaled by arcanist rank (0 to 3). */
public final class AlnovoSignatureManager {
    private AlnovoSignatureManager() {
    }

    public static void cast(class_3222 player, int arcanistRank) {
        // This check fails silently, unlike the empty-hand and cooldown cases below, which show an
        // action-bar message.
        if (!player.method_5805() || player.method_7325()) return;
        class_1799 stack = player.method_6047();
        if (stack.method_7960()) {
            player.method_7353(class_2561.method_43470("İmza için bir silah kuşan.").method_27692(class_124.field_1080), true);
            return;
        }
        class_1792 item = stack.method_7909();
        // The cooldown is tracked per item, not per stack, so every stack of the same item shares
        // it.
        if (player.method_7357().method_7904(item)) {
            player.method_7353(class_2561.method_43470("İmza yeniden doluyor…").method_27692(class_124.field_1062), true);
            return;
        }
        // Out-of-range ranks are clamped, so 7 becomes 3 and -2 becomes 0; this keeps every
        // cooldown formula below positive.
        int rank = Math.max(0, Math.min(3, arcanistRank));
        class_3218 world = player.method_51469();
        player.method_23667(class_1268.field_5808, true);
        AlnovoMod.LOGGER.info("{} cast a rank {} signature with {}",
                player.method_5477().getString(), rank, stack.method_7909().toString());

        // Staff and elemental items first run their own use. The signature stops here only if that
        // result passes the check; otherwise the item falls through to the class dispatch.
        if ((item instanceof RuneStaffItem || item instanceof ElementalWeaponItem)
                && item.method_7836(world, player, class_1268.field_5808).method_5467().method_23665()) return;

        // The first matching class wins, and an item matching none of the three gets the resonance
        // pulse.
        if (item instanceof class_1753) {
            castRuneShot(world, player, stack, rank);
        } else if (item instanceof class_1743) {
            castGroundSlam(world, player, stack, rank);
        } else if (item instanceof class_1829) {
            castArcSlash(world, player, stack, rank);
        } else {
            castResonancePulse(world, player, stack, rank);
        }
    }

    private static void castArcSlash(class_3218 world, class_3222 player, class_1799 stack, int rank) {
        class_243 look = player.method_5828(1).method_1029();
        class_243 center = player.method_33571().method_1019(look.method_1021(3.1));
        // Rank 3 gives 6 + 3 × 1.75 = 11.25 damage.
        float damage = 6.0F + rank * 1.75F;
        // The search box is the player's box stretched 6.2 along the look and grown by 2.2, so it
        // also catches entities beside or behind the player.
        for (class_1309 target : targets(world, player, player.method_5829().method_18804(look.method_1021(6.2)).method_1014(2.2))) {
            // This is the unit vector from the eye to the target's box center, so its dot with
            // look is a cosine; 0.42 allows roughly 65 degrees either side.
            class_243 toTarget = target.method_5829().method_1005().method_1020(player.method_33571()).method_1029();
            // Only hit entities inside the frontal arc.
            if (look.method_1026(toTarget) < 0.42) continue;
            target.method_5643(player.method_48923().method_48802(player), damage);
            target.method_6005(0.45 + rank * 0.12, player.method_23317() - target.method_23317(),
                    player.method_23321() - target.method_23321());
        }
        // Eleven bursts fan out from -40 to +40 degrees around the look, 3 blocks out, each one
        // 0.025 higher than the last.
        for (int i = -5; i <= 5; i++) {
            class_243 side = look.method_1024((float) Math.toRadians(i * 8)).method_1021(3.0);
            world.method_14199(class_2398.field_29644, player.method_23317() + side.field_1352,
                    player.method_23323(0.7) + i * 0.025, player.method_23321() + side.field_1350, 2,
                    0.08, 0.08, 0.08, 0.01);
        }
        world.method_14199(class_2398.field_11227, center.field_1352, center.field_1351, center.field_1350,
                4 + rank, .9, .35, .9, 0);
        world.method_8396(null, player.method_24515(), class_3417.field_14706,
                class_3419.field_15248, 1, 0.82F + rank * 0.08F);
        // The cooldown drops by 5 per rank, from 52 at rank 0 to 37 at rank 3.
        player.method_7357().method_7906(stack.method_7909(), 52 - rank * 5);
        stack.method_7956(1, player, p -> p.method_20236(class_1268.field_5808));
    }

    private static void castGroundSlam(class_3218 world, class_3222 player, class_1799 stack, int rank) {
        // Rank 3 gives a radius of 4.45; the box reaches that far horizontally but only 1.5 up and
        // down.
        double radius = 3.4 + rank * 0.35;
        for (class_1309 target : targets(world, player, player.method_5829().method_1009(radius, 1.5, radius))) {
            target.method_5643(player.method_48923().method_48802(player), 7.0F + rank * 2.0F);
            // Targets get added upward velocity instead of knockback, from 0.45 at rank 0 to 0.69
            // at rank 3.
            target.method_5762(0, 0.45 + rank * 0.08, 0);
            target.field_6037 = true;
        }
        world.method_14199(class_2398.field_11203, player.method_23317(), player.method_23318() + 0.15, player.method_23321(),
                34 + rank * 8, radius * 0.45, 0.12, radius * 0.45, 0.08);
        world.method_14199(class_2398.field_11205, player.method_23317(), player.method_23318() + .2, player.method_23321(),
                20, radius * 0.35, 0.2, radius * 0.35, 0.12);
        world.method_8396(null, player.method_24515(), class_3417.field_15152,
                class_3419.field_15248, 0.75F, 0.72F);
        // The cooldown runs from 72 at rank 0 down to 54 at rank 3, the longest of the four.
        player.method_7357().method_7906(stack.method_7909(), 72 - rank * 6);
        stack.method_7956(1, player, p -> p.method_20236(class_1268.field_5808));
    }

    private static void castRuneShot(class_3218 world, class_3222 player, class_1799 stack, int rank) {
        // With no aimed target within 28, the effects play 12 blocks ahead of the eye and nobody
        // is hit, but the cooldown and durability cost still apply.
        class_1309 target = aimedTarget(world, player, 28);
        class_243 center = target == null ? player.method_33571().method_1019(player.method_5828(1).method_1021(12))
                : target.method_5829().method_1005();
        world.method_14199(class_2398.field_11207, center.field_1352, center.field_1351, center.field_1350,
                26 + rank * 8, 0.65, 0.65, 0.65, 0.08);
        world.method_14199(class_2398.field_11215, center.field_1352, center.field_1351, center.field_1350, 20,
                0.8, 0.8, 0.8, 0.12);
        if (target != null) {
            target.method_5643(player.method_48923().method_48831(), 8.0F + rank * 2.0F);
            // The effect length uses the same formula as the cooldown below, 64 at rank 0 and 49
            // at rank 3.
            target.method_6092(new class_1293(class_1294.field_5912, 64 - rank * 5));
        }
        world.method_8396(null, player.method_24515(), class_3417.field_14600,
                class_3419.field_15248, 1, 1.25F + rank * 0.08F);
        player.method_7357().method_7906(stack.method_7909(), 64 - rank * 5);
        stack.method_7956(1, player, p -> p.method_20236(class_1268.field_5808));
    }

    private static void castResonancePulse(class_3218 world, class_3222 player, class_1799 stack, int rank) {
        // The box grows by the radius on every axis, vertical included, unlike the slam.
        double radius = 2.8 + rank * 0.4;
        for (class_1309 target : targets(world, player, player.method_5829().method_1014(radius))) {
            target.method_5643(player.method_48923().method_48831(), 4.0F + rank * 1.5F);
            target.method_6005(0.60, player.method_23317() - target.method_23317(),
                    player.method_23321() - target.method_23321());
        }
        world.method_14199(class_2398.field_11215, player.method_23317(), player.method_23323(.55), player.method_23321(),
                38 + rank * 8, radius * .5, 0.8, radius * .5, 0.14);
        world.method_8396(null, player.method_24515(), AlnovoMod.RUNE_CAST_SOUND, class_3419.field_15248,
                0.9F, 1.30F);
        // Unlike the other three, the pulse costs no durability; its cooldown runs from 44 down to
        // 32.
        player.method_7357().method_7906(stack.method_7909(), 44 - rank * 4);
    }

    /**
     * Returns every living entity in the box except the caster, and also leaves out players for
     * which either of the two checks on ally holds; other players stay valid targets.
     */
    private static List<class_1309> targets(class_3218 world, class_1657 player, class_238 box) {
        return world.method_8390(class_1309.class, box, entity -> entity.method_5805()
                && entity != player && !(entity instanceof class_1657 ally
                && (ally.method_7337() || ally.method_7325())));
    }

    /**
     * Picks the closest candidate by method_5858 that is in line of sight and inside a narrow cone
     * around the look (cosine above 0.94, about 20 degrees), or null if there is none.
     */
    private static class_1309 aimedTarget(class_3218 world, class_1657 player, double range) {
        class_243 eye = player.method_33571();
        class_243 look = player.method_5828(1).method_1029();
        return targets(world, player, player.method_5829().method_18804(look.method_1021(range)).method_1014(2.5))
                .stream().filter(entity -> player.method_6057(entity)
                        && look.method_1026(entity.method_5829().method_1005().method_1020(eye).method_1029()) > 0.94)
                .min(Comparator.comparingDouble(player::method_5858)).orElse(null);
    }
}
