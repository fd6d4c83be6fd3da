/*
 * Adds a server-side use-block hook: using a chest whose custom name starts with "Alnovo Emanet"
 * shows particles, plays a sound and gives the player experience, at most once per 24 ticks for
 * each chest position. Every path returns the same pass result, so the chest still opens as usual.
 */
package com.alnovo.adventure;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/** Plays a relic effect and grants experience when a chest named "Alnovo Emanet" is used. */
public final class AlnovoRelicChestManager {
    /**
     * Game time of the last effect per packed chest position; entries stay until clear runs.
     */
    private static final Map<Long, Long> LAST_EFFECT = new HashMap<>();

    private AlnovoRelicChestManager() {
    }

    public static void register() {
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            // Client-side calls and non-server players are ignored.
            if (world.field_9236 || !(player instanceof class_3222 serverPlayer) || !(world instanceof class_3218 serverWorld)) {
                return class_1269.field_5811;
            }
            class_2338 pos = hit.method_17777();
            class_2586 blockEntity = world.method_8321(pos);
            // The name test is a prefix match, so any custom name beginning with that text counts.
            if (!(blockEntity instanceof class_2595 chest)
                    || chest.method_5797() == null
                    || !chest.method_5797().getString().startsWith("Alnovo Emanet")) {
                return class_1269.field_5811;
            }

            long now = world.method_8510();
            long key = pos.method_10063();
            // Default lies far in the past without overflowing the subtraction
            if (now - LAST_EFFECT.getOrDefault(key, -4611686018427387904L) < 24) return class_1269.field_5811;
            LAST_EFFECT.put(key, now);

            serverWorld.method_14199(class_2398.field_11220, pos.method_10263() + 0.5D, pos.method_10264() + 1.0D,
                    pos.method_10260() + 0.5D, 22, 0.75D, 0.65D, 0.75D, 0.06D);
            serverWorld.method_14199(class_2398.field_23190, pos.method_10263() + 0.5D, pos.method_10264() + 0.75D,
                    pos.method_10260() + 0.5D, 32, 0.7D, 0.45D, 0.7D, 0.08D);
            serverWorld.method_8396(null, pos, class_3417.field_14952, class_3419.field_15245, 0.95F, 0.82F);
            serverPlayer.method_7255(12);
            return class_1269.field_5811;
        });
    }

    /**
     * Forgets all cooldowns, so every chest can fire again at once.
     */
    public static void clear() {
        LAST_EFFECT.clear();
    }
}
