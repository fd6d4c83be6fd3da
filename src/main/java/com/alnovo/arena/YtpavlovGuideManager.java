/*
 * Runs a tagged villager guide that asks players a yes-or-no chat question and gives a reward on
 * yes. interact opens a prompt by storing a deadline in PENDING. onChat resolves the prompt and
 * records the reward time in LAST_REWARD. tick prunes stale prompts and holds guides in place.
 * Both maps are static, keyed by player UUID and shared by all worlds until clearRuntime empties
 * them.
 */
package com.alnovo.arena;

import com.alnovo.AlnovoMod;
import com.alnovo.build.BuildTheme;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2183;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class YtpavlovGuideManager {
    public static final String TAG = "alnovo_channel_guide";
    /**
     * PENDING holds each player's answer deadline in world ticks, and LAST_REWARD holds the tick
     * of their last yes, which drives the cooldown.
     */
    private static final Map<UUID, Long> PENDING = new HashMap<>(), LAST_REWARD = new HashMap<>();
    private YtpavlovGuideManager() {}

    public static void clearRuntime() { PENDING.clear(); LAST_REWARD.clear(); }

    /**
     * Returns an existing guide within 3 blocks of pos instead of adding a second one, or null if
     * a new entity cannot be created. A new guide is centred on the block and carries TAG, which
     * is what isGuide checks.
     */
    public static class_1646 spawn(class_3218 world, class_2338 pos) {
        class_1646 old = world.method_8390(class_1646.class, new class_238(pos).method_1014(3.0), YtpavlovGuideManager::isGuide).stream().findFirst().orElse(null);
        if (old != null) return old;
        class_1646 guide = class_1299.field_6077.method_5883(world);
        if (guide == null) return null;
        guide.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0.0F, 0.0F);
        guide.method_5665(class_2561.method_43470("Nova • Abone Muhafızı").method_27695(class_124.field_1065, class_124.field_1067));
        guide.method_5880(true); guide.method_5977(true); guide.method_5684(true); guide.method_5971();
        guide.method_5780(TAG); world.method_8649(guide);
        world.method_14199(class_2398.field_11220, guide.method_23317(), guide.method_23318() + 1.1, guide.method_23321(), 50, 0.8, 1.1, 0.8, 0.12);
        world.method_8396(null, guide.method_24515(), class_3417.field_14931, class_3419.field_15254, 1.0F, 0.82F);
        return guide;
    }

    public static boolean interact(class_3222 player, class_1297 entity) {
        if (!isGuide(entity)) return false;
        long now = player.method_51469().method_8510();
        // The default of Long.MIN_VALUE / 4 lets the first visit pass, because now - last stays a
        // huge positive number; Long.MIN_VALUE itself would overflow to a negative value and trip
        // the cooldown.
        long last = LAST_REWARD.getOrDefault(player.method_5667(), Long.MIN_VALUE / 4L);
        if (now - last < 6000L) {
            // The cooldown is 6000 ticks, shown in seconds at 20 ticks each: 1000 ticks after a
            // reward, (6000 - 1000) / 20 = 250 seconds remain.
            long left = (6000L - (now - last)) / 20L;
            player.method_7353(class_2561.method_43470("Nova: Yeni drop için " + left + " saniye bekle.").method_27692(class_124.field_1054), false);
            return true;
        }
        // The answer window is 600 ticks. Only a yes answer starts the cooldown, so a player who
        // declines can ask again at once.
        PENDING.put(player.method_5667(), now + 600L);
        player.method_7353(class_2561.method_43470("Nova » Kanala abone misiniz? Sohbete EVET veya HAYIR yaz.").method_27695(class_124.field_1065, class_124.field_1067), false);
        player.method_51469().method_8396(null, entity.method_24515(), class_3417.field_19152, class_3419.field_15254, 0.8F, 0.9F);
        return true;
    }

    /**
     * Returns true only when the message answered a live prompt; other text leaves the prompt open
     * until its deadline.
     */
    public static boolean onChat(class_3222 player, String rawText) {
        Long deadline = PENDING.get(player.method_5667());
        if (deadline == null) return false;
        long now = player.method_51469().method_8510();
        if (now > deadline) { PENDING.remove(player.method_5667()); return false; }
        String text = BuildTheme.normalize(rawText);
        // The no branch is tested first, so text containing both words counts as no.
        if (text.contains("hayir") || text.equals("no")) {
            PENDING.remove(player.method_5667()); player.method_7353(class_2561.method_43470("Nova » O zaman bir adet şüpheli toprak senin.").method_27692(class_124.field_1080), false);
            give(player, new class_1799(class_1802.field_8831)); return true;
        }
        if (text.contains("evet") || text.equals("yes") || text.equals("e")) {
            PENDING.remove(player.method_5667()); LAST_REWARD.put(player.method_5667(), now); reward(player); return true;
        }
        return false;
    }

    public static void tick(class_3218 world) {
        // Runs once every 20 ticks and drops prompts that are past their deadline or whose player
        // is no longer found on the server.
        if (world.method_8510() % 20L != 0L) return;
        PENDING.entrySet().removeIf(entry -> entry.getValue() < world.method_8510() || world.method_8503().method_3760().method_14602(entry.getKey()) == null);
        // seen stops a guide that is near several players from being handled more than once per
        // pass.
        Set<UUID> seen = new HashSet<>();
        // Keep every guide in place and facing the nearest player.
        for (class_3222 player : world.method_18456()) for (class_1646 guide : world.method_8390(class_1646.class, player.method_5829().method_1014(32.0), YtpavlovGuideManager::isGuide)) if (seen.add(guide.method_5667())) { guide.method_18799(class_243.field_1353); guide.method_5977(true); if (world.method_18460(guide, 8.0) instanceof class_3222 nearest) guide.method_5702(class_2183.class_2184.field_9851, nearest.method_33571()); }
    }

    private static void reward(class_3222 player) {
        class_3218 world = player.method_51469();
        // There are seven outcomes, 0 to 6, and 6 gives the badge itself.
        int roll = world.method_8409().method_43048(7);
        class_1799 reward;
        switch (roll) {
            case 0 -> reward = new class_1799(class_1802.field_8477, 5);
            case 1 -> reward = new class_1799(class_1802.field_8367);
            case 2 -> reward = new class_1799(class_1802.field_8287, 24);
            case 3 -> reward = new class_1799(class_1802.field_8634, 8);
            case 4 -> reward = new class_1799(AlnovoMod.MYSTERY_TNT, 2);
            case 5 -> reward = new class_1799(AlnovoMod.DURUM, 8);
            default -> reward = new class_1799(AlnovoMod.SUBSCRIBER_BADGE);
        }
        give(player, reward.method_7972());
        // A bonus badge comes with a 1 in 3 chance, and only when the roll did not already give
        // one and the inventory holds none; this check runs after the main reward was added.
        if (!player.method_31548().method_7379(new class_1799(AlnovoMod.SUBSCRIBER_BADGE)) && roll != 6 && world.method_8409().method_43048(3) == 0) give(player, new class_1799(AlnovoMod.SUBSCRIBER_BADGE));
        player.method_7255(25);
        world.method_14199(class_2398.field_11248, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 45, 0.9, 1.1, 0.9, 0.12);
        world.method_8396(null, player.method_24515(), class_3417.field_14709, class_3419.field_15248, 1.0F, 1.15F);
        player.method_7353(class_2561.method_43470("Nova » Abone doğrulandı! Drop: " + reward.method_7964().getString() + " + 25 XP").method_27695(class_124.field_1060, class_124.field_1067), false);
    }

    private static boolean isGuide(class_1297 entity) { return entity != null && entity.method_5752().contains(TAG); }
    /**
     * Drops the stack in the world when inserting it into the inventory reports failure.
     */
    private static void give(class_3222 player, class_1799 stack) { if (!player.method_31548().method_7394(stack)) player.method_7328(stack, false); player.method_31548().method_5431(); }
}
