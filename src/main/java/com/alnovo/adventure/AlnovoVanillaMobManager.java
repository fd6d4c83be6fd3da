/*
 * Turns some hostile mobs into named, stronger variants with periodic skills, keeping all state as
 * tags on the entity. When a hostile mob loads, initialize tags it once and, using a roll taken
 * from its UUID hash, may make it one of four variants with new stats, a visible name and
 * sometimes gear. On every fifth tick counted by the shared counter, living variants in a 48-unit
 * box around any player use their variant's skill on their current target, each mob at most once
 * per pass. A variant that dies on a server world drops one to three rune marks.
 */
package com.alnovo.adventure;

import com.alnovo.AlnovoMod;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1548;
import net.minecraft.class_1588;
import net.minecraft.class_1613;
import net.minecraft.class_1628;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

public final class AlnovoVanillaMobManager {
    /**
     * Marks mobs already rolled, so reloading a mob never rerolls it.
     */
    private static final String INITIALIZED = "alnovo.variant.checked";
    private static final String MOSSBOUND = "alnovo.variant.mossbound";
    private static final String RUNEBONE = "alnovo.variant.runebone";
    private static final String RIFT_WEAVER = "alnovo.variant.rift_weaver";
    private static final String STORM_HUSK = "alnovo.variant.storm_husk";
    /**
     * Shared by every world's tick callback, so with several worlds it advances once per world per
     * server tick and the every-fifth check is not per world.
     */
    private static int ticks;

    private AlnovoVanillaMobManager() {
    }

    public static void register() {
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (entity instanceof class_1588 hostile) {
                initialize(hostile);
            }
        });
        ServerTickEvents.END_WORLD_TICK.register(AlnovoVanillaMobManager::tick);
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (!(entity.method_37908() instanceof class_3218) || !isVariant(entity)) {
                return;
            }
            // floorMod keeps this in 1..3 even for negative hashes; e.g. a hash of 7 gives 1 + 1 =
            // 2 marks, always the same for that mob.
            int count = 1 + Math.floorMod(entity.method_5667().hashCode(), 3);
            entity.method_5775(new class_1799(AlnovoMod.RUNE_MARK, count));
        });
    }

    private static void initialize(class_1588 mob) {
        // Runs once per mob: adding the tag fails if it was already checked.
        if (!mob.method_5780(INITIALIZED)) {
            return;
        }
        // Roll is 0..99 and fixed per UUID; each branch needs both the mob type and a roll under
        // its threshold, giving 28%, 30%, 26% and 22% chances.
        int roll = Math.floorMod(mob.method_5667().hashCode(), 100);
        if (mob instanceof class_1642 && roll < 28) {
            mob.method_5780(MOSSBOUND);
            mob.method_5665(class_2561.method_43470("Yosunkabuk Yağmacı").method_27695(class_124.field_1077, class_124.field_1067));
            setStats(mob, 30.0D, 0.27D, 4.2D);
            ((class_1642) mob).method_5673(class_1304.field_6173, new class_1799(class_1802.field_8062));
        } else if (mob instanceof class_1613 && roll < 30) {
            mob.method_5780(RUNEBONE);
            mob.method_5665(class_2561.method_43470("Runekemik Gözcü").method_27695(class_124.field_1075, class_124.field_1067));
            setStats(mob, 27.0D, 0.27D, 3.0D);
            ((class_1613) mob).method_5673(class_1304.field_6169, new class_1799(class_1802.field_8283));
        } else if (mob instanceof class_1628 && roll < 26) {
            mob.method_5780(RIFT_WEAVER);
            mob.method_5665(class_2561.method_43470("Yarık Dokuyucu").method_27695(class_124.field_1064, class_124.field_1067));
            setStats(mob, 24.0D, 0.36D, 3.0D);
        } else if (mob instanceof class_1548 && roll < 22) {
            mob.method_5780(STORM_HUSK);
            mob.method_5665(class_2561.method_43470("Fırtına Kabuğu").method_27695(class_124.field_1078, class_124.field_1067));
            setStats(mob, 26.0D, 0.29D, 3.0D);
        }

        // Only variants get an always-visible name.
        if (isVariant(mob)) {
            mob.method_5880(true);
        }
    }

    /**
     * Attributes the mob lacks are skipped; health is then set to the new value so the mob starts
     * full.
     */
    private static void setStats(class_1588 mob, double health, double speed, double damage) {
        class_1324 maxHealth = mob.method_5996(class_5134.field_23716);
        class_1324 movement = mob.method_5996(class_5134.field_23719);
        class_1324 attack = mob.method_5996(class_5134.field_23721);
        if (maxHealth != null) {
            maxHealth.method_6192(health);
        }
        if (movement != null) {
            movement.method_6192(speed);
        }
        if (attack != null) {
            attack.method_6192(damage);
        }
        mob.method_6033((float) health);
    }

    private static void tick(class_3218 world) {
        ticks++;
        if (ticks % 5 != 0) {
            return;
        }
        // Keyed by entity id, so a mob inside several players' boxes uses its skill once per pass.
        Set<Integer> processed = new HashSet<>();
        for (class_3222 player : world.method_18456()) {
            for (class_1588 mob : world.method_8390(class_1588.class, player.method_5829().method_1014(48.0D),
                    entity -> entity.method_5805() && isVariant(entity))) {
                if (!processed.add(mob.method_5628())) {
                    continue;
                }
                useSkill(world, mob);
            }
        }
    }

    /**
     * Each skill fires only while the mob's age is in the first 5 ticks of its cycle (70, 85, 75
     * or 90), and distances are squared: 8..70, under 625, under 16 and under 64.
     */
    private static void useSkill(class_3218 world, class_1588 mob) {
        class_1309 target = mob.method_5968();
        if (target == null || !target.method_5805()) {
            return;
        }
        double distanceSq = mob.method_5858(target);
        if (mob.method_5752().contains(MOSSBOUND) && mob.field_6012 % 70 < 5 && distanceSq > 8.0D && distanceSq < 70.0D) {
            // Vertical difference is zeroed before normalising, so the leap is horizontal at 0.52
            // plus a fixed 0.34 upward push.
            class_243 leap = target.method_19538().method_1020(mob.method_19538()).method_18805(1.0D, 0.0D, 1.0D)
                    .method_1029().method_1021(0.52D);
            mob.method_5762(leap.field_1352, 0.34D, leap.field_1350);
            // Flags the velocity change so the leap is not held back until the next physics
            // update.
            mob.field_6037 = true;
            world.method_14199(class_2398.field_28803, mob.method_23317(), mob.method_23323(0.45D), mob.method_23321(), 10, 0.35D, 0.4D, 0.35D, 0.02D);
        } else if (mob.method_5752().contains(RUNEBONE) && mob.field_6012 % 85 < 5 && distanceSq < 625.0D) {
            target.method_6092(new class_1293(class_1294.field_5912, 55, 0, false, false, true));
            world.method_14199(class_2398.field_11215, target.method_23317(), target.method_23323(0.55D), target.method_23321(), 18, 0.45D, 0.55D, 0.45D, 0.08D);
        } else if (mob.method_5752().contains(RIFT_WEAVER) && mob.field_6012 % 75 < 5 && distanceSq < 16.0D) {
            target.method_6092(new class_1293(class_1294.field_5909, 48, 1, false, true, true));
            world.method_14199(class_2398.field_11214, target.method_23317(), target.method_23323(0.45D), target.method_23321(), 22, 0.55D, 0.45D, 0.55D, 0.18D);
        } else if (mob.method_5752().contains(STORM_HUSK) && mob.field_6012 % 90 < 5 && distanceSq < 64.0D) {
            // This variant buffs itself rather than its target.
            mob.method_6092(new class_1293(class_1294.field_5904, 34, 1, false, false, true));
            mob.method_6092(new class_1293(class_1294.field_5907, 34, 0, false, false, true));
            world.method_14199(class_2398.field_29644, mob.method_23317(), mob.method_23323(0.5D), mob.method_23321(), 26, 0.5D, 0.65D, 0.5D, 0.16D);
        }
    }

    /**
     * Also used by the death hook for any living entity, so only the four variant tags count.
     */
    private static boolean isVariant(class_1309 entity) {
        return entity.method_5752().contains(MOSSBOUND) || entity.method_5752().contains(RUNEBONE)
                || entity.method_5752().contains(RIFT_WEAVER) || entity.method_5752().contains(STORM_HUSK);
    }
}
