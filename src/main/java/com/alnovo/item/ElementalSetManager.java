/*
 * Static per-world handler: when world time is a multiple of 20, fullSet finds each player whose
 * four armor slots share one ElementalTheme, and apply refreshes that theme's effects. When world
 * time is also a multiple of 40, the theme's particle is emitted around the player.
 */
package com.alnovo.item;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class ElementalSetManager {
    private ElementalSetManager() {}

    public static void tick(class_3218 world) {
        // Each effect lasts 45, longer than this 20 interval, so effects carry over between passes
        // while the set is worn.
        if (world.method_8510() % 20L != 0L) return;
        for (class_3222 player : world.method_18456()) {
            ElementalTheme theme = fullSet(player);
            if (theme == null) continue;

            // ASCENSION and STORMGLASS use amplifier 1 for some effects; every other effect here
            // is amplifier 0.
            switch (theme) {
                case EMBER -> {
                    apply(player, class_1294.field_5918, 0);
                    apply(player, class_1294.field_5910, 0);
                }
                case GLACIER -> {
                    apply(player, class_1294.field_5907, 0);
                    apply(player, class_1294.field_5923, 0);
                }
                case ASCENSION -> {
                    apply(player, class_1294.field_5904, 1);
                    apply(player, class_1294.field_5913, 1);
                    apply(player, class_1294.field_5906, 0);
                }
                case STORMGLASS -> {
                    apply(player, class_1294.field_5904, 0);
                    apply(player, class_1294.field_5917, 1);
                    apply(player, class_1294.field_5907, 0);
                }
            }

            // Checked only on the 20-tick passes, so particles appear on every second pass, when
            // the world time is a multiple of 40.
            if (world.method_8510() % 40L == 0L) {
                world.method_14199(theme.particle(), player.method_23317(), player.method_23318() + 0.35,
                        player.method_23321(), 7, 0.35, 0.45, 0.35, 0.015);
            }
        }
    }

    private static void apply(class_3222 player, class_1291 effect, int amplifier) {
        // Uses the same duration and flag arguments as CrystalSetManager, so both handlers refresh
        // effects the same way.
        player.method_6092(new class_1293(effect, 45, amplifier, true, false, true));
    }

    // Returns the theme only when all four armor slots hold pieces of the same elemental set.
    private static ElementalTheme fullSet(class_3222 player) {
        ElementalTheme theme = null;
        for (int slot = 0; slot < 4; slot++) {
            class_1799 stack = player.method_31548().method_7372(slot);
            // A slot whose item is not an ElementalArmorItem, including an empty slot, ends the
            // check with null right away.
            if (!(stack.method_7909() instanceof ElementalArmorItem armor)) return null;
            // The first slot fixes the theme and later slots must equal it; only the theme is
            // compared, not which piece sits in which slot.
            if (theme == null) theme = armor.theme();
            else if (theme != armor.theme()) return null;
        }
        return theme;
    }
}
