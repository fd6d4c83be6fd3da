/*
 * Static per-world handler: when world time is a multiple of 20, it gives each player in the world
 * who wears all four crystal pieces three effects lasting 45, and emits particles around those
 * moving fast enough.
 */
package com.alnovo.item;

import com.alnovo.AlnovoMod;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class CrystalSetManager {
    private CrystalSetManager() {}

    public static void tick(class_3218 world) {
        // Because the 45 duration is longer than this 20 interval, the effects overlap and do not
        // lapse between passes while the set is worn.
        if (world.method_8510() % 20L != 0L) return;
        for (class_3222 player : world.method_18456()) {
            if (!wearingFullSet(player)) continue;
            player.method_6092(new class_1293(class_1294.field_5904, 45, 0, true, false, true));
            player.method_6092(new class_1293(class_1294.field_5917, 45, 0, true, false, true));
            player.method_6092(new class_1293(class_1294.field_5907, 45, 0, true, false, true));
            // Particles appear only when method_37268 of the velocity exceeds 0.025.
            if (player.method_18798().method_37268() > 0.025) {
                world.method_14199(class_2398.field_29644, player.method_23317(), player.method_23318() + 0.15, player.method_23321(), 3, 0.24, 0.08, 0.24, 0.015);
            }
        }
    }

    private static boolean wearingFullSet(class_3222 player) {
        // Each slot is matched to one exact piece, from index 3 for the helmet down to 0 for the
        // boots; any mismatch or empty slot fails.
        return player.method_31548().method_7372(3).method_31574(AlnovoMod.CRYSTAL_HELMET)
                && player.method_31548().method_7372(2).method_31574(AlnovoMod.CRYSTAL_CHESTPLATE)
                && player.method_31548().method_7372(1).method_31574(AlnovoMod.CRYSTAL_LEGGINGS)
                && player.method_31548().method_7372(0).method_31574(AlnovoMod.CRYSTAL_BOOTS);
    }
}
