/*
 * Runs a village army for each player in the arena. Each owner's Civilization record holds unit
 * roles, resource stocks, barracks, bonus buildings, era, stance and rally mode, and
 * spawnStartingCivilization creates it. On every tenth call for a world, tick walks each
 * civilization whose owner is in that world: up to three units get a turn of rally, development or
 * combat work, then training, building effects and era advancement run, with planning and reports
 * at intervals. Between ticks, /army commands, voice phrases through handleVoice and totem
 * placements through registerBarracks and registerBuilding change the same shared state. All state
 * lives in static maps keyed by owner UUID. Units are found again on each pass by their tags, and
 * no references to them are kept between passes.
 */
package com.alnovo.arena;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.alnovo.ArchitectRole;
import com.alnovo.build.BuildTheme;
import com.alnovo.entity.WitherStormEntity;
import com.alnovo.item.PavlovUtilityTotemItem;
import com.alnovo.network.DialogueChannel;
import com.alnovo.voice.VoiceIntent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1498;
import net.minecraft.class_1541;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2215;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3852;
import net.minecraft.class_5134;
import net.minecraft.class_5321;

public final class VillageArmyManager {
    /**
     * Every spawned unit and mount carries this tag. units() filters on it together with the owner
     * tag, which is how spawnStartingCivilization picks up units that already stand in the world.
     */
    public static final String ARMY_TAG = "alnovo_army";
    /**
     * spawnStartingCivilization tops the field up to this many units and keeps any already tagged
     * for the owner.
     */
    public static final int VISIBLE_STARTING_UNITS = 12;
    /**
     * Cap on units on the field, enforced by recruit and trainingTick; recruit also counts queued
     * recruits against it.
     */
    public static final int VISIBLE_MAX_UNITS = 16;
    /**
     * Only read as the starting value of Civilization.population, which commanderFor uses as its
     * modulus and the reports print.
     */
    public static final int STARTING_POPULATION = 30;
    public static final int MAX_POPULATION = 30;
    /**
     * 1200 ticks, 60 seconds at the standard 20 ticks per second; the first unit after a barracks
     * goes up waits this long.
     */
    private static final int FIRST_TRAINING_TICKS = 20 * 60;

    /**
     * The role decides which development routine and combat branch a unit uses, plus its
     * profession, its gear and the aa_role_ tag from which recover restores it; title is the
     * displayed label.
     */
    private enum UnitRole {
        FARMER("çiftçi"),
        LUMBERJACK("oduncu"),
        MINER("madenci"),
        BUILDER("inşaatçı"),
        ARCHER("okçu"),
        GUARD("muhafız"),
        CAVALRY("atlı"),
        TNT("TNT uzmanı");

        private final String title;
        UnitRole(String title) { this.title = title; }
    }

    /**
     * An ATTACK stance makes tick run combat even outside the combat phase. Any rally mode other
     * than AUTONOMOUS replaces development work with a formation.
     */
    private enum Stance { DEVELOP, DEFEND, ATTACK }
    private enum RallyMode { AUTONOMOUS, HOME, OWNER, POINT }
    /**
     * eraTick moves at most one step per call, in declaration order. Each step's ordinal takes 8
     * seconds off training time and raises the pitch of the advance sound.
     */
    private enum Era { CAMP("Kamp Çağı"), VILLAGE("Köy Çağı"), FORTRESS("Kale Çağı"), CRYSTAL("Kristal Çağı"); private final String title; Era(String t){title=t;} }
    /**
     * limit is the most sites of one type that registerBuilding accepts for a single civilization.
     */
    private enum BuildingType {
        WATCHTOWER("gözetleme kulesi", 4), FARM("otomatik çiftlik", 4), FORGE("demirhane", 2), TNT_ARTILLERY("TNT topçu mevzisi", 2),
        MARKET("ticaret pazarı", 2), HEALING_TEMPLE("şifa tapınağı", 2), CRYSTAL_SPIRE("kristal kulesi", 1);
        private final String title; private final int limit; BuildingType(String t, int l){title=t;limit=l;}
    }

    /**
     * Per-owner state shared by tick, the commands, the voice handler and the totem hooks.
     * Resources are plain counters, and each spending path checks its stock first: training needs
     * 3 food, a palisade column needs wood above 0, a forge batch 4 stone and a market trade 4
     * wood.
     */
    private static final class Civilization {
        /**
         * home is refreshed from ArenaBattleManager.teamHome on every pass of tick, so farms,
         * shafts, palisades, patrols and spawn slots all move with the team home.
         */
        private final UUID owner; private class_5321<class_1937> worldKey; private ArenaBattleManager.Side side; private class_2338 home;
        /**
         * roles decides each unit's role and is keyed by UUID. spawnUnit uses its size as the next
         * grid slot.
         */
        private final Map<UUID, UnitRole> roles = new HashMap<>();
        /**
         * Feed recoverIfStuck: the position seen on the unit's previous turn, and the still time
         * it has built up in steps of 10.
         */
        private final Map<UUID, class_243> lastPositions = new HashMap<>(); private final Map<UUID, Integer> stuckTicks = new HashMap<>();
        /**
         * How many units each commander was ordered to lead; commanderFor stacks these counts into
         * consecutive slot ranges.
         */
        private final java.util.EnumMap<ArchitectRole, Integer> commandCounts = new java.util.EnumMap<>(ArchitectRole.class);
        /**
         * At most four positions. While the list is empty, training and recruiting are off.
         */
        private final List<class_2338> barracks = new ArrayList<>();
        /**
         * Building sites by type; each list is capped by its type's limit.
         */
        private final java.util.EnumMap<BuildingType, List<class_2338>> buildings = new java.util.EnumMap<>(BuildingType.class);
        private Era era = Era.CAMP; private Stance stance = Stance.DEVELOP; private RallyMode rallyMode = RallyMode.AUTONOMOUS;
        /**
         * field_10980 serves as the unset marker: followRally in HOME mode falls back to home
         * while bannerPos still equals it.
         */
        private class_2338 rallyPoint = class_2338.field_10980; private class_2338 bannerPos = class_2338.field_10980;
        private String currentPlan = "dengeli kaynak ve savunma gelişimi";
        /**
         * age grows by 10 on each pass of tick and gates every periodic action by modulo. Because
         * it only takes multiples of 10, a check such as age % 35 passes only on multiples of 70.
         * cursor rotates unit turns, and buildCursor walks the palisade segments.
         */
        private int age; private int cursor; private int buildCursor; private int food = 80; private int wood = 36; private int stone = 24; private int iron; private int xp;
        /**
         * trainingTicks counts down by 10 per pass. queuedRecruits only shrinks when a trained
         * unit spawns. trainedUnits picks the next role in the training cycle.
         */
        private int population = STARTING_POPULATION; private int trainingTicks = FIRST_TRAINING_TICKS; private int queuedRecruits; private int trainedUnits;
        private Civilization(UUID owner, ArenaBattleManager.Side side, class_2338 home, class_5321<class_1937> worldKey) { this.owner = owner; this.side = side; this.home = home.method_10062(); this.worldKey = worldKey; }
        /**
         * Fills roles for an unknown unit from its first aa_role_ tag. substring(8) strips the
         * 8-character prefix, so aa_role_tnt gives TNT. An unknown suffix, or no role tag at all,
         * falls back to FARMER. A unit already in roles is left untouched, so the map entry
         * written by changeRole stays in force.
         */
        private void recover(class_1646 villager) { if (roles.containsKey(villager.method_5667())) return; for (String tag : villager.method_5752()) { if (!tag.startsWith("aa_role_")) continue; try { roles.put(villager.method_5667(), UnitRole.valueOf(tag.substring(8).toUpperCase(Locale.ROOT))); } catch (IllegalArgumentException ignored) { roles.put(villager.method_5667(), UnitRole.FARMER); } return; } roles.put(villager.method_5667(), UnitRole.FARMER); }
        // Units are split among commanders by UUID hash, each commander taking as many slots as ordered.
        private ArchitectRole commanderFor(class_1646 villager) { int index = Math.floorMod(villager.method_5667().hashCode(), Math.max(1, population)); int cursor = 0; for (ArchitectRole role : ArchitectRole.values()) { cursor += commandCounts.getOrDefault(role, 0); if (index < cursor) return role; } return null; }
        private int buildingCount(BuildingType t) { return buildings.getOrDefault(t, List.of()).size(); }
        /**
         * Lists types in enum order with their counts joined by commas, for example a farm entry
         * with x2 and a forge entry with x1. An empty map gives the fixed placeholder word.
         */
        private String buildingSummary() { if (buildings.isEmpty()) return "yok"; List<String> out = new ArrayList<>(); for (BuildingType t : BuildingType.values()) if (buildingCount(t) > 0) out.add(t.title + " x" + buildingCount(t)); return String.join(", ", out); }
    }

    /**
     * Matches the first standalone number of one to three digits. A four-digit run has no word
     * boundary inside it, so it is not matched at all.
     */
    private static final Pattern NUMBER = Pattern.compile("\\b(\\d{1,3})\\b");
    /**
     * Keyed by owner UUID; entries stay until clearRuntime, or until clear runs for their world.
     */
    private static final Map<UUID, Civilization> CIVILIZATIONS = new HashMap<>();
    /** The army's TNT in flight, each with its fuse. */
    private static final Map<class_1541, Integer> THROWN_TNT = new HashMap<>();
    /**
     * Counts calls of tick across all worlds, so the every-tenth-call gate in tick is shared
     * between worlds.
     */
    private static int serverTicks; private VillageArmyManager() {}
    /**
     * Resets all module state. Units still standing in a world keep their tags, and
     * spawnStartingCivilization adopts them again.
     */
    public static void clearRuntime() { CIVILIZATIONS.clear(); THROWN_TNT.clear(); serverTicks = 0; }

    /**
     * Every /army subcommand requires the source entity to be a class_3222 and acts on the
     * caller's own civilization. plan re-plans with an announcement before printing status. banner
     * replants the pole and re-equips every unit. recruit queues 5 and recruitmany 1 to 50; both
     * return the number actually queued, which may be fewer or 0.
     */
    public static void registerCommands() { CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
            class_2170.method_9247("army").requires(source -> source.method_9228() instanceof class_3222)
                    .then(class_2170.method_9247("status").executes(c -> { status(c.getSource().method_9207()); return 1; }))
                    .then(class_2170.method_9247("plan").executes(c -> { class_3222 player = c.getSource().method_9207(); Civilization civ = CIVILIZATIONS.get(player.method_5667()); if (civ != null) strategicPlan(player, civ, units(player.method_51469(), player.method_5667()), true); status(player); return 1; }))
                    .then(class_2170.method_9247("develop").executes(c -> { order(c.getSource().method_9207(), Stance.DEVELOP, null, 30); return 1; }))
                    .then(class_2170.method_9247("defend").executes(c -> { order(c.getSource().method_9207(), Stance.DEFEND, null, 30); return 1; }))
                    .then(class_2170.method_9247("attack").executes(c -> { order(c.getSource().method_9207(), Stance.ATTACK, null, 30); return 1; }))
                    .then(class_2170.method_9247("follow").executes(c -> { rally(c.getSource().method_9207(), RallyMode.OWNER); return 1; }))
                    .then(class_2170.method_9247("rally").executes(c -> { rally(c.getSource().method_9207(), RallyMode.POINT); return 1; }))
                    .then(class_2170.method_9247("banner").executes(c -> { class_3222 player = c.getSource().method_9207(); Civilization civ = CIVILIZATIONS.get(player.method_5667()); if (civ != null) { plantTeamBanner(player.method_51469(), civ); for (class_1646 unit : units(player.method_51469(), player.method_5667())) equipTeamStandard(civ, unit, civ.roles.getOrDefault(unit.method_5667(), UnitRole.FARMER)); player.method_7353(class_2561.method_43470("Takım sancakları yenilendi.").method_27692(class_124.field_1065), false); } return civ == null ? 0 : 1; }))
                    .then(class_2170.method_9247("recruit").executes(c -> recruit(c.getSource().method_9207(), 5)))
                    .then(class_2170.method_9247("recruitmany").then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 50)).executes(c -> recruit(c.getSource().method_9207(), IntegerArgumentType.getInteger(c, "count"))))))); }

    /**
     * Reuses an existing record for the owner but overwrites side, home and world, so a new match
     * moves the civilization.
     */
    public static void spawnStartingCivilization(class_3218 world, class_3222 owner, ArenaBattleManager.Side side, class_2338 home) {
        Civilization civ = CIVILIZATIONS.computeIfAbsent(owner.method_5667(), uuid -> new Civilization(uuid, side, home, world.method_27983()));
        civ.side = side; civ.home = home.method_10062(); civ.worldKey = world.method_27983();
        // Units from an earlier run are adopted: their role comes back from tags, and era gear and
        // the banner are reapplied.
        List<class_1646> existing = units(world, owner.method_5667()); for (class_1646 unit : existing) { civ.recover(unit); equipForEra(civ, unit); equipTeamStandard(civ, unit, civ.roles.getOrDefault(unit.method_5667(), UnitRole.FARMER)); }
        // With 12 or more units already present this is zero or negative, and the loop spawns
        // none.
        int missing = VISIBLE_STARTING_UNITS - existing.size();
        // Roles continue the defaultRole cycle from the current count; 10 existing units give the
        // next two spawns CAVALRY and TNT. spawnUnit already records the role, and the put here
        // writes the same value again.
        for (int i = 0; i < missing; i++) { UnitRole role = defaultRole(existing.size() + i); class_1646 unit = spawnUnit(world, civ, role, false); if (unit != null) civ.roles.put(unit.method_5667(), role); }
        // Planted after home and side are set, because the pole position is derived from both.
        plantTeamBanner(world, civ);
        owner.method_7353(class_2561.method_43470("MEDENİYET HAZIR • nüfus 30/30 • sahada 12 optimize görevli • /army status").method_27695(side == ArenaBattleManager.Side.BLUE ? class_124.field_1078 : class_124.field_1061, class_124.field_1067), false);
    }

    /**
     * Returns true when the barracks is accepted or was already counted, and false when it is
     * refused.
     */
    public static boolean registerBarracks(class_3218 world, UUID owner, class_2338 pos) {
        // player is null when the owner is not online; every message below is then skipped.
        Civilization civ = CIVILIZATIONS.get(owner); class_3222 player = world.method_8503().method_3760().method_14602(owner);
        // A record that belongs to another world is treated as no civilization.
        if (civ == null || !civ.worldKey.equals(world.method_27983())) { if (player != null) player.method_7353(class_2561.method_43470("Kışla kuruldu; asker üretimi için önce Alnovo maçı başlatılmalı.").method_27692(class_124.field_1054), false); return false; }
        boolean first = civ.barracks.isEmpty();
        // A barracks within 8 blocks (squared 64) of a known one counts as the same one and is
        // accepted without any change.
        boolean nearby = civ.barracks.stream().anyMatch(existing -> existing.method_10262(pos) < 64.0);
        if (nearby) return true;
        if (civ.barracks.size() >= 4) { if (player != null) player.method_7353(class_2561.method_43470("Takım başına en fazla dört aktif kışla kullanılabilir.").method_27692(class_124.field_1054), false); return false; }
        // The first barracks restarts the countdown at 60 seconds. Later ones only cut a longer
        // wait down to 60 seconds and never lengthen it.
        civ.barracks.add(pos.method_10062()); civ.trainingTicks = first ? FIRST_TRAINING_TICKS : Math.min(civ.trainingTicks, FIRST_TRAINING_TICKS);
        // The interval shown already counts the new barracks: 2 barracks in CAMP give 90 - 15 = 75
        // seconds.
        if (player != null) player.method_7353(class_2561.method_43470("KIŞLA AKTİF • ilk asker 60 sn • " + civ.barracks.size() + " kışlayla sonraki üretim " + trainingSeconds(civ) + " sn • sahada en fazla 16 birlik").method_27695(class_124.field_1061, class_124.field_1067), false);
        return true;
    }

    public static boolean registerBuilding(class_3218 world, UUID owner, PavlovUtilityTotemItem.Mode mode, class_2338 pos) {
        // Only the seven bonus modes map to a type. Any other mode returns false before the owner
        // or world is looked at.
        BuildingType type = switch (mode) { case WATCHTOWER -> BuildingType.WATCHTOWER; case FARM -> BuildingType.FARM; case FORGE -> BuildingType.FORGE; case TNT_ARTILLERY -> BuildingType.TNT_ARTILLERY; case MARKET -> BuildingType.MARKET; case HEALING_TEMPLE -> BuildingType.HEALING_TEMPLE; case CRYSTAL_SPIRE -> BuildingType.CRYSTAL_SPIRE; default -> null; };
        if (type == null) return false; Civilization civ = CIVILIZATIONS.get(owner); class_3222 player = world.method_8503().method_3760().method_14602(owner);
        if (civ == null || !civ.worldKey.equals(world.method_27983())) { if (player != null) player.method_7353(class_2561.method_43470(type.title + " dekoratif kuruldu; takım bonusu arena başlayınca etkinleşir.").method_27692(class_124.field_1054), false); return false; }
        // The list is created on first use. The nearby and limit checks below keep it free of
        // sites within 8 blocks of each other and no longer than type.limit.
        List<class_2338> list = civ.buildings.computeIfAbsent(type, ignored -> new ArrayList<>());
        if (list.stream().anyMatch(existing -> existing.method_10262(pos) < 64.0)) return true;
        // At the limit, for example a fifth watchtower against a limit of 4, the site is refused
        // with a message.
        if (list.size() >= type.limit) { if (player != null) player.method_7353(class_2561.method_43470(type.title + " sınırı: " + type.limit).method_27692(class_124.field_1054), false); return false; }
        list.add(pos.method_10062());
        // The effect text only describes the bonus; buildingTick applies the actual effects.
        if (player != null) { String effect = switch (type) { case WATCHTOWER -> "yaklaşan düşmana otomatik ok"; case FARM -> "her 30 saniyede +8 yiyecek"; case FORGE -> "taşı demire ve zırha dönüştürme"; case TNT_ARTILLERY -> "savaşta 12 saniyede bir topçu atışı"; case MARKET -> "kaynak ticareti, demir ve XP geliri"; case HEALING_TEMPLE -> "yakındaki takım üyelerine otomatik şifa"; case CRYSTAL_SPIRE -> "Kristal Çağı ve enerji ışını"; }; player.method_7353(class_2561.method_43470(type.title.toUpperCase(Locale.ROOT) + " AKTİF • " + effect + " • " + list.size() + "/" + type.limit).method_27695(class_124.field_1060, class_124.field_1067), false); }
        return true;
    }

    /**
     * Drops every civilization whose world key matches this world. The units stay in the world and
     * keep their tags.
     */
    public static void clear(class_3218 world) { CIVILIZATIONS.entrySet().removeIf(entry -> entry.getValue().worldKey.equals(world.method_27983())); }

    public static void tick(class_3218 world) {
        // Every call, after the entities ticked: a thrown TNT whose fuse ends in its next tick (its age counts
        // the ticks it lived) has its blast area recorded where it is, widened by the length of that last move.
        THROWN_TNT.entrySet().removeIf(thrown -> { class_1541 tnt = thrown.getKey(); if (tnt.method_31481()) return true; if (tnt.method_37908() != world || tnt.field_6012 < thrown.getValue() - 1) return false; ArenaBattleManager.recordExplosionArea(world, tnt.method_24515(), 6 + (int) Math.ceil(tnt.method_18798().method_1033())); return true; });
        // Everything below runs on every tenth call, so one pass stands for 10 ticks. That is why
        // age and trainingTicks move in steps of 10.
        if (++serverTicks % 10 != 0) return;
        // Iterates a snapshot of the records, not the live map values.
        for (Civilization civ : new ArrayList<>(CIVILIZATIONS.values())) {
            // While its owner is not a class_3222 in this world, a civilization pauses entirely,
            // age included.
            class_1657 foundOwner = world.method_18470(civ.owner); if (!(foundOwner instanceof class_3222 owner) || owner.method_51469() != world) continue;
            // An empty army also freezes age, training and buildings.
            List<class_1646> army = units(world, civ.owner); if (army.isEmpty()) continue;
            civ.age += 10; civ.home = ArenaBattleManager.teamHome(owner);
            for (class_1646 unit : army) civ.recover(unit);
            // At most three units act per pass, taken round-robin by cursor. With 16 units, each
            // gets a turn about every fifth or sixth pass, so per-unit checks on age only fire on
            // the passes that reach that unit.
            int updates = Math.min(3, army.size());
            for (int i = 0; i < updates; i++) {
                class_1646 unit = army.get(Math.floorMod(civ.cursor++, army.size())); UnitRole role = civ.roles.getOrDefault(unit.method_5667(), UnitRole.FARMER);
                // Outside combat, and without an ATTACK order, a rally formation takes precedence
                // over role work; in the combat phase or under ATTACK every role fights. In
                // followRally, slot 6 of a BLUE formation has offsets 0.5 and 3.5; times 2.15
                // these round to +1 x and +8 z from the center.
                if (!ArenaBattleManager.isCombatPhase(world) && civ.stance != Stance.ATTACK) { if (!followRally(owner, civ, unit, role)) developmentTick(world, civ, unit, role); } else combatTick(world, civ, unit, role);
                // Every unit that acted is nudged away from close neighbours and checked for being
                // stuck. recoverIfStuck adds 10 for each turn of that unit with movement under
                // 0.035 blocks (squared 0.001225) while method_6357 is false, so ten such turns in
                // a row trigger the return toward home.
                avoidCrowding(unit, army); recoverIfStuck(civ, unit);
            }
            // Training, buildings and era run once per pass for the whole civilization, after the
            // unit turns.
            trainingTick(world, owner, civ, army); buildingTick(world, owner, civ, army); eraTick(world, owner, civ, army);
            // A silent re-plan every 300 age (15 seconds at 20 ticks per second) may retask one
            // unit; a resource report follows every 900 age.
            if (civ.age % 300 == 0) strategicPlan(owner, civ, army, false);
            if (civ.age % 900 == 0) economyReport(owner, civ, army.size());
        }
    }

    /**
     * Returns false when the normalized text contains none of the army keywords, leaving the
     * phrase unhandled. Past that check it returns true every time, even when it only reports that
     * no civilization exists.
     */
    public static boolean handleVoice(class_3222 owner, String raw) {
        String text = BuildTheme.normalize(raw); boolean relevant = text.contains("koylu") || text.contains("ordu") || text.contains("okcu") || text.contains("kilicli") || text.contains("muhafiz") || text.contains("atli") || text.contains("tnt firlatici") || text.contains("medeniyet") || text.contains("hepiniz") || text.contains("birlik") || text.contains("asker") || text.contains("takim") || text.contains("sancak") || text.contains("bayrak") || text.contains("suvari") || text.contains("yanima") || text.contains("takip") || text.contains("mevzi") || text.contains("usse don") || text.contains("toplan") || text.contains("saldir") || text.contains("hucum") || text.contains("savun") || text.contains("koru") || text.contains("kasil") || text.contains("strateji") || text.contains("plan yap") || text.contains("akilli davran") || text.contains("kendiniz karar") || text.contains("cag") || text.contains("gelis");
        if (!relevant) return false; Civilization civ = CIVILIZATIONS.get(owner.method_5667());
        if (civ == null) { owner.method_7353(class_2561.method_43470("Önce Alnovo'yı başlat; birlikler maçla birlikte doğar.").method_27692(class_124.field_1054), false); return true; }
        // Checks run in a fixed order and the first match wins: follow-me phrases, hold-here
        // phrases, return-home phrases, banner phrases, planning, era, and last a stance order. A
        // phrase that asks both to follow and to attack therefore only rallies.
        if ((text.contains("yanima") && (text.contains("gel") || text.contains("toplan"))) || text.contains("beni takip") || text.contains("pesimden") || text.contains("hepiniz gel") || text.contains("takim gel")) { rally(owner, RallyMode.OWNER); return true; }
        if (text.contains("burada toplan") || text.contains("buraya toplan") || text.contains("bu noktada") || text.contains("burada mevzi") || text.contains("bu noktayi savun")) { rally(owner, RallyMode.POINT); return true; }
        if (text.contains("usse don") || text.contains("usunuze don") || text.contains("bayraga don") || text.contains("sancaga don") || text.contains("eve don")) { rally(owner, RallyMode.HOME); return true; }
        if ((text.contains("sancak") || text.contains("bayrak")) && (text.contains("kaldir") || text.contains("yenile") || text.contains("tasiyin") || text.contains("tasin"))) { plantTeamBanner(owner.method_51469(), civ); for (class_1646 unit : units(owner.method_51469(), owner.method_5667())) equipTeamStandard(civ, unit, civ.roles.getOrDefault(unit.method_5667(), UnitRole.FARMER)); say(owner, ArchitectRole.GEMINI, "Takım renkleri hazır. Muhafızlar ve süvariler sancağı kaldırdı.", true); return true; }
        if (text.contains("strateji") || text.contains("plan yap") || text.contains("akilli davran") || text.contains("kendiniz karar")) { strategicPlan(owner, civ, units(owner.method_51469(), owner.method_5667()), true); status(owner); return true; }
        // Any remaining text that contains cag or gelis only tries an era step and prints status.
        // eraTick advances at most one era, and only when the thresholds are met.
        if (text.contains("cag") || text.contains("gelis")) { eraTick(owner.method_51469(), owner, civ, units(owner.method_51469(), owner.method_5667())); status(owner); return true; }
        // The first 1-3 digit number sets the count, clamped to 1..100, and 10 is used when there
        // is none; 25 okcu saldir gives 25 with an ATTACK stance. Only a named commander stores
        // the count, in commandCounts, which changes unit labels.
        ArchitectRole commander = VoiceIntent.namedRole(text).orElse(null); Matcher matcher = NUMBER.matcher(text); int count = matcher.find() ? Math.max(1, Math.min(100, Integer.parseInt(matcher.group(1)))) : 10;
        // Attack words win over defend words; with neither, the order is DEVELOP.
        Stance stance = text.contains("saldir") || text.contains("hucum") || text.contains("onden") || text.contains("arkadan") || text.contains("firlatici") ? Stance.ATTACK : (text.contains("savun") || text.contains("koru") ? Stance.DEFEND : Stance.DEVELOP);
        order(owner, stance, commander, count); return true;
    }

    private static void rally(class_3222 owner, RallyMode mode) {
        Civilization civ = CIVILIZATIONS.get(owner.method_5667());
        if (civ == null) { owner.method_7353(class_2561.method_43470("Önce Alnovo'yı başlat.").method_27692(class_124.field_1054), false); return; }
        // Every rally forces DEFEND. For OWNER and POINT the stored point is the owner's current
        // block, but OWNER formations follow the owner's live position in followRally.
        civ.stance = Stance.DEFEND; civ.rallyMode = mode; civ.rallyPoint = switch (mode) { case OWNER, POINT -> owner.method_24515().method_10062(); case HOME, AUTONOMOUS -> civ.home; };
        // Current paths are cleared so that units path to the formation on their next turn instead
        // of finishing old orders.
        for (class_1646 unit : units(owner.method_51469(), owner.method_5667())) { stopNavigation(unit); UnitRole role = civ.roles.getOrDefault(unit.method_5667(), UnitRole.FARMER); equipTeamStandard(civ, unit, role); }
        String message = switch (mode) { case OWNER -> "Bütün birlikler komutanı hareketli düzende takip ediyor."; case POINT -> "Bütün birlikler işaretlediğin noktada mevzi alıyor."; case HOME -> "Bütün birlikler takım sancağına ve üs savunmasına dönüyor."; case AUTONOMOUS -> "Birlikler özerk görev düzenine dönüyor."; }; say(owner, ArchitectRole.CHATGPT, message, true);
    }

    // Each unit takes a slot in a 4x4 grid behind the rally point, turned by the owner's yaw or the team's facing.
    private static boolean followRally(class_3222 owner, Civilization civ, class_1646 unit, UnitRole role) { if (civ.rallyMode == RallyMode.AUTONOMOUS) return false; class_2338 center = switch (civ.rallyMode) { case OWNER -> owner.method_24515(); case POINT -> civ.rallyPoint; case HOME -> civ.bannerPos.equals(class_2338.field_10980) ? civ.home : civ.bannerPos; case AUTONOMOUS -> civ.home; }; int slot = Math.floorMod(unit.method_5667().hashCode(), 16); double offsetX = (slot % 4) - 1.5; double offsetZ = (slot / 4) + 2.0; double angle = civ.rallyMode == RallyMode.OWNER ? Math.toRadians(owner.method_36454()) : (civ.side == ArenaBattleManager.Side.BLUE ? 0.0 : Math.PI); int x = center.method_10263() + (int) Math.round(Math.cos(angle) * offsetX * 2.15 - Math.sin(angle) * offsetZ * 2.15); int z = center.method_10260() + (int) Math.round(Math.sin(angle) * offsetX * 2.15 + Math.cos(angle) * offsetZ * 2.15); class_3218 world = owner.method_51469(); int surface = world.method_8624(class_2902.class_2903.field_13203, x, z); int y = civ.rallyMode == RallyMode.OWNER ? Math.max(center.method_10264() - 2, Math.min(center.method_10264() + 3, surface)) : surface; class_2338 formation = new class_2338(x, y, z); class_1297 mover = unit.method_5765() ? unit.method_5854() : unit; if (mover == null || mover.method_5707(class_243.method_24953(formation)) <= 4.0) { stopNavigation(unit); unit.method_5988().method_6226(owner, 55.0F, 45.0F); } else navigate(unit, formation, role == UnitRole.CAVALRY ? 1.35 : 1.02); unit.method_5665(name(civ, unit, role, switch (civ.rallyMode) { case OWNER -> "komutanı takip ediyor"; case POINT -> "toplanma mevzisinde"; case HOME -> "sancağı savunuyor"; case AUTONOMOUS -> "hazır"; })); return true; }
    /**
     * When method_5854 is a class_1498, its navigation is stopped too, because navigate steers
     * that entity instead of the unit.
     */
    private static void stopNavigation(class_1646 unit) { unit.method_5942().method_6340(); if (unit.method_5765() && unit.method_5854() instanceof class_1498 horse) horse.method_5942().method_6340(); }

    /**
     * Sets the stance and puts all units back in AUTONOMOUS rally. Only a named commander changes
     * commandCounts; without one, the count is only echoed in the message, and the reply comes
     * from CHATGPT.
     */
    private static void order(class_3222 owner, Stance stance, ArchitectRole commander, int count) { Civilization civ = CIVILIZATIONS.get(owner.method_5667()); if (civ == null) { owner.method_7353(class_2561.method_43470("Önce Alnovo'yı başlat; medeniyet maçla birlikte doğar.").method_27692(class_124.field_1054), false); return; } civ.stance = stance; civ.rallyMode = RallyMode.AUTONOMOUS; if (commander != null) civ.commandCounts.put(commander, count); String c = commander == null ? "Üç komutan" : commander.displayName(); String task = switch (stance) { case DEVELOP -> "kaynak, farm, depo ve savunma inşası"; case DEFEND -> "üssün çevresinde kalkanlı savunma"; case ATTACK -> "ön hat, arka hat okçuları ve TNT hücumu"; }; say(owner, commander == null ? ArchitectRole.CHATGPT : commander, c + " " + count + " köylüyle " + task + " emrini aldı.", true); }
    /**
     * free subtracts units on the field and units already queued from the cap of 16: 12 present
     * and 1 queued allow 3 of a requested 5. Queuing also pulls a longer countdown down to 60
     * seconds. Returns the amount queued, or 0 on any refusal; with no civilization no message is
     * sent.
     */
    private static int recruit(class_3222 owner, int count) { Civilization civ = CIVILIZATIONS.get(owner.method_5667()); if (civ == null) return 0; List<class_1646> current = units(owner.method_51469(), owner.method_5667()); if (civ.barracks.isEmpty()) { owner.method_7353(class_2561.method_43470("Önce Pavlov Kışla Totemi ile bir kışla kur.").method_27692(class_124.field_1054), false); return 0; } int free = VISIBLE_MAX_UNITS - current.size() - civ.queuedRecruits; int amount = Math.min(count, Math.max(0, free)); if (amount <= 0) { owner.method_7353(class_2561.method_43470("Sahadaki optimize birlik sınırı 16'ya ulaştı.").method_27692(class_124.field_1061), false); return 0; } civ.queuedRecruits += amount; civ.trainingTicks = Math.min(civ.trainingTicks, FIRST_TRAINING_TICKS); owner.method_7353(class_2561.method_43470(amount + " asker eğitim sırasına alındı • ilk çıkış " + Math.max(1, civ.trainingTicks / 20) + " sn").method_27692(class_124.field_1060), false); return amount; }
    /**
     * At the cap the countdown restarts at 15 seconds, and when food is short at 20, with the
     * warning shown only when age is a multiple of 1200. Otherwise 3 food buys a unit whose role
     * cycles by trainedUnits mod 5: GUARD, ARCHER, GUARD, CAVALRY, TNT. Training goes on with an
     * empty queue; queued recruits only shorten the first wait.
     */
    private static void trainingTick(class_3218 world, class_3222 owner, Civilization civ, List<class_1646> current) { if (civ.barracks.isEmpty()) return; civ.trainingTicks -= 10; if (civ.trainingTicks > 0) return; if (current.size() >= VISIBLE_MAX_UNITS) { civ.trainingTicks = 20 * 15; return; } if (civ.food < 3) { civ.trainingTicks = 20 * 20; if (civ.age % 1200 == 0) owner.method_7353(class_2561.method_43470("Kışla bekliyor • bir asker için 3 yiyecek gerek.").method_27692(class_124.field_1054), false); return; } civ.food -= 3; UnitRole role = switch (Math.floorMod(civ.trainedUnits++, 5)) { case 1 -> UnitRole.ARCHER; case 3 -> UnitRole.CAVALRY; case 4 -> UnitRole.TNT; default -> UnitRole.GUARD; }; class_1646 recruit = spawnUnit(world, civ, role, false); if (recruit != null) { civ.roles.put(recruit.method_5667(), role); if (civ.queuedRecruits > 0) civ.queuedRecruits--; world.method_14199(class_2398.field_11220, recruit.method_23317(), recruit.method_23318() + 1.0D, recruit.method_23321(), 45, 0.8, 1.0, 0.8, 0.08); world.method_8396(null, recruit.method_24515(), class_3417.field_17266.comp_349(), class_3419.field_15254, 0.7F, 1.25F); say(owner, civ.trainedUnits % 2 == 0 ? ArchitectRole.CHATGPT : ArchitectRole.GEMINI, "Kışla " + role.title + " eğitimini tamamladı. Sahada " + (current.size() + 1) + "/16 birlik var; sıradaki " + trainingSeconds(civ) + " saniye.", true); } civ.trainingTicks = trainingInterval(civ); }
    private static int trainingInterval(Civilization civ) { return 20 * trainingSeconds(civ); }
    /**
     * 90 seconds, less 15 for each barracks beyond the first and 8 for each era step, never below
     * 35. Three barracks in VILLAGE give 90 - 30 - 8 = 52; four in CRYSTAL would give 21, which is
     * raised to 35.
     */
    private static int trainingSeconds(Civilization civ) { return Math.max(35, 90 - Math.max(0, civ.barracks.size() - 1) * 15 - civ.era.ordinal() * 8); }

    /**
     * Combat roles only patrol while the army develops.
     */
    private static void developmentTick(class_3218 world, Civilization civ, class_1646 unit, UnitRole role) { switch (role) { case FARMER -> farm(world, civ, unit); case LUMBERJACK -> lumber(world, civ, unit); case MINER -> mine(world, civ, unit); case BUILDER -> buildPalisade(world, civ, unit); case ARCHER, GUARD, CAVALRY, TNT -> patrol(civ, unit, role); } }
    /**
     * The plot index 0..47 maps to an 8x6 grid with 2-block row spacing, x -10..-3 and z -10..0
     * from home; index 19 gives (-7, -6). Work happens on the farmer's turn, only within 4.5 blocks
     * (squared 20.25); food still rises by 2 when the crop spot is occupied, but not when
     * the soil spot holds a block entity.
     */
    private static void farm(class_3218 world, Civilization civ, class_1646 unit) { int index = Math.floorMod(unit.method_5667().hashCode(), 48); class_2338 field = civ.home.method_10069(-10 + index % 8, 0, -10 + (index / 8) * 2); int surface = world.method_8624(class_2902.class_2903.field_13203, field.method_10263(), field.method_10260()); class_2338 soil = new class_2338(field.method_10263(), surface - 1, field.method_10260()), crop = soil.method_10084(); navigate(unit, crop, 0.75); if (unit.method_5707(class_243.method_24953(crop)) > 20.25) return; if (world.method_8321(soil) == null) { set(world, soil, class_2246.field_10362.method_9564()); if (world.method_8320(crop).method_45474()) set(world, crop, class_2246.field_10293.method_9564()); civ.food += 2; unit.method_5665(name(civ, unit, UnitRole.FARMER, "ekin ekiyor")); } }
    /**
     * Searches a 21 by 21 box, from 5 blocks below the unit to 8 above, for a block in tag
     * field_15475, and patrols when none is found. It fells only within 3 blocks (squared 9) and
     * when age is a multiple of 30, for 2 wood. The change is recorded before the block is broken.
     */
    private static void lumber(class_3218 world, Civilization civ, class_1646 unit) { class_2338 target = closestBlock(world, unit.method_24515(), 10, state -> state.method_26164(class_3481.field_15475)); if (target == null) { patrol(civ, unit, UnitRole.LUMBERJACK); return; } navigate(unit, target, 0.9); if (unit.method_5707(class_243.method_24953(target)) <= 9.0 && civ.age % 30 == 0) { ArenaBattleManager.recordBlockChange(world, target); world.method_8651(target, true, unit); civ.wood += 2; unit.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8475)); unit.method_5665(name(civ, unit, UnitRole.LUMBERJACK, "ağaç kesiyor")); } }
    /**
     * Each unit owns one of 5 lanes. Its shaft block sits at home offset x 10+lane, z 9, at a
     * depth of 2 + (age/80 + lane) mod 14, so 2 to 15 below home; at age 800 lane 3 digs 15 down.
     * The unit walks to the surface column above. When age is a multiple of 50, a block entity,
     * air or a negative method_26214 value yields 1 stone without breaking anything; otherwise the
     * block gives 2 stone, plus iron for either of two blocks or a 1 in 14 roll.
     */
    private static void mine(class_3218 world, Civilization civ, class_1646 unit) { int lane = Math.floorMod(unit.method_5667().hashCode(), 5); int depth = 2 + Math.floorMod(civ.age / 80 + lane, 14); class_2338 shaft = civ.home.method_10069(10 + lane, -depth, 9); navigate(unit, civ.home.method_10069(10 + lane, 0, 9), 0.82); if (civ.age % 50 != 0) return; class_2680 state = world.method_8320(shaft); if (world.method_8321(shaft) != null || state.method_26215() || state.method_26214(world, shaft) < 0.0F) { civ.stone++; return; } ArenaBattleManager.recordBlockChange(world, shaft); world.method_8651(shaft, false, unit); civ.stone += 2; if (state.method_27852(class_2246.field_10212) || state.method_27852(class_2246.field_29027) || world.method_8409().method_43048(14) == 0) civ.iron++; unit.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8403)); unit.method_5665(name(civ, unit, UnitRole.MINER, "ocak kazıyor")); }
    /**
     * buildCursor advances on every builder turn, whether anything is built or not. It walks 96
     * segments: four sides of 24 at distance 14 from home, offsets -12..11. Segment 30 is side 1,
     * offset -6, at home +14 x, -6 z. Three blocks go up where method_45474 holds, only when age
     * is a multiple of 70 and wood is left, for one wood per column.
     */
    private static void buildPalisade(class_3218 world, Civilization civ, class_1646 unit) { int segment = Math.floorMod(civ.buildCursor++, 96); int side = segment / 24, offset = segment % 24 - 12; class_2338 anchor = switch (side) { case 0 -> civ.home.method_10069(offset, 0, -14); case 1 -> civ.home.method_10069(14, 0, offset); case 2 -> civ.home.method_10069(-offset, 0, 14); default -> civ.home.method_10069(-14, 0, -offset); }; int surface = world.method_8624(class_2902.class_2903.field_13203, anchor.method_10263(), anchor.method_10260()); class_2338 base = new class_2338(anchor.method_10263(), surface, anchor.method_10260()); navigate(unit, base, 0.82); if (civ.age % 35 != 0 || civ.wood <= 0) return; for (int h = 0; h < 3; h++) { class_2338 pos = base.method_10086(h); if (world.method_8320(pos).method_45474()) set(world, pos, h == 2 ? class_2246.field_10020.method_9564() : class_2246.field_10436.method_9564()); } civ.wood--; unit.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8701)); unit.method_5665(name(civ, unit, UnitRole.BUILDER, "palisad kuruyor")); }
    /**
     * Each unit circles home on its own phase taken from its UUID hash. The angle grows 0.12
     * degrees per age, 1.2 per pass, so one lap takes 3000 age. The radius is 11 for archers, 16
     * for cavalry and 8 for every other role, including lumberjacks without trees.
     */
    private static void patrol(Civilization civ, class_1646 unit, UnitRole role) { int angle = Math.floorMod(unit.method_5667().hashCode(), 360); double radius = role == UnitRole.ARCHER ? 11.0 : role == UnitRole.CAVALRY ? 16.0 : 8.0; class_243 center = class_243.method_24953(civ.home); class_243 wanted = center.method_1031(Math.cos(Math.toRadians(angle + civ.age * 0.12)) * radius, 0, Math.sin(Math.toRadians(angle + civ.age * 0.12)) * radius); navigate(unit, class_2338.method_49638(wanted), role == UnitRole.CAVALRY ? 1.25 : 0.78); unit.method_5665(name(civ, unit, role, civ.stance == Stance.DEFEND ? "mevzide" : "devriye")); }
    /**
     * Ranged roles, and every role during the storm phase, use the ranged branch; a guard or
     * cavalry unit in the storm shoots arrows because only TNT takes the launcher path. Archers
     * back off 6 blocks when within 8 (squared 64), anyone beyond 24 (squared 576) closes in, and
     * melee strikes reach 2.7 blocks (squared 7.29), one on each of the unit's turns.
     */
    private static void combatTick(class_3218 world, Civilization civ, class_1646 unit, UnitRole role) { class_1309 target = target(world, civ, unit); if (target == null) { patrol(civ, unit, role); return; } double distance = unit.method_5858(target); unit.method_5988().method_6226(target, 80.0F, 80.0F); if (role == UnitRole.ARCHER || role == UnitRole.TNT || ArenaBattleManager.isStormPhase(world)) { if (distance < 64.0 && role == UnitRole.ARCHER) { class_243 retreat = unit.method_19538().method_1020(target.method_19538()).method_1029(); navigate(unit, class_2338.method_49638(unit.method_19538().method_1019(retreat.method_1021(6.0))), 1.0); } else if (distance > 576.0) navigate(unit, combatPosition(unit, target, role), 1.0); if (civ.age % (role == UnitRole.TNT ? 70 : 30) == 0) { if (role == UnitRole.TNT) launchTnt(world, unit, target); else shoot(world, unit, target); } } else { navigate(unit, combatPosition(unit, target, role), role == UnitRole.CAVALRY ? 1.35 : 1.08); if (distance <= 7.290000000000001) { target.method_5643(unit.method_48923().method_48812(unit), role == UnitRole.CAVALRY ? 9.0F : 6.0F); class_243 knock = target.method_19538().method_1020(unit.method_19538()).method_1029(); target.method_5762(knock.field_1352 * 0.45, 0.22, knock.field_1350 * 0.45); } } unit.method_5665(name(civ, unit, role, "savaşıyor")); }
    /**
     * Melee roles head for a spot 2.7 blocks from the target and ranged roles one 11 blocks away,
     * at a fixed angle from the UUID hash, so units take different sides instead of stacking.
     */
    private static class_2338 combatPosition(class_1646 unit, class_1309 target, UnitRole role) { double angle = Math.toRadians(Math.floorMod(unit.method_5667().hashCode(), 360)); double r = role == UnitRole.ARCHER || role == UnitRole.TNT ? 11.0 : 2.7; return class_2338.method_49638(target.method_19538().method_1031(Math.cos(angle) * r, 0, Math.sin(angle) * r)); }
    /**
     * During the storm phase only living WitherStormEntity within 160 blocks count. Otherwise the
     * nearest living entity within 72 blocks whose side is set and differs from this
     * civilization's is chosen, skipping method_7325 entities. Returns null when there is none.
     */
    private static class_1309 target(class_3218 world, Civilization civ, class_1646 unit) { if (ArenaBattleManager.isStormPhase(world)) return world.method_8390(WitherStormEntity.class, unit.method_5829().method_1014(160.0), class_1309::method_5805).stream().min(Comparator.comparingDouble(unit::method_5858)).orElse(null); return world.method_8390(class_1309.class, unit.method_5829().method_1014(72.0), entity -> entity != unit && entity.method_5805() && !entity.method_7325() && ArenaBattleManager.sideFor(world, entity) != null && ArenaBattleManager.sideFor(world, entity) != civ.side).stream().min(Comparator.comparingDouble(unit::method_5858)).orElse(null); }
    /**
     * Aims at 55% of the target's height and adds 0.08 per block of horizontal distance to the
     * vertical aim against arrow drop; a target 20 blocks away gets 1.6 extra.
     */
    private static void shoot(class_3218 world, class_1646 unit, class_1309 target) { class_1667 arrow = new class_1667(world, unit); double dx = target.method_23317() - unit.method_23317(), dy = target.method_23323(0.55) - arrow.method_23318(), dz = target.method_23321() - unit.method_23321(); arrow.method_7485(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.08, dz, 1.65F, 5.0F); arrow.method_7438(5.0); arrow.field_7572 = class_1665.class_1666.field_7592; world.method_8649(arrow); world.method_8396(null, unit.method_24515(), class_3417.field_14600, class_3419.field_15254, 0.55F, 1.05F); unit.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102)); }
    /**
     * Fuse 50 ticks. Thrown 0.9 up, high enough to clear a crater's rim, it covers 29.1 blocks per unit
     * of horizontal speed by then, so the distance over 29.1 lands it where the target stands on
     * level ground; its blast area is recorded by tick where it explodes.
     */
    private static void launchTnt(class_3218 world, class_1646 unit, class_1309 target) { class_1541 tnt = new class_1541(world, unit.method_23317(), unit.method_23323(0.65), unit.method_23321(), unit); class_243 velocity = target.method_19538().method_1020(unit.method_19538()).method_1021(1 / 29.1); tnt.method_18800(velocity.field_1352, 0.9, velocity.field_1350); tnt.method_6967(50); THROWN_TNT.put(tnt, 50); world.method_8649(tnt); world.method_8396(null, unit.method_24515(), class_3417.field_14702, class_3419.field_15254, 0.8F, 0.72F); unit.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8626)); }

    private static void buildingTick(class_3218 world, class_3222 owner, Civilization civ, List<class_1646> army) {
        // Economy bonuses work in any phase. Farms pay every 600 age, 30 seconds at 20 ticks per
        // second: 3 farms add 24 food.
        int farms = civ.buildingCount(BuildingType.FARM); if (farms > 0 && civ.age % 600 == 0) { civ.food += farms * 8; for (class_2338 pos : civ.buildings.get(BuildingType.FARM)) world.method_14199(class_2398.field_11211, pos.method_10263() + 0.5, pos.method_10264() + 1.3, pos.method_10260() + 0.5, 8, 2.5, 0.8, 2.5, 0.02); }
        // Each forge turns 4 stone into 2 iron and 3 XP, limited by stone: 2 forges with 6 stone
        // make 1 batch and leave 2 stone. Each batch also puts a field_8523 item on one GUARD or
        // ARCHER whose field_6174 slot is empty.
        int forges = civ.buildingCount(BuildingType.FORGE); if (forges > 0 && civ.age % 1200 == 0 && civ.stone >= 4) { int batches = Math.min(forges, civ.stone / 4); civ.stone -= batches * 4; civ.iron += batches * 2; civ.xp += batches * 3; int equipped = 0; for (class_1646 unit : army) { UnitRole role = civ.roles.getOrDefault(unit.method_5667(), UnitRole.FARMER); if (equipped < batches && (role == UnitRole.GUARD || role == UnitRole.ARCHER) && unit.method_6118(class_1304.field_6174).method_7960()) { unit.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8523)); equipped++; } } }
        // Each market trades 4 wood for 7 food, 1 iron and 2 XP every 900 age, limited to wood/4
        // trades.
        int markets = civ.buildingCount(BuildingType.MARKET); if (markets > 0 && civ.age % 900 == 0 && civ.wood >= 4) { int trades = Math.min(markets, civ.wood / 4); civ.wood -= trades * 4; civ.food += trades * 7; civ.iron += trades; civ.xp += trades * 2; for (class_2338 pos : civ.buildings.get(BuildingType.MARKET)) world.method_14199(class_2398.field_11211, pos.method_10263() + 0.5, pos.method_10264() + 2.0, pos.method_10260() + 0.5, 12, 2.4, 1.2, 2.4, 0.04); }
        // Every 200 age each temple gives effects to the owner within 20 blocks (squared 400) and
        // heals units within 22 (squared 484) by 4. Units near two temples are healed twice.
        int temples = civ.buildingCount(BuildingType.HEALING_TEMPLE); if (temples > 0 && civ.age % 200 == 0) { for (class_2338 pos : civ.buildings.get(BuildingType.HEALING_TEMPLE)) { if (owner.method_5707(class_243.method_24953(pos)) < 400.0) { owner.method_6092(new class_1293(class_1294.field_5924, 120, 0)); owner.method_6092(new class_1293(class_1294.field_5898, 240, 0)); } for (class_1646 unit : army) if (unit.method_5707(class_243.method_24953(pos)) < 484.0) { unit.method_6025(4.0F); unit.method_6092(new class_1293(class_1294.field_5924, 100, 0)); } world.method_14199(class_2398.field_11201, pos.method_10263() + 0.5, pos.method_10264() + 2.2, pos.method_10260() + 0.5, 9, 2.8, 1.4, 2.8, 0.02); } }
        // Each spire adds 2 XP every 400 age, with particles 13 blocks above its site.
        int spires = civ.buildingCount(BuildingType.CRYSTAL_SPIRE); if (spires > 0 && civ.age % 400 == 0) { civ.xp += spires * 2; for (class_2338 pos : civ.buildings.get(BuildingType.CRYSTAL_SPIRE)) world.method_14199(class_2398.field_11207, pos.method_10263() + 0.5, pos.method_10264() + 13.0, pos.method_10260() + 0.5, 14, 1.0, 2.0, 1.0, 0.025); }
        // Offensive buildings only fire in the combat or storm phase, or under an ATTACK stance.
        if (!ArenaBattleManager.isCombatPhase(world) && !ArenaBattleManager.isStormPhase(world) && civ.stance != Stance.ATTACK) return;
        // Towers shoot every 80 age at the nearest target within 72, artillery fires every 240
        // within 88, and spires beam every 100 within 105.
        if (civ.age % 80 == 0) for (class_2338 pos : civ.buildings.getOrDefault(BuildingType.WATCHTOWER, List.of())) { class_1309 target = buildingTarget(world, civ, pos, 72); if (target != null) towerArrow(world, owner, pos, target); }
        if (civ.age % 240 == 0) for (class_2338 pos : civ.buildings.getOrDefault(BuildingType.TNT_ARTILLERY, List.of())) { class_1309 target = buildingTarget(world, civ, pos, 88); if (target != null) artilleryTnt(world, owner, pos, target); }
        if (civ.age % 100 == 0) for (class_2338 pos : civ.buildings.getOrDefault(BuildingType.CRYSTAL_SPIRE, List.of())) { class_1309 target = buildingTarget(world, civ, pos, 105); if (target != null) crystalBeam(world, owner, pos, target); }
    }

    /**
     * Only the next era is checked. CAMP needs 90 food, 42 wood and 28 stone. VILLAGE needs age
     * 3000, 45 stone, 8 iron and at least two barracks, watchtowers and forges combined. FORTRESS
     * needs a crystal spire and 20 XP. No resources are spent; an advance grants 5 XP and
     * re-equips the army.
     */
    private static void eraTick(class_3218 world, class_3222 owner, Civilization civ, List<class_1646> army) { Era next = null; if (civ.era == Era.CAMP && civ.food >= 90 && civ.wood >= 42 && civ.stone >= 28) next = Era.VILLAGE; else if (civ.era == Era.VILLAGE && civ.age >= 3000 && civ.stone >= 45 && civ.iron >= 8 && civ.barracks.size() + civ.buildingCount(BuildingType.WATCHTOWER) + civ.buildingCount(BuildingType.FORGE) >= 2) next = Era.FORTRESS; else if (civ.era == Era.FORTRESS && civ.buildingCount(BuildingType.CRYSTAL_SPIRE) > 0 && civ.xp >= 20) next = Era.CRYSTAL; if (next == null) return; civ.era = next; civ.xp += 5; for (class_1646 unit : army) equipForEra(civ, unit); world.method_8396(null, owner.method_24515(), class_3417.field_15195, class_3419.field_15248, 1.1F, 0.8F + next.ordinal() * 0.12F); world.method_14199(class_2398.field_11248, owner.method_23317(), owner.method_23318() + 1.0, owner.method_23321(), 70, 2.5, 2.0, 2.5, 0.1); say(owner, ArchitectRole.CLAUDE, next.title + " başladı. Yeni bina bonusları ve daha hızlı asker eğitimi aktif.", true); }
    /**
     * CAMP and VILLAGE leave held gear as it is. From FORTRESS on, archers get field_8102, while
     * guards and cavalry get a weapon that upgrades in CRYSTAL. All three roles also get a
     * field_6174 item. The team standard is applied last.
     */
    private static void equipForEra(Civilization civ, class_1646 unit) { UnitRole role = civ.roles.getOrDefault(unit.method_5667(), UnitRole.FARMER); if (civ.era == Era.FORTRESS || civ.era == Era.CRYSTAL) { if (role == UnitRole.ARCHER) unit.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102)); else if (role == UnitRole.GUARD || role == UnitRole.CAVALRY) unit.method_5673(class_1304.field_6173, new class_1799(civ.era == Era.CRYSTAL ? class_1802.field_8802 : class_1802.field_8371)); if (role == UnitRole.GUARD || role == UnitRole.CAVALRY || role == UnitRole.ARCHER) unit.method_5673(class_1304.field_6174, new class_1799(civ.era == Era.CRYSTAL ? class_1802.field_8058 : class_1802.field_8523)); } equipTeamStandard(civ, unit, role); }
    /**
     * Builds a fresh named stack on each call, so every carrier gets its own.
     */
    private static class_1799 teamBanner(Civilization civ) { class_1799 banner = new class_1799(civ.side == ArenaBattleManager.Side.BLUE ? class_1802.field_8128 : class_1802.field_8586); banner.method_7977(class_2561.method_43470(civ.side == ArenaBattleManager.Side.BLUE ? "MAVİ TAKIM SANCAĞI" : "KIRMIZI TAKIM SANCAĞI").method_27695(civ.side == ArenaBattleManager.Side.BLUE ? class_124.field_1078 : class_124.field_1061, class_124.field_1067)); return banner; }
    /**
     * Only GUARD and CAVALRY carry the banner in field_6171 and get the aa_standard_carrier tag
     * that name() marks. Other roles lose a team banner from that slot but keep any other item
     * there.
     */
    private static void equipTeamStandard(Civilization civ, class_1646 unit, UnitRole role) { boolean carrier = role == UnitRole.CAVALRY || role == UnitRole.GUARD; if (carrier) { unit.method_5673(class_1304.field_6171, teamBanner(civ)); unit.method_5780("aa_standard_carrier"); } else { class_1799 offhand = unit.method_6118(class_1304.field_6171); if (offhand.method_31574(class_1802.field_8128) || offhand.method_31574(class_1802.field_8586)) unit.method_5673(class_1304.field_6171, class_1799.field_8037); unit.method_5752().remove("aa_standard_carrier"); } }
    /**
     * The pole goes 6 blocks off home on x (negative for BLUE, positive for RED) and 6 back on z,
     * at surface height: three pole blocks with the banner on top. The banner's position becomes
     * bannerPos for HOME rallies.
     */
    private static void plantTeamBanner(class_3218 world, Civilization civ) { int x = civ.home.method_10263() + (civ.side == ArenaBattleManager.Side.BLUE ? -6 : 6), z = civ.home.method_10260() - 6; int y = world.method_8624(class_2902.class_2903.field_13203, x, z); class_2338 foot = new class_2338(x, y, z); class_2680 pole = class_2246.field_10244.method_9564(); set(world, foot, pole); set(world, foot.method_10084(), pole); set(world, foot.method_10086(2), pole); class_2680 banner = (civ.side == ArenaBattleManager.Side.BLUE ? class_2246.field_10281 : class_2246.field_10406).method_9564().method_11657(class_2215.field_9924, civ.side == ArenaBattleManager.Side.BLUE ? 4 : 12); civ.bannerPos = foot.method_10086(3).method_10062(); set(world, civ.bannerPos, banner); world.method_14199(class_2398.field_11248, x + 0.5, y + 3.5, z + 0.5, 18, 0.35, 0.8, 0.35, 0.035); world.method_8396(null, foot, class_3417.field_17266.comp_349(), class_3419.field_15254, 0.75F, civ.side == ArenaBattleManager.Side.BLUE ? 1.12F : 0.88F); }
    /**
     * Particles run from 13 blocks above the spire to 55% of the target's height, using 8 to 72
     * steps by length and one particle on every second step; a 30 block beam gets 16 particles.
     * The beam deals 9 to a WitherStormEntity and 5 to anything else.
     */
    private static void crystalBeam(class_3218 world, class_3222 owner, class_2338 source, class_1309 target) { class_243 start = class_243.method_24953(source).method_1031(0, 13.0, 0), end = target.method_19538().method_1031(0, target.method_17682() * 0.55, 0); class_243 delta = end.method_1020(start); int steps = Math.max(8, Math.min(72, (int) delta.method_1033())); for (int i = 0; i <= steps; i += 2) { class_243 p = start.method_1019(delta.method_1021(i / (double) steps)); world.method_14199(class_2398.field_29644, p.field_1352, p.field_1351, p.field_1350, 1, 0.03, 0.03, 0.03, 0.0); } target.method_5643(owner.method_48923().method_48802(owner), target instanceof WitherStormEntity ? 9.0F : 5.0F); target.method_6092(new class_1293(class_1294.field_5912, 80, 0)); world.method_8396(null, source, class_3417.field_43154, class_3419.field_15245, 0.9F, 1.2F); }

    /**
     * Same target rules as target(), measured from the building's center and without the self
     * exclusion.
     */
    private static class_1309 buildingTarget(class_3218 world, Civilization civ, class_2338 source, int range) { class_238 area = new class_238(source).method_1014(range); if (ArenaBattleManager.isStormPhase(world)) return world.method_8390(WitherStormEntity.class, area, class_1309::method_5805).stream().min(Comparator.comparingDouble(entity -> entity.method_5707(class_243.method_24953(source)))).orElse(null); return world.method_8390(class_1309.class, area, entity -> entity.method_5805() && !entity.method_7325() && ArenaBattleManager.sideFor(world, entity) != null && ArenaBattleManager.sideFor(world, entity) != civ.side).stream().min(Comparator.comparingDouble(entity -> entity.method_5707(class_243.method_24953(source)))).orElse(null); }
    /**
     * The arrow starts 10.5 blocks above the site with the owner as its source, plus a lift of
     * 0.075 per horizontal block.
     */
    private static void towerArrow(class_3218 world, class_3222 owner, class_2338 source, class_1309 target) { class_1667 arrow = new class_1667(world, owner); arrow.method_5808(source.method_10263() + 0.5, source.method_10264() + 10.5, source.method_10260() + 0.5, 0.0F, 0.0F); double dx = target.method_23317() - arrow.method_23317(), dy = target.method_23323(0.55) - arrow.method_23318(), dz = target.method_23321() - arrow.method_23321(); arrow.method_7485(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.075, dz, 1.8F, 3.0F); arrow.method_7438(6.0); arrow.field_7572 = class_1665.class_1666.field_7592; world.method_8649(arrow); world.method_8396(null, source, class_3417.field_14600, class_3419.field_15245, 0.7F, 0.85F); }
    /**
     * Fuse 55 ticks; from 4 blocks up a unit of horizontal speed carries it 26.4 blocks by then, so
     * the distance over 26.4 lands it where the target stands on level ground; its blast area is
     * recorded by tick where it explodes.
     */
    private static void artilleryTnt(class_3218 world, class_3222 owner, class_2338 source, class_1309 target) { class_1541 tnt = new class_1541(world, source.method_10263() + 0.5, source.method_10264() + 4.0, source.method_10260() + 0.5, owner); class_243 delta = target.method_19538().method_1020(class_243.method_24953(source)); class_243 horizontal = new class_243(delta.field_1352, 0, delta.field_1350).method_1021(1 / 26.4); tnt.method_18800(horizontal.field_1352, 0.62, horizontal.field_1350); tnt.method_6967(55); THROWN_TNT.put(tnt, 55); world.method_8649(tnt); world.method_8396(null, source, class_3417.field_14702, class_3419.field_15245, 1.0F, 0.58F); }

    /**
     * Picks one needed role. In combat or storm the stance is forced to ATTACK and the need is
     * ARCHER when artillery exists, else TNT. Otherwise the first shortage decides, in this order:
     * food under 28, wood under 20, stone under 18 or iron under 5, and BUILDER when none applies.
     */
    private static void strategicPlan(class_3222 owner, Civilization civ, List<class_1646> army, boolean announce) {
        UnitRole needed; String plan;
        // This branch also runs on the silent 300-age plan, so during combat the stance returns to
        // ATTACK within one plan period even after a DEFEND order.
        if (ArenaBattleManager.isCombatPhase(owner.method_51469()) || ArenaBattleManager.isStormPhase(owner.method_51469())) { civ.stance = Stance.ATTACK; needed = civ.buildingCount(BuildingType.TNT_ARTILLERY) > 0 ? UnitRole.ARCHER : UnitRole.TNT; plan = "kanat okçuları ve topçu desteğiyle hedef odaklı saldırı"; }
        else if (civ.food < 28) { needed = UnitRole.FARMER; plan = "yiyecek açığını kapatıp asker eğitimini sürdürme"; }
        else if (civ.wood < 20) { needed = UnitRole.LUMBERJACK; plan = "odun toplayıp savunma ve depo hattını güçlendirme"; }
        else if (civ.stone < 18 || civ.iron < 5) { needed = UnitRole.MINER; plan = "taş-demir çıkarıp zırh ve kale hazırlama"; }
        else { needed = UnitRole.BUILDER; plan = "palisadı tamamlayıp dengeli savaş ekonomisi kurma"; }
        civ.currentPlan = plan;
        // Only when no unit holds the needed role, the first unit with method_5765 false and a
        // GUARD, ARCHER, BUILDER or FARMER role is retasked. At most one unit changes per call,
        // and CAVALRY, TNT, LUMBERJACK and MINER units are never taken.
        if (army.stream().noneMatch(unit -> civ.roles.get(unit.method_5667()) == needed)) army.stream().filter(unit -> !unit.method_5765()).filter(unit -> { UnitRole old = civ.roles.getOrDefault(unit.method_5667(), UnitRole.FARMER); return old == UnitRole.GUARD || old == UnitRole.ARCHER || old == UnitRole.BUILDER || old == UnitRole.FARMER; }).findFirst().ifPresent(unit -> changeRole(civ, unit, needed));
        if (announce) say(owner, ArchitectRole.CLAUDE, "Sahayı ve stokları inceledim: planımız " + plan + ".", true);
    }
    /**
     * Tags are copied before removal so the loop does not walk the set it edits. The new aa_role_
     * tag keeps recover in line with roles, and profession and gear follow the new role.
     */
    private static void changeRole(Civilization civ, class_1646 unit, UnitRole role) { for (String tag : new ArrayList<>(unit.method_5752())) if (tag.startsWith("aa_role_")) unit.method_5752().remove(tag); unit.method_5780("aa_role_" + role.name().toLowerCase(Locale.ROOT)); civ.roles.put(unit.method_5667(), role); unit.method_7195(unit.method_7231().method_16921(profession(role)).method_16920(5)); equipForEra(civ, unit); unit.method_5665(name(civ, unit, role, "yeni göreve geçiyor")); }

    // Pushes the unit away from army members standing too close on the same footing.
    private static void avoidCrowding(class_1646 unit, List<class_1646> army) {
        class_243 push = class_243.field_1353;
        int near = 0;
        for (class_1646 other : army) {
            // Neighbours whose method_5765 state differs from the unit's are skipped.
            if (other == unit || other.method_5765() != unit.method_5765()) continue;
            double distance = unit.method_5858(other);
            // Closer than 1.9 blocks (squared 3.61).
            if (distance < 3.61D) {
                class_243 offset = unit.method_19538().method_1020(other.method_19538());
                // Units at the same spot give no direction, so the two low bits of method_5628
                // pick one of four diagonals instead.
                if (offset.method_1027() < 0.001D) offset = new class_243((unit.method_5628() & 1) == 0 ? 1.0D : -1.0D, 0, (unit.method_5628() & 2) == 0 ? 1.0D : -1.0D);
                // Each neighbour adds a vector of length one, so direction counts and closeness
                // does not; two neighbours on opposite sides cancel out.
                push = push.method_1019(offset.method_1029());
                near++;
            }
        }
        if (near > 0) {
            // The sum is scaled by 0.075 and applied only horizontally: two neighbours on the same
            // side push by 0.15.
            class_243 velocity = push.method_1021(0.075D);
            unit.method_5762(velocity.field_1352, 0, velocity.field_1350);
        }
    }

    // A navigating unit that barely moved for 100 ticks is sent to a spot near home.
    private static void recoverIfStuck(Civilization civ, class_1646 unit) { class_243 previous = civ.lastPositions.put(unit.method_5667(), unit.method_19538()); if (previous == null || unit.method_5942().method_6357() || previous.method_1025(unit.method_19538()) > 0.0012250000000000002) { civ.stuckTicks.remove(unit.method_5667()); return; } int stuck = civ.stuckTicks.merge(unit.method_5667(), 10, Integer::sum); if (stuck < 100) return; civ.stuckTicks.put(unit.method_5667(), 0); unit.method_5942().method_6340(); int dx = Math.floorMod(unit.method_5667().hashCode() + civ.age, 17) - 8, dz = Math.floorMod(unit.method_5667().hashCode() / 17 + civ.age, 17) - 8; navigate(unit, civ.home.method_10069(dx, 0, dz), 0.95); }

    /**
     * Returns null when method_5883 gives no entity. Otherwise the unit is fully set up, recorded
     * in roles, added to the world and, for adult CAVALRY, mounted.
     */
    private static class_1646 spawnUnit(class_3218 world, Civilization civ, UnitRole role, boolean baby) {
        class_1646 unit = class_1299.field_6077.method_5883(world);
        if (unit == null) return null;
        // The grid slot follows how many roles have been recorded: index 7 lands at home +(-5,
        // -2).
        int index = civ.roles.size();
        int x = civ.home.method_10263() + index % 6 * 3 - 8, z = civ.home.method_10260() + index / 6 * 3 - 5;
        int y = world.method_8624(class_2902.class_2903.field_13203, x, z);
        unit.method_5808(x + 0.5, y, z + 0.5, world.method_8409().method_43057() * 360.0F, 0.0F);
        unit.method_5971();
        // Four tags: army, army plus side, owner, and role. units() needs the first and third, and
        // recover reads the last.
        unit.method_5780(ARMY_TAG); unit.method_5780(ARMY_TAG + "_" + civ.side.name().toLowerCase(Locale.ROOT)); unit.method_5780("aa_owner_" + civ.owner); unit.method_5780("aa_role_" + role.name().toLowerCase(Locale.ROOT));
        unit.method_7195(unit.method_7231().method_16921(profession(role)).method_16920(5));
        // Sets the base value of class_5134.field_23716 to 36 when the unit has it, then sets
        // health to 36.
        if (unit.method_5996(class_5134.field_23716) != null) unit.method_5996(class_5134.field_23716).method_6192(36.0);
        unit.method_6033(36.0F); if (baby) unit.method_5614(-24000);
        unit.method_5665(name(civ, unit, role, baby ? "çırak" : "hazır")); unit.method_5880(true);
        // The role is stored before equipForEra, which reads it back from roles.
        civ.roles.put(unit.method_5667(), role); equipForEra(civ, unit); world.method_8649(unit);
        if (role == UnitRole.CAVALRY && !baby) mountHorse(world, civ, unit);
        return unit;
    }

    /**
     * Spawns a class_1498 at the rider's position and gives it the owner's UUID, the army, side
     * and owner tags plus aa_standard_mount, a side-colored field_6174 item and a side name, then
     * seats the rider. When method_5883 gives null, the rider stays unmounted.
     */
    private static void mountHorse(class_3218 world, Civilization civ, class_1646 rider) {
        class_1498 horse = class_1299.field_6139.method_5883(world); if (horse == null) return;
        horse.method_5808(rider.method_23317(), rider.method_23318(), rider.method_23321(), rider.method_36454(), 0.0F);
        horse.method_6766(true); horse.method_6732(civ.owner); horse.method_5971();
        horse.method_5780(ARMY_TAG); horse.method_5780(ARMY_TAG + "_" + civ.side.name().toLowerCase(Locale.ROOT)); horse.method_5780("aa_owner_" + civ.owner); horse.method_5780("aa_standard_mount");
        horse.method_5673(class_1304.field_6174, new class_1799(civ.side == ArenaBattleManager.Side.BLUE ? class_1802.field_8807 : class_1802.field_8560));
        horse.method_5665(class_2561.method_43470(civ.side == ArenaBattleManager.Side.BLUE ? "Mavi Sancak Süvarisi" : "Kırmızı Sancak Süvarisi").method_27695(civ.side == ArenaBattleManager.Side.BLUE ? class_124.field_1078 : class_124.field_1061, class_124.field_1067));
        horse.method_5880(true); world.method_8649(horse); rider.method_5873(horse, true);
    }

    /**
     * When method_5854 is a class_1498, that entity gets the path; otherwise the unit does.
     * Targets are block centers in x and z.
     */
    private static void navigate(class_1646 unit, class_2338 target, double speed) { if (unit.method_5765() && unit.method_5854() instanceof class_1498 horse) horse.method_5942().method_6337(target.method_10263() + 0.5, target.method_10264(), target.method_10260() + 0.5, speed); else unit.method_5942().method_6337(target.method_10263() + 0.5, target.method_10264(), target.method_10260() + 0.5, speed); }
    /**
     * Scans (2r+1) x 14 x (2r+1) blocks, 6174 for radius 10, keeping the first block with the
     * smallest squared distance. The mutable cursor is copied only when it becomes the best.
     * Returns null when nothing matches.
     */
    private static class_2338 closestBlock(class_3218 world, class_2338 center, int radius, Predicate<class_2680> predicate) { class_2338 best = null; double distance = Double.MAX_VALUE; class_2338.class_2339 cursor = new class_2338.class_2339(); for (int x = -radius; x <= radius; x++) for (int y = -5; y <= 8; y++) for (int z = -radius; z <= radius; z++) { cursor.method_10103(center.method_10263() + x, center.method_10264() + y, center.method_10260() + z); if (predicate.test(world.method_8320(cursor))) { double d = cursor.method_10262(center); if (d < distance) { distance = d; best = cursor.method_10062(); } } } return best; }
    /**
     * Every block change in this class passes through here, so ArenaBattleManager sees each
     * position before it is changed with flag 3.
     */
    private static void set(class_3218 world, class_2338 pos, class_2680 state) { ArenaBattleManager.recordBlockChange(world, pos); world.method_8652(pos, state, 3); }
    /**
     * Cycles every 12: three FARMER, two LUMBERJACK, two MINER, then one each of BUILDER, ARCHER,
     * GUARD, CAVALRY and TNT. Index 14 gives slot 2, a FARMER.
     */
    private static UnitRole defaultRole(int index) { int slot = Math.floorMod(index, 12); if (slot < 3) return UnitRole.FARMER; if (slot < 5) return UnitRole.LUMBERJACK; if (slot < 7) return UnitRole.MINER; if (slot == 7) return UnitRole.BUILDER; if (slot == 8) return UnitRole.ARCHER; if (slot == 9) return UnitRole.GUARD; if (slot == 10) return UnitRole.CAVALRY; return UnitRole.TNT; }
    private static class_3852 profession(UnitRole role) { return switch (role) { case FARMER -> class_3852.field_17056; case LUMBERJACK, BUILDER -> class_3852.field_17064; case MINER -> class_3852.field_17052; case ARCHER -> class_3852.field_17058; case GUARD, CAVALRY -> class_3852.field_17065; case TNT -> class_3852.field_17055; }; }
    /**
     * commanderFor takes the UUID hash mod population (30) and fills ranges from 0 with
     * commandCounts in ArchitectRole order. With counts of 10 and 10 for the first two roles and
     * none for the rest, index 14 falls to the second role and index 25 to none, so that label has
     * no prefix.
     */
    private static class_2561 name(Civilization civ, class_1646 unit, UnitRole role, String activity) {
        ArchitectRole commander = civ.commanderFor(unit); String prefix = commander == null ? "" : commander.displayName() + " • "; String standard = unit.method_5752().contains("aa_standard_carrier") ? "⚑ " : ""; return class_2561.method_43470(standard + prefix + role.title + " • " + activity).method_27692(civ.side == ArenaBattleManager.Side.BLUE ? class_124.field_1078 : class_124.field_1061);
    }
    /**
     * Scans a box 160 blocks to each side of home, with its vertical extent from method_31605, for
     * living class_1646 carrying the army and owner tags. Without a record, the box is centered on
     * field_10980.
     */
    private static List<class_1646> units(class_3218 world, UUID owner) { Civilization civ = CIVILIZATIONS.get(owner); class_2338 home = civ == null ? class_2338.field_10980 : civ.home; return world.method_8390(class_1646.class, new class_238(home).method_1009(160.0, world.method_31605(), 160.0), villager -> villager.method_5805() && villager.method_5752().contains(ARMY_TAG) && villager.method_5752().contains("aa_owner_" + owner)); }

    /**
     * Also grants XP by army size: 16 units add 1 to civ.xp and 1 through method_7255, and 30
     * would add 3 and 2.
     */
    private static void economyReport(class_3222 owner, Civilization civ, int population) { owner.method_7353(class_2561.method_43470(civ.era.title + " • nüfus " + civ.population + "/30 • sahada " + population + " görevli • yiyecek " + civ.food + " • odun " + civ.wood + " • taş " + civ.stone + " • demir " + civ.iron + " • XP " + civ.xp + " • plan " + civ.currentPlan).method_27692(class_124.field_1065), true); civ.xp += Math.max(1, population / 10); owner.method_7255(Math.max(1, population / 15)); }
    /**
     * Counts field units by recorded role. The next-soldier time is the countdown in seconds, at
     * least 1.
     */
    public static void status(class_3222 owner) { Civilization civ = CIVILIZATIONS.get(owner.method_5667()); if (civ == null) { owner.method_7353(class_2561.method_43470("Aktif medeniyetin yok.").method_27692(class_124.field_1054), false); return; } List<class_1646> units = units(owner.method_51469(), owner.method_5667()); java.util.EnumMap<UnitRole, Integer> counts = new java.util.EnumMap<>(UnitRole.class); for (class_1646 unit : units) counts.merge(civ.roles.getOrDefault(unit.method_5667(), UnitRole.FARMER), 1, Integer::sum); owner.method_7353(class_2561.method_43470("PAVLOV MEDENİYETİ • " + civ.era.title + " • nüfus " + civ.population + "/30 • sahada " + units.size() + " optimize görevli • " + counts + " • kışla " + civ.barracks.size() + (civ.barracks.isEmpty() ? "" : " • sonraki asker " + Math.max(1, civ.trainingTicks / 20) + " sn") + " • yapılar " + civ.buildingSummary() + " • duruş " + civ.stance + " • düzen " + civ.rallyMode + " • plan " + civ.currentPlan).method_27692(class_124.field_1075), false); }
    /**
     * All army messages go through DialogueChannel, labeled with the speaking role's name and
     * color.
     */
    private static void say(class_3222 owner, ArchitectRole role, String message, boolean important) { DialogueChannel.enqueue(owner, role.displayName() + " [Medeniyet]", role.color(), role, message, important); }
}
