/*
 * Runs a two-team arena match in one world. Players mark two corners, start a session that splits
 * the area with a temporary glass wall, and the per-world tick then moves it through development,
 * a decision vote, and war, peace or a boss storm before rolling the map back. Each world holds at
 * most one Session in a static map keyed by the world's registry key. Phase changes and a 100-tick
 * autosave write the session to persistent state, so recoverSession can rebuild it after a
 * restart. Block changes reported through recordBlockChange and recordExplosionArea, the blocks
 * the wall replaced, player snapshots and a baseline of pre-existing entities all feed stop(),
 * which undoes them in a fixed order. The public damage, death and respawn entry points use the
 * session's side map to allow cross-team damage only in WAR, turn fallen players into spectators
 * and end the war when a side has nothing left alive.
 */
package com.alnovo.arena;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.alnovo.ArchitectRole;
import com.alnovo.AlnovoMod;
import com.alnovo.build.BuildCompetitionManager;
import com.alnovo.build.BuildTheme;
import com.alnovo.entity.ArchitectEntity;
import com.alnovo.entity.WitherStormEntity;
import com.alnovo.item.PavlovUtilityTotemItem;
import com.alnovo.network.DialogueChannel;
import com.alnovo.survival.SurvivalTeamManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_268;
import net.minecraft.class_2680;
import net.minecraft.class_269;
import net.minecraft.class_2902;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3719;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public final class ArenaBattleManager {
    /**
     * Length of the development phase: 30 × 60 × 20 = 36000 ticks, 30 minutes at the standard 20
     * ticks per second. updateHud divides the remaining ticks by it to fill the boss bar, and
     * updateBotEquipment derives the elapsed time from it.
     */
    public static final int DEVELOPMENT_TICKS = 30 * 60 * 20;
    /**
     * Decision window of 3 × 60 × 20 = 3600 ticks (3 minutes). If it runs out with no war vote and
     * without two peace votes, tick summons the storm.
     */
    public static final int DECISION_TICKS = 3 * 60 * 20;
    /**
     * Gap between automatic supply drops, 3600 ticks. It is also the first drop age of a fresh
     * Session, so the first pair of drops arrives three minutes in.
     */
    private static final int DROP_INTERVAL = 180 * 20;
    /**
     * Corner picks keyed by player UUID, set by pos1, pos2, quicksetup or selectPosition. start
     * reads both but never removes them, so the same area can be started again after a stop.
     */
    private static final Map<UUID, class_2338> FIRST_POSITIONS = new HashMap<>();
    private static final Map<UUID, class_2338> SECOND_POSITIONS = new HashMap<>();
    /**
     * Snapshots of team members who were offline when stop ran, kept until restorePendingPlayer
     * hands them back. stop also mirrors them into the overworld's saved state so they outlive a
     * restart.
     */
    private static final Map<UUID, PlayerSnapshot> PENDING_PLAYER_RESTORES = new HashMap<>();
    /**
     * Active match per world. session() reads it and start refuses to add a second entry for the
     * same world.
     */
    private static final Map<class_5321<class_1937>, Session> SESSIONS = new HashMap<>();
    /**
     * Marks worlds whose saved match has already been checked, so recoverSession reads persistent
     * state only once per world per runtime, even when that attempt failed.
     */
    private static final Map<class_5321<class_1937>, Boolean> RECOVERY_ATTEMPTED = new HashMap<>();
    /**
     * Set when the opt-in smoke cleanup has run, so it fires a single time per runtime;
     * clearRuntime resets it.
     */
    private static boolean smokeCleanupDone;
    /**
     * Progress of the opt-in extended smoke test: 0 not started, 1 arena built, 2 storm summoned,
     * 3 boss killed and rollback pending, 4 done.
     */
    private static int extendedSmokeStage;
    /**
     * Server instance the static state belongs to, compared by identity in validateRuntimeOwner.
     */
    private static MinecraftServer runtimeOwner;

    public enum Decision { PEACE, WAR }

    public enum Side { BLUE, RED }

    /**
     * DEVELOPMENT always leads to DECISION. DECISION goes to WAR on any war vote, to PEACE on two
     * peace votes, or to STORM on timeout, and a failed boss spawn falls back to DECISION. WAR and
     * STORM end in FINISHED, and PEACE and FINISHED count down 300 ticks before stop runs.
     */
    public enum Phase { DEVELOPMENT, DECISION, WAR, PEACE, STORM, FINISHED }

    private ArenaBattleManager() {}

    /**
     * The requires clause limits every subcommand to player sources, which is why each handler
     * fetches the player from the source without a further check. drop, debug and stop also
     * compare the caller's UUID with the session host.
     */
    public static void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(class_2170.method_9247("arena")
                .requires(source -> source.method_9228() instanceof class_3222)
                .then(class_2170.method_9247("pos1").executes(ctx -> {
                    class_3222 p = ctx.getSource().method_9207();
                    // Stores the block position at the player's feet with its Y. Only X and Z
                    // matter later, because Bounds ignores height. The position is made immutable
                    // before it is stored.
                    FIRST_POSITIONS.put(p.method_5667(), p.method_24515().method_10062());
                    p.method_7353(class_2561.method_43470("Arena 1. köşe: " + p.method_24515().method_23854()).method_27692(class_124.field_1075), false);
                    return 1;
                }))
                .then(class_2170.method_9247("pos2").executes(ctx -> {
                    class_3222 p = ctx.getSource().method_9207();
                    SECOND_POSITIONS.put(p.method_5667(), p.method_24515().method_10062());
                    p.method_7353(class_2561.method_43470("Arena 2. köşe: " + p.method_24515().method_23854()).method_27692(class_124.field_1075), false);
                    return 1;
                }))
                .then(class_2170.method_9247("quicksetup")
                    .executes(ctx -> quickSetup(ctx.getSource().method_9207(), 72))
                    .then(class_2170.method_9244("radius", IntegerArgumentType.integer(27, 180)).executes(ctx -> quickSetup(ctx.getSource().method_9207(), IntegerArgumentType.getInteger(ctx, "radius")))))
                .then(class_2170.method_9247("wand").executes(ctx -> {
                    class_3222 p = ctx.getSource().method_9207();
                    give(p, new class_1799(AlnovoMod.ARENA_WAND));
                    p.method_7353(class_2561.method_43470("Arena Seçim Çubuğu verildi: Shift+sağ tık 1, sağ tık 2.").method_27692(class_124.field_1065), false);
                    return 1;
                }))
                .then(class_2170.method_9247("start").executes(ctx -> start(ctx.getSource().method_9207()) ? 1 : 0))
                .then(class_2170.method_9247("status").executes(ctx -> { status(ctx.getSource().method_9207()); return 1; }))
                .then(class_2170.method_9247("kit").executes(ctx -> { giveArenaKit(ctx.getSource().method_9207()); return 1; }))
                .then(class_2170.method_9247("drop").executes(ctx -> {
                    class_3222 p = ctx.getSource().method_9207();
                    Session s = session(p.method_51469());
                    // Refuses callers with no match in their current world as well as non-hosts. A
                    // manual drop does not touch nextDropAge, so the timed schedule carries on
                    // unchanged.
                    if (s == null || !s.host.equals(p.method_5667())) {
                        p.method_7353(class_2561.method_43470("Yalnız arena sahibi manuel drop çağırabilir.").method_27692(class_124.field_1061), false);
                        return 0;
                    }
                    spawnDrops(s);
                    return 1;
                }))
                .then(class_2170.method_9247("pavlov").executes(ctx -> {
                    class_3222 p = ctx.getSource().method_9207();
                    // A null result from the guide spawner returns 0, which marks the command as
                    // failed.
                    return YtpavlovGuideManager.spawn(p.method_51469(), p.method_24515()) == null ? 0 : 1;
                }))
                .then(class_2170.method_9247("debug").then(class_2170.method_9247("decision").executes(ctx -> {
                    class_3222 p = ctx.getSource().method_9207();
                    Session s = session(p.method_51469());
                    if (s == null || !s.host.equals(p.method_5667())) return 0;
                    // Only cuts DEVELOPMENT short. In any later phase the command still returns 1
                    // but changes nothing.
                    if (s.phase == Phase.DEVELOPMENT) beginDecision(s);
                    return 1;
                }))
                .then(class_2170.method_9247("storm").executes(ctx -> {
                    class_3222 requester = ctx.getSource().method_9207();
                    Session s = session(requester.method_51469());
                    if (s == null || !s.host.equals(requester.method_5667())) {
                        requester.method_7353(class_2561.method_43470("Storm debug için önce bu dünyada sahibi olduğun arenayı başlat.").method_27692(class_124.field_1061), false);
                        return 0;
                    }
                    // Works from any phase, including PEACE and FINISHED, because forceDebugStorm
                    // resets the phase before summoning.
                    forceDebugStorm(s);
                    requester.method_7353(class_2561.method_43470("Storm debug zorla başlatıldı; eski boss kalıntısı temizlendi.").method_27692(class_124.field_1076), false);
                    return 1;
                })))
                .then(class_2170.method_9247("stop").executes(ctx -> {
                    class_3222 p = ctx.getSource().method_9207();
                    Session s = session(p.method_51469());
                    if (s == null || !s.host.equals(p.method_5667())) {
                        p.method_7353(class_2561.method_43470("Yalnız arena sahibi maçı durdurabilir.").method_27692(class_124.field_1061), false);
                        return 0;
                    }
                    // Same rollback the PEACE and FINISHED timers use, with the server-wide
                    // notice.
                    stop(p.method_51469(), true);
                    return 1;
                }))
                .then(class_2170.method_9247("peace").executes(ctx -> { vote(ctx.getSource().method_9207(), Decision.PEACE); return 1; }))
                .then(class_2170.method_9247("war").executes(ctx -> { vote(ctx.getSource().method_9207(), Decision.WAR); return 1; }))
        ));
    }

    /**
     * Places the corners around the player: radius on X and three quarters of it on Z, using
     * integer division. With the default 72 the corners sit at (−72, −54) and (72, 54) from the
     * player, a 144 × 108 area. The command's lower limit of 27 gives 27 × 3 / 4 = 20, a depth of
     * exactly 40, the smallest that passes the size check in start.
     */
    private static int quickSetup(class_3222 p, int radius) {
        class_2338 c = p.method_24515();
        FIRST_POSITIONS.put(p.method_5667(), c.method_10069(-radius, 0, -radius * 3 / 4));
        SECOND_POSITIONS.put(p.method_5667(), c.method_10069(radius, 0, radius * 3 / 4));
        p.method_7353(class_2561.method_43470("Arena hazırlandı: " + radius * 2 + " x " + (radius * 3 / 2) + " blok. Arkadaşın gelince /arena start yaz.").method_27692(class_124.field_1060), false);
        return 1;
    }

    /**
     * Y is flattened to 0 because only the horizontal corners define the arena. The reply says
     * whether the other corner is still missing.
     */
    public static void selectPosition(class_3222 p, class_2338 pos, boolean first) {
        pos = new class_2338(pos.method_10263(), 0, pos.method_10260());
        if (first) FIRST_POSITIONS.put(p.method_5667(), pos);
        else SECOND_POSITIONS.put(p.method_5667(), pos);
        class_2338 other = first ? SECOND_POSITIONS.get(p.method_5667()) : FIRST_POSITIONS.get(p.method_5667());
        p.method_7353(class_2561.method_43470((first ? "1. köşe" : "2. köşe") + " seçildi: X=" + pos.method_10263() + " Z=" + pos.method_10260() + (other == null ? " • diğer köşeyi de seç." : " • alan hazır, /arena start yaz.")).method_27695(first ? class_124.field_1075 : class_124.field_1065, class_124.field_1067), false);
    }

    /**
     * Checks run in this order: no match already in the host's world, both corners chosen, and at
     * least 40 between the corners on both axes. Because width and depth are max minus min, 40
     * means 41 block columns. When any check fails the method returns false before changing
     * anything.
     */
    public static boolean start(class_3222 host) {
        class_3218 world = host.method_51469();
        if (session(world) != null) {
            host.method_7353(class_2561.method_43470("Bu dünyada zaten aktif bir arena var. Önce /arena stop.").method_27692(class_124.field_1061), false);
            return false;
        }
        class_2338 one = FIRST_POSITIONS.get(host.method_5667()), two = SECOND_POSITIONS.get(host.method_5667());
        if (one == null || two == null) {
            host.method_7353(class_2561.method_43470("Önce uçarak /arena pos1 ve /arena pos2 kullan; veya /arena quicksetup 72.").method_27692(class_124.field_1054), false);
            return false;
        }
        Bounds bounds = Bounds.of(one, two);
        if (bounds.width() < 40 || bounds.depth() < 40) {
            host.method_7353(class_2561.method_43470("Arena en az 40x40 olmalı.").method_27692(class_124.field_1061), false);
            return false;
        }
        Session s = new Session(world, bounds, host.method_5667());
        // Entities already in the area survive the rollback in stop()
        for (class_1297 entity : world.method_8333(null, bounds.box(world).method_1014(96.0), entity -> !(entity instanceof class_1657))) {
            s.initialEntities.add(entity.method_5667());
        }
        // Tells stop the baseline is real. A loaded session without this flag skips the baseline
        // removal instead of treating every entity as new.
        s.entityBaselineCaptured = true;
        s.sides.put(host.method_5667(), Side.BLUE);
        // The rival is the other player in this world with the smallest squared distance to the
        // host. With nobody else present, RED stays empty until assignLateRival fills it.
        class_3222 rival = world.method_18456().stream().filter(p -> !p.method_5667().equals(host.method_5667())).min(Comparator.comparingDouble(p -> p.method_5858(host))).orElse(null);
        if (rival != null) s.sides.put(rival.method_5667(), Side.RED);
        // Registered before preparePlayer runs, so giveArenaKit inside it already sees the match
        // and records the kit in kitGiven.
        SESSIONS.put(world.method_27983(), s);
        buildWall(s);
        configureScoreboard(s);
        // Only the host and the chosen rival are prepared here; later arrivals go through
        // assignLateRival.
        for (class_3222 p : world.method_18456()) if (s.sides.containsKey(p.method_5667())) preparePlayer(s, p);
        s.bossBar.method_5408(1f);
        broadcast(s, class_2561.method_43470("MAVİ vs KIRMIZI — 30 dakikalık gelişme dönemi başladı!").method_27695(class_124.field_1065, class_124.field_1067));
        broadcast(s, class_2561.method_43470("Takım adınızı sohbete “takım adı <isim>” diye yazın.").method_27692(class_124.field_1075));
        if (rival == null) host.method_7353(class_2561.method_43470("Kırmızı oyuncu bekleniyor; arkadaşın katılınca otomatik atanacak.").method_27692(class_124.field_1054), false);
        arenaLine(s, ArchitectRole.CHATGPT, "Otuz dakika. Kaynak, üs ve ekipman: duvar açıldığında bahane kalmayacak.", true);
        // First save, so a restart from here recovers the match in DEVELOPMENT.
        saveSession(s);
        AlnovoMod.LOGGER.info("Arena smoke marker: DEVELOPMENT started by {} in {}", host.method_7334().getName(), world.method_27983().method_29177());
        return true;
    }

    /**
     * computeIfAbsent keeps the first snapshot, so preparing the same player again never
     * overwrites the pre-arena state that stop restores.
     */
    private static void preparePlayer(Session s, class_3222 p) {
        Side side = s.sides.get(p.method_5667());
        s.playerSnapshots.computeIfAbsent(p.method_5667(), uuid -> PlayerSnapshot.capture(p));
        // Clears inventory, status effects and fire, then sets health to the maximum. The snapshot
        // must be taken before this line or the player's own items would be lost.
        p.method_31548().method_5448(); p.method_6012(); p.method_5646(); p.method_6033(p.method_6063());
        // Full food bar (20) and saturation 5.
        p.method_7344().method_7580(20); p.method_7344().method_7581(5f);
        p.method_7336(class_1934.field_9215); addToScoreboard(s, p, side);
        class_2338 spawn = s.bounds.teamSpawn(side, s.world);
        // Teleports to the centre of the spawn column (+.5 on X and Z) at the surface height from
        // teamSpawn, with yaw −90 for BLUE and 90 for RED.
        p.method_14251(s.world, spawn.method_10263() + .5, spawn.method_10264(), spawn.method_10260() + .5, side == Side.BLUE ? -90f : 90f, 0f);
        // The kit goes through giveArenaKit, so it is counted in kitGiven and later /arena kit
        // calls by this player are refused.
        giveArenaKit(p); BuildCompetitionManager.cancelActiveJobs(p); SurvivalTeamManager.start(p); VillageArmyManager.spawnStartingCivilization(s.world, p, side, spawn);
        s.bossBar.method_14088(p);
        p.method_7353(class_2561.method_43470("Takımın: " + (side == Side.BLUE ? "MAVİ" : "KIRMIZI") + " • Merkez duvarı 30 dakika boyunca geçilemez.").method_27695(side == Side.BLUE ? class_124.field_1078 : class_124.field_1061, class_124.field_1067), false);
    }

    /**
     * Runs every tick. Players who already have a side are re-added to the boss bar when missing,
     * which covers a Session rebuilt by recoverSession, whose new bar starts with no viewers. At
     * most one newcomer becomes RED, and only during DEVELOPMENT while RED is still empty. Every
     * other unassigned player stays outside the match.
     */
    private static void assignLateRival(Session s) {
        boolean redExists = s.sides.containsValue(Side.RED);
        for (class_3222 p : s.world.method_18456()) {
            if (s.sides.containsKey(p.method_5667())) {
                if (!s.bossBar.method_14092().contains(p)) s.bossBar.method_14088(p);
                continue;
            }
            if (!redExists && s.phase == Phase.DEVELOPMENT) {
                // redExists is flipped inside the loop so a second newcomer in the same pass is
                // not also made RED.
                s.sides.put(p.method_5667(), Side.RED); preparePlayer(s, p); redExists = true;
                broadcast(s, class_2561.method_43470(p.method_7334().getName() + " KIRMIZI takımla arenaya katıldı!").method_27695(class_124.field_1061, class_124.field_1067));
            }
        }
    }

    /**
     * Order matters. validateRuntimeOwner drops state from an older server before anything reads
     * it, the smoke hooks may start or stop a match, and recoverSession can load one, all before
     * this tick's session is fetched.
     */
    public static void tick(class_3218 world) {
        validateRuntimeOwner(world);
        runOptInSmokeCleanup(world);
        recoverSession(world);
        runOptInExtendedSmokeTest(world);
        // age counts ticks since the match was created and is kept across saves. The modulo checks
        // below all key off it.
        Session s = session(world); if (s == null) return; s.age++;
        // Autosave every 100 ticks (5 seconds), in addition to the saves made at phase changes.
        if (s.age % 100 == 0) saveSession(s);
        // The wall is enforced only during DEVELOPMENT, every 10 ticks, which matches
        // beginDecision removing the wall as that phase ends.
        assignLateRival(s); if (s.age % 10 == 0 && s.phase == Phase.DEVELOPMENT) enforceBounds(s);
        // Bot gear is refreshed every 100 ticks, and the boss bar and action-bar HUD every 20
        // ticks, once a second.
        if (s.age % 100 == 0) updateBotEquipment(s); if (s.age % 20 == 0) updateHud(s);
        // Drops fall in DEVELOPMENT, WAR and STORM and pause in DECISION, PEACE and FINISHED.
        boolean dropsEnabled = s.phase == Phase.DEVELOPMENT || s.phase == Phase.WAR || s.phase == Phase.STORM;
        // After a drop, nextDropAge advances in whole intervals until it lies past the current
        // age, so a due time that passed during a pause gives one drop, not a burst. Example: age
        // 7300 with nextDropAge 3600 drops once and moves it to 7200, then 10800.
        if (dropsEnabled && s.age >= s.nextDropAge) { spawnDrops(s); do { s.nextDropAge += DROP_INTERVAL; } while (s.nextDropAge <= s.age); }
        // Only one branch runs per tick. The countdown phases decrement phaseTicks and switch at
        // zero, while WAR has no timer and ends only through checkElimination. WAR taunts are
        // rescheduled 20 × (35 + 0..34) ticks ahead, 700 to 1380 ticks. STORM ends when stormId is
        // null or the entity is found and no longer alive; while the boss is simply not loaded the
        // lookup returns null and the phase waits.
        if (s.phase == Phase.DEVELOPMENT && --s.phaseTicks <= 0) beginDecision(s);
        else if (s.phase == Phase.DECISION && --s.phaseTicks <= 0) summonStorm(s);
        else if (s.phase == Phase.WAR && s.age >= s.nextTaunt) { warTaunt(s); s.nextTaunt = s.age + 20 * (35 + world.method_8409().method_43048(35)); }
        else if (s.phase == Phase.STORM && (s.stormId == null || (world.method_14190(s.stormId) != null && !world.method_14190(s.stormId).method_5805()))) finishStorm(s);
        else if (s.phase == Phase.PEACE && --s.phaseTicks <= 0) stop(world, true);
        else if (s.phase == Phase.FINISHED && --s.phaseTicks <= 0) stop(world, true);
    }

    /**
     * Static fields outlive a server instance within the same process, so when a different server
     * starts ticking, everything left by the previous one is cleared before the new server becomes
     * the owner. The first call only records the owner.
     */
    private static void validateRuntimeOwner(class_3218 world) {
        MinecraftServer current = world.method_8503();
        if (runtimeOwner == current) return;
        if (runtimeOwner != null) {
            AlnovoMod.LOGGER.warn("Arena runtime belonged to a previous server instance; discarding it.");
            clearRuntime();
        }
        runtimeOwner = current;
    }

    /**
     * Resets every static collection and flag, including the owner, so the next tick binds to
     * whichever server calls it. Saved state on disk is untouched, and recoverSession may load it
     * again because RECOVERY_ATTEMPTED is cleared too.
     */
    public static void clearRuntime() {
        SESSIONS.clear(); RECOVERY_ATTEMPTED.clear(); FIRST_POSITIONS.clear(); SECOND_POSITIONS.clear(); PENDING_PLAYER_RESTORES.clear(); smokeCleanupDone = false; extendedSmokeStage = 0; runtimeOwner = null;
    }

    /**
     * Opt-in scripted run, enabled when the JVM system property alnovo.extendedSmokeTest is
     * "true". It is driven by extendedSmokeStage and the session's age, and it uses the first
     * player in the world as host.
     */
    private static void runOptInExtendedSmokeTest(class_3218 world) {
        if (!Boolean.getBoolean("alnovo.extendedSmokeTest") || world.method_18456().isEmpty() || extendedSmokeStage >= 4) return;
        class_3222 host = world.method_18456().get(0); Session s = session(world);
        // A match left by an earlier interrupted run is rolled back first without an announcement.
        // The stage stays 0, so the next tick starts a fresh arena.
        if (extendedSmokeStage == 0 && s != null) { stop(world, false); AlnovoMod.LOGGER.info("Extended smoke: previous interrupted test restored first"); return; }
        if (extendedSmokeStage == 0 && s == null) {
            // A radius of 32 gives a 64 × 48 area, above the 40 × 40 minimum. If start still
            // refuses, the stage stays 0 and the whole step is retried on the next tick.
            quickSetup(host, 32); if (!start(host)) return; class_2338 spawn = teamHome(host);
            // Both structures are queued 8 blocks along +Z from the host's team spawn, the second
            // 11 blocks further along X, facing the host's current horizontal direction.
            PavlovStructureManager.queue(host, PavlovUtilityTotemItem.Mode.BARRACKS, spawn.method_10069(0, 0, 8), host.method_5735());
            PavlovStructureManager.queue(host, PavlovUtilityTotemItem.Mode.WATCHTOWER, spawn.method_10069(11, 0, 8), host.method_5735());
            SurvivalTeamManager.requestGather(host, null, ArchitectEntity.Supply.STONE);
            // Fills all four armour slots with the matching set and gives the sword, so stage 1
            // can check the full-set effects.
            host.method_5673(class_1304.field_6169, new class_1799(AlnovoMod.CRYSTAL_HELMET)); host.method_5673(class_1304.field_6174, new class_1799(AlnovoMod.CRYSTAL_CHESTPLATE)); host.method_5673(class_1304.field_6172, new class_1799(AlnovoMod.CRYSTAL_LEGGINGS)); host.method_5673(class_1304.field_6166, new class_1799(AlnovoMod.CRYSTAL_BOOTS)); give(host, new class_1799(AlnovoMod.CRYSTAL_SWORD));
            extendedSmokeStage = 1; AlnovoMod.LOGGER.info("Extended smoke: arena, wall, civilization, command, barracks and watchtower started");
        } else if (s == null) {
            // With no match, only stage 3 moves on: the FINISHED countdown has run out and stop
            // has removed the match.
            if (extendedSmokeStage == 3) { extendedSmokeStage = 4; AlnovoMod.LOGGER.info("Extended smoke: rollback and cleanup completed"); }
        } else if (extendedSmokeStage == 1 && s.age > 80) {
            // Logs whether the host has all three of these status effects at once, as the full-set
            // resonance result.
            boolean resonance = host.method_6059(class_1294.field_5904) && host.method_6059(class_1294.field_5917) && host.method_6059(class_1294.field_5907);
            // Puts the sword in the main hand and uses it once while sneaking, turning sneaking
            // off right after. The next line logs the item cooldown this left.
            AlnovoMod.LOGGER.info("Crystal smoke: full-set resonance={}", resonance); host.method_5673(class_1304.field_6173, new class_1799(AlnovoMod.CRYSTAL_SWORD)); host.method_5660(true); AlnovoMod.CRYSTAL_SWORD.method_7836(world, host, class_1268.field_5808); host.method_5660(false);
            AlnovoMod.LOGGER.info("Crystal smoke: dash cooldown={}", host.method_7357().method_7904(AlnovoMod.CRYSTAL_SWORD));
            // Jumps from DEVELOPMENT through DECISION to STORM without waiting for either timer.
            beginDecision(s); summonStorm(s); extendedSmokeStage = 2; AlnovoMod.LOGGER.info("Extended smoke: original Rift Tempest stage started");
        } else if (extendedSmokeStage == 2 && s.age > 220) {
            // Kills the boss if it is loaded and forces the storm to finish. It then shortens the
            // FINISHED countdown from 300 to 40 ticks, so stop runs about two seconds later.
            class_1297 boss = s.stormId == null ? null : world.method_14190(s.stormId); if (boss != null) boss.method_5768(); finishStorm(s); s.phaseTicks = 40; extendedSmokeStage = 3; AlnovoMod.LOGGER.info("Extended smoke: boss defeat, spectator and rollback timer reached");
        }
    }

    /**
     * putIfAbsent returns null only on the first call for a world, so this runs at most once per
     * world per runtime. A saved match is rebuilt only when it is flagged active and its NBT is
     * not empty. The rebuilt match gets its scoreboard teams and boss-bar viewers back at once.
     */
    private static void recoverSession(class_3218 world) {
        if (session(world) != null || RECOVERY_ATTEMPTED.putIfAbsent(world.method_27983(), true) != null) return;
        ArenaSavedState saved = savedState(world); if (!saved.active || saved.session.method_33133()) return;
        try {
            Session recovered = Session.fromNbt(world, saved.session); SESSIONS.put(world.method_27983(), recovered); configureScoreboard(recovered); assignLateRival(recovered);
            AlnovoMod.LOGGER.info("Recovered arena phase {} with {} ticks remaining", recovered.phase, recovered.phaseTicks);
        } catch (RuntimeException exception) {
            saved.active = false; saved.session = new class_2487(); saved.method_80();
            AlnovoMod.LOGGER.error("Discarded malformed saved arena: {}", exception.getMessage());
        }
    }

    /**
     * Per-world persistent state under alnovo_match, created empty when the world has none. The
     * overworld's copy under the same key also holds pending player restores.
     */
    private static ArenaSavedState savedState(class_3218 world) {
        return world.method_17983().method_17924(ArenaSavedState::fromNbt, ArenaSavedState::new, "alnovo_match");
    }

    /**
     * Replaces the saved match with the full current session and marks the state dirty, so it is
     * written on the next world save.
     */
    private static void saveSession(Session s) {
        ArenaSavedState state = savedState(s.world); state.active = true; state.session = s.toNbt(); state.method_80();
    }

    /**
     * Called near the end of stop, so recovery cannot revive a finished match.
     */
    private static void clearSavedSession(class_3218 world) {
        ArenaSavedState state = savedState(world); state.active = false; state.session = new class_2487(); state.method_80();
    }

    /**
     * Opt-in cleanup, enabled by the system property alnovo.cleanupSmokeTest, that runs on the
     * first tick finding players in a world. Within 320 blocks of each player it discards living
     * storms, living architects and villagers carrying the guide tag. It then clears drop blocks
     * at two fixed positions and removes both arena teams.
     */
    private static void runOptInSmokeCleanup(class_3218 world) {
        if (smokeCleanupDone || !Boolean.getBoolean("alnovo.cleanupSmokeTest") || world.method_18456().isEmpty()) return;
        smokeCleanupDone = true; for (class_3222 p : world.method_18456()) {
            class_238 box = p.method_5829().method_1014(320.0);
            for (WitherStormEntity storm : world.method_8390(WitherStormEntity.class, box, class_1297::method_5805)) storm.method_31472();
            for (ArchitectEntity architect : world.method_8390(ArchitectEntity.class, box, class_1297::method_5805)) architect.method_31472();
            for (class_1646 guide : world.method_8390(class_1646.class, box, e -> e.method_5752().contains(YtpavlovGuideManager.TAG))) guide.method_31472();
        }
        // A position is cleared only if it holds the same block type spawnDrop places; any other
        // block there is left alone.
        for (class_2338 marker : List.of(new class_2338(117, 70, -20), new class_2338(236, 41, -26))) {
            if (world.method_8320(marker).method_27852(class_2246.field_16328)) world.method_8652(marker, class_2246.field_10124.method_9564(), 3);
        }
        class_269 board = world.method_14170(); class_268 blue = board.method_1153("aa_blue"), red = board.method_1153("aa_red");
        if (blue != null) board.method_1191(blue); if (red != null) board.method_1191(red);
        AlnovoMod.LOGGER.info("Arena smoke-test artifacts cleaned without UI input");
    }

    /**
     * The bar fill is remaining / total: 18000 ticks left in DEVELOPMENT gives 18000 / 36000 =
     * 0.5, and the title shows 15:00. WAR, PEACE and STORM show a full bar and FINISHED an empty
     * one, and the value is clamped to 0..1.
     */
    private static void updateHud(Session s) {
        String title; float progress;
        // Calls score and aliveCount for both sides, so each refresh scans every team inventory
        // and the entities around the arena.
        if (s.phase == Phase.DEVELOPMENT) { title = "GELİŞME " + format(s.phaseTicks) + " • PUAN: " + s.teamName(Side.BLUE) + " " + score(s, Side.BLUE) + " | " + s.teamName(Side.RED) + " " + score(s, Side.RED) + " • SAVAŞÇI: " + aliveCount(s, Side.BLUE) + "-" + aliveCount(s, Side.RED); progress = s.phaseTicks / (float) DEVELOPMENT_TICKS; }
        else if (s.phase == Phase.DECISION) { title = "KARAR: BARIŞ MI SAVAŞ MI? • " + format(s.phaseTicks); progress = s.phaseTicks / (float) DECISION_TICKS; }
        else { title = switch (s.phase) { case WAR -> "SAVAŞ • HAYATTA: " + s.teamName(Side.BLUE) + " " + aliveCount(s, Side.BLUE) + " | " + s.teamName(Side.RED) + " " + aliveCount(s, Side.RED); case PEACE -> "BARIŞ İLAN EDİLDİ • Ada ortak yaşama açıldı"; case STORM -> "YARIK KASIRGASI • İki takım birlikte savaş!"; case FINISHED -> "ARENA TAMAMLANDI • HARİTA " + format(s.phaseTicks) + " SONRA ONARILACAK"; default -> "ALNOVO"; }; progress = s.phase == Phase.FINISHED ? 0f : 1f; }
        s.bossBar.method_5413(class_2561.method_43470(title)); s.bossBar.method_5408(Math.max(0f, Math.min(1f, progress)));
        // The true flag sends the title as the overlay line above the hotbar instead of as chat.
        for (class_3222 p : s.world.method_18456()) if (s.sides.containsKey(p.method_5667())) p.method_7353(class_2561.method_43470(title).method_27692(class_124.field_1065), true);
    }

    /**
     * The wall comes down before the consoles are placed because both consoles sit on the split
     * line. placeConsole takes the surface height there, which the glass would otherwise raise to
     * the top of the wall. The announcement colour is shared on a tie and otherwise follows the
     * leading team.
     */
    private static void beginDecision(Session s) {
        s.phase = Phase.DECISION; s.phaseTicks = DECISION_TICKS; restoreWall(s); placeDecisionConsoles(s);
        int blue = score(s, Side.BLUE), red = score(s, Side.RED); class_124 color = blue == red ? class_124.field_1065 : blue > red ? class_124.field_1078 : class_124.field_1061;
        String winner = blue == red ? "Berabere" : blue > red ? "MAVİ önde" : "KIRMIZI önde";
        broadcast(s, class_2561.method_43470("30 dakika bitti! Duvar kalktı. " + winner + " — skor " + blue + " / " + red + ". Karar için 3 dakika.").method_27695(color, class_124.field_1067));
        playAll(s, class_3417.field_15195, 1f, .85f); arenaLine(s, ArchitectRole.CLAUDE, "Duvar yok artık. Barış düğmesi iki tarafın aklını, savaş düğmesi cesaretini sınayacak.", true); saveSession(s);
        AlnovoMod.LOGGER.info("Arena smoke marker: DECISION phase started");
    }

    /**
     * Outside DECISION, or for a player without a side, this only replies. A side's latest vote
     * replaces its earlier one. WAR from either side starts the war at once, while PEACE needs
     * both stored votes to be PEACE. With no RED player, peace can never be reached and the timer
     * ends in STORM.
     */
    public static void vote(class_3222 p, Decision decision) {
        Session s = session(p.method_51469()); if (s == null || s.phase != Phase.DECISION) { p.method_7353(class_2561.method_43470("Düğmeler yalnızca 30 dakika bittikten sonraki karar aşamasında çalışır.").method_27692(class_124.field_1054), false); return; }
        Side side = s.sides.get(p.method_5667()); if (side == null) { p.method_7353(class_2561.method_43470("Bu arenada bir takımın yok.").method_27692(class_124.field_1061), false); return; }
        s.votes.put(side, decision); broadcast(s, class_2561.method_43470((side == Side.BLUE ? "MAVİ" : "KIRMIZI") + " takım " + (decision == Decision.WAR ? "SAVAŞ" : "BARIŞ") + " düğmesine bastı!").method_27695(decision == Decision.WAR ? class_124.field_1061 : class_124.field_1060, class_124.field_1067));
        if (decision == Decision.WAR) beginWar(s);
        else if (s.votes.get(Side.BLUE) == Decision.PEACE && s.votes.get(Side.RED) == Decision.PEACE) beginPeace(s);
        else { p.method_7353(class_2561.method_43470("Barış için diğer takımın da onayı gerekiyor.").method_27692(class_124.field_1075), false); saveSession(s); }
    }

    /**
     * Bot gear switches to combat items here instead of waiting for the next 100-tick refresh. WAR
     * has no countdown.
     */
    private static void beginWar(Session s) {
        s.phase = Phase.WAR; s.bossBar.method_5416(class_1259.class_1260.field_5784); playAll(s, class_3417.field_17266.comp_349(), 1.2f, .72f);
        broadcast(s, class_2561.method_43470("SAVAŞ İLAN EDİLDİ! Bir takımda yaşayan oyuncu, mimar ve asker kalmazsa maç biter.").method_27695(class_124.field_1079, class_124.field_1067));
        updateBotEquipment(s);
        arenaLine(s, ArchitectRole.GEMINI, "Tamam, barış planı iptal! Kalkanı kaldır; ben uzaktan ok yağdırıyorum!", true);
        saveSession(s); AlnovoMod.LOGGER.info("Arena smoke marker: WAR phase started");
    }

    /**
     * PEACE lasts 300 ticks (15 seconds) before tick calls stop, which rolls the map back.
     */
    private static void beginPeace(Session s) {
        s.phase = Phase.PEACE; s.phaseTicks = 300; s.bossBar.method_5416(class_1259.class_1260.field_5785); playAll(s, class_3417.field_17265, 1.2f, 1.15f); playAll(s, class_3417.field_15195, .9f, 1.25f);
        broadcast(s, class_2561.method_43470("BARIŞ İLAN EDİLDİ! İki takım artık adayı birlikte geliştirebilir.").method_27695(class_124.field_1060, class_124.field_1067));
        arenaLine(s, ArchitectRole.CHATGPT, "Doğru karar. Şimdi iki üssü tek bir medeniyete bağlayacak köprüyü planlayabiliriz.", true); saveSession(s); AlnovoMod.LOGGER.info("Arena smoke marker: PEACE phase started");
    }

    /**
     * Spawns the boss 36 blocks above the surface at the arena centre, with a styled translated
     * name. If the entity type yields nothing, the match is stopped silently. If the world refuses
     * the entity, the phase returns to DECISION with a full 3600-tick timer, so tick tries again
     * when it runs out. Only a successful spawn sets stormId.
     */
    private static void summonStorm(Session s) {
        s.phase = Phase.STORM; s.bossBar.method_5416(class_1259.class_1260.field_5783);
        WitherStormEntity storm = AlnovoMod.WITHER_STORM.method_5883(s.world);
        if (storm == null) { stop(s.world, false); return; }
        class_2338 c = s.bounds.center(); int y = s.world.method_8624(class_2902.class_2903.field_13203, c.method_10263(), c.method_10260());
        storm.method_5808(c.method_10263() + .5, y + 36, c.method_10260() + .5, 0f, 0f);
        // The maximum is raised before health is set, because health is clamped to the current
        // maximum and 620 would otherwise be cut down.
        if (storm.method_5996(class_5134.field_23716) != null) storm.method_5996(class_5134.field_23716).method_6192(620.0);
        storm.method_6033(620f); storm.method_5665(class_2561.method_43471("entity.alnovo.wither_storm").method_27695(class_124.field_1064, class_124.field_1067));
        storm.method_5880(true); storm.method_6875(100);
        if (!s.world.method_8649(storm)) {
            s.phase = Phase.DECISION; s.phaseTicks = DECISION_TICKS;
            broadcast(s, class_2561.method_43470("Yarık Kasırgası oluşturulamadı; komutu tekrar dene.").method_27695(class_124.field_1061, class_124.field_1067));
            AlnovoMod.LOGGER.error("Arena smoke marker: WITHER_STORM spawnEntity returned false");
            saveSession(s);
            return;
        }
        s.stormId = storm.method_5667();
        playAll(s, class_3417.field_14792, 1.4f, .55f); broadcast(s, class_2561.method_43470("KARAR VERİLMEDİ — YARIK KASIRGASI GELDİ! Artık tek takım olun.").method_27695(class_124.field_1064, class_124.field_1067));
        arenaLine(s, ArchitectRole.CLAUDE, "Kararsızlığın da bir bedeli vardır. Gökyüzüne bakın; şimdi birlikte ödeyeceğiz.", true); saveSession(s);
        AlnovoMod.LOGGER.info("Arena smoke marker: WITHER_STORM spawned at {}", storm.method_24515());
    }

    /**
     * Discards every storm entity in the world, not just around the arena, and clears votes and
     * stormId. It then summons through the normal path, so a failed spawn still falls back to
     * DECISION.
     */
    private static void forceDebugStorm(Session s) {
        for (class_1297 entity : s.world.method_27909()) if (entity instanceof WitherStormEntity) entity.method_31472();
        s.stormId = null; s.votes.clear(); s.phase = Phase.DECISION; s.phaseTicks = DECISION_TICKS; summonStorm(s);
    }

    /**
     * Returns at once unless the phase is STORM, so a second call or a call from another phase
     * changes nothing.
     */
    private static void finishStorm(Session s) {
        if (s.phase != Phase.STORM) return;
        s.phase = Phase.FINISHED; s.phaseTicks = 300; s.bossBar.method_5416(class_1259.class_1260.field_5785); playAll(s, class_3417.field_15195, 1.2f, .75f);
        broadcast(s, class_2561.method_43470("YARIK KASIRGASI YENİLDİ! İki takım ortak zafer kazandı.").method_27695(class_124.field_1065, class_124.field_1067));
        // Only team members present in this world get the reward: the 250 call and one item stack
        // each.
        for (class_3222 p : s.world.method_18456()) if (s.sides.containsKey(p.method_5667())) { p.method_7255(250); give(p, new class_1799(class_1802.field_8137)); }
        saveSession(s);
    }

    /**
     * Counts a death only in WAR or STORM, and only for entities with a side. A player is marked
     * eliminated, counted in deaths and switched to spectator. Architects and, one time in four,
     * army-tagged villagers trigger a dialogue line. Every counted death re-checks elimination and
     * saves the match.
     */
    public static void afterDeath(class_1309 victim, class_1282 source) {
        if (!(victim.method_37908() instanceof class_3218 world)) return;
        Session s = session(world); if (s == null || (s.phase != Phase.WAR && s.phase != Phase.STORM)) return;
        Side side = sideOf(s, victim); if (side == null) return;
        if (victim instanceof class_3222 player) {
            s.eliminatedPlayers.add(player.method_5667());
            s.deaths.merge(side, 1, Integer::sum);
            world.method_8503().execute(() -> player.method_7336(class_1934.field_9219));
            broadcast(s, class_2561.method_43470(playerDisplayName(player) + " düştü; artık takımını spectator olarak izleyecek.").method_27695(class_124.field_1080, class_124.field_1056));
            arenaLine(s, ArchitectRole.CHATGPT, "Komutanımızı kaybettik. Dağılmayın; plan hâlâ bizde ve sonuna kadar savaşacağız.", true);
        }
        else if (victim instanceof ArchitectEntity architect) {
            ArchitectRole role = architect.getRole();
            // The switch has no default, so the compiler requires every ArchitectRole constant to
            // be listed.
            String line = switch (architect.getRole()) {
                case GEMINI -> "Ben düştüm... sakın burada bitirmeyin; okçular arka çizgiyi korusun!";
                case CHATGPT -> "Bir komutan eksildi. Kaynak rotasını bozmayın ve mevziyi koruyun.";
                case CLAUDE -> "Birimizi kaybettik. Bunu son sahne değil, karşı saldırının başlangıcı yapın.";
            };
            arenaLine(s, role, line, true);
        } else if (victim instanceof class_1646 && victim.method_5752().contains("alnovo_army") && world.method_8409().method_43048(4) == 0) arenaLine(s, ArchitectRole.GEMINI, "Bir askerimizi daha kaybettik! Kalkanlılar boşluğu kapatsın!", false);
        checkElimination(s); saveSession(s);
    }

    /**
     * Respawning yields a new player entity, so an eliminated player is switched to spectator
     * again on it.
     */
    public static void afterRespawn(class_3222 oldPlayer, class_3222 newPlayer, boolean alive) {
        Session s = session(newPlayer.method_51469());
        if (s != null && s.eliminatedPlayers.contains(newPlayer.method_5667())) newPlayer.method_7336(class_1934.field_9219);
    }

    /**
     * In WAR, a side with nothing alive loses. If both sides reach zero together, the higher score
     * wins and a tie goes to BLUE because of the >=. In STORM the sides fight the boss together,
     * so the match ends only when neither has anything alive. That path sets FINISHED for 300
     * ticks and leaves saving to afterDeath.
     */
    private static void checkElimination(Session s) {
        int blueAlive = aliveCount(s, Side.BLUE), redAlive = aliveCount(s, Side.RED);
        if (s.phase == Phase.WAR) {
            if (blueAlive <= 0 && redAlive <= 0) finishWar(s, score(s, Side.BLUE) >= score(s, Side.RED) ? Side.BLUE : Side.RED);
            else if (blueAlive <= 0) finishWar(s, Side.RED);
            else if (redAlive <= 0) finishWar(s, Side.BLUE);
        } else if (s.phase == Phase.STORM && blueAlive + redAlive <= 0) {
            s.phase = Phase.FINISHED; s.phaseTicks = 300; broadcast(s, class_2561.method_43470("YARIK KASIRGASI KAZANDI • İki medeniyet de düştü.").method_27695(class_124.field_1064, class_124.field_1067));
        }
    }

    /**
     * Counts team players in this world who are not eliminated, not spectators and alive. It adds
     * living architects whose owner is on the side and living villagers tagged alnovo_army_blue or
     * alnovo_army_red, both found within 96 blocks of the arena. One living RED player plus two
     * tagged red soldiers gives 3.
     */
    private static int aliveCount(Session s, Side side) {
        int count = 0;
        for (class_3222 player : s.world.method_18456()) if (s.sides.get(player.method_5667()) == side && !s.eliminatedPlayers.contains(player.method_5667()) && !player.method_7325() && player.method_5805()) count++;
        count += s.world.method_8390(ArchitectEntity.class, s.bounds.box(s.world).method_1014(96), bot -> bot.method_5805() && sideOf(s, bot) == side).size();
        count += s.world.method_8390(class_1646.class, s.bounds.box(s.world).method_1014(96), entity -> entity.method_5805() && entity.method_5752().contains("alnovo_army_" + side.name().toLowerCase())).size();
        return count;
    }

    /**
     * FINISHED for 300 ticks before rollback, with a bar colour, announcement and sound that
     * depend on the winner, then a save.
     */
    private static void finishWar(Session s, Side winner) {
        s.phase = Phase.FINISHED; s.phaseTicks = 300; s.bossBar.method_5416(winner == Side.BLUE ? class_1259.class_1260.field_5780 : class_1259.class_1260.field_5784); String name = winner == Side.BLUE ? "MAVİ" : "KIRMIZI";
        broadcast(s, class_2561.method_43470(name + " TAKIM SAVAŞI KAZANDI!").method_27695(winner == Side.BLUE ? class_124.field_1078 : class_124.field_1061, class_124.field_1067)); playAll(s, class_3417.field_15195, 1.2f, .8f); saveSession(s);
    }

    /**
     * Returning true lets the hit through. Hits with no entity attacker, worlds without a match,
     * any hit involving the storm boss and any hit where either entity has no side are allowed.
     * Between two sided entities, damage passes only in WAR and only across teams. Friendly fire
     * is therefore always blocked, and outside WAR team members cannot hurt each other at all.
     */
    public static boolean allowDamage(class_1309 victim, class_1282 source, float amount) {
        class_1297 attacker = source.method_5529(); if (attacker == null) return true;
        // The pattern yields null for a non-server world, and session(null) returns null.
        Session s = session(victim.method_37908() instanceof class_3218 world ? world : null); if (s == null) return true;
        if (victim instanceof WitherStormEntity || attacker instanceof WitherStormEntity) return true;
        Side a = sideOf(s, victim), b = sideOf(s, attacker); if (a == null || b == null) return true;
        return s.phase == Phase.WAR && a != b;
    }

    /**
     * True while WAR or STORM runs and either the architect belongs to a side or the attacker is
     * the storm boss.
     */
    public static boolean isLethalArenaCombat(ArchitectEntity architect, class_1297 attacker) {
        Session s = architect.method_37908() instanceof class_3218 world ? session(world) : null;
        return s != null && (s.phase == Phase.WAR || s.phase == Phase.STORM) && (sideOf(s, architect) != null || attacker instanceof WitherStormEntity);
    }

    /**
     * In STORM every architect targets the boss while it is loaded and alive, whatever its side.
     * In WAR a sided architect takes the nearest living, non-spectator entity of the other side
     * within 44 blocks of its box. Other phases and unsided architects get no target.
     */
    public static Optional<class_1309> combatTarget(ArchitectEntity architect) {
        if (!(architect.method_37908() instanceof class_3218 world)) return Optional.empty(); Session s = session(world); if (s == null) return Optional.empty();
        if (s.phase == Phase.STORM && s.stormId != null) {
            class_1297 storm = world.method_14190(s.stormId);
            return storm instanceof class_1309 living && living.method_5805() ? Optional.of(living) : Optional.empty();
        }
        if (s.phase != Phase.WAR) return Optional.empty(); Side own = sideOf(s, architect); if (own == null) return Optional.empty();
        return world.method_8390(class_1309.class, architect.method_5829().method_1014(44), enemy -> enemy != architect && enemy.method_5805() && !enemy.method_7325() && sideOf(s, enemy) != null && sideOf(s, enemy) != own).stream().min(Comparator.comparingDouble(architect::method_5858));
    }

    /**
     * Main hand gets the ranged item when ranged is true and the melee item otherwise; the off
     * hand always gets the same item.
     */
    public static void equipCombatItem(ArchitectEntity architect, boolean ranged) {
        architect.method_5673(class_1304.field_6173, new class_1799(ranged ? class_1802.field_8102 : class_1802.field_8802));
        architect.method_5673(class_1304.field_6171, new class_1799(class_1802.field_8255));
    }

    /**
     * elapsed = 36000 − remaining ticks gives tier 1 below 12000 (the first 10 minutes), tier 2
     * below 24000 and tier 3 after; WAR and STORM always use tier 3. Example: 30000 ticks left is
     * 6000 elapsed, tier 1, a tool only. In DECISION, PEACE and FINISHED phaseTicks is at most
     * 3600, so elapsed is at least 32400 and the tier is 3.
     */
    private static void updateBotEquipment(Session s) {
        int elapsed = DEVELOPMENT_TICKS - Math.max(0, s.phaseTicks);
        int tier = s.phase == Phase.WAR || s.phase == Phase.STORM ? 3 : elapsed < 12000 ? 1 : elapsed < 24000 ? 2 : 3;
        for (ArchitectEntity bot : s.world.method_8390(ArchitectEntity.class, s.bounds.box(s.world).method_1014(48), bot -> sideOf(s, bot) != null)) {
            // In combat phases the GEMINI architect gets the ranged setup and the others melee.
            // Otherwise each tier has its own main-hand tool.
            if (s.phase == Phase.WAR || s.phase == Phase.STORM) equipCombatItem(bot, bot.getRole() == ArchitectRole.GEMINI);
            else bot.method_5673(class_1304.field_6173, new class_1799(tier == 3 ? class_1802.field_8556 : tier == 2 ? class_1802.field_8475 : class_1802.field_8062));
            // Armour is handed out only from tier 2, a lighter set at tier 2 and a heavier one at
            // tier 3. Each refresh replaces the slot contents.
            if (tier >= 2) {
                boolean heavy = tier >= 3;
                bot.method_5673(class_1304.field_6169, new class_1799(heavy ? class_1802.field_8805 : class_1802.field_8743));
                bot.method_5673(class_1304.field_6174, new class_1799(heavy ? class_1802.field_8058 : class_1802.field_8523));
                bot.method_5673(class_1304.field_6172, new class_1799(heavy ? class_1802.field_8348 : class_1802.field_8396));
                bot.method_5673(class_1304.field_6166, new class_1799(heavy ? class_1802.field_8285 : class_1802.field_8660));
            }
        }
    }

    /**
     * Spectators and unsided players are skipped. Architects are searched within 96 blocks of the
     * arena, and only those with a side are held back.
     */
    private static void enforceBounds(Session s) {
        for (class_3222 p : s.world.method_18456()) {
            Side side = s.sides.get(p.method_5667()); if (side == null || p.method_7325()) continue; clamp(s, p, side); }
        for (ArchitectEntity bot : s.world.method_8390(ArchitectEntity.class, s.bounds.box(s.world).method_1014(96), class_1297::method_5805)) { Side side = sideOf(s, bot); if (side != null) clamp(s, bot, side); }
    }

    private static void clamp(Session s, class_1297 entity, Side side) {
        Bounds b = s.bounds;
        // Players are pushed back from the wall line; other entities are moved back onto their side
        if (entity instanceof class_3222 player) {
            double nx = 0, nz = 0;
            // A player within 0.7 of the split on the wrong approach gets a 0.72 velocity push
            // away from it. With the split at x = 100, a BLUE player at x = 99.4 is past 99.3 and
            // is pushed toward −X.
            if (b.splitOnX) { if (side == Side.BLUE && player.method_23317() > b.split - .7) nx = -.72; else if (side == Side.RED && player.method_23317() < b.split + .7) nx = .72; }
            else { if (side == Side.BLUE && player.method_23321() > b.split - .7) nz = -.72; else if (side == Side.RED && player.method_23321() < b.split + .7) nz = .72; }
            // Setting the velocity flag makes the server send the new velocity to the client,
            // which moves its own player.
            if (nx != 0 || nz != 0) { player.method_5762(nx, .02, nz); player.field_6037 = true; }
            return;
        }
        // minX + 1.5 and maxX − 0.5 are both the centre of the block column one in from each edge,
        // since the block at maxX spans maxX to maxX + 1. The entity is then kept 1.25 from the
        // split on its own side: with the split at 100, a BLUE architect at x = 100.3 is limited
        // to 98.75.
        double x = Math.max(b.minX + 1.5, Math.min(b.maxX - .5, entity.method_23317())), z = Math.max(b.minZ + 1.5, Math.min(b.maxZ - .5, entity.method_23321()));
        if (b.splitOnX) x = side == Side.BLUE ? Math.min(x, b.split - 1.25) : Math.max(x, b.split + 1.25);
        else z = side == Side.BLUE ? Math.min(z, b.split - 1.25) : Math.max(z, b.split + 1.25);
        // Only a correction larger than 0.05 acts. Architects are steered with a path to the
        // corrected spot at speed 1.5 and a horizontal push of 0.28 along the unit direction,
        // keeping any upward motion. Other entities are teleported there with horizontal motion
        // zeroed.
        if (Math.abs(x - entity.method_23317()) > .05 || Math.abs(z - entity.method_23321()) > .05) {
            if (entity instanceof ArchitectEntity architect) {
                architect.method_5942().method_6337(x, entity.method_23318(), z, 1.5);
                class_243 push = new class_243(x - entity.method_23317(), 0, z - entity.method_23321()).method_1029();
                architect.method_18800(push.field_1352 * .28, Math.max(0, architect.method_18798().field_1351), push.field_1350 * .28);
            }
            else { entity.method_24203(x, entity.method_23318(), z); entity.method_18800(0, Math.max(0, entity.method_18798().field_1351), 0); }
        }
    }

    /**
     * Raises glass along the split line across the whole span, both end columns included. Each
     * column starts at the surface height and rises 36 blocks or to the world's top, whichever is
     * lower. Only air or replaceable blocks are replaced, and each original state is stored in
     * s.wall for restoreWall and recordBlockChange.
     */
    private static void buildWall(Session s) {
        Bounds b = s.bounds;
        int start = b.splitOnX ? b.minZ : b.minX, end = b.splitOnX ? b.maxZ : b.maxX;
        for (int v = start; v <= end; v++) {
            // The wall column is fixed at split on the split axis while v walks the other axis.
            int x = b.splitOnX ? b.split : v, z = b.splitOnX ? v : b.split;
            int top = s.world.method_8624(class_2902.class_2903.field_13203, x, z);
            for (int y = top; y <= Math.min(top + 35, s.world.method_31600() - 1); y++) {
                class_2338 pos = new class_2338(x, y, z); class_2680 old = s.world.method_8320(pos);
                // Solid terrain on the wall line is left in place and not stored.
                if (old.method_26215() || old.method_45474()) {
                    s.wall.add(new StoredBlock(pos.method_10062(), old));
                    // Checkerboard of two glass kinds so the wall is easy to spot
                    class_2680 glass = ((v + y) & 1) == 0 ? class_2246.field_10060.method_9564() : class_2246.field_10272.method_9564();
                    // Flag 2 sends the change to clients without neighbour updates.
                    s.world.method_8652(pos, glass, 2);
                }
            }
        }
    }

    /**
     * Only positions that still hold one of the two glass kinds are reverted, so a block placed
     * where glass was broken stays until the changed-block rollback. The restoring flag makes
     * recordBlockChange ignore these writes. The previous value is put back rather than false, so
     * a caller that had already raised it keeps it raised.
     */
    private static void restoreWall(Session s) { boolean previousRestoring = s.restoring; s.restoring = true; try {
        for (StoredBlock stored : s.wall) {
            class_2680 current = s.world.method_8320(stored.pos);
            if (!current.method_27852(class_2246.field_10060) && !current.method_27852(class_2246.field_10272)) continue;
            s.world.method_8652(stored.pos, stored.state, 2);
        } s.wall.clear();
    } finally { s.restoring = previousRestoring; } }

    /**
     * Places the two buttons three blocks either side of the centre along the split line: along Z
     * when the split is on X, along X otherwise.
     */
    private static void placeDecisionConsoles(Session s) {
        class_2338 c = s.bounds.center(); int off = s.bounds.splitOnX ? 0 : 3, off2 = s.bounds.splitOnX ? 3 : 0;
        placeConsole(s, c.method_10069(off, 0, off2), AlnovoMod.PEACE_BUTTON); placeConsole(s, c.method_10069(-off, 0, -off2), AlnovoMod.WAR_BUTTON);
    }

    /**
     * Builds on the surface of that column only when the spot is air or replaceable, recording the
     * previous state first so stop removes the console again.
     */
    private static void placeConsole(Session s, class_2338 around, class_2248 block) {
        int y = s.world.method_8624(class_2902.class_2903.field_13203, around.method_10263(), around.method_10260()); class_2338 pos = new class_2338(around.method_10263(), y, around.method_10260());
        if (s.world.method_8320(pos).method_26215() || s.world.method_8320(pos).method_45474()) { recordBlockChange(s.world, pos); s.world.method_8652(pos, block.method_9564(), 3); }
    }

    private static void spawnDrops(Session s) {
        spawnDrop(s, Side.BLUE); spawnDrop(s, Side.RED);
        arenaLine(s, ArchitectRole.GEMINI, "İki tarafa da gizemli drop düştü! Umarım bizimkinden dürüm, onlarınkinden çürük patates çıkar.", true);
    }

    /**
     * Picks a random column on the side's half and places the drop block on the surface. If the
     * placed block carries the container block entity, it is filled. The old block is recorded
     * first, so stop removes the drop whether or not it was opened. The server-wide message gives
     * the coordinates.
     */
    private static void spawnDrop(Session s, Side side) {
        class_2338 rough = s.bounds.randomPoint(side, s.world); int y = s.world.method_8624(class_2902.class_2903.field_13203, rough.method_10263(), rough.method_10260());
        class_2338 pos = new class_2338(rough.method_10263(), y, rough.method_10260()); recordBlockChange(s.world, pos); s.world.method_8652(pos, class_2246.field_16328.method_9564(), 3);
        if (s.world.method_8321(pos) instanceof class_3719 barrel) fillDrop(s, barrel);
        s.world.method_14199(class_2398.field_11248, pos.method_10263() + .5, pos.method_10264() + 1.2, pos.method_10260() + .5, 70, 1, 3, 1, .15);
        s.world.method_8396(null, pos, class_3417.field_14865, class_3419.field_15245, .75f, side == Side.BLUE ? 1.25f : .85f);
        broadcast(s, class_2561.method_43470((side == Side.BLUE ? "MAVİ" : "KIRMIZI") + " DROP: " + pos.method_23854()).method_27695(side == Side.BLUE ? class_124.field_1078 : class_124.field_1061, class_124.field_1067));
        AlnovoMod.LOGGER.info("Arena smoke marker: {} drop spawned at {}", side, pos);
    }

    /**
     * Builds the contents and writes them slot by slot from 0. Counts use base + nextInt(n): 3 +
     * nextInt(4) gives 3 to 6, and 12 + nextInt(13) gives 12 to 24. The last four entries appear
     * only with chances of 1 in 4, 1 in 8, 1 in 10 and 1 in 5.
     */
    private static void fillDrop(Session s, class_3719 barrel) {
        List<class_1799> pool = new ArrayList<>();
        pool.add(new class_1799(class_1802.field_8477, 3 + s.world.method_8409().method_43048(4))); pool.add(new class_1799(class_1802.field_8620, 12 + s.world.method_8409().method_43048(13)));
        pool.add(new class_1799(class_1802.field_8463, 2 + s.world.method_8409().method_43048(3))); pool.add(new class_1799(class_1802.field_8634, 4 + s.world.method_8409().method_43048(5))); pool.add(new class_1799(class_1802.field_8107, 24 + s.world.method_8409().method_43048(25))); pool.add(new class_1799(AlnovoMod.DURUM, 5));
        pool.add(new class_1799(AlnovoMod.CRYSTAL_CORE, 1 + s.world.method_8409().method_43048(2)));
        pool.add(new class_1799(switch (s.world.method_8409().method_43048(3)) { case 0 -> AlnovoMod.EMBER_CORE; case 1 -> AlnovoMod.GLACIER_CORE; default -> AlnovoMod.ASCENSION_CORE; }, 1 + s.world.method_8409().method_43048(2)));
        pool.add(new class_1799(AlnovoMod.MYSTERY_TNT, 1 + s.world.method_8409().method_43048(2)));
        // nextInt(11) picks one of eleven structure totems with equal chance, the default covering
        // value 10.
        pool.add(new class_1799(switch (s.world.method_8409().method_43048(11)) { case 0 -> AlnovoMod.HOUSE_TOTEM; case 1 -> AlnovoMod.SMALL_CASTLE_TOTEM; case 2 -> AlnovoMod.BARRACKS_TOTEM; case 3 -> AlnovoMod.CAMP_TOTEM; case 4 -> AlnovoMod.WATCHTOWER_TOTEM; case 5 -> AlnovoMod.FARM_TOTEM; case 6 -> AlnovoMod.FORGE_TOTEM; case 7 -> AlnovoMod.TNT_ARTILLERY_TOTEM; case 8 -> AlnovoMod.MARKET_TOTEM; case 9 -> AlnovoMod.HEALING_TEMPLE_TOTEM; default -> AlnovoMod.CRYSTAL_SPIRE_TOTEM; }));
        pool.add(new class_1799(switch (s.world.method_8409().method_43048(3)) { case 0 -> AlnovoMod.RIFT_TNT; case 1 -> AlnovoMod.FROST_TNT; default -> AlnovoMod.INFERNO_TNT; }, 1 + s.world.method_8409().method_43048(2)));
        pool.add(new class_1799(class_1802.field_8287, 12)); pool.add(randomEliteLoot(s));
        // A coin flip chooses between two weapon kinds, and the level-3 enchantment is picked to
        // match the weapon that came out.
        class_1799 weapon = new class_1799(s.world.method_8409().method_43056() ? class_1802.field_8802 : class_1802.field_8102);
        weapon.method_7978(weapon.method_31574(class_1802.field_8102) ? class_1893.field_9103 : class_1893.field_9118, 3);
        pool.add(weapon);
        if (s.world.method_8409().method_43048(4) == 0) pool.add(new class_1799(class_1802.field_8367));
        if (s.world.method_8409().method_43048(8) == 0) pool.add(new class_1799(AlnovoMod.CRYSTAL_SWORD));
        if (s.world.method_8409().method_43048(10) == 0) pool.add(new class_1799(switch (s.world.method_8409().method_43048(3)) { case 0 -> AlnovoMod.EMBER_BLADE; case 1 -> AlnovoMod.GLACIER_BLADE; default -> AlnovoMod.ASCENSION_BLADE; }));
        if (s.world.method_8409().method_43048(5) == 0) pool.add(new class_1799(AlnovoMod.LARGE_CASTLE_TOTEM));
        // Slots past the container size are never written, so any surplus pool entries are left
        // out. The container is marked dirty once, at the end.
        for (int i = 0; i < pool.size() && i < barrel.method_5439(); i++) barrel.method_5447(i, pool.get(i)); barrel.method_5431();
    }

    /**
     * Uniform pick out of 21: cases 0 to 19 each name one item and the default covers 20, so every
     * entry has a 1 in 21 chance.
     */
    private static class_1799 randomEliteLoot(Session s) {
        return new class_1799(switch (s.world.method_8409().method_43048(21)) {
            case 0 -> AlnovoMod.CRYSTAL_SWORD;
            case 1 -> AlnovoMod.CRYSTAL_HELMET;
            case 2 -> AlnovoMod.CRYSTAL_CHESTPLATE;
            case 3 -> AlnovoMod.CRYSTAL_LEGGINGS;
            case 4 -> AlnovoMod.CRYSTAL_BOOTS;
            case 5 -> AlnovoMod.EMBER_BLADE;
            case 6 -> AlnovoMod.EMBER_HELMET;
            case 7 -> AlnovoMod.EMBER_CHESTPLATE;
            case 8 -> AlnovoMod.EMBER_LEGGINGS;
            case 9 -> AlnovoMod.EMBER_BOOTS;
            case 10 -> AlnovoMod.GLACIER_BLADE;
            case 11 -> AlnovoMod.GLACIER_HELMET;
            case 12 -> AlnovoMod.GLACIER_CHESTPLATE;
            case 13 -> AlnovoMod.GLACIER_LEGGINGS;
            case 14 -> AlnovoMod.GLACIER_BOOTS;
            case 15 -> AlnovoMod.ASCENSION_BLADE;
            case 16 -> AlnovoMod.ASCENSION_HELMET;
            case 17 -> AlnovoMod.ASCENSION_CHESTPLATE;
            case 18 -> AlnovoMod.ASCENSION_LEGGINGS;
            case 19 -> AlnovoMod.ASCENSION_BOOTS;
            default -> AlnovoMod.CRYSTAL_SPIRE_TOTEM;
        });
    }

    /**
     * Adds up the inventories of this side's players present in the world. Listed items score 10,
     * 3, 2, 24 or 7 each, and any other non-empty stack scores min(8, count / 8), so 64 of an
     * unlisted item gives 8 and 7 of it gives 0. Offline players add nothing.
     */
    private static int score(Session s, Side side) {
        int score = 0;
        for (class_3222 p : s.world.method_18456()) {
            if (s.sides.get(p.method_5667()) != side) continue;
            for (int i = 0; i < p.method_31548().method_5439(); i++) {
                class_1799 s2 = p.method_31548().method_5438(i);
                if (s2.method_31574(class_1802.field_8477)) score += s2.method_7947() * 10;
                else if (s2.method_31574(class_1802.field_8620) || s2.method_31574(class_1802.field_33400)) score += s2.method_7947() * 3;
                else if (s2.method_31574(class_1802.field_8695)) score += s2.method_7947() * 2;
                else if (s2.method_31574(class_1802.field_8367)) score += s2.method_7947() * 24;
                else if (s2.method_31574(class_1802.field_8463)) score += s2.method_7947() * 7;
                else if (!s2.method_7960()) score += Math.min(8, s2.method_7947() / 8);
            }
        }
        // Architects count when their owner is on this side and they are within 64 blocks of the
        // arena. Supplies score 1 per wood or stone, 2 per food, 3 per coal, 5 per iron and 15 per
        // diamond.
        for (ArchitectEntity bot : s.world.method_8390(ArchitectEntity.class, s.bounds.box(s.world).method_1014(64), b -> sideOf(s, b) == side)) {
            score += bot.getSupply(ArchitectEntity.Supply.WOOD) + bot.getSupply(ArchitectEntity.Supply.STONE);
            score += bot.getSupply(ArchitectEntity.Supply.FOOD) * 2 + bot.getSupply(ArchitectEntity.Supply.COAL) * 3;
            score += bot.getSupply(ArchitectEntity.Supply.IRON) * 5 + bot.getSupply(ArchitectEntity.Supply.DIAMOND) * 15;
        }
        return score;
    }

    /**
     * The line cycles through six entries as age / 20 advances. The speaker is index mod 3 into
     * ArchitectRole, which has exactly three constants, as the exhaustive switch in afterDeath
     * requires.
     */
    private static void warTaunt(Session s) {
        int index = (s.age / 20) % 6;
        String line = switch (index) {
            case 0 -> "Kırmızı takım, kalkanınız süs mü? Okla test etmeye geliyorum.";
            case 1 -> "Mavi üs düzenli görünüyor; yıkarken hangi duvardan başlayacağımı biliyorum.";
            case 2 -> "Elmayı şimdi ye! Öldükten sonra envanterde durmasının anlamı yok.";
            case 3 -> "Üçümüz aynı hedefe dalmayacağız; biri yay, biri kalkan, biri yakın dövüş.";
            case 4 -> "Kaynak toplamak güzeldi. Şimdi onları kimin daha iyi kullandığını göreceğiz.";
            default -> "Bu savaş bittikten sonra kaybedene dürüm ısmarlamak yok.";
        };
        arenaLine(s, ArchitectRole.values()[index % 3], line, false);
    }

    /**
     * Chat entry point; true means the message was handled. A team-name request is recognised on
     * the normalised text, but the name is cut from the raw message. Everything up to the first
     * takım/takim followed by adı, adi or ismi, plus the following spaces, is removed, then every
     * character other than letters, digits, space, underscore and hyphen. The result is capped at
     * 24 characters, so "Takım adı: Kızıl Kartallar!" becomes "Kızıl Kartallar".
     */
    public static boolean handleNaturalCommand(class_3222 p, String message) {
        String n = BuildTheme.normalize(message);
        if (n.contains("takim adi") || n.contains("takimimizin adi") || n.contains("takimimizin ismi") || n.contains("takim ismi")) {
            Session s = session(p.method_51469()); Side side = s == null ? null : s.sides.get(p.method_5667());
            // Players without a match or without a side get false, so their message is not
            // consumed.
            if (s == null || side == null) return false;
            String raw = message.replaceFirst("(?iu)^.*?(?:takım|takim).*?(?:adı|adi|ismi)\\s*", ""); raw = raw.replaceAll("[^\\p{L}\\p{N} _-]", "").trim();
            // A blank name gets an example reply and still counts as handled.
            if (raw.isBlank()) { p.method_7353(class_2561.method_43470("Örnek: takım adı Pavlov Muhafızları").method_27692(class_124.field_1054), false); return true; }
            if (raw.length() > 24) raw = raw.substring(0, 24).trim();
            if (side == Side.BLUE) s.blueName = raw; else s.redName = raw;
            // Re-running configureScoreboard updates the team display names and prefixes to the
            // new name.
            configureScoreboard(s); broadcast(s, class_2561.method_43470((side == Side.BLUE ? "MAVİ" : "KIRMIZI") + " takımının yeni adı: " + raw).method_27695(side == Side.BLUE ? class_124.field_1078 : class_124.field_1061, class_124.field_1067));
            saveSession(s); return true;
        }
        // Apart from the longer phrases, the bare words match only as the whole message. vote
        // itself replies when the phase or side does not fit.
        if (n.contains("savas ilan") || n.equals("savas") || n.equals("war")) { vote(p, Decision.WAR); return true; }
        if (n.contains("baris ilan") || n.equals("baris") || n.equals("peace")) { vote(p, Decision.PEACE); return true; }
        return false;
    }

    public static void status(class_3222 p) {
        Session s = session(p.method_51469());
        if (s == null) { p.method_7353(class_2561.method_43470("Aktif arena yok. /arena pos1, /arena pos2, /arena start").method_27692(class_124.field_1054), false); return; }
        p.method_7353(class_2561.method_43470("Arena: " + s.phase + " • süre " + format(s.phaseTicks) + " • mavi " + score(s, Side.BLUE) + " / kırmızı " + score(s, Side.RED)).method_27692(class_124.field_1075), false);
    }

    /**
     * The once-per-match limit applies only to team members of an active match in this world,
     * since kitGiven.add returns false on a repeat. Anyone else can take the kit any number of
     * times.
     */
    public static void giveArenaKit(class_3222 p) {
        Session active = session(p.method_51469());
        if (active != null && active.sides.containsKey(p.method_5667()) && !active.kitGiven.add(p.method_5667())) {
            p.method_7353(class_2561.method_43470("Bu maçın başlangıç kitini zaten aldın.").method_27692(class_124.field_1054), false);
            return;
        }
        give(p, new class_1799(class_1802.field_8062)); give(p, new class_1799(class_1802.field_8387)); give(p, new class_1799(class_1802.field_8528)); give(p, new class_1799(class_1802.field_8255));
        give(p, new class_1799(class_1802.field_8229, 12)); give(p, new class_1799(class_1802.field_8810, 24)); give(p, new class_1799(AlnovoMod.WAR_BUTTON_ITEM)); give(p, new class_1799(AlnovoMod.PEACE_BUTTON_ITEM));
        give(p, new class_1799(AlnovoMod.YTPAVLOV_TOTEM));
        give(p, new class_1799(AlnovoMod.SHIELD_TOTEM, 2)); give(p, new class_1799(AlnovoMod.CAMP_TOTEM)); give(p, new class_1799(AlnovoMod.HOUSE_TOTEM));
        give(p, new class_1799(AlnovoMod.SMALL_CASTLE_TOTEM)); give(p, new class_1799(AlnovoMod.BARRACKS_TOTEM)); give(p, new class_1799(AlnovoMod.WATCHTOWER_TOTEM));
        give(p, new class_1799(AlnovoMod.FARM_TOTEM)); give(p, new class_1799(AlnovoMod.FORGE_TOTEM)); give(p, new class_1799(AlnovoMod.TNT_ARTILLERY_TOTEM));
        give(p, new class_1799(AlnovoMod.MARKET_TOTEM)); give(p, new class_1799(AlnovoMod.HEALING_TEMPLE_TOTEM)); give(p, new class_1799(AlnovoMod.VILLA_TOTEM));
        give(p, new class_1799(AlnovoMod.RIFT_TNT, 2)); give(p, new class_1799(AlnovoMod.FROST_TNT, 2)); give(p, new class_1799(AlnovoMod.INFERNO_TNT, 2));
        give(p, new class_1799(AlnovoMod.DURUM, 3));
    }

    /**
     * Ignored without a match, while a restore runs, outside the arena's X/Z range, or when the
     * position was already recorded, so the first, pre-match state wins. For a wall position, the
     * stored original from s.wall is kept instead of the glass. Keys are made immutable because
     * recordExplosionArea passes a position object that is reused between iterations.
     */
    public static void recordBlockChange(class_3218 world, class_2338 pos) {
        Session s = session(world); if (s == null || s.restoring || !s.bounds.containsHorizontal(pos) || s.changes.containsKey(pos)) return;
        class_2586 entity = world.method_8321(pos);
        class_2487 blockEntity = entity == null ? null : entity.method_38243();
        // Uses the wall's stored original for this position if there is one, otherwise the current
        // state.
        s.changes.put(pos.method_10062(), new ChangedBlock(pos.method_10062(), s.wall.stream().filter(stored -> stored.pos.equals(pos)).map(StoredBlock::state).findFirst().orElse(world.method_8320(pos)), blockEntity));
    }

    /**
     * Scans the cube of side 2r + 1 and keeps positions whose squared distance to the centre is at
     * most r² + 1. For radius 3, (3, 1, 0) at 10 is kept and (3, 1, 1) at 11 is not. Air with no
     * block entity is skipped.
     */
    public static void recordExplosionArea(class_3218 world, class_2338 center, int radius) {
        Session s = session(world); if (s == null) return;
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-radius, -radius, -radius), center.method_10069(radius, radius, radius))) {
            if (pos.method_10262(center) <= radius * radius + 1 && (!world.method_8320(pos).method_26215() || world.method_8321(pos) != null)) recordBlockChange(world, pos);
        }
    }

    /**
     * Each recorded state is written back with flag 3, which also notifies neighbours. The
     * restoring flag is always reset to false at the end, even if an exception is thrown.
     */
    private static void restoreChangedBlocks(Session s) {
        s.restoring = true; try {
            // Undo newest changes first so the oldest recorded state wins
            List<ChangedBlock> reverse = new ArrayList<>(s.changes.values());
            for (int i = reverse.size() - 1; i >= 0; i--) {
                ChangedBlock changed = reverse.get(i);
                s.world.method_8652(changed.pos, changed.state, 3);
                if (changed.blockEntity != null) {
                    class_2586 e = s.world.method_8321(changed.pos);
                    // The block entity is looked up again after the state is set because setting
                    // it may have replaced the old one. The saved NBT is then loaded into it and
                    // it is marked dirty.
                    if (e != null) { e.method_11014(changed.blockEntity); e.method_5431(); }
                }
            }
            s.changes.clear();
        } finally { s.restoring = false; }
    }

    /**
     * Removing the match from the map first means nothing that runs during rollback sees an active
     * match. Order: clear queued structures, remove the wall, restore changed blocks, then discard
     * the storm, army-tagged entities and, when a baseline exists, every non-player entity not in
     * it within 96 blocks. After that come player restores, the boss bar and teams, the army, the
     * saved match, and the optional notice.
     */
    public static void stop(class_3218 world, boolean notify) {
        Session s = SESSIONS.remove(world.method_27983()); if (s == null) return;
        PavlovStructureManager.clear(world);
        restoreWall(s); restoreChangedBlocks(s);
        for (class_1297 e : world.method_8333(null, s.bounds.box(world).method_1014(96), candidate -> candidate instanceof WitherStormEntity || candidate.method_5752().contains("alnovo_army") || (s.entityBaselineCaptured && !(candidate instanceof class_1657) && !s.initialEntities.contains(candidate.method_5667())))) e.method_31472();
        for (Map.Entry<UUID, Side> entry : s.sides.entrySet()) {
            class_3222 p = world.method_8503().method_3760().method_14602(entry.getKey());
            PlayerSnapshot snapshot = s.playerSnapshots.get(entry.getKey());
            // An offline player's snapshot is kept in memory and in the overworld's saved state
            // under the UUID string, so restorePendingPlayer can apply it even after a restart.
            if (p == null) {
                if (snapshot != null) {
                    PENDING_PLAYER_RESTORES.put(entry.getKey(), snapshot);
                    // Always the overworld's state, whichever world held the arena, which is where
                    // restorePendingPlayer looks.
                    ArenaSavedState pendingState = savedState(world.method_8503().method_30002());
                    pendingState.pending.method_10566(entry.getKey().toString(), snapshot.toNbt(entry.getKey())); pendingState.method_80();
                }
            }
            else {
                // Before the snapshot brings back inventory, mode, health, food, experience and
                // position, the player's survival team is stopped and every architect they own
                // within 384 blocks is reset.
                SurvivalTeamManager.stop(p);
                for (ArchitectEntity architect : world.method_8390(ArchitectEntity.class, p.method_5829().method_1014(384.0), candidate -> candidate.isOwnedBy(p))) {
                    architect.resetForArenaEnd();
                }
                // Without a snapshot, an eliminated player would stay a spectator, so they are put
                // back in survival.
                if (snapshot != null) snapshot.restore(p, world);
                else if (s.eliminatedPlayers.contains(p.method_5667())) p.method_7336(class_1934.field_9215);
            }
        }
        // Removes every viewer from the boss bar.
        s.bossBar.method_14094();
        // Removing the teams from the scoreboard also removes the coloured prefixes.
        class_269 board = world.method_14170(); if (s.blueTeam != null) board.method_1191(s.blueTeam); if (s.redTeam != null) board.method_1191(s.redTeam);
        VillageArmyManager.clear(world);
        clearSavedSession(world);
        if (notify) world.method_8503().method_3760().method_43514(class_2561.method_43470("Alnovo tamamlandı; harita ilk hâline geri yüklendi.").method_27695(class_124.field_1060, class_124.field_1067), false);
    }

    /**
     * Prefers the in-memory copy and reads the saved one only when memory has none, for example
     * after a restart. The saved entry is deleted either way, so a snapshot is applied once.
     */
    public static void restorePendingPlayer(class_3222 player) {
        PlayerSnapshot snapshot = PENDING_PLAYER_RESTORES.remove(player.method_5667());
        ArenaSavedState pendingState = savedState(player.method_51469().method_8503().method_30002()); String key = player.method_5667().toString();
        if (pendingState.pending.method_10545(key)) {
            if (snapshot == null) snapshot = PlayerSnapshot.fromNbt(pendingState.pending.method_10562(key));
            pendingState.pending.method_10551(key); pendingState.method_80();
        }
        if (snapshot == null) return;
        snapshot.restore(player, player.method_51469());
        player.method_7353(class_2561.method_43470("Önceki arena envanterin ve konumun geri yüklendi.").method_27692(class_124.field_1060), false);
    }

    /**
     * Reuses the teams when they already exist, otherwise creates them, then applies colour,
     * display name and bracketed prefix from the current names. It runs at start, after recovery
     * and after every rename.
     */
    private static void configureScoreboard(Session s) {
        class_269 board = s.world.method_14170();
        s.blueTeam = board.method_1153("aa_blue"); if (s.blueTeam == null) s.blueTeam = board.method_1171("aa_blue");
        s.redTeam = board.method_1153("aa_red"); if (s.redTeam == null) s.redTeam = board.method_1171("aa_red");
        s.blueTeam.method_1141(class_124.field_1078); s.redTeam.method_1141(class_124.field_1061);
        s.blueTeam.method_1137(class_2561.method_43470(s.blueName)); s.redTeam.method_1137(class_2561.method_43470(s.redName));
        s.blueTeam.method_1138(class_2561.method_43470("[" + s.blueName + "] ").method_27692(class_124.field_1078)); s.redTeam.method_1138(class_2561.method_43470("[" + s.redName + "] ").method_27692(class_124.field_1061));
        s.blueTeam.method_1135(false); s.redTeam.method_1135(false);
    }

    /**
     * Needs configureScoreboard to have run first so blueTeam and redTeam are set.
     */
    private static void addToScoreboard(Session s, class_3222 p, Side side) {
        s.world.method_14170().method_1172(p.method_5820(), side == Side.BLUE ? s.blueTeam : s.redTeam);
    }

    /**
     * Players are looked up directly, architects through their owner's side and other entities by
     * their army tag; anything else has no side.
     */
    private static Side sideOf(Session s, class_1297 entity) {
        if (entity instanceof class_3222 p) return s.sides.get(p.method_5667());
        if (entity instanceof ArchitectEntity a) return a.getOwnerUuid().map(s.sides::get).orElse(null);
        if (entity.method_5752().contains("alnovo_army_blue")) return Side.BLUE;
        if (entity.method_5752().contains("alnovo_army_red")) return Side.RED;
        return null;
    }

    /**
     * Null when the world has no match.
     */
    public static Side sideFor(class_3218 world, class_1297 entity) {
        Session session = session(world);
        return session == null ? null : sideOf(session, entity);
    }

    public static boolean isCombatPhase(class_3218 world) {
        Session session = session(world);
        return session != null && (session.phase == Phase.WAR || session.phase == Phase.STORM);
    }

    public static boolean isStormPhase(class_3218 world) {
        Session session = session(world);
        return session != null && session.phase == Phase.STORM;
    }

    /**
     * Falls back to the owner's own position when there is no match or the owner has no side.
     */
    public static class_2338 teamHome(class_3222 owner) {
        Session session = session(owner.method_51469()); Side side = session == null ? null : session.sides.get(owner.method_5667());
        return side == null ? owner.method_24515() : session.bounds.teamSpawn(side, session.world);
    }

    /**
     * Names made of Player and digits, in any case, are shown under a fixed alias. matches needs
     * the whole name to fit, so "Player12x" stays as it is.
     */
    public static String playerDisplayName(class_1657 player) {
        String profile = player.method_7334().getName();
        return profile.matches("(?i)Player\\d+") ? "PavlovBaba" : profile;
    }

    /**
     * Null-safe lookup of the world's match.
     */
    private static Session session(class_3218 world) { return world == null ? null : SESSIONS.get(world.method_27983()); }
    /**
     * Despite the variable name, the recipient is picked by side order, BLUE before RED, not by
     * distance. With no team member online, the line is dropped.
     */
    private static void arenaLine(Session s, ArchitectRole role, String text, boolean urgent) {
        class_3222 nearest = s.world.method_18456().stream().filter(p -> s.sides.containsKey(p.method_5667())).sorted(Comparator.comparing(p -> s.sides.get(p.method_5667()))).findFirst().orElse(null);
        if (nearest != null) DialogueChannel.enqueue(nearest, role.displayName() + " [Arena]", role.color(), role, text, urgent);
    }
    /**
     * Sent to every player on the server, not only the arena's.
     */
    private static void broadcast(Session s, class_2561 message) { s.world.method_8503().method_3760().method_43514(message, false); }
    /**
     * Plays at each team member's own position.
     */
    private static void playAll(Session s, class_3414 sound, float volume, float pitch) { for (class_3222 p : s.world.method_18456()) if (s.sides.containsKey(p.method_5667())) s.world.method_8396(null, p.method_24515(), sound, class_3419.field_15248, volume, pitch); }
    /**
     * Insertion shrinks the stack by what fit, so any remainder is dropped into the world by the
     * player.
     */
    private static void give(class_3222 p, class_1799 stack) { if (!p.method_31548().method_7394(stack)) p.method_7328(stack, false); p.method_31548().method_5431(); }
    /**
     * Shows mm:ss, with negative values as 00:00. 36000 ticks is 1800 s, "30:00"; 3599 ticks is
     * 179 s, "02:59".
     */
    private static String format(int ticks) { int s = Math.max(0, ticks / 20); return "%02d:%02d".formatted(s / 60, s % 60); }

    /**
     * Original state of a position the wall replaced with glass.
     */
    private record StoredBlock(class_2338 pos, class_2680 state) {}
    /**
     * First recorded state of a changed position, with its block-entity NBT or null when it had
     * none.
     */
    private record ChangedBlock(class_2338 pos, class_2680 state, class_2487 blockEntity) {}
    /**
     * Everything stop puts back for a player: inventory as NBT, position and rotation, game mode,
     * health, food, saturation and the three experience fields.
     */
    private static final class PlayerSnapshot {
        private final class_2499 inventory; private final double x, y, z; private final float yaw, pitch; private final class_1934 gameMode; private final float health; private final int food; private final float saturation; private final int experienceLevel, totalExperience; private final float experienceProgress;
        private PlayerSnapshot(class_2499 inventory, double x, double y, double z, float yaw, float pitch, class_1934 gameMode, float health, int food, float saturation, int experienceLevel, int totalExperience, float experienceProgress) { this.inventory = inventory; this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch; this.gameMode = gameMode; this.health = health; this.food = food; this.saturation = saturation; this.experienceLevel = experienceLevel; this.totalExperience = totalExperience; this.experienceProgress = experienceProgress; }
        /**
         * The inventory is written into a new NBT list at capture time, so later item changes do
         * not affect the snapshot.
         */
        private static PlayerSnapshot capture(class_3222 p) {
            return new PlayerSnapshot(p.method_31548().method_7384(new class_2499()), p.method_23317(), p.method_23318(), p.method_23321(), p.method_36454(), p.method_36455(), p.field_13974.method_14257(), p.method_6032(), p.method_7344().method_7586(), p.method_7344().method_7589(), p.field_7520, p.field_7495, p.field_7510);
        }
        /**
         * Reloads the inventory from a copy of the list, so the snapshot stays reusable, and
         * teleports last. Health is clamped between 1 and the current maximum, so a snapshot taken
         * at 0 health restores at 1.
         */
        private void restore(class_3222 p, class_3218 world) {
            p.method_31548().method_5448();
            p.method_31548().method_7397(inventory.method_10612());
            p.method_31548().method_5431();
            p.method_6012();
            p.method_5646();
            p.method_7336(gameMode);
            p.method_6033(Math.min(p.method_6063(), Math.max(1f, health)));
            p.method_7344().method_7580(food);
            p.method_7344().method_7581(saturation);
            p.field_7520 = experienceLevel;
            p.field_7495 = totalExperience;
            p.field_7510 = experienceProgress;
            p.method_14251(world, x, y, z, yaw, pitch);
        }
        /**
         * Stores the player UUID with the fields, so pending restores and the session's snapshot
         * list can tie each entry to its player.
         */
        private class_2487 toNbt(UUID playerId) {
            class_2487 nbt = new class_2487();
            nbt.method_25927("Player", playerId); nbt.method_10566("Inventory", inventory.method_10612()); nbt.method_10549("X", x); nbt.method_10549("Y", y); nbt.method_10549("Z", z); nbt.method_10548("Yaw", yaw); nbt.method_10548("Pitch", pitch); nbt.method_10582("GameMode", gameMode.name()); nbt.method_10548("Health", health); nbt.method_10569("Food", food); nbt.method_10548("Saturation", saturation); nbt.method_10569("ExperienceLevel", experienceLevel); nbt.method_10569("TotalExperience", totalExperience); nbt.method_10548("ExperienceProgress", experienceProgress);
            return nbt;
        }
        /**
         * An unknown game-mode name falls back to survival, and missing numeric keys read as 0.
         */
        private static PlayerSnapshot fromNbt(class_2487 nbt) {
            class_1934 mode; try { mode = class_1934.valueOf(nbt.method_10558("GameMode")); } catch (IllegalArgumentException ignored) { mode = class_1934.field_9215; }
            return new PlayerSnapshot(nbt.method_10554("Inventory", 10).method_10612(), nbt.method_10574("X"), nbt.method_10574("Y"), nbt.method_10574("Z"), nbt.method_10583("Yaw"), nbt.method_10583("Pitch"), mode, nbt.method_10583("Health"), nbt.method_10550("Food"), nbt.method_10583("Saturation"), nbt.method_10550("ExperienceLevel"), nbt.method_10550("TotalExperience"), nbt.method_10583("ExperienceProgress"));
        }
    }
    /**
     * phaseTicks counts down the current timed phase while age only grows. changes is a
     * LinkedHashMap so records keep insertion order for restoreChangedBlocks and saving, and
     * stormId is set only after a successful boss spawn.
     */
    private static final class Session {
        private final class_3218 world; private final Bounds bounds; private final UUID host; private final Map<UUID, Side> sides = new HashMap<>(); private final EnumMap<Side, Decision> votes = new EnumMap<>(Side.class);
        private final EnumMap<Side, Integer> deaths = new EnumMap<>(Side.class); private final List<StoredBlock> wall = new ArrayList<>(); private final LinkedHashMap<class_2338, ChangedBlock> changes = new LinkedHashMap<>(); private final Set<UUID> eliminatedPlayers = new HashSet<>(); private final Set<UUID> kitGiven = new HashSet<>();
        private final Map<UUID, PlayerSnapshot> playerSnapshots = new HashMap<>(); private final Set<UUID> initialEntities = new HashSet<>();
        /**
         * nextTaunt starts at 400, which is normally long past by the time WAR begins, so the
         * first taunt comes on the first WAR tick.
         */
        private final class_3213 bossBar = new class_3213(class_2561.method_43470("Alnovo"), class_1259.class_1260.field_5782, class_1259.class_1261.field_5795); private Phase phase = Phase.DEVELOPMENT; private int phaseTicks = DEVELOPMENT_TICKS; private int age; private int nextDropAge = DROP_INTERVAL; private int nextTaunt = 400; private UUID stormId;
        /**
         * restoring is raised while blocks are written back, so recordBlockChange does not record
         * the rollback itself.
         */
        private class_268 blueTeam; private class_268 redTeam; private String blueName = "MAVİ"; private String redName = "KIRMIZI"; private boolean restoring; private boolean entityBaselineCaptured;
        private Session(class_3218 world, Bounds bounds, UUID host) { this.world = world; this.bounds = bounds; this.host = host; }
        private String teamName(Side side) { return side == Side.BLUE ? blueName : redName; }

        /**
         * Saves bounds, phase, timers, names, storm id, sides, votes, deaths, eliminated players,
         * kit receivers, snapshots, the entity baseline, wall originals and changed blocks. Block
         * states are stored as numeric state ids, and block-entity NBT is copied.
         */
        private class_2487 toNbt() {
            class_2487 nbt = new class_2487();
            nbt.method_25927("Host", host); nbt.method_10569("MinX", bounds.minX); nbt.method_10569("MaxX", bounds.maxX); nbt.method_10569("MinZ", bounds.minZ); nbt.method_10569("MaxZ", bounds.maxZ);
            nbt.method_10582("Phase", phase.name()); nbt.method_10569("PhaseTicks", phaseTicks); nbt.method_10569("Age", age); nbt.method_10569("NextDropAge", nextDropAge); nbt.method_10569("NextTaunt", nextTaunt);
            nbt.method_10582("BlueName", blueName); nbt.method_10582("RedName", redName); if (stormId != null) nbt.method_25927("Storm", stormId);
            class_2499 sidesNbt = new class_2499(); sides.forEach((uuid, side) -> { class_2487 entry = new class_2487(); entry.method_25927("Player", uuid); entry.method_10582("Side", side.name()); sidesNbt.add(entry); }); nbt.method_10566("Sides", sidesNbt);
            class_2499 votesNbt = new class_2499(); votes.forEach((side, decision) -> { class_2487 entry = new class_2487(); entry.method_10582("Side", side.name()); entry.method_10582("Decision", decision.name()); votesNbt.add(entry); }); nbt.method_10566("Votes", votesNbt);
            class_2499 deathNbt = new class_2499(); deaths.forEach((side, count) -> { class_2487 entry = new class_2487(); entry.method_10582("Side", side.name()); entry.method_10569("Count", count); deathNbt.add(entry); }); nbt.method_10566("Deaths", deathNbt);
            class_2499 eliminated = new class_2499(); for (UUID uuid : eliminatedPlayers) { class_2487 entry = new class_2487(); entry.method_25927("Player", uuid); eliminated.add(entry); } nbt.method_10566("Eliminated", eliminated);
            class_2499 kits = new class_2499(); for (UUID uuid : kitGiven) { class_2487 entry = new class_2487(); entry.method_25927("Player", uuid); kits.add(entry); } nbt.method_10566("KitGiven", kits);
            class_2499 snapshots = new class_2499(); playerSnapshots.forEach((uuid, snapshot) -> snapshots.add(snapshot.toNbt(uuid))); nbt.method_10566("PlayerSnapshots", snapshots);
            nbt.method_10556("EntityBaselineCaptured", entityBaselineCaptured); class_2499 baseline = new class_2499();
            for (UUID uuid : initialEntities) { class_2487 entry = new class_2487(); entry.method_25927("Entity", uuid); baseline.add(entry); } nbt.method_10566("InitialEntities", baseline);
            class_2499 wallNbt = new class_2499(); for (StoredBlock stored : wall) { class_2487 entry = new class_2487(); entry.method_10569("X", stored.pos.method_10263()); entry.method_10569("Y", stored.pos.method_10264()); entry.method_10569("Z", stored.pos.method_10260()); entry.method_10569("State", class_2248.method_9507(stored.state)); wallNbt.add(entry); } nbt.method_10566("Wall", wallNbt);
            class_2499 changesNbt = new class_2499(); for (ChangedBlock changed : changes.values()) { class_2487 entry = new class_2487(); entry.method_10569("X", changed.pos.method_10263()); entry.method_10569("Y", changed.pos.method_10264()); entry.method_10569("Z", changed.pos.method_10260()); entry.method_10569("State", class_2248.method_9507(changed.state)); if (changed.blockEntity != null) entry.method_10566("BlockEntity", changed.blockEntity.method_10553()); changesNbt.add(entry); } nbt.method_10566("Changes", changesNbt);
            return nbt;
        }

        /**
         * An unknown phase falls back to DEVELOPMENT and negative timers become 0. The next drop
         * and taunt are pushed at least 20 ticks past the saved age so nothing fires on the first
         * tick after loading. With no saved drop age, the next multiple of 3600 is used: age 5000
         * gives 7200. Unreadable side or decision names throw, and recoverSession then discards
         * the save.
         */
        private static Session fromNbt(class_3218 world, class_2487 nbt) {
            // Saved minimums and maximums go straight to the constructor, which derives the split
            // orientation and line again.
            Bounds bounds = new Bounds(nbt.method_10550("MinX"), nbt.method_10550("MaxX"), nbt.method_10550("MinZ"), nbt.method_10550("MaxZ"));
            Session s = new Session(world, bounds, nbt.method_25926("Host"));
            try { s.phase = Phase.valueOf(nbt.method_10558("Phase")); } catch (IllegalArgumentException ignored) { s.phase = Phase.DEVELOPMENT; }
            s.phaseTicks = Math.max(0, nbt.method_10550("PhaseTicks")); s.age = Math.max(0, nbt.method_10550("Age")); s.nextDropAge = nbt.method_10545("NextDropAge") ? Math.max(s.age + 20, nbt.method_10550("NextDropAge")) : (s.age / DROP_INTERVAL + 1) * DROP_INTERVAL; s.nextTaunt = Math.max(s.age + 20, nbt.method_10550("NextTaunt"));
            s.blueName = nbt.method_10545("BlueName") ? nbt.method_10558("BlueName") : "MAVİ"; s.redName = nbt.method_10545("RedName") ? nbt.method_10558("RedName") : "KIRMIZI"; if (nbt.method_25928("Storm")) s.stormId = nbt.method_25926("Storm");
            for (var value : nbt.method_10554("Sides", 10)) { class_2487 entry = (class_2487) value; s.sides.put(entry.method_25926("Player"), Side.valueOf(entry.method_10558("Side"))); }
            for (var value : nbt.method_10554("Votes", 10)) { class_2487 entry = (class_2487) value; s.votes.put(Side.valueOf(entry.method_10558("Side")), Decision.valueOf(entry.method_10558("Decision"))); }
            for (var value : nbt.method_10554("Deaths", 10)) { class_2487 entry = (class_2487) value; s.deaths.put(Side.valueOf(entry.method_10558("Side")), entry.method_10550("Count")); }
            for (var value : nbt.method_10554("Eliminated", 10)) { class_2487 entry = (class_2487) value; if (entry.method_25928("Player")) s.eliminatedPlayers.add(entry.method_25926("Player")); }
            for (var value : nbt.method_10554("KitGiven", 10)) { class_2487 entry = (class_2487) value; if (entry.method_25928("Player")) s.kitGiven.add(entry.method_25926("Player")); }
            for (var value : nbt.method_10554("PlayerSnapshots", 10)) { class_2487 entry = (class_2487) value; if (entry.method_25928("Player")) s.playerSnapshots.put(entry.method_25926("Player"), PlayerSnapshot.fromNbt(entry)); }
            s.entityBaselineCaptured = nbt.method_10577("EntityBaselineCaptured");
            for (var value : nbt.method_10554("InitialEntities", 10)) { class_2487 entry = (class_2487) value; if (entry.method_25928("Entity")) s.initialEntities.add(entry.method_25926("Entity")); }
            for (var value : nbt.method_10554("Wall", 10)) { class_2487 entry = (class_2487) value; s.wall.add(new StoredBlock(new class_2338(entry.method_10550("X"), entry.method_10550("Y"), entry.method_10550("Z")), class_2248.method_9531(entry.method_10550("State")))); }
            // Changes are read back in saved order, so the rollback order survives a restart.
            for (var value : nbt.method_10554("Changes", 10)) { class_2487 entry = (class_2487) value; class_2338 pos = new class_2338(entry.method_10550("X"), entry.method_10550("Y"), entry.method_10550("Z")); class_2487 blockEntity = entry.method_10573("BlockEntity", 10) ? entry.method_10562("BlockEntity") : null; s.changes.put(pos, new ChangedBlock(pos, class_2248.method_9531(entry.method_10550("State")), blockEntity)); }
            // A new Session starts with the default bar colour, so the colour is set here from the
            // restored phase.
            s.bossBar.method_5416(switch (s.phase) { case WAR -> class_1259.class_1260.field_5784; case STORM -> class_1259.class_1260.field_5783; case PEACE, FINISHED -> class_1259.class_1260.field_5785; default -> class_1259.class_1260.field_5782; });
            return s;
        }
    }
    /**
     * Per-world record of whether a match is active and its NBT. In the overworld's instance it
     * also holds pending restores keyed by UUID string. Copies are written so later edits to the
     * live compounds do not change what is saved.
     */
    private static final class ArenaSavedState extends class_18 {
        private boolean active; private class_2487 session = new class_2487(); private class_2487 pending = new class_2487();
        /**
         * Missing Session or PendingRestores compounds read as empty, and a missing Active flag
         * reads as false.
         */
        private static ArenaSavedState fromNbt(class_2487 nbt) { ArenaSavedState state = new ArenaSavedState(); state.active = nbt.method_10577("Active"); state.session = nbt.method_10573("Session", 10) ? nbt.method_10562("Session") : new class_2487(); state.pending = nbt.method_10573("PendingRestores", 10) ? nbt.method_10562("PendingRestores") : new class_2487(); return state; }
        @Override public class_2487 method_75(class_2487 nbt) { nbt.method_10556("Active", active); nbt.method_10566("Session", session.method_10553()); nbt.method_10566("PendingRestores", pending.method_10553()); return nbt; }
    }
    /**
     * Horizontal area with inclusive integer corners. The split runs across the middle of the
     * longer axis, and splitOnX holds when the X extent is at least the Z extent, so a square
     * arena splits on X. X −72..72 with Z −54..54 gives splitOnX with split = 0.
     */
    private static final class Bounds {
        private final int minX, maxX, minZ, maxZ; private final boolean splitOnX; private final int split;
        private Bounds(int minX, int maxX, int minZ, int maxZ) { this.minX = minX; this.maxX = maxX; this.minZ = minZ; this.maxZ = maxZ; splitOnX = (maxX - minX) >= (maxZ - minZ); split = splitOnX ? (minX + maxX) / 2 : (minZ + maxZ) / 2; }
        /**
         * Orders the corners so min ≤ max on each axis, whichever corner was picked first.
         */
        private static Bounds of(class_2338 a, class_2338 b) { return new Bounds(Math.min(a.method_10263(), b.method_10263()), Math.max(a.method_10263(), b.method_10263()), Math.min(a.method_10260(), b.method_10260()), Math.max(a.method_10260(), b.method_10260())); }
        /**
         * These are differences, not block counts: corners 0 and 40 give width 40 across 41
         * columns.
         */
        private int width() { return maxX - minX; } private int depth() { return maxZ - minZ; }
        private boolean containsHorizontal(class_2338 p) { return p.method_10263() >= minX && p.method_10263() <= maxX && p.method_10260() >= minZ && p.method_10260() <= maxZ; }
        private class_2338 center() { return new class_2338((minX + maxX) / 2, 0, (minZ + maxZ) / 2); }
        /**
         * Covers the full world height and reaches maxX + 1 and maxZ + 1 so the last block columns
         * are inside.
         */
        private class_238 box(class_1937 world) { return new class_238(minX, world.method_31607(), minZ, maxX + 1, world.method_31600(), maxZ + 1); }
        /**
         * Centre of each half: in the example above BLUE gets x = (−72 + 0) / 2 = −36 and RED x =
         * 36, both at z = 0, with Y from the surface height.
         */
        private class_2338 teamSpawn(Side side, class_3218 world) {
            int x = splitOnX ? (side == Side.BLUE ? (minX + split) / 2 : (split + maxX) / 2) : (minX + maxX) / 2;
            int z = splitOnX ? (minZ + maxZ) / 2 : (side == Side.BLUE ? (minZ + split) / 2 : (split + maxZ) / 2);
            return new class_2338(x, world.method_8624(class_2902.class_2903.field_13203, x, z), z);
        }
        /**
         * Random column 6 blocks in from the outer edges and 5 from the split. In the example,
         * BLUE x is drawn from −66..−5 and z from −48..48. Math.max(1, …) keeps the bound positive
         * when an area is too small for the insets, and the point then falls on the inner minimum.
         */
        private class_2338 randomPoint(Side side, class_3218 world) {
            int minX2 = minX + 6, maxX2 = maxX - 6, minZ2 = minZ + 6, maxZ2 = maxZ - 6;
            if (splitOnX) { if (side == Side.BLUE) maxX2 = split - 5; else minX2 = split + 5; }
            else { if (side == Side.BLUE) maxZ2 = split - 5; else minZ2 = split + 5; }
            int x = minX2 + world.method_8409().method_43048(Math.max(1, maxX2 - minX2 + 1));
            int z = minZ2 + world.method_8409().method_43048(Math.max(1, maxZ2 - minZ2 + 1));
            return new class_2338(x, 0, z);
        }
    }
}
