/*
 * Routes villager interactions into role names, rune-mark purchases, quests and sales, and answers
 * the numbered menu choices a client sends back. interact and handleChoice are the two entry
 * points, and both lead into purchaseOrUpgrade, openDialogue or the AlnovoReputationManager and
 * AlnovoLifeManager calls. roleName, dialogue and reward map a profession to translation keys and
 * goods. openDialogue falls back to a chat line when the client cannot receive the dialogue
 * packet.
 */
package com.alnovo.adventure;

import com.alnovo.AlnovoMod;
import com.alnovo.network.ArenaNetworking;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3852;

/**
 * Adds faction-aware conversations, commerce and lightweight quests on top of vanilla trading.
 * Shift + right click opens the role dialogue; normal right click keeps vanilla trade screens.
 */
public final class AlnovoVillagerInteractionManager {
    private AlnovoVillagerInteractionManager() {}

    /**
     * Returns false, leaving the interaction to the caller, unless the hand holds a Rune Mark or
     * the player passes the method_5715 check. Once it handles the interaction it always returns
     * true. A villager without a custom name gets its role key as a name, so the label is set once
     * and kept on later visits.
     */
    public static boolean interact(class_3222 player, class_1297 entity, class_1268 hand) {
        if (!(entity instanceof class_1646 villager)) return false;
        class_1799 held = player.method_5998(hand);
        boolean mark = held.method_31574(AlnovoMod.RUNE_MARK);
        if (!player.method_5715() && !mark) return false;
        class_3852 profession = villager.method_7231().method_16924();
        String role = roleName(profession);
        if (!villager.method_16914()) {
            villager.method_5665(class_2561.method_43471(role).method_27692(class_124.field_1075));
            villager.method_5880(true);
        }
        // Order matters: a held mark always buys, so a mark stack never reaches tryCompleteQuest
        // or trySell, and the dialogue opens only when no quest or sale took the held stack.
        if (mark) return purchaseOrUpgrade(player, villager, profession);
        if (AlnovoReputationManager.tryCompleteQuest(player, villager, held)) return true;
        if (!held.method_7960() && AlnovoReputationManager.trySell(player, villager, held)) return true;
        openDialogue(player, villager, role, profession);
        return true;
    }

    /**
     * Resolves the villager by entity id and does nothing if it is not a living villager or lies
     * beyond the 36.0 distance value, so stale ids are harmless; choice values outside 0 to 5 are
     * ignored as well.
     */
    public static void handleChoice(class_3222 player, int villagerId, int choice) {
        class_1297 entity = player.method_51469().method_8469(villagerId);
        if (!(entity instanceof class_1646 villager) || !villager.method_5805() || player.method_5858(villager) > 36.0) return;
        class_3852 profession = villager.method_7231().method_16924();
        if (choice == 0) {
            player.method_7353(class_2561.method_43471(roleName(profession)).method_27693(": ").method_10852(class_2561.method_43471(dialogue(profession))).method_27692(class_124.field_1065), false);
            AlnovoReputationManager.talkOrQuest(player, villager);
        } else if (choice == 1) {
            villager.method_5688(player, class_1268.field_5808);
        } else if (choice == 2) {
            purchaseOrUpgrade(player, villager, profession);
        } else if (choice == 3) {
            // Always uses the main-hand stack, whichever hand opened the dialogue; the hint
            // appears only when neither quest completion nor selling accepted it.
            class_1799 held = player.method_6047();
            if (!AlnovoReputationManager.tryCompleteQuest(player, villager, held) && !AlnovoReputationManager.trySell(player, villager, held)) {
                player.method_7353(class_2561.method_43471("message.alnovo.villager.delivery_hint").method_27692(class_124.field_1061), true);
            }
        } else if (choice == 4) {
            AlnovoLifeManager.handleProperty(player, villager);
        } else if (choice == 5) {
            AlnovoLifeManager.handleSocial(player, villager);
        }
    }

    /**
     * Writes the packet in the order the reader must follow: varint entity id, role key (max 48),
     * dialogue key (max 220), faction display name (max 48), varint reputation with that faction,
     * varint count of Rune Marks in the inventory. Any change to order or limits has to be matched
     * on the reading side.
     */
    private static void openDialogue(class_3222 player, class_1646 villager, String role, class_3852 profession) {
        // Without the channel the player gets the same chat line and talkOrQuest call as menu
        // choice 0, so talking still works.
        if (!ServerPlayNetworking.canSend(player, ArenaNetworking.VILLAGER_DIALOGUE)) {
            player.method_7353(class_2561.method_43471(role).method_27693(": ").method_10852(class_2561.method_43471(dialogue(profession))).method_27692(class_124.field_1065), false);
            AlnovoReputationManager.talkOrQuest(player, villager);
            return;
        }
        AlnovoReputationManager.Faction faction = AlnovoReputationManager.faction(villager);
        class_2540 buffer = PacketByteBufs.create();
        buffer.method_10804(villager.method_5628());
        buffer.method_10788(role, 48);
        buffer.method_10788(dialogue(profession), 220);
        buffer.method_10788(faction.display(), 48);
        buffer.method_10804(AlnovoReputationManager.reputation(player, faction));
        buffer.method_10804(player.method_31548().method_18861(AlnovoMod.RUNE_MARK));
        ServerPlayNetworking.send(player, ArenaNetworking.VILLAGER_DIALOGUE, buffer);
    }

    /**
     * Always returns true, so callers treat the click as handled even when marks are short. The
     * armorer, weaponsmith and toolsmith professions service the offhand item for 4 marks instead
     * of selling goods. Every successful path adds 2 faction reputation.
     */
    private static boolean purchaseOrUpgrade(class_3222 player, class_1646 villager, class_3852 profession) {
        class_1799 offhand = player.method_6079();
        boolean smithPresentation = profession == class_3852.field_17052 || profession == class_3852.field_17065 || profession == class_3852.field_17064;
        if (smithPresentation && offhand.method_7963() && offhand.method_7986()) {
            if (!AlnovoReputationManager.spendMarks(player, 4)) {
                player.method_7353(class_2561.method_43470("Ustalık bakımı için 4 Rune Markı gerekli.").method_27692(class_124.field_1061), true);
                return true;
            }
            // Takes a third of the maximum damage off the current damage, floored at zero: with
            // maximum 250 and damage 200 the result is 200 - 83 = 117, while damage 50 becomes 0.
            offhand.method_7974(Math.max(0, offhand.method_7919() - offhand.method_7936() / 3));
            AlnovoReputationManager.addReputation(player, AlnovoReputationManager.faction(villager), 2);
            villager.method_20010();
            player.method_7353(class_2561.method_43470("USTA İYİLEŞTİRMESİ • Sol elindeki eşya onarıldı ve + basıldı").method_27695(class_124.field_1075, class_124.field_1067), false);
            return true;
        }
        // Loyal customers (reputation 30+) pay less.
        int reputation = AlnovoReputationManager.reputation(player, AlnovoReputationManager.faction(villager));
        int cost = reputation >= 30 ? 3 : 5;
        if (!AlnovoReputationManager.spendMarks(player, cost)) {
            player.method_7353(class_2561.method_43470("Bu özel mal için " + cost + " Rune Markı gerekli. Shift+sağ tıkla görev veya satış yap.").method_27692(class_124.field_1061), true);
            return true;
        }
        class_1799 reward = reward(profession, player, reputation);
        // The inventory gets a copy, while the original stack supplies the name shown in the
        // message.
        player.method_31548().method_7398(reward.method_7972());
        AlnovoReputationManager.addReputation(player, AlnovoReputationManager.faction(villager), 2);
        villager.method_20010();
        player.method_7353(class_2561.method_43470("ÖZEL PAZAR • ").method_10852(reward.method_7964()).method_10852(class_2561.method_43470(" • -" + cost + " Rune Markı")).method_27692(class_124.field_1060), true);
        return true;
    }

    /**
     * Any profession not listed falls back to the traveler key.
     */
    private static String roleName(class_3852 profession) {
        if (profession == class_3852.field_17054) return "role.alnovo.cartographer";
        if (profession == class_3852.field_17055) return "role.alnovo.cleric";
        if (profession == class_3852.field_17060) return "role.alnovo.librarian";
        if (profession == class_3852.field_17052) return "role.alnovo.armorer";
        if (profession == class_3852.field_17065) return "role.alnovo.weaponsmith";
        if (profession == class_3852.field_17064) return "role.alnovo.toolsmith";
        if (profession == class_3852.field_17056) return "role.alnovo.farmer";
        if (profession == class_3852.field_17058) return "role.alnovo.fletcher";
        return "role.alnovo.traveler";
    }

    /**
     * This method has no farmer or toolsmith entry, so those villagers get their own role label
     * from roleName but the default dialogue text.
     */
    private static String dialogue(class_3852 profession) {
        if (profession == class_3852.field_17054) return "dialogue.alnovo.cartographer";
        if (profession == class_3852.field_17055) return "dialogue.alnovo.cleric";
        if (profession == class_3852.field_17060) return "dialogue.alnovo.librarian";
        if (profession == class_3852.field_17052) return "dialogue.alnovo.armorer";
        if (profession == class_3852.field_17065) return "dialogue.alnovo.weaponsmith";
        if (profession == class_3852.field_17058) return "dialogue.alnovo.fletcher";
        return "dialogue.alnovo.default";
    }

    /**
     * Reputation 30 or more raises the cleric, librarian and farmer counts (2 to 4, 7 to 12, 6 to
     * 10) and adds a level 2 enchantment to the fletcher bow; the cartographer item never changes.
     */
    private static class_1799 reward(class_3852 profession, class_3222 player, int reputation) {
        if (profession == class_3852.field_17054) return new class_1799(class_1802.field_38747);
        if (profession == class_3852.field_17055) return new class_1799(AlnovoMod.HEALING_FLASK, reputation >= 30 ? 4 : 2);
        if (profession == class_3852.field_17060) return new class_1799(class_1802.field_8287, reputation >= 30 ? 12 : 7);
        if (profession == class_3852.field_17058) {
            class_1799 bow = new class_1799(class_1802.field_8102);
            if (reputation >= 30) bow.method_7978(class_1893.field_9103, 2);
            return bow;
        }
        if (profession == class_3852.field_17056) return new class_1799(class_1802.field_8071, reputation >= 30 ? 10 : 6);
        // Smiths and every other unmatched profession get two of one of four cores, picked evenly
        // from the player's random source.
        return switch (player.method_6051().method_43048(4)) {
            case 0 -> new class_1799(AlnovoMod.EMBER_CORE, 2);
            case 1 -> new class_1799(AlnovoMod.GLACIER_CORE, 2);
            case 2 -> new class_1799(AlnovoMod.ASCENSION_CORE, 2);
            default -> new class_1799(AlnovoMod.STORMGLASS_CORE, 2);
        };
    }
}
