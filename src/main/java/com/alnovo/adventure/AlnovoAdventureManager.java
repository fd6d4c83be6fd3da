/*
 * Runs a per-player adventure questline on the server, and keeps all quest progress as string tags
 * on the player rather than in the static fields. register hooks into join, disconnect, death,
 * block-break and command events. Joining players who meet the condition are queued in
 * PENDING_START and started later by tick, which also pushes state to every started player every
 * 40 calls. The quest moves forward in steps: three Rift Stalker kills spawn the Rune Warden, its
 * death opens an ore hunt, finding all four ores spawns a tagged Skyveil Ray matriarch, and that
 * kill completes the quest. sync works out the current stage from the tags and sends it to the
 * client in a fixed field order.
 */
package com.alnovo.adventure;

import com.alnovo.AlnovoMod;
import com.alnovo.arena.AlnovoDuelManager;
import com.alnovo.entity.LumenWispEntity;
import com.alnovo.entity.MosskinEntity;
import com.alnovo.entity.RiftStalkerEntity;
import com.alnovo.entity.RuneWardenEntity;
import com.alnovo.entity.SkyveilRayEntity;
import com.alnovo.network.ArenaNetworking;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

public final class AlnovoAdventureManager {
    /**
     * These tag names on the player are the whole quest state, so renaming one makes tags already
     * on players go unrecognised.
     */
    private static final String STARTED = "alnovo.adventure.started";
    private static final String COMPLETE = "alnovo.adventure.complete";
    private static final String BOSS_SPAWNED = "alnovo.adventure.boss_spawned";
    private static final String ORE_HUNT = "alnovo.adventure.ore_hunt";
    /**
     * Followed by an ore index from 0 to 3, in the order onOreBroken maps them. Each ore found
     * gets its own tag, and oreCount counts them.
     */
    private static final String ORE_PREFIX = "alnovo.adventure.ore.";
    private static final String SKY_BOSS_SPAWNED = "alnovo.adventure.sky_boss_spawned";
    /**
     * This tag goes on the matriarch entity, not the player, so onDeath and sync can tell it apart
     * from ordinary Skyveil Rays of the same type.
     */
    private static final String SKY_BOSS_TAG = "alnovo.quest.sky_matriarch";
    /**
     * Followed by the kill count from 0 to 3. onDeath swaps one tag for the next, so only one is
     * meant to be present, and riftKills reads the highest.
     */
    private static final String KILL_PREFIX = "alnovo.adventure.rift.";
    /**
     * Maps a player UUID to the ticks left before the automatic start. The join handler, tick and
     * the disconnect handler all share it; the disconnect handler drops the entry so a player who
     * leaves early is not started later.
     */
    private static final Map<UUID, Integer> PENDING_START = new HashMap<>();
    private static int syncTicker;

    private AlnovoAdventureManager() {
    }

    /**
     * Resets only the in-memory countdowns and sync counter. Tags on players are untouched, so
     * quest progress survives this call.
     */
    public static void clearRuntime() {
        PENDING_START.clear();
        syncTicker = 0;
    }

    public static void register() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;
            // New singleplayer players get the adventure started after a short tick delay
            if (server.method_3724() && !player.method_5752().contains(STARTED)) {
                // The 60 is the countdown that tick decrements. When the condition fails, nothing
                // is queued for this player, so a player without the started tag then begins only
                // through the start command.
                PENDING_START.put(player.method_5667(), 60);
            } else {
                // Deferred with execute instead of running inside the join callback. Players who
                // have already started also get the village, landmark and moon ruin checks run
                // again.
                server.execute(() -> {
                    sync(player);
                    if (player.method_5752().contains(STARTED)) {
                        AlnovoVillageManager.ensureFor(player);
                        AlnovoLandmarkManager.ensureFor(player);
                        AlnovoMoonRuinManager.ensureFor(player);
                    }
                });
            }
        });
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> PENDING_START.remove(handler.field_14140.method_5667()));
        ServerLivingEntityEvents.AFTER_DEATH.register(AlnovoAdventureManager::onDeath);
        // Every block break reaches onOreBroken, which filters for the four quest ores itself.
        // Only server players are passed on.
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (player instanceof class_3222 serverPlayer) {
                onOreBroken(serverPlayer, state);
            }
        });
        // The start subcommand passes force as true, so it always wipes progress and restarts the
        // quest for the caller. The status subcommand only resends the current state.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
            class_2170.method_9247("alnovo-adventure")
                .then(class_2170.method_9247("start").executes(context -> {
                    start(context.getSource().method_9207(), true);
                    return 1;
                }))
                .then(class_2170.method_9247("status").executes(context -> {
                    sync(context.getSource().method_9207());
                    return 1;
                }))));
    }

    public static void tick(MinecraftServer server) {
        // The countdown starts at 60 and drops by one per tick. Start runs when it reaches 1,
        // which is the 60th tick after joining, about three seconds at 20 ticks per second. It holds
        // while the player hosts a duel.
        if (!PENDING_START.isEmpty()) {
            for (class_3222 player : server.method_3760().method_14571()) {
                Integer ticks = PENDING_START.get(player.method_5667());
                if (ticks == null || AlnovoDuelManager.isHost(player)) {
                    continue;
                }
                // The entry is removed before start is called, so a later tick cannot start the
                // same player twice. start runs without force, so a player who already has the
                // started tag is only synced.
                if (ticks <= 1) {
                    PENDING_START.remove(player.method_5667());
                    start(player, false);
                } else {
                    PENDING_START.put(player.method_5667(), ticks - 1);
                }
            }
        }
        // Every 40th call resends the state to each started player. This keeps boss health and
        // progress current between the event-driven syncs.
        if (++syncTicker >= 40) {
            syncTicker = 0;
            for (class_3222 player : server.method_3760().method_14571()) {
                if (player.method_5752().contains(STARTED)) {
                    sync(player);
                }
            }
        }
    }

    /**
     * Without force, a player who already has STARTED is only synced. Otherwise every quest tag is
     * cleared and the kill counter is set back to rift.0, so a forced start wipes progress at any
     * stage before the camp, kit and creatures are placed.
     */
    public static void start(class_3222 player, boolean force) {
        if (!force && player.method_5752().contains(STARTED)) {
            sync(player);
            return;
        }
        player.method_5780(STARTED);
        player.method_5738(COMPLETE);
        player.method_5738(BOSS_SPAWNED);
        player.method_5738(ORE_HUNT);
        player.method_5738(SKY_BOSS_SPAWNED);
        // Clears rift.0 to rift.3 and ore.0 to ore.3, which are the full ranges that riftKills and
        // oreCount read.
        for (int i = 0; i <= 3; i++) {
            player.method_5738(KILL_PREFIX + i);
        }
        for (int i = 0; i < 4; i++) {
            player.method_5738(ORE_PREFIX + i);
        }
        // rift.0 stands for zero kills. riftKills would also return 0 without it, and onDeath
        // removes it on the first kill.
        player.method_5780(KILL_PREFIX + "0");
        // buildStarterCamp ends by teleporting the player. spawnOpeningCreatures reads the
        // player's block coordinates after that, so its offsets are measured from the teleported
        // position.
        buildStarterCamp(player);
        giveStarterKit(player);
        spawnOpeningCreatures(player);
        AlnovoVillageManager.ensureFor(player);
        AlnovoLandmarkManager.ensureFor(player);
        AlnovoMoonRuinManager.ensureFor(player);
        player.method_7353(class_2561.method_43470("ALNOVO MACERASI BAŞLADI").method_27695(class_124.field_1075, class_124.field_1067), false);
        player.method_7353(class_2561.method_43470("Yarık Avcıları kampın kristal kalbini buldu. Üçünü yen ve Runik Muhafız'ı uyandır.").method_27692(class_124.field_1065), false);
        sync(player);
    }

    /**
     * Centres the camp on the surface column at the player's x+5, z+5 and lays a 7 by 7 floor one
     * block below it. For example, a player at x 100, z 200 gets a floor covering x 102 to 108 and
     * z 202 to 208.
     */
    private static void buildStarterCamp(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 center = top(world, player.method_31477() + 5, player.method_31479() + 5);
        int floorY = center.method_10264() - 1;
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                world.method_8652(new class_2338(center.method_10263() + dx, floorY, center.method_10260() + dz), class_2246.field_9975.method_9564(), 3);
            }
        }
        world.method_8652(center, class_2246.field_17350.method_9564(), 3);
        world.method_8652(center.method_10069(2, 0, 0), AlnovoMod.ALNOVO_WORKBENCH.method_9564(), 3);
        class_2338 chestPos = center.method_10069(-2, 0, 0);
        world.method_8652(chestPos, class_2246.field_10034.method_9564(), 3);
        // The block entity is checked by type. If no chest block entity is found at that spot, the
        // fill is skipped and the camp is still built.
        if (world.method_8321(chestPos) instanceof class_2595 chest) {
            chest.method_5447(0, new class_1799(class_1802.field_8229, 12));
            chest.method_5447(1, new class_1799(class_1802.field_8810, 24));
            chest.method_5447(2, new class_1799(class_1802.field_27063, 6));
            chest.method_5447(3, new class_1799(AlnovoMod.HEALING_FLASK, 2));
            chest.method_5447(4, new class_1799(class_1802.field_8620, 8));
        }
        // The corners use the floor's ±3 extent, so each post stands over a floor corner at the
        // centre's height, with a second block placed on top.
        for (int[] corner : new int[][]{{-3, -3}, {3, -3}, {-3, 3}, {3, 3}}) {
            class_2338 post = center.method_10069(corner[0], 0, corner[1]);
            world.method_8652(post, class_2246.field_10020.method_9564(), 3);
            world.method_8652(post.method_10084(), class_2246.field_16541.method_9564(), 3);
        }
        // Puts the player half a block into x, one block above the centre's y and 2.5 blocks along
        // +z, which is next to the centre block. The current yaw and pitch are kept.
        player.method_14251(world, center.method_10263() + 0.5, center.method_10264() + 1.0, center.method_10260() + 2.5, player.method_36454(), player.method_36455());
    }

    private static void giveStarterKit(class_3222 player) {
        player.method_31548().method_7398(new class_1799(AlnovoMod.CRYSTAL_SWORD));
        player.method_31548().method_7398(new class_1799(AlnovoMod.HEALING_FLASK, 3));
        player.method_31548().method_7398(new class_1799(AlnovoMod.MANA_FLASK, 2));
        player.method_31548().method_7398(new class_1799(class_1802.field_8255));
        player.method_31548().method_7398(new class_1799(class_1802.field_8283));
        player.method_31548().method_7398(new class_1799(class_1802.field_8873));
        player.method_31548().method_7398(new class_1799(class_1802.field_8313));
        // 500 ticks is 25 seconds at 20 ticks per second, at amplifier 0.
        player.method_6092(new class_1293(class_1294.field_5907, 500, 0, false, true, true));
        player.method_6092(new class_1293(class_1294.field_5898, 500, 0, false, true, true));
    }

    /**
     * Each spawn point comes from top() on a column offset from the player. The Lumen Wisp is
     * raised 5 blocks and the Skyveil Ray 10 blocks above that surface point. The three Rift
     * Stalkers at fixed offsets are the three kills that stage 0 asks for.
     */
    private static void spawnOpeningCreatures(class_3222 player) {
        class_3218 world = player.method_51469();
        spawnMosskin(world, top(world, player.method_31477() + 8, player.method_31479() + 2));
        spawnLumenWisp(world, top(world, player.method_31477() - 7, player.method_31479() + 5).method_10086(5));
        spawnSkyveilRay(world, top(world, player.method_31477() + 34, player.method_31479() - 24).method_10086(10), player);
        int[][] offsets = {{25, 7}, {-29, 16}, {18, -33}};
        for (int[] offset : offsets) {
            spawnRiftStalker(world, top(world, player.method_31477() + offset[0], player.method_31479() + offset[1]));
        }
    }

    private static void spawnMosskin(class_3218 world, class_2338 pos) {
        MosskinEntity entity = AlnovoMod.MOSSKIN.method_5883(world);
        // Each spawn helper returns without spawning when the type gives back null. That creature
        // is then just missing, and nothing is thrown.
        if (entity == null) {
            return;
        }
        entity.method_5725(pos, world.field_9229.method_43057() * 360.0f, 0.0f);
        entity.method_5665(class_2561.method_43470("Mosskin Filizi"));
        entity.method_5971();
        world.method_8649(entity);
    }

    private static void spawnRiftStalker(class_3218 world, class_2338 pos) {
        RiftStalkerEntity entity = AlnovoMod.RIFT_STALKER.method_5883(world);
        if (entity == null) {
            return;
        }
        entity.method_5725(pos, world.field_9229.method_43057() * 360.0f, 0.0f);
        entity.method_5971();
        world.method_8649(entity);
    }

    private static void spawnLumenWisp(class_3218 world, class_2338 pos) {
        LumenWispEntity entity = AlnovoMod.LUMEN_WISP.method_5883(world);
        if (entity == null) {
            return;
        }
        entity.method_5725(pos, world.field_9229.method_43057() * 360.0f, 0.0f);
        entity.method_5665(class_2561.method_43470("Lümen Perisi").method_27692(class_124.field_1075));
        entity.method_5971();
        world.method_8649(entity);
    }

    private static void spawnSkyveilRay(class_3218 world, class_2338 pos, class_3222 player) {
        SkyveilRayEntity entity = AlnovoMod.SKYVEIL_RAY.method_5883(world);
        if (entity == null) {
            return;
        }
        entity.method_5725(pos, world.field_9229.method_43057() * 360.0f, 0.0f);
        entity.method_5665(class_2561.method_43470("Gökperdesi Vatozu").method_27692(class_124.field_1062));
        entity.method_5971();
        entity.method_5980(player);
        world.method_8649(entity);
    }

    /**
     * Spawns 14 blocks along both +x and +z from the killer's position at that moment. onDeath
     * sets BOSS_SPAWNED before calling this, so a null result is not tried again on later kills,
     * and no announcement is sent.
     */
    private static void spawnWarden(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 pos = top(world, player.method_31477() + 14, player.method_31479() + 14);
        RuneWardenEntity warden = AlnovoMod.RUNE_WARDEN.method_5883(world);
        if (warden == null) {
            return;
        }
        warden.method_5725(pos, 0.0f, 0.0f);
        warden.method_5665(class_2561.method_43470("Runik Muhafız").method_27692(class_124.field_1075));
        warden.method_5880(true);
        warden.method_5980(player);
        world.method_8649(warden);
        player.method_7353(class_2561.method_43470("Taş mühür kırıldı: RUNİK MUHAFIZ uyandı!").method_27695(class_124.field_1061, class_124.field_1067), false);
    }

    private static void spawnSkyMatriarch(class_3222 player) {
        class_3218 world = player.method_51469();
        // Placed 18 blocks along +x and 18 along -z from the player, and 13 blocks above the
        // surface there.
        class_2338 pos = top(world, player.method_31477() + 18, player.method_31479() - 18).method_10086(13);
        SkyveilRayEntity entity = AlnovoMod.SKYVEIL_RAY.method_5883(world);
        if (entity == null) {
            return;
        }
        // Turns an ordinary Skyveil Ray into the boss. The max health base is raised to 72 before
        // the current health is set to 72, and SKY_BOSS_TAG marks it for onDeath and sync.
        class_1324 maxHealth = entity.method_5996(class_5134.field_23716);
        if (maxHealth != null) {
            maxHealth.method_6192(72.0);
        }
        entity.method_6033(72.0f);
        entity.method_5725(pos, world.field_9229.method_43057() * 360.0f, 0.0f);
        entity.method_5665(class_2561.method_43470("Gökperdesi Ana Vatozu").method_27695(class_124.field_1075, class_124.field_1067));
        entity.method_5880(true);
        entity.method_5780(SKY_BOSS_TAG);
        entity.method_5971();
        entity.method_5980(player);
        world.method_8649(entity);
        player.method_7353(class_2561.method_43470("Dört cevher aynı anda çınladı: GÖKPERDESİ ANA VATOZU yaklaşıyor!").method_27695(class_124.field_1076, class_124.field_1067), false);
    }

    private static void onOreBroken(class_3222 player, class_2680 state) {
        // Counts ores only while the ore hunt is open and the quest is not complete.
        if (!player.method_5752().contains(ORE_HUNT) || player.method_5752().contains(COMPLETE)) {
            return;
        }
        int index = state.method_27852(AlnovoMod.EMBERITE_ORE) ? 0
            : state.method_27852(AlnovoMod.GLACIER_ORE) ? 1
            : state.method_27852(AlnovoMod.ASCENSION_ORE) ? 2
            : state.method_27852(AlnovoMod.STORMGLASS_ORE) ? 3 : -1;
        // Each ore type counts once. Breaking a second Glacier ore finds ore.1 already set and
        // returns with no message or sync.
        if (index < 0 || player.method_5752().contains(ORE_PREFIX + index)) {
            return;
        }
        player.method_5780(ORE_PREFIX + index);
        int found = oreCount(player);
        player.method_7353(class_2561.method_43470("Cevher yankısı keşfedildi  " + found + "/4").method_27692(class_124.field_1075), true);
        // Example: with ore.0, ore.1 and ore.3 present, breaking Ascension ore adds ore.2, found
        // becomes 4 and the matriarch spawns. SKY_BOSS_SPAWNED is set first so this branch cannot
        // fire again.
        if (found >= 4 && !player.method_5752().contains(SKY_BOSS_SPAWNED)) {
            player.method_5780(SKY_BOSS_SPAWNED);
            spawnSkyMatriarch(player);
        }
        sync(player);
    }

    private static void onDeath(class_1309 entity, class_1282 source) {
        class_1297 attacker = source.method_5529();
        // Only deaths caused by a server player count. Players who have not started or have
        // already completed are ignored below.
        if (!(attacker instanceof class_3222 player)) {
            return;
        }
        if (!player.method_5752().contains(STARTED) || player.method_5752().contains(COMPLETE)) {
            return;
        }
        // Kills move the counter forward by swapping tags. With rift.1 present, a kill removes
        // rift.1, adds rift.2 and gives a Crystal Core. The kill that takes the count from 2 to 3
        // also spawns the Warden once. Kills past 3 add nothing and only sync.
        if (entity instanceof RiftStalkerEntity) {
            int count = riftKills(player);
            if (count < 3) {
                player.method_5738(KILL_PREFIX + count);
                count++;
                player.method_5780(KILL_PREFIX + count);
                player.method_31548().method_7398(new class_1799(AlnovoMod.CRYSTAL_CORE));
            }
            if (count >= 3 && !player.method_5752().contains(BOSS_SPAWNED)) {
                player.method_5780(BOSS_SPAWNED);
                spawnWarden(player);
            }
            sync(player);
        } else if (entity instanceof RuneWardenEntity && player.method_5752().contains(BOSS_SPAWNED) && !player.method_5752().contains(ORE_HUNT)) {
            player.method_5780(ORE_HUNT);
            player.method_31548().method_7398(new class_1799(AlnovoMod.RUNE_STAFF));
            player.method_31548().method_7398(new class_1799(AlnovoMod.CRYSTAL_PICKAXE));
            player.method_7316(5);
            player.method_7353(class_2561.method_43470("BÖLÜM II — DÖRT CEVHERİN YANKISI").method_27695(class_124.field_1065, class_124.field_1067), false);
            player.method_7353(class_2561.method_43470("Kor, Buzul, Yükseliş ve Fırtınacam cevherlerinden birer damar keşfet.").method_27692(class_124.field_1075), false);
            sync(player);
        } else if (entity instanceof SkyveilRayEntity && entity.method_5752().contains(SKY_BOSS_TAG) && player.method_5752().contains(SKY_BOSS_SPAWNED)) {
            player.method_5780(COMPLETE);
            player.method_31548().method_7398(new class_1799(AlnovoMod.STORMGLASS_BLADE));
            player.method_31548().method_7398(new class_1799(AlnovoMod.STORMGLASS_HELMET));
            player.method_31548().method_7398(new class_1799(AlnovoMod.STORMGLASS_CHESTPLATE));
            player.method_31548().method_7398(new class_1799(AlnovoMod.STORMGLASS_LEGGINGS));
            player.method_31548().method_7398(new class_1799(AlnovoMod.STORMGLASS_BOOTS));
            player.method_7316(12);
            player.method_7353(class_2561.method_43470("BÖLÜM TAMAMLANDI — GÖK YANKISI").method_27695(class_124.field_1065, class_124.field_1067), false);
            sync(player);
        }
    }

    /**
     * Returns the highest tagged kill index by scanning from 3 down to 0. With no kill tag at all
     * it returns 0, the same result as rift.0.
     */
    private static int riftKills(class_3222 player) {
        for (int i = 3; i >= 0; i--) {
            if (player.method_5752().contains(KILL_PREFIX + i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Counts distinct ore tags, giving 0 to 4, whatever order the ores were found in.
     */
    private static int oreCount(class_3222 player) {
        int count = 0;
        for (int i = 0; i < 4; i++) {
            if (player.method_5752().contains(ORE_PREFIX + i)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds a position in the given column, with y taken from the world's heightmap lookup for
     * that column. The camp and every spawn use it.
     */
    private static class_2338 top(class_3218 world, int x, int z) {
        return new class_2338(x, world.method_8624(class_2902.class_2903.field_13203, x, z), z);
    }

    public static void sync(class_3222 player) {
        // Returns without sending when the player cannot receive on the adventure state channel.
        if (!ServerPlayNetworking.canSend(player, ArenaNetworking.ADVENTURE_STATE)) {
            return;
        }
        boolean started = player.method_5752().contains(STARTED);
        boolean complete = player.method_5752().contains(COMPLETE);
        int kills = riftKills(player);
        int ores = oreCount(player);
        // The stage comes from the most advanced tag present. For example, STARTED, BOSS_SPAWNED
        // and ORE_HUNT give 2, and COMPLETE overrides everything to give 4. -1 means not started
        // and gets an empty objective.
        int stage = !started ? -1
            : complete ? 4
            : player.method_5752().contains(SKY_BOSS_SPAWNED) ? 3
            : player.method_5752().contains(ORE_HUNT) ? 2
            : player.method_5752().contains(BOSS_SPAWNED) ? 1 : 0;
        String objective = switch (stage) {
            case 0 -> "Yarık Avcılarını yen";
            case 1 -> "Runik Muhafız'ı alt et";
            case 2 -> "Dört set cevherini keşfet";
            case 3 -> "Gökperdesi Ana Vatozu'nu yen";
            case 4 -> "Gök Yankısı tamamlandı";
            default -> "";
        };
        float bossHealth = 0.0f;
        float bossMax = 0.0f;
        // Boss health comes from the first living match in the player's world only. If none is
        // found, both values stay at 0.
        if (stage == 1) {
            for (RuneWardenEntity warden : player.method_51469().method_18198(AlnovoMod.RUNE_WARDEN, entity -> entity.method_5805())) {
                bossHealth = warden.method_6032();
                bossMax = warden.method_6063();
                break;
            }
        } else if (stage == 3) {
            for (SkyveilRayEntity ray : player.method_51469().method_18198(AlnovoMod.SKYVEIL_RAY, entity -> entity.method_5805() && entity.method_5752().contains(SKY_BOSS_TAG))) {
                bossHealth = ray.method_6032();
                bossMax = ray.method_6063();
                break;
            }
        }
        // Progress and goal are paired by stage. Stage 0 sends kills out of 3, stage 2 sends ores
        // out of 4, and every other stage sends 0 out of 1.
        int progress = stage == 0 ? kills : stage == 2 ? ores : 0;
        int goal = stage == 0 ? 3 : stage == 2 ? 4 : 1;
        // The fields are written in a fixed order: started flag, stage, progress, goal, boss
        // health, boss max, then the objective with a length limit of 96. The receiver must read
        // them in the same order.
        class_2540 packet = PacketByteBufs.create();
        packet.writeBoolean(started);
        packet.method_10804(stage);
        packet.method_10804(progress);
        packet.method_10804(goal);
        packet.writeFloat(bossHealth);
        packet.writeFloat(bossMax);
        packet.method_10788(objective, 96);
        ServerPlayNetworking.send(player, ArenaNetworking.ADVENTURE_STATE, packet);
    }
}
