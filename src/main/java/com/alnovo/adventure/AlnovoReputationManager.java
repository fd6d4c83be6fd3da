/*
 * Tracks a player's standing with four villager factions and runs delivery quests for them,
 * keeping every value as text tags on the player. A villager's profession picks its faction.
 * talkOrQuest starts a quest when none is active, storing a task index seeded by day and player
 * plus an absolute deadline, then reports it. tryCompleteQuest and trySell take items from the
 * held stack, pay rune marks and raise reputation, which addReputation keeps within -30..100.
 * Quest entry points call expireIfLate first, so an overdue quest is cleared with a penalty before
 * anything else reads it.
 */
package com.alnovo.adventure;

import com.alnovo.AlnovoMod;

import net.minecraft.class_124;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3852;

public final class AlnovoReputationManager {
    private static final String REP_PREFIX = "alnovo.rep.";
    private static final String QUEST_PREFIX = "alnovo.quest.";
    /**
     * This and TASK_PREFIX both extend QUEST_PREFIX, so quest tags are told apart by the full
     * faction-specific prefix or the exact ".active" name, never by QUEST_PREFIX alone.
     */
    private static final String DEADLINE_PREFIX = "alnovo.quest.deadline.";
    private static final String TASK_PREFIX = "alnovo.quest.task.";
    /**
     * 72,000 ticks is three of the 24,000-tick days used by remainingDays, so a fresh quest
     * reports 3 days.
     */
    private static final long QUEST_DURATION = 72_000L;

    private AlnovoReputationManager() {
    }

    public enum Faction {
        VERDANT("verdant", "faction.alnovo.verdant",
                new QuestTask("grain", class_1802.field_8861, 16),
                new QuestTask("roots", class_1802.field_8179, 12),
                new QuestTask("berries", class_1802.field_16998, 16)),
        AMBER("amber", "faction.alnovo.amber",
                new QuestTask("iron", class_1802.field_8620, 6),
                new QuestTask("coal", class_1802.field_8713, 16),
                new QuestTask("copper", class_1802.field_27022, 12)),
        STORMGLASS("stormglass", "faction.alnovo.stormglass",
                new QuestTask("string", class_1802.field_8276, 12),
                new QuestTask("arrows", class_1802.field_8107, 16),
                new QuestTask("feathers", class_1802.field_8153, 12)),
        ARCHIVE("archive", "faction.alnovo.archive",
                new QuestTask("paper", class_1802.field_8407, 16),
                new QuestTask("books", class_1802.field_8529, 6),
                new QuestTask("amethyst", class_1802.field_27063, 4));

        private final String id;
        private final String translationKey;
        /**
         * Order matters: the stored task tag holds an index into this array, so reordering tasks
         * changes what existing quests ask for.
         */
        private final QuestTask[] tasks;

        Faction(String id, String translationKey, QuestTask... tasks) {
            this.id = id;
            this.translationKey = translationKey;
            this.tasks = tasks;
        }

        /**
         * Returns the translation key, not translated text.
         */
        public String display() {
            return this.translationKey;
        }
    }

    /**
     * count must be held in a single stack when handing the quest in.
     */
    private record QuestTask(String id, class_1792 item, int count) {
    }

    /**
     * Any profession not matched below falls back to ARCHIVE.
     */
    public static Faction faction(class_1646 villager) {
        class_3852 profession = villager.method_7231().method_16924();
        if (profession == class_3852.field_17056 || profession == class_3852.field_17055) {
            return Faction.VERDANT;
        }
        if (profession == class_3852.field_17054 || profession == class_3852.field_17058) {
            return Faction.STORMGLASS;
        }
        if (profession == class_3852.field_17052 || profession == class_3852.field_17064
                || profession == class_3852.field_17065) {
            return Faction.AMBER;
        }
        return Faction.ARCHIVE;
    }

    /**
     * Returns the first tag with a parseable number after the faction prefix; tags with a
     * non-numeric suffix are skipped, and no match gives 0. The trailing dot in the prefix keeps
     * one faction id from matching another.
     */
    public static int reputation(class_3222 player, Faction faction) {
        String prefix = REP_PREFIX + faction.id + ".";
        for (String tag : player.method_5752()) {
            if (tag.startsWith(prefix)) {
                try {
                    return Integer.parseInt(tag.substring(prefix.length()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return 0;
    }

    /**
     * Clamps the new total, then replaces every old tag for the faction with one, so at most one
     * reputation tag remains; e.g. 95 + 13 stores 100.
     */
    public static int addReputation(class_3222 player, Faction faction, int amount) {
        int value = Math.max(-30, Math.min(100, reputation(player, faction) + amount));
        String prefix = REP_PREFIX + faction.id + ".";
        player.method_5752().removeIf(tag -> tag.startsWith(prefix));
        player.method_5780(prefix + value);
        return value;
    }

    public static void talkOrQuest(class_3222 player, class_1646 villager) {
        Faction faction = faction(villager);
        String active = QUEST_PREFIX + faction.id + ".active";
        // Runs before the active check so a late quest is failed and a new one is started in the
        // same call.
        expireIfLate(player, faction);
        if (!player.method_5752().contains(active)) {
            player.method_5780(active);
            // Day number from the time-of-day clock, 24,000 ticks per day.
            long day = Math.floorDiv(player.method_51469().method_8532(), 24_000L);
            // floorMod keeps the index in range for negative hashes; e.g. day 5, hash -8, AMBER
            // (ordinal 1) gives 5 - 8 + 7 = 4, and 4 mod 3 = 1, the second task.
            int selected = Math.floorMod((int) day + player.method_5667().hashCode() + faction.ordinal() * 7, faction.tasks.length);
            player.method_5780(TASK_PREFIX + faction.id + "." + selected);
            // The deadline is absolute on the world clock read by method_8510, the same clock
            // expireIfLate and remainingDays compare against.
            player.method_5780(DEADLINE_PREFIX + faction.id + "." + (player.method_51469().method_8510() + QUEST_DURATION));
            player.method_7353(class_2561.method_43469("message.alnovo.quest.new", class_2561.method_43471(faction.translationKey))
                    .method_27695(class_124.field_1065, class_124.field_1067), false);
        }
        // The task is always read back from tags, so an existing quest keeps its original task.
        QuestTask task = activeTask(player, faction);
        player.method_7353(class_2561.method_43469("message.alnovo.quest.objective", task.count, task.item.method_7848(),
                remainingDays(player, faction)).method_27692(class_124.field_1075), false);
        status(player, faction);
    }

    public static boolean tryCompleteQuest(class_3222 player, class_1646 villager, class_1799 held) {
        Faction faction = faction(villager);
        String active = QUEST_PREFIX + faction.id + ".active";
        // A false result here means expireIfLate has just failed the quest and sent its message.
        if (!expireIfLate(player, faction)) {
            return false;
        }
        QuestTask task = activeTask(player, faction);
        // activeTask falls back to index 0 without a task tag, so the active check is what rejects
        // players with no quest.
        if (!player.method_5752().contains(active) || !held.method_31574(task.item) || held.method_7947() < task.count) {
            return false;
        }
        // Creative-mode players keep their items.
        if (!player.method_31549().field_7477) {
            held.method_7934(task.count);
        }
        // Must be read before clearQuest, which deletes the deadline tag.
        int days = remainingDays(player, faction);
        clearQuest(player, faction);
        // This tag survives clearQuest because it is neither the active tag nor under the task or
        // deadline prefixes.
        player.method_5780(QUEST_PREFIX + faction.id + ".complete." + task.id);
        // With 2 or more days left the bonus is 3 (reputation +13, 10 marks); with 1 day it is 1.
        int bonus = days >= 2 ? 3 : days >= 1 ? 1 : 0;
        int reputation = addReputation(player, faction, 10 + bonus);
        int marks = 7 + bonus;
        player.method_31548().method_7398(new class_1799(AlnovoMod.RUNE_MARK, marks));
        villager.method_20010();
        player.method_7353(class_2561.method_43469("message.alnovo.quest.complete", marks, reputation)
                .method_27695(class_124.field_1060, class_124.field_1067), false);
        return true;
    }

    /**
     * The sale table depends only on the item, but the reputation point goes to the villager's
     * faction.
     */
    public static boolean trySell(class_3222 player, class_1646 villager, class_1799 held) {
        Sale sale = Sale.forItem(held.method_7909());
        if (sale == null || held.method_7947() < sale.count) {
            return false;
        }
        if (!player.method_31549().field_7477) {
            held.method_7934(sale.count);
        }
        player.method_31548().method_7398(new class_1799(AlnovoMod.RUNE_MARK, sale.marks));
        Faction faction = faction(villager);
        int rep = addReputation(player, faction, 1);
        player.method_7353(class_2561.method_43469("message.alnovo.market.sale", sale.marks,
                class_2561.method_43471(faction.translationKey), rep).method_27692(class_124.field_1060), true);
        return true;
    }

    /**
     * Creative players always succeed and lose nothing.
     */
    public static boolean spendMarks(class_3222 player, int count) {
        if (player.method_31549().field_7477) {
            return true;
        }
        // The total is checked first so marks are never partly removed before failing.
        if (player.method_31548().method_18861(AlnovoMod.RUNE_MARK) < count) {
            return false;
        }
        int remaining = count;
        // Takes from slots in order until the count is met; e.g. 10 from stacks of 4 and 8 takes 4
        // then 6, leaving 2.
        for (int slot = 0; slot < player.method_31548().method_5439() && remaining > 0; slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_31574(AlnovoMod.RUNE_MARK)) {
                int take = Math.min(remaining, stack.method_7947());
                stack.method_7934(take);
                remaining -= take;
            }
        }
        player.method_31548().method_5431();
        return true;
    }

    public static void status(class_3222 player, Faction faction) {
        int marks = player.method_31548().method_18861(AlnovoMod.RUNE_MARK);
        int reputation = reputation(player, faction);
        // Colour changes once reputation reaches 30.
        player.method_7353(class_2561.method_43469("message.alnovo.reputation.status", class_2561.method_43471(faction.translationKey),
                reputation, marks).method_27692(reputation >= 30 ? class_124.field_1060 : class_124.field_1080), true);
    }

    /**
     * Returns false only when it has just failed an overdue quest; with no active quest, or not
     * yet late, it returns true. A missing or unparseable deadline reads as 0 and never expires.
     */
    private static boolean expireIfLate(class_3222 player, Faction faction) {
        String active = QUEST_PREFIX + faction.id + ".active";
        if (!player.method_5752().contains(active)) {
            return true;
        }
        long deadline = deadline(player, faction);
        if (deadline > 0L && player.method_51469().method_8510() > deadline) {
            clearQuest(player, faction);
            int reputation = addReputation(player, faction, -4);
            player.method_7353(class_2561.method_43469("message.alnovo.quest.failed", reputation)
                    .method_27695(class_124.field_1061, class_124.field_1067), false);
            return false;
        }
        return true;
    }

    /**
     * Unlike reputation and deadline, the last matching tag wins; floorMod keeps any stored number
     * inside the task array.
     */
    private static QuestTask activeTask(class_3222 player, Faction faction) {
        String prefix = TASK_PREFIX + faction.id + ".";
        int selected = 0;
        for (String tag : player.method_5752()) {
            if (tag.startsWith(prefix)) {
                try {
                    selected = Integer.parseInt(tag.substring(prefix.length()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return faction.tasks[Math.floorMod(selected, faction.tasks.length)];
    }

    private static long deadline(class_3222 player, Faction faction) {
        String prefix = DEADLINE_PREFIX + faction.id + ".";
        for (String tag : player.method_5752()) {
            if (tag.startsWith(prefix)) {
                try {
                    return Long.parseLong(tag.substring(prefix.length()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return 0L;
    }

    private static int remainingDays(class_3222 player, Faction faction) {
        long remaining = Math.max(0L, deadline(player, faction) - player.method_51469().method_8510());
        // Rounds up to whole days with a floor of 1; e.g. 30,000 ticks left gives (30,000 +
        // 23,999) / 24,000 = 2, and a passed deadline gives 1.
        return (int) Math.max(1L, (remaining + 23_999L) / 24_000L);
    }

    private static void clearQuest(class_3222 player, Faction faction) {
        String active = QUEST_PREFIX + faction.id + ".active";
        String task = TASK_PREFIX + faction.id + ".";
        String deadline = DEADLINE_PREFIX + faction.id + ".";
        // Reputation and completion tags are left in place.
        player.method_5752().removeIf(tag -> tag.equals(active) || tag.startsWith(task) || tag.startsWith(deadline));
    }

    /**
     * count is how many must be held for one sale and marks is the payment; items not listed give
     * null, so trySell refuses them.
     */
    private record Sale(class_1792 item, int count, int marks) {
        private static Sale forItem(class_1792 item) {
            if (item == class_1802.field_8861) {
                return new Sale(item, 12, 2);
            }
            if (item == class_1802.field_8511) {
                return new Sale(item, 12, 2);
            }
            if (item == class_1802.field_8276) {
                return new Sale(item, 8, 2);
            }
            if (item == class_1802.field_8745) {
                return new Sale(item, 6, 3);
            }
            if (item == class_1802.field_8713) {
                return new Sale(item, 12, 3);
            }
            if (item == class_1802.field_8620) {
                return new Sale(item, 5, 4);
            }
            if (item == class_1802.field_8695) {
                return new Sale(item, 3, 5);
            }
            return null;
        }
    }
}
