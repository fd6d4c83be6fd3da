/*
 * Tracks the client's combat resources (stamina plus dodge and signature cooldowns) in static
 * fields that tick advances once per tick. Tick also opens the skill and journal screens from
 * their keys. Only while no screen is open does it turn signature and dodge presses into packets,
 * and only when the local limits allow. Reset restores the same defaults as the field
 * initializers.
 */
package com.alnovo.client;

import com.alnovo.client.screen.AlnovoJournalScreen;
import com.alnovo.client.screen.AlnovoSkillScreen;
import com.alnovo.item.ElementalWeaponItem;
import com.alnovo.item.RuneStaffItem;
import com.alnovo.network.ArenaNetworking;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1268;
import net.minecraft.class_1743;
import net.minecraft.class_1753;
import net.minecraft.class_1792;
import net.minecraft.class_1829;
import net.minecraft.class_2540;
import net.minecraft.class_310;

public final class AlnovoAbilityClient {
    private static float stamina = 100.0F;
    private static int dodgeCooldown;
    private static int signatureCooldown;
    /**
     * Length of the latest signature cooldown, which the remaining count alone does not give; 44
     * matches the fallback in cooldownFor.
     */
    private static int signatureCooldownMaximum = 44;

    private AlnovoAbilityClient() {
    }

    public static void tick(class_310 client) {
        if (dodgeCooldown > 0) {
            dodgeCooldown--;
        }
        if (signatureCooldown > 0) {
            signatureCooldown--;
        }
        // Regen runs before the player check, so it continues with no player; at rank 2 it is 0.28
        // + 2 × 0.05 = 0.38 per tick, refilling one 35-point dodge in 93 ticks.
        stamina = Math.min(100.0F, stamina + 0.28F
                + AlnovoClientProfile.skillRank(0) * 0.05F);

        if (client.field_1724 == null) {
            return;
        }
        // Each loop repeats until the key binding stops reporting a press, so several presses
        // queued in one tick are all handled.
        while (AlnovoClient.SKILLS_KEY.method_1436()) {
            client.method_1507(new AlnovoSkillScreen(client.field_1755));
        }
        while (AlnovoClient.JOURNAL_KEY.method_1436()) {
            client.method_1507(new AlnovoJournalScreen(client.field_1755));
        }
        // Signature and dodge keys are ignored while any screen is open.
        if (client.field_1755 != null) {
            return;
        }

        while (AlnovoClient.SIGNATURE_KEY.method_1436()) {
            if (signatureCooldown <= 0 && ClientPlayNetworking.canSend(ArenaNetworking.PLAYER_SIGNATURE)) {
                class_2540 buf = PacketByteBufs.create();
                buf.writeByte(AlnovoClientProfile.skillRank(1));
                ClientPlayNetworking.send(ArenaNetworking.PLAYER_SIGNATURE, buf);
                client.field_1724.method_6104(class_1268.field_5808);
                // The new cooldown comes from the player's item at the moment of use, and its full
                // length is kept beside the remaining count.
                signatureCooldownMaximum = cooldownFor(client.field_1724.method_6047().method_7909());
                signatureCooldown = signatureCooldownMaximum;
            }
        }
        while (AlnovoClient.DODGE_KEY.method_1436()) {
            // A dodge needs 35 stamina and no cooldown; setting the cooldown to 18 below makes any
            // further press in the same tick skip.
            if (stamina < 35.0F || dodgeCooldown > 0
                    || !ClientPlayNetworking.canSend(ArenaNetworking.PLAYER_DODGE)) {
                continue;
            }
            stamina -= 35.0F;
            dodgeCooldown = 18;
            // Payload order is a float from the player, then ranks 2 and 0 as bytes; the receiver
            // must read in this order, and writeByte keeps only the low eight bits.
            class_2540 buf = PacketByteBufs.create();
            buf.writeFloat(client.field_1724.method_36454());
            buf.writeByte(AlnovoClientProfile.skillRank(2));
            buf.writeByte(AlnovoClientProfile.skillRank(0));
            ClientPlayNetworking.send(ArenaNetworking.PLAYER_DODGE, buf);
        }
    }

    public static float stamina() {
        return stamina;
    }

    public static int dodgeCooldown() {
        return dodgeCooldown;
    }

    public static int signatureCooldown() {
        return signatureCooldown;
    }

    public static int signatureCooldownMaximum() {
        return signatureCooldownMaximum;
    }

    /**
     * Checks run in order, so an ElementalWeaponItem's own value wins before the fixed per-class
     * values; anything else gets 44.
     */
    private static int cooldownFor(class_1792 item) {
        if (item instanceof ElementalWeaponItem elemental) {
            return elemental.signatureCooldownTicks();
        }
        if (item instanceof RuneStaffItem) {
            return 120;
        }
        if (item instanceof class_1743) {
            return 72;
        }
        if (item instanceof class_1753) {
            return 64;
        }
        if (item instanceof class_1829) {
            return 52;
        }
        return 44;
    }

    public static void reset() {
        stamina = 100.0F;
        dodgeCooldown = 0;
        signatureCooldown = 0;
        signatureCooldownMaximum = 44;
    }
}
