package com.alnovo.item;

import com.alnovo.AlnovoMod;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class MoonclawSetManager {
    private MoonclawSetManager() {
    }

    public static void tick(class_3218 world) {
        // Runs once per 20 world-time ticks. Each effect lasts 45 ticks, longer than two gaps, so
        // a full set keeps them without flicker. Night vision lasts 245 ticks so it never drops to
        // the 200 ticks at which the screen pulses. Effects lapse within 45 ticks of a piece coming
        // off, night vision within 245.
        if (world.method_8510() % 20L != 0L) return;
        for (class_3222 player : world.method_18456()) {
            if (!wearingFullSet(player)) continue;
            // Night raises two amplifiers to 1 and adds a fourth effect.
            boolean night = !world.method_8530();
            apply(player, class_1294.field_5904, night ? 1 : 0);
            player.method_6092(new class_1293(class_1294.field_5925, 245, 0, true, false, true));
            apply(player, class_1294.field_5910, night ? 1 : 0);
            if (night) apply(player, class_1294.field_5907, 0);
            if (world.method_8510() % 40L == 0L) world.method_14199(class_2398.field_23190, player.method_23317(), player.method_23323(0.55), player.method_23321(), 9, 0.4, 0.65, 0.4, 0.02);
        }
    }

    private static void apply(class_3222 player, class_1291 effect, int amplifier) {
        player.method_6092(new class_1293(effect, 45, amplifier, true, false, true));
    }

    private static boolean wearingFullSet(class_3222 player) {
        return player.method_31548().method_7372(3).method_31574(AlnovoMod.MOONCLAW_HELMET)
                && player.method_31548().method_7372(2).method_31574(AlnovoMod.MOONCLAW_CHESTPLATE)
                && player.method_31548().method_7372(1).method_31574(AlnovoMod.MOONCLAW_LEGGINGS)
                && player.method_31548().method_7372(0).method_31574(AlnovoMod.MOONCLAW_BOOTS);
    }
}
