/*
 * Adds a three-beat rhythm to a player's melee hits on living targets, and the hit itself always
 * goes ahead. Each call reads the player's last Combo from a shared static map and either advances
 * the beat or restarts it, depending on how recent that hit was. It then stores the new beat and
 * plays that beat's particles, sound or bonus damage. Entries persist between calls until forget
 * removes one player or clearRuntime empties the map.
 */
package com.alnovo.combat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3966;

/** Three-hit melee combo, server-side. */
public final class AlnovoComboManager {
    /**
     * Keyed by player UUID, with one entry per player who has landed a qualifying hit; every such
     * hit replaces that player's entry.
     */
    private static final Map<UUID, Combo> COMBOS = new HashMap<>();

    private AlnovoComboManager() {
    }

    public static void clearRuntime() {
        COMBOS.clear();
    }

    public static class_1269 attack(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity,
                                    class_3966 hit) {
        // A call that fails any of these checks returns before the map is read or written, so it
        // neither advances nor resets the combo.
        if (world.field_9236 || hand != class_1268.field_5808 || !(world instanceof class_3218 server)
                || !(entity instanceof class_1309 target)) {
            return class_1269.field_5811;
        }
        long now = server.method_8510();
        Combo old = COMBOS.get(player.method_5667());
        // The beat advances only if the stored tick is at most 18 behind now. Example: stored beat
        // 2 with a gap of 10 gives 2 % 3 + 1 = 3, while a gap of 19 gives 1 again.
        int beat = old != null && now - old.tick <= 18 ? old.beat % 3 + 1 : 1;
        COMBOS.put(player.method_5667(), new Combo(beat, now));
        double y = target.method_23323(0.58);
        if (beat == 1) {
            server.method_14199(class_2398.field_11227, target.method_23317(), y, target.method_23321(), 1,
                    0.18, 0.12, 0.18, 0);
        } else if (beat == 2) {
            server.method_14199(class_2398.field_11205, target.method_23317(), y, target.method_23321(), 8,
                    0.30, 0.35, 0.30, 0.12);
            server.method_8396(null, target.method_24515(), class_3417.field_14840,
                    class_3419.field_15248, 0.55F, 1.16F);
        } else {
            server.method_14199(class_2398.field_29644, target.method_23317(), y, target.method_23321(), 18,
                    0.45, 0.45, 0.45, 0.16);
            // The finisher adds 2.0 on top of the normal attack; when it lands, the hurt cooldown it
            // starts is cleared so that the attack that follows is not cut down by it.
            if (target.method_5643(player.method_48923().method_48831(), 2.0F)) target.field_6008 = 0;
            target.method_6005(0.58, player.method_23317() - target.method_23317(),
                    player.method_23321() - target.method_23321());
            server.method_8396(null, target.method_24515(), class_3417.field_14999,
                    class_3419.field_15248, 0.9F, 0.92F);
            // After the finisher the stored beat is 0, and 0 % 3 + 1 makes the next quick hit beat
            // 1.
            COMBOS.put(player.method_5667(), new Combo(0, now));
        }
        // The attack itself is never consumed; the combo only adds effects on top of it.
        return class_1269.field_5811;
    }

    public static void forget(UUID player) {
        COMBOS.remove(player);
    }

    /**
     * beat holds 0 to 3, and tick is the world time when it was stored, which attack compares
     * against for the window.
     */
    private record Combo(int beat, long tick) {
    }
}
