/*
 * Runs a survival routine for each player's role-based architect companions, with all of a
 * player's state kept in one TeamState stored in the static TEAMS map under the owner's UUID. The
 * public command methods (gather, deliver, flatten, craft, tame, mission, cancel) change that
 * state, and tick, called once per world, advances each enabled state. tick counts down orders and
 * then hands off to terrain, food, night, utility, delivery, gather and mission steps, each at its
 * own tick interval. Supply counts add the companions' bags to matching stacks in the owner's
 * inventory, and each spoken line goes through say into DialogueChannel.
 */
package com.alnovo.survival;

import com.alnovo.ArchitectRole;
import com.alnovo.AlnovoMod;
import com.alnovo.arena.ArenaBattleManager;
import com.alnovo.arena.AlnovoDuelManager;
import com.alnovo.build.BuildCompetitionManager;
import com.alnovo.build.BuildTheme;
import com.alnovo.entity.ArchitectEntity;
import com.alnovo.network.DialogueChannel;
import com.alnovo.social.SocialWorldManager;

import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1498;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3489;

/** Gerçek Minecraft işlerini yürüten sahibe bağlı survival Arkadaş Ekibi kontrolcüsü. */
public final class SurvivalTeamManager {
    /**
     * Owner UUID to team state. Entries are created lazily by computeIfAbsent in the command
     * methods and in recoverPersistentTeams, and only clearRuntime removes them; forgetRuntime
     * empties an entry's maps but keeps the entry.
     */
    private static final Map<UUID, TeamState> TEAMS = new HashMap<>();
    /**
     * Horizontal search radius of findTarget. Columns are kept only when x² + z² ≤ 324, so the
     * scan covers a disc of about 1,018 columns around the architect.
     */
    private static final int TARGET_RADIUS = 18;
    /**
     * gatherTick adds 10 progress per in-range run and runs every 10 team ticks. Progress reaches
     * 10, 20, then 30 ≥ 28, so a harvest lands on the third in-range run, about 30 ticks after
     * arrival.
     */
    private static final int ACTION_TICKS = 28;
    /**
     * Combined bag total, across all six supplies, at which deliveryTick schedules a delivery on
     * its own while autoDeliver is on.
     */
    private static final int AUTO_DELIVER_COUNT = 16;
    /**
     * Lifetime in team ticks of an order placed by requestGather: 6,000. tick decrements it once
     * per team tick and drops the order when it reaches zero.
     */
    private static final int EXPLICIT_ORDER_TICKS = 20 * 300;
    private SurvivalTeamManager() {}
    /**
     * Drops every owner's state. The next command or recovery pass recreates it with defaults, so
     * enabled is false until start or recoverPersistentTeams sets it.
     */
    public static void clearRuntime() { TEAMS.clear(); }

    /** Craft masası için malzemeyi ekiple hazırlayıp üretir. */
    public static void requestCraftingTable(class_3222 owner, ArchitectRole addressedRole) {
        // With no role addressed, CHATGPT takes the job. The other two wrappers fall back to
        // CLAUDE and GEMINI in the same way.
        requestUtility(owner, addressedRole == null ? ArchitectRole.CHATGPT : addressedRole, UtilityKind.CRAFTING_TABLE);
    }

    /** Taş balta için odun/taş görevini crafting sürecine bağlar. */
    public static void requestAxe(class_3222 owner, ArchitectRole addressedRole) {
        requestUtility(owner, addressedRole == null ? ArchitectRole.CLAUDE : addressedRole, UtilityKind.STONE_AXE);
    }

    /** En yakın evcilleştirilmemiş atı sahibe bağlar; vanilla taming ihtimaline bırakmaz. */
    public static void requestHorse(class_3222 owner, ArchitectRole addressedRole) {
        requestUtility(owner, addressedRole == null ? ArchitectRole.GEMINI : addressedRole, UtilityKind.TAME_HORSE);
    }

    /**
     * Registers a single utility job for one role. The horse variant locks onto a specific horse
     * by UUID at order time, while the crafting variants only check stock now and let utilityTick
     * wait until wood or stone is available. A missing worker or missing horse aborts before any
     * state changes.
     */
    private static void requestUtility(class_3222 owner, ArchitectRole role, UtilityKind kind) {
        if (!ensureActive(owner)) return;
        ArchitectEntity worker = find(owner, role);
        if (worker == null) { owner.method_7353(class_2561.method_43470("Önce /architects summon kullan.").method_27692(class_124.field_1054), false); return; }
        TeamState state = TEAMS.computeIfAbsent(owner.method_5667(), ignored -> new TeamState());
        UUID target = null;
        if (kind == UtilityKind.TAME_HORSE) {
            // Picks the living candidate nearest the owner by squared distance inside the owner's
            // box grown by 36. The search area is a box, not a sphere, so a corner horse can be
            // farther than 36 blocks.
            class_1498 horse = owner.method_51469().method_8390(class_1498.class, owner.method_5829().method_1014(36.0), candidate -> candidate.method_5805() && !candidate.method_6727()).stream()
                    .min(Comparator.comparingDouble(candidate -> candidate.method_5858(owner))).orElse(null);
            if (horse == null) { say(owner, role, "36 blok içinde evcilleştirilmemiş at göremiyorum. Bir at bulunca tekrar söyle.", true); return; }
            target = horse.method_5667();
        }
        // The role's gather target and delivery are dropped first so it is not pulled in two
        // directions. While a utility entry exists, deliveryTick and gatherTick skip this role.
        // put overwrites any earlier utility job for the same role, discarding its progress.
        state.targets.remove(role); state.deliveries.remove(role);
        state.utilities.put(role, new UtilityJob(kind, target));
        worker.setSleepingCompanion(false); worker.clearSurvivalTarget();
        // The main-hand item shows which job is running. It is cleared when the job finishes or
        // the horse is lost.
        worker.method_5673(class_1304.field_6173, new class_1799(switch (kind) {
            case CRAFTING_TABLE -> class_1802.field_8465; case STONE_AXE -> class_1802.field_8062; case TAME_HORSE -> class_1802.field_8071;
        }));
        // available counts the bags plus the owner's inventory. When stock is short, a helper role
        // is drafted to gather the missing supply while the crafter waits near the owner.
        if (kind == UtilityKind.CRAFTING_TABLE && available(owner, team(owner), ArchitectEntity.Supply.WOOD) < 1) orderHelper(state, role, ArchitectEntity.Supply.WOOD);
        if (kind == UtilityKind.STONE_AXE) {
            // For the axe, two helper orders can go out. The first takes the first free role for
            // WOOD, and because that role then sits in orders, the STONE call picks the next free
            // one. If no role is free, the stone order is silently skipped.
            if (available(owner, team(owner), ArchitectEntity.Supply.WOOD) < 1) orderHelper(state, role, ArchitectEntity.Supply.WOOD);
            if (available(owner, team(owner), ArchitectEntity.Supply.STONE) < 3) orderHelper(state, role, ArchitectEntity.Supply.STONE);
        }
        say(owner, role, switch (kind) {
            case CRAFTING_TABLE -> "Craft masası görevini aldım; odunu hazırlayıp gerçekten craft ederek sana vereceğim.";
            case STONE_AXE -> "Taş balta için bir odun ve üç taş ayırıyorum; hazır olunca envanterine getireceğim.";
            case TAME_HORSE -> "Yakındaki atı gördüm. Yanına gidip sakinleştirecek ve sana alıştıracağım.";
        }, true);
    }

    /**
     * Picks the first role in ArchitectRole.values() order that is not the crafter, has no utility
     * job and has no order. It gets a 1,400-tick order. If none qualifies, nothing is assigned and
     * the crafter simply waits in utilityTick.
     */
    private static void orderHelper(TeamState state, ArchitectRole crafter, ArchitectEntity.Supply supply) {
        for (ArchitectRole role : ArchitectRole.values()) if (role != crafter && !state.utilities.containsKey(role) && !state.orders.containsKey(role)) {
            state.orders.put(role, supply); state.orderTicks.put(role, 1400); return;
        }
    }

    /**
     * Summons the companions, then requires three distinct roles, because team returns at most one
     * architect per role. Each architect's flags are reset so no leftover waiting, sleeping or
     * target state carries into survival mode.
     */
    public static void start(class_3222 owner) {
        BuildCompetitionManager.summonAll(owner);
        List<ArchitectEntity> team = team(owner);
        if (team.size() < 3) { owner.method_7353(class_2561.method_43470("Üçlü ekip kurulamadı; tekrar /architects summon kullan.").method_27692(class_124.field_1061), false); return; }
        for (ArchitectEntity architect : team) { architect.setSurvivalMode(true); architect.setWaiting(false); architect.setSleepingCompanion(false); architect.clearSurvivalTarget(); }
        TeamState state = TEAMS.computeIfAbsent(owner.method_5667(), ignored -> new TeamState());
        // nextDialogue starts at 120 so the first ambient line comes sooner than the TeamState
        // default of 200.
        state.enabled = true; state.nextDialogue = 120;
        say(owner, ArchitectRole.CHATGPT, "Survival protokolü açık. Kaynakları ekip çantasında biriktirip yalnız senin emirlerini uygulayacağız.", true);
        say(owner, ArchitectRole.GEMINI, "Ben yiyecek ve odun bakarım! Zararsız görünen meyvelerden başlamayı düşünüyorum.", false);
        say(owner, ArchitectRole.CLAUDE, "Gece gelmeden taş, ışık ve sığınak; adanın ilk kuralı gösterişten önce hayatta kalmaktır.", false);
    }

    /**
     * Both flags must be cleared. isActive also reports true while any companion is in survival
     * mode, and recoverPersistentTeams would switch enabled back on within 100 ticks. Queued
     * orders and jobs stay in the state and resume if start is called again.
     */
    public static void stop(class_3222 owner) {
        TeamState state = TEAMS.get(owner.method_5667()); if (state != null) state.enabled = false;
        for (ArchitectEntity architect : team(owner)) architect.setSurvivalMode(false);
        owner.method_7353(class_2561.method_43470("Survival otomasyonu kapandı; mimarlar normal takip modunda.").method_27692(class_124.field_1080), false);
    }

    /**
     * Either source counts: the in-memory flag, or a companion still in survival mode. The second
     * lets commands work right after clearRuntime, before a recovery pass has recreated the state.
     */
    public static boolean isActive(class_3222 owner) {
        TeamState state = TEAMS.get(owner.method_5667());
        return (state != null && state.enabled) || team(owner).stream().anyMatch(ArchitectEntity::isSurvivalMode);
    }

    public static boolean isTerrainBusy(class_3222 owner) { TeamState state = TEAMS.get(owner.method_5667()); return state != null && !state.terrainActions.isEmpty(); }

    public static void requestGather(class_3222 owner, ArchitectEntity.Supply supply) { requestGather(owner, null, supply); }

    /**
     * With no role addressed, every role gets the order. With no supply given, each role gets its
     * normalJob for the current age; for example, at age 650 GEMINI gets FOOD and CHATGPT gets
     * COAL. The role's target, search point and delivery are cleared so gatherTick chooses fresh
     * next time. searchSteps is kept, so exploration keeps moving around its ring.
     */
    public static void requestGather(class_3222 owner, ArchitectRole addressedRole, ArchitectEntity.Supply supply) {
        if (!ensureActive(owner)) return;
        // enabled is forced on here because ensureActive can pass on the companions' flag alone
        // while the stored state is still disabled, and tick skips disabled states.
        TeamState state = TEAMS.computeIfAbsent(owner.method_5667(), ignored -> new TeamState()); state.enabled = true;
        List<ArchitectRole> workers = addressedRole == null ? List.of(ArchitectRole.values()) : List.of(addressedRole);
        for (ArchitectRole worker : workers) {
            ArchitectEntity.Supply assigned = supply == null ? normalJob(worker, state.age) : supply;
            state.orders.put(worker, assigned); state.orderTicks.put(worker, EXPLICIT_ORDER_TICKS);
            state.targets.remove(worker); state.searchDestinations.remove(worker); state.deliveries.remove(worker);
            ArchitectEntity architect = find(owner, worker);
            if (architect != null) { SocialWorldManager.cancelFor(architect); architect.setWaiting(false); architect.setSleepingCompanion(false); architect.clearSurvivalTarget(); }
        }
        // The first progress report comes 300 ticks after the order. autoDeliver is turned back on
        // because a full chest or inventory turns it off in deliveryTick.
        state.commandSequence++; state.lastCommandAge = state.age; state.nextProgressReport = state.age + 300; state.autoDeliver = true;
        String name = supply == null ? "genel kaynak" : supplyName(supply);
        String receipt = addressedRole == null ? "Ekip" : addressedRole.displayName();
        say(owner, addressedRole == null ? ArchitectRole.CHATGPT : addressedRole,
                "[EMİR #" + state.commandSequence + "] " + receipt + " görevi aldı: " + name + " toplayacak. Hedef bulamazsa arama alanını genişletip maden tüneli açacak; " + destinationName(state.destination) + " teslim edecek.", true);
    }

    /**
     * The chosen destination persists and also applies to later automatic deliveries. Companions
     * with empty bags get no job, since scheduleDelivery returns early for them.
     */
    public static void requestDelivery(class_3222 owner, boolean toChest) {
        if (!ensureActive(owner)) return;
        TeamState state = TEAMS.computeIfAbsent(owner.method_5667(), ignored -> new TeamState());
        state.destination = toChest ? Destination.CHEST : Destination.OWNER; state.autoDeliver = true;
        for (ArchitectEntity architect : team(owner)) scheduleDelivery(owner, state, architect);
        say(owner, ArchitectRole.CHATGPT, toChest ? "En yakın sandığı işaretledim; ekip çantasındaki her şeyi oraya taşıyoruz." : "Ekip çantasındaki malzemeleri sana getiriyoruz.", true);
    }

    /**
     * Sends one summary line and one piece of advice without changing any state. The scan covers
     * about 800 columns within radius 16 of the owner (x² + z² ≤ 256), across 31 layers from 18
     * below to 12 above, which comes to roughly 25,000 block reads.
     */
    public static void analyze(class_3222 owner) {
        if (!ensureActive(owner)) return;
        class_3218 world = owner.method_51469(); class_2338 center = owner.method_24515();
        int logs = 0, stone = 0, coal = 0, iron = 0, diamond = 0, water = 0, storage = 0;
        class_2338.class_2339 cursor = new class_2338.class_2339();
        for (int x = -16; x <= 16; x++) for (int z = -16; z <= 16; z++) if (x * x + z * z <= 256) for (int y = -18; y <= 12; y++) {
            cursor.method_10103(center.method_10263() + x, center.method_10264() + y, center.method_10260() + z); class_2680 block = world.method_8320(cursor);
            // The else-if chain puts each block in at most one category, and the first match wins,
            // so the tag check at the end of the chain only counts stone that is not one of the
            // listed ores. The storage check below stands apart from the chain.
            if (block.method_26164(class_3481.field_15475)) logs++;
            else if (block.method_27852(class_2246.field_10418) || block.method_27852(class_2246.field_29219)) coal++;
            else if (block.method_27852(class_2246.field_10212) || block.method_27852(class_2246.field_29027)) iron++;
            else if (block.method_27852(class_2246.field_10442) || block.method_27852(class_2246.field_29029)) diamond++;
            else if (block.method_26164(class_3481.field_25806)) stone++;
            else if (block.method_27852(class_2246.field_10382)) water++;
            if (block.method_27852(class_2246.field_10034) || block.method_27852(class_2246.field_10380) || block.method_27852(class_2246.field_16328)) storage++;
        }
        // Counts living class_1588 entities inside the owner's box grown by 20.
        int threats = world.method_8390(class_1588.class, owner.method_5829().method_1014(20.0), class_1588::method_5805).size();
        owner.method_7353(class_2561.method_43470("ÇEVRE ANALİZİ • 16 blok | ağaç " + logs + " | taş " + stone + " | kömür " + coal + " | demir " + iron + " | elmas " + diamond + " | su " + water + " | depo " + storage + " | düşman " + threats)
                .method_27695(class_124.field_1075, class_124.field_1067), false);
        String advice;
        // Advice is first-match. Health ≤ 8 or food level ≤ 8 overrides everything, and the threat
        // count is reached only when all earlier checks pass. For example, an owner at Y=60 with
        // 10 logs and no iron gets the iron advice even with five enemies nearby.
        if (owner.method_6032() <= 8f || owner.method_7344().method_7586() <= 8) advice = "Önce can ve açlık: yiyecek görevi, sonra ışıklı küçük sığınak.";
        else if (logs < 6) advice = "Yakında yeterli ağaç yok; kıyı/orman yönüne taşınıp odun toplamalıyız.";
        else if (iron == 0 && owner.method_31478() > 48) advice = "Demir için yamaç mağarası bul veya Y=32 civarına in; ben yakındaki damarları tararım.";
        else if (diamond == 0 && owner.method_31478() > -35) advice = "Elmas hedefi için Y=-54 civarında güvenli bir maden koridoru açmalıyız.";
        else if (threats > 3) advice = "Çevre kalabalık; önce meşale, kalkan ve çevre duvarı kurmalıyız.";
        else advice = "Bölge yaşanabilir: depo, fırın alanı, tarla ve ardından maden üssü kurabiliriz.";
        say(owner, ArchitectRole.CHATGPT, advice, true);
        say(owner, ArchitectRole.CLAUDE, "Planım: güvenli merkez → düzenli erzak → demir set → elmas kazma → Nether hazırlığı.", false);
    }

    public static void startCompletionMission(class_3222 owner) {
        if (!ensureActive(owner)) return;
        // missionStage is reset to -1 so the first missionTick announces its stage; the computed
        // stage is always 0 to 3. Delivery is pointed back at the owner.
        TeamState state = TEAMS.computeIfAbsent(owner.method_5667(), ignored -> new TeamState()); state.mission = true; state.missionStage = -1; state.destination = Destination.OWNER; state.autoDeliver = true;
        say(owner, ArchitectRole.CHATGPT, "Oyunu bitirme görevi başladı. Önce üs ve erzak, sonra demir, elmas, Nether ve End hazırlığı yapacağız.", true);
        say(owner, ArchitectRole.GEMINI, "Ben yemekle odunu hallederim; ejderha kısmına gelince çok cesurmuşum gibi davranacağım!", false);
    }

    /**
     * Queues block changes for a 17×17 square centred 12 blocks ahead of the owner. Everything
     * above the target level is removed, the floor layer is set, and replaceable gaps below the
     * floor are filled. terrainTick carries the changes out. Any position with a block entity is
     * left alone and counted as skipped.
     */
    public static void requestFlatten(class_3222 owner) {
        if (!ensureActive(owner)) return;
        TeamState state = TEAMS.computeIfAbsent(owner.method_5667(), ignored -> new TeamState());
        if (!state.terrainActions.isEmpty()) { owner.method_7353(class_2561.method_43470("Arazi hazırlığı zaten devam ediyor.").method_27692(class_124.field_1054), false); return; }
        class_243 look = owner.method_5828(1.0F);
        class_243 horizontal = new class_243(look.field_1352, 0.0, look.field_1350);
        // When the owner looks almost straight up or down, the horizontal part is near zero, so +Z
        // is used before normalizing.
        if (horizontal.method_1027() < 0.01) horizontal = new class_243(0.0, 0.0, 1.0); horizontal = horizontal.method_1029();
        class_2338 center = class_2338.method_49638(owner.method_19538().method_1019(horizontal.method_1021(12.0)));
        // targetY is the heightmap value at the centre minus one, i.e. the centre column's top
        // block, which becomes the common floor level.
        class_3218 world = owner.method_51469(); int targetY = world.method_8624(class_2902.class_2903.field_13203, center.method_10263(), center.method_10260()) - 1;
        // Clamped to between 4 above the world bottom and 8 below the top. This keeps later loops
        // at targetY + 1 and the floor writes inside the world.
        targetY = Math.max(world.method_31607() + 4, Math.min(world.method_31600() - 8, targetY)); int skipped = 0;
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) {
            int wx = center.method_10263() + x, wz = center.method_10260() + z;
            int surface = world.method_8624(class_2902.class_2903.field_13203, wx, wz) - 1;
            // Walks from the column's top down to one above the floor and queues a removal for
            // each non-empty block. When the column is at or below targetY, the start becomes
            // targetY + 1 and only that single block is checked. Example: targetY 64 and surface
            // 68 check Y 68, 67, 66 and 65.
            for (int y = Math.max(targetY + 1, surface); y >= targetY + 1; y--) { class_2338 pos = new class_2338(wx, y, wz); if (world.method_8321(pos) != null) skipped++; else if (!world.method_8320(pos).method_26215()) state.terrainActions.add(new TerrainAction(pos, class_2246.field_10124.method_9564())); }
            class_2338 floor = new class_2338(wx, targetY, wz); if (world.method_8321(floor) != null) skipped++; else {
                // The floor is replaced only when it is empty, replaceable, carries one of the two
                // tags, or is one of the two listed blocks. Any other block is kept as it is and
                // counted in skipped.
                class_2680 currentFloor = world.method_8320(floor); if (currentFloor.method_26215() || currentFloor.method_45474() || currentFloor.method_26164(class_3481.field_29822) || currentFloor.method_26164(class_3481.field_25806) || currentFloor.method_27852(class_2246.field_10102) || currentFloor.method_27852(class_2246.field_10255)) state.terrainActions.add(new TerrainAction(floor, class_2246.field_10219.method_9564())); else skipped++;
            }
            // Fills from just above the column's own top up to one below the floor, and only where
            // the block is replaceable, so solid blocks in a low column are kept. A column whose
            // top is at or above targetY - 1 gets no fill.
            for (int y = surface + 1; y < targetY; y++) { class_2338 fill = new class_2338(wx, y, wz); if (world.method_8321(fill) == null && world.method_8320(fill).method_45474()) state.terrainActions.add(new TerrainAction(fill, class_2246.field_10566.method_9564())); }
        }
        // Gather targets and deliveries are dropped because tick skips every other team step while
        // the queue is non-empty. terrainCenter is kept only for the completion sound.
        state.terrainTotal = state.terrainActions.size(); state.terrainDone = 0; state.terrainCenter = center; state.targets.clear(); state.deliveries.clear();
        for (ArchitectEntity architect : team(owner)) { architect.setSleepingCompanion(false); architect.clearSurvivalTarget(); architect.setActivity("araziyi ölçüyor"); }
        // An empty queue means terrainTick never runs, so nothing else announces completion.
        if (state.terrainTotal == 0) { say(owner, ArchitectRole.CLAUDE, "Bu alan zaten düz ve temiz; doğrudan yapı emri verebilirsin.", true); return; }
        say(owner, ArchitectRole.CHATGPT, "Baktığın yönde 17×17 alanı taradım; " + state.terrainTotal + " arazi işlemini üçümüz paylaşıyoruz" + (skipped > 0 ? ". Korunan blok: " + skipped : ".") , true);
    }

    public static void requestShelter(class_3222 owner) {
        if (!ensureActive(owner)) return;
        // The Claude line is spoken only when BuildCompetitionManager.startSingle returns true.
        if (BuildCompetitionManager.startSingle(owner, ArchitectRole.CHATGPT, BuildTheme.HOUSE, "küçük güvenli survival başlangıç evi cottage prosedürel"))
            say(owner, ArchitectRole.CLAUDE, "Sığınağın çevresini izleyeceğim; kapıyı karanlığa, pencereleri sabaha göre yerleştirin.", false);
    }

    /**
     * Clears one role's queued work, or everyone's. Cancelling only one role during a mission
     * lasts only until the next missionTick, which writes that role's order again within 40 ticks.
     * The enabled flag and the delivery destination are left unchanged.
     */
    public static void cancelTasks(class_3222 owner, ArchitectRole addressedRole) {
        TeamState state = TEAMS.get(owner.method_5667()); if (state == null) return;
        List<ArchitectRole> roles = addressedRole == null ? List.of(ArchitectRole.values()) : List.of(addressedRole);
        for (ArchitectRole role : roles) { state.orders.remove(role); state.orderTicks.remove(role); state.targets.remove(role); state.searchDestinations.remove(role); state.deliveries.remove(role); state.utilities.remove(role); ArchitectEntity architect = find(owner, role); if (architect != null) architect.clearSurvivalTarget(); }
        // The whole-team cancel also ends the mission, otherwise missionTick would reissue orders,
        // and it empties the terrain queue so tick stops pre-empting other work.
        if (addressedRole == null) { state.mission = false; state.terrainActions.clear(); for (ArchitectEntity architect : team(owner)) architect.finishWork(); }
        say(owner, addressedRole == null ? ArchitectRole.CHATGPT : addressedRole, addressedRole == null ? "Ekip görevleri durduruldu; yanında bekliyoruz." : "Görevimi durdurdum; yanına dönüyorum.", true);
    }

    public static void status(class_3222 owner) {
        List<ArchitectEntity> team = team(owner); if (team.isEmpty()) { owner.method_7353(class_2561.method_43470("Ekibin yok; /architects survival start kullan.").method_27692(class_124.field_1054), false); return; }
        // getOrDefault with a fresh TeamState shows the default OWNER destination for an owner who
        // has no state yet, without adding an entry to TEAMS.
        owner.method_7353(class_2561.method_43470("SURVIVAL EKİBİ • " + owner.method_7334().getName() + " | toplam odun " + available(owner, team, ArchitectEntity.Supply.WOOD) + " | taş " + available(owner, team, ArchitectEntity.Supply.STONE) + " | yiyecek " + available(owner, team, ArchitectEntity.Supply.FOOD) + " | kömür " + available(owner, team, ArchitectEntity.Supply.COAL) + " | demir " + available(owner, team, ArchitectEntity.Supply.IRON) + " | elmas " + available(owner, team, ArchitectEntity.Supply.DIAMOND) + " | teslim: " + destinationName(TEAMS.getOrDefault(owner.method_5667(), new TeamState()).destination)).method_27695(class_124.field_1065, class_124.field_1067), false);
        for (ArchitectEntity architect : team) owner.method_7353(class_2561.method_43470(architect.getNickname() + " (" + architect.getRole().displayName() + "): " + architect.getActivity() + " | can " + (int) architect.method_6032() + "/" + (int) architect.method_6063() + " | sadakat " + architect.getLoyalty()).method_27692(architect.getRole().color()), false);
    }

    /** Yapı emri ekip çantasındaki gerçek kaynaklardan beslenir. */
    public static boolean consumeBuildSupplies(class_3222 owner, BuildTheme theme, int builders) {
        // Outside survival the build is free and always allowed. Cost is per builder, with a
        // minimum of one: a HOUSE with 3 builders needs 54 wood, 30 stone and 6 food.
        if (!isActive(owner)) return true;
        List<ArchitectEntity> team = team(owner); BuildCost each = cost(theme); int count = Math.max(1, builders);
        int wood = each.wood * count, stone = each.stone * count, food = each.food * count;
        int haveWood = available(owner, team, ArchitectEntity.Supply.WOOD), haveStone = available(owner, team, ArchitectEntity.Supply.STONE), haveFood = available(owner, team, ArchitectEntity.Supply.FOOD);
        // All three amounts are checked before any is taken, so a shortage removes nothing.
        if (haveWood < wood || haveStone < stone || haveFood < food) {
            owner.method_7353(class_2561.method_43470("Survival yapı malzemesi eksik: gereken odun " + wood + ", taş " + stone + ", yiyecek " + food + " • mevcut " + haveWood + "/" + haveStone + "/" + haveFood + ". '/architects gather all' ile ekibi çalıştır.").method_27692(class_124.field_1054), false);
            return false;
        }
        // consume empties companion bags first and only then takes matching stacks from the
        // owner's inventory, which is why the owner's own items also count toward the check above.
        consume(owner, team, ArchitectEntity.Supply.WOOD, wood); consume(owner, team, ArchitectEntity.Supply.STONE, stone); consume(owner, team, ArchitectEntity.Supply.FOOD, food);
        owner.method_7353(class_2561.method_43470("Ekip çantasından yapı erzağı ayrıldı: -" + wood + " odun, -" + stone + " taş, -" + food + " yiyecek.").method_27692(class_124.field_1060), false);
        return true;
    }

    /**
     * World ticks come in here, and each owner is handled only in the world they are currently in.
     * age advances only while the owner is online in this world, is not a duel host, and has at
     * least one companion. Every interval below is therefore measured in team ticks, not world
     * time.
     */
    public static void tick(class_3218 world) {
        // Runs before the loop so states re-enabled this tick are processed this tick.
        recoverPersistentTeams(world);
        Iterator<Map.Entry<UUID, TeamState>> iterator = TEAMS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, TeamState> entry = iterator.next(); TeamState state = entry.getValue(); if (!state.enabled) continue;
            class_3222 owner = world.method_8503().method_3760().method_14602(entry.getKey());
            if (owner == null || owner.method_51469() != world || AlnovoDuelManager.isHost(owner)) continue;
            List<ArchitectEntity> team = team(owner); if (team.isEmpty()) continue; state.age++;
            for (ArchitectRole role : ArchitectRole.values()) {
                int remaining = state.orderTicks.getOrDefault(role, 0);
                // An order with no countdown entry reads as 0 and is removed on the next tick.
                // This is why every writer of orders also writes orderTicks. A 6,000-tick order is
                // decremented to 0 and then removed one tick later.
                if (remaining > 0) state.orderTicks.put(role, remaining - 1); else state.orders.remove(role);
            }
            // Arazi işi sürerken diğer ekip işleri bekletilir.
            if (!state.terrainActions.isEmpty()) { terrainTick(owner, team, state); continue; }
            // Step cadence: food and healing every 80 ticks, night every 20, utilities every tick,
            // deliveries every 5, gathering every 10, and mission checks every 40.
            handleFoodAndHealing(owner, team, state); handleNight(owner, team, state); utilityTick(owner, team, state);
            if (state.age % 5 == 0) deliveryTick(owner, team, state);
            if (state.age % 10 == 0) gatherTick(owner, team, state);
            if (state.mission && state.age % 40 == 0) missionTick(owner, team, state);
            // Progress reports appear only while orders exist. After the first one, 300 ticks
            // after a command, they repeat every 400 ticks.
            if (!state.orders.isEmpty() && state.age >= state.nextProgressReport) { progressReport(owner, team, state); state.nextProgressReport = state.age + 400; }
            // The next line comes 20 × (32 + k) ticks later, where k = floorMod(hash + age, 25) is
            // between 0 and 24, giving a 640 to 1,120 tick gap. For example, k = 7 gives 780.
            if (state.age >= state.nextDialogue) { ambientDialogue(owner, team, state); state.nextDialogue = state.age + 20 * (32 + Math.floorMod(owner.method_5667().hashCode() + state.age, 25)); }
        }
    }

    /**
     * Clears only the per-role maps. enabled, age, mission and the terrain queue survive, so an
     * active mission reissues its orders at its next check.
     */
    public static void forgetRuntime(UUID owner) { TeamState state = TEAMS.get(owner); if (state != null) { state.targets.clear(); state.searchDestinations.clear(); state.searchSteps.clear(); state.orders.clear(); state.orderTicks.clear(); state.deliveries.clear(); state.utilities.clear(); } }

    /**
     * Advances every utility job each tick. A worker that is absent or building is skipped without
     * losing progress. Horse jobs re-resolve the horse by UUID each time and give up once it is
     * gone or dead. Crafting jobs head to the owner but pause while wood or stone is short.
     * Progress counts only ticks spent within 3 blocks, and materials are consumed only when the
     * job completes.
     */
    private static void utilityTick(class_3222 owner, List<ArchitectEntity> team, TeamState state) {
        if (state.utilities.isEmpty()) return;
        Iterator<Map.Entry<ArchitectRole, UtilityJob>> iterator = state.utilities.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<ArchitectRole, UtilityJob> entry = iterator.next(); ArchitectEntity worker = find(owner, entry.getKey()); UtilityJob job = entry.getValue();
            if (worker == null || worker.isBuilding()) continue; class_1498 horse = null; class_2338 destination;
            if (job.kind == UtilityKind.TAME_HORSE) {
                class_1297 found = job.target == null ? null : owner.method_51469().method_14190(job.target);
                // A lost horse ends the job: the target and main-hand item are cleared and the
                // entry is removed through the iterator, which allows removal while iterating.
                if (!(found instanceof class_1498 candidate) || !candidate.method_5805()) { say(owner, worker.getRole(), "Atı gözden kaybettim; yeni bir at gösterip tekrar emir ver.", true); worker.clearSurvivalTarget(); worker.method_5673(class_1304.field_6173, class_1799.field_8037); iterator.remove(); continue; }
                horse = candidate; destination = horse.method_24515();
            } else {
                destination = owner.method_24515();
                boolean enough = job.kind == UtilityKind.CRAFTING_TABLE ? available(owner, team, ArchitectEntity.Supply.WOOD) >= 1
                        : available(owner, team, ArchitectEntity.Supply.WOOD) >= 1 && available(owner, team, ArchitectEntity.Supply.STONE) >= 3;
                if (!enough) { worker.setActivity("craft için malzeme bekliyor"); continue; }
            }
            worker.setSurvivalTarget(destination, switch (job.kind) { case CRAFTING_TABLE -> "craft masası hazırlıyor"; case STONE_AXE -> "taş balta craft ediyor"; case TAME_HORSE -> "atı besleyip eğitiyor"; }, false);
            // A squared distance over 9 means the worker is more than 3 blocks away, so progress
            // does not advance.
            if (worker.method_19538().method_1025(class_243.method_24953(destination)) > 9.0) continue;
            // About 90 in-range ticks for a horse and 48 for crafting. The crafting stock check
            // runs every tick before this, so a shortage pauses the job at its current progress.
            job.progress++; int required = job.kind == UtilityKind.TAME_HORSE ? 90 : 48;
            if (job.progress < required) continue;
            if (job.kind == UtilityKind.CRAFTING_TABLE) { consume(owner, team, ArchitectEntity.Supply.WOOD, 1); give(owner, new class_1799(class_1802.field_8465)); say(owner, worker.getRole(), "Craft masası hazır; envanterine koydum. Şimdi temel tarifleri açabiliriz.", true); }
            else if (job.kind == UtilityKind.STONE_AXE) { consume(owner, team, ArchitectEntity.Supply.WOOD, 1); consume(owner, team, ArchitectEntity.Supply.STONE, 3); give(owner, new class_1799(class_1802.field_8062)); say(owner, worker.getRole(), "Taş balta hazır. Odun rotasında yumruktan çok daha verimli olacak.", true); }
            else if (horse != null) { if (available(owner, team, ArchitectEntity.Supply.FOOD) > 0) consume(owner, team, ArchitectEntity.Supply.FOOD, 1); horse.method_6766(true); horse.method_6732(owner.method_5667()); horse.method_6749(horse.method_6755()); horse.method_6025(horse.method_6063()); owner.method_51469().method_14199(class_2398.field_11201, horse.method_23317(), horse.method_23318() + 1.2, horse.method_23321(), 9, 0.5, 0.5, 0.5, 0.03); say(owner, worker.getRole(), "At artık sana güveniyor. Eyer bulduğunda binebilirsin; şimdilik seni sahibi biliyor.", true); }
            owner.method_51469().method_8396(null, worker.method_24515(), class_3417.field_15197, class_3419.field_15248, 0.55f, 1.1f);
            worker.clearSurvivalTarget(); worker.method_5673(class_1304.field_6173, class_1799.field_8037); iterator.remove();
        }
    }

    /**
     * If the inventory insert reports failure, the stack is dropped at the owner; the inventory is
     * then marked changed either way.
     */
    private static void give(class_3222 owner, class_1799 stack) { if (!owner.method_31548().method_7394(stack)) owner.method_7328(stack, false); owner.method_31548().method_5431(); }

    /**
     * Gives each delivering architect one drop-off attempt when it arrives. The destination is
     * resolved again on every run so it follows a moving owner or a newly placed chest. An
     * architect that is socializing, building, sleeping or on a utility job keeps its bag until it
     * is free.
     */
    private static void deliveryTick(class_3222 owner, List<ArchitectEntity> team, TeamState state) {
        for (ArchitectEntity architect : team) {
            if (SocialWorldManager.isSocializing(architect) || architect.isBuilding() || architect.isSleepingCompanion() || state.utilities.containsKey(architect.getRole())) continue;
            // Auto delivery starts once the bag total reaches AUTO_DELIVER_COUNT. It is suppressed
            // while autoDeliver is off, which happens after a drop-off where nothing fit.
            if (!state.deliveries.containsKey(architect.getRole()) && state.autoDeliver && carried(architect) >= AUTO_DELIVER_COUNT) scheduleDelivery(owner, state, architect);
            DeliveryJob job = state.deliveries.get(architect.getRole()); if (job == null) continue;
            class_2338 destination = deliveryPosition(owner, state.destination);
            // A missing chest switches the whole team's destination to the owner for good, until
            // requestDelivery sets CHEST again.
            if (destination == null) { state.destination = Destination.OWNER; destination = owner.method_24515(); say(owner, architect.getRole(), "Yakında kullanılabilir sandık yok; malzemeleri sana getiriyorum.", false); }
            job.destination = destination.method_10062();
            architect.setSurvivalTarget(job.destination, state.destination == Destination.CHEST ? "sandığa erzak taşıyor" : "sahibine erzak getiriyor", false);
            // 9.61 is 3.1 squared, so the drop-off happens within 3.1 blocks of the destination's
            // centre.
            if (architect.method_19538().method_1025(class_243.method_24953(job.destination)) > 9.61) continue;
            int delivered = deposit(owner, architect, state.destination, job.destination);
            if (delivered > 0) say(owner, architect.getRole(), delivered + " eşya teslim ettim. Yeni göreve hazırım.", false);
            else if (carried(architect) > 0) { say(owner, architect.getRole(), "Sandık veya envanter dolu; malzemeleri çantamda tutuyorum.", true); state.autoDeliver = false; }
            // The job ends after one drop-off attempt even when items stay in the bag. A later
            // auto delivery can schedule a new one, unless nothing fit, which turns auto delivery
            // off until the next order.
            state.deliveries.remove(architect.getRole()); architect.clearSurvivalTarget();
        }
    }

    /**
     * An architect with an empty bag gets no job. Dropping the gather target keeps gatherTick,
     * which skips roles with a delivery, from pulling it back. An empty chest search falls back to
     * the owner's position, but the team destination stays CHEST here.
     */
    private static void scheduleDelivery(class_3222 owner, TeamState state, ArchitectEntity architect) {
        if (carried(architect) <= 0) return;
        state.targets.remove(architect.getRole()); class_2338 destination = deliveryPosition(owner, state.destination); if (destination == null) destination = owner.method_24515();
        state.deliveries.put(architect.getRole(), new DeliveryJob(destination));
        architect.setSurvivalTarget(destination, state.destination == Destination.CHEST ? "sandığa dönüyor" : "malzemeleri sana getiriyor", false);
    }

    /**
     * Takes every living item entity within 2.2 of each architect that maps to a supply. The full
     * stack count goes into that architect's bag and the entity is discarded; stacks that do not
     * map are left on the ground.
     */
    private static void pickupDrops(class_3222 owner, List<ArchitectEntity> team) {
        class_3218 world = owner.method_51469();
        for (ArchitectEntity architect : team) {
            List<class_1542> drops = world.method_8390(class_1542.class, architect.method_5829().method_1014(2.2), item -> item.method_5805() && !item.method_6983().method_7960());
            for (class_1542 dropped : drops) { class_1799 stack = dropped.method_6983(); ArchitectEntity.Supply supply = supplyFor(stack); if (supply == null) continue; int count = stack.method_7947(); architect.addSupply(supply, count); dropped.method_31472(); world.method_8396(null, architect.method_24515(), class_3417.field_15197, class_3419.field_15248, 0.25f, 1.25f); }
        }
    }

    /**
     * Drives each architect through walk, search and harvest. A target that is no longer valid is
     * dropped. With no target, the architect first finishes walking to any saved search point,
     * then looks for the desired supply, then a fallback, and finally picks a new exploration
     * point. A chosen target is reserved in state.targets so other roles avoid it.
     */
    private static void gatherTick(class_3222 owner, List<ArchitectEntity> team, TeamState state) {
        class_3218 world = owner.method_51469();
        for (ArchitectEntity architect : team) {
            boolean explicitOrder = state.orders.containsKey(architect.getRole());
            // An explicit or mission order cancels socializing; without an order, a socializing
            // architect is left alone.
            if (SocialWorldManager.isSocializing(architect)) {
                if (!explicitOrder) continue;
                SocialWorldManager.cancelFor(architect);
            }
            // The activity text check skips architects whose activity contains "savunuyor".
            if (!architect.isSurvivalMode() || architect.isBuilding() || architect.isSleepingCompanion() || architect.getActivity().contains("savunuyor") || state.deliveries.containsKey(architect.getRole()) || state.utilities.containsKey(architect.getRole())) continue;
            ResourceTarget target = state.targets.get(architect.getRole());
            if (target != null && !validTarget(world, target)) { state.targets.remove(architect.getRole()); architect.clearSurvivalTarget(); target = null; }
            if (target == null) {
                class_2338 searchDestination = state.searchDestinations.get(architect.getRole());
                // The search point counts as reached within 3 blocks (squared distance 9). Until
                // then the architect keeps walking there, and no block scan runs for it.
                if (searchDestination != null && architect.method_19538().method_1025(class_243.method_24953(searchDestination)) > 9.0) {
                    ArchitectEntity.Supply desired = state.orders.getOrDefault(architect.getRole(), normalJob(architect.getRole(), state.age));
                    architect.setSurvivalTarget(searchDestination, supplyName(desired) + " için rota tarıyor", desired != ArchitectEntity.Supply.WOOD && desired != ArchitectEntity.Supply.FOOD);
                    continue;
                }
                state.searchDestinations.remove(architect.getRole());
                ArchitectEntity.Supply desired = state.orders.getOrDefault(architect.getRole(), normalJob(architect.getRole(), state.age));
                target = findTarget(owner, architect, desired, state).orElse(null);
                // Food falls back to a forage point near the owner, which can always be found.
                // Ores fall back to stone, so a miner keeps busy while exploration looks further
                // out.
                if (target == null && desired == ArchitectEntity.Supply.FOOD) target = forageTarget(owner, architect);
                if (target == null && (desired == ArchitectEntity.Supply.COAL || desired == ArchitectEntity.Supply.IRON || desired == ArchitectEntity.Supply.DIAMOND)) target = findTarget(owner, architect, ArchitectEntity.Supply.STONE, state).orElse(null);
                if (target == null) {
                    class_2338 search = explorationPoint(owner, architect, desired, state); state.searchDestinations.put(architect.getRole(), search);
                    architect.setSurvivalTarget(search, supplyName(desired) + " için yeni bölge tarıyor", desired != ArchitectEntity.Supply.WOOD && desired != ArchitectEntity.Supply.FOOD); continue;
                }
                state.targets.put(architect.getRole(), target);
                architect.setSurvivalTarget(target.pos, "topluyor: " + supplyName(target.supply), target.supply != ArchitectEntity.Supply.WOOD && target.supply != ArchitectEntity.Supply.FOOD);
            }
            // attempts counts every run with a target, in range or not, but only out-of-range runs
            // are compared to the limit.
            target.attempts++;
            // 7.84 is 2.8 squared. An unreachable target is dropped after 30 runs for wood or food
            // and after 120 for other supplies, about 300 and 1,200 ticks at the 10-tick cadence.
            if (architect.method_19538().method_1025(class_243.method_24953(target.pos)) > 7.84) {
                int maxAttempts = target.supply == ArchitectEntity.Supply.WOOD || target.supply == ArchitectEntity.Supply.FOOD ? 30 : 120;
                if (target.attempts > maxAttempts) { state.targets.remove(architect.getRole()); architect.clearSurvivalTarget(); }
                continue;
            }
            target.progress += 10; if (target.progress < ACTION_TICKS) continue; harvest(owner, architect, target); state.completedActions++; state.targets.remove(architect.getRole()); architect.clearSurvivalTarget();
        }
    }

    /** Kaynak bulunamadığında her adımda farklı açı ve yarıçapta yeni bir arama noktası seçer. */
    private static class_2338 explorationPoint(class_3222 owner, ArchitectEntity architect, ArchitectEntity.Supply desired, TeamState state) {
        int step = state.searchSteps.merge(architect.getRole(), 1, Integer::sum);
        int angleIndex = Math.floorMod(step + architect.getRole().ordinal() * 3, 8);
        double angle = angleIndex * Math.PI / 4.0;
        int radius = 12 + Math.floorMod(step, 3) * 6;
        int x = owner.method_31477() + (int) Math.round(Math.cos(angle) * radius);
        int z = owner.method_31479() + (int) Math.round(Math.sin(angle) * radius);
        class_3218 world = owner.method_51469();
        int surface = world.method_8624(class_2902.class_2903.field_13203, x, z);
        // The depth depends on the supply. For IRON with the owner at Y 70, the result is min(32,
        // 58) = 32. The clamp below keeps the point at least 4 above the world bottom.
        int y = switch (desired) {
            case WOOD, FOOD -> surface;
            case STONE -> Math.min(surface - 3, owner.method_31478() - 3);
            case COAL -> Math.min(surface - 8, owner.method_31478() - 8);
            case IRON -> Math.min(32, owner.method_31478() - 12);
            case DIAMOND -> Math.min(-52, owner.method_31478() - 18);
        };
        return new class_2338(x, Math.max(world.method_31607() + 4, y), z);
    }

    /** İlerlemeyi normal sohbet geçmişine eklemez; durum HUD'u canlı kalır. */
    private static void progressReport(class_3222 owner, List<ArchitectEntity> team, TeamState state) {
        StringBuilder jobs = new StringBuilder();
        for (ArchitectRole role : ArchitectRole.values()) {
            ArchitectEntity worker = find(owner, role);
            if (worker != null) { if (!jobs.isEmpty()) jobs.append(" | "); jobs.append(role.displayName()).append(": ").append(worker.getActivity()); }
        }
        owner.method_7353(class_2561.method_43470("EMİR #" + state.commandSequence + " İLERLEME • " + jobs + " • tamamlanan işlem " + state.completedActions + " • stok O/T/Y/D: " + available(owner, team, ArchitectEntity.Supply.WOOD) + "/" + available(owner, team, ArchitectEntity.Supply.STONE) + "/" + available(owner, team, ArchitectEntity.Supply.FOOD) + "/" + available(owner, team, ArchitectEntity.Supply.IRON)).method_27692(class_124.field_1075), true);
    }

    /**
     * Works out the stage from combined stock each time it runs, so a dropping stock moves the
     * mission back a stage. Example: wood 20, stone 25, food 5 is stage 0, and GEMINI is sent for
     * food. The stage is announced only when it changes, and the matching orders are rewritten
     * every run.
     */
    private static void missionTick(class_3222 owner, List<ArchitectEntity> team, TeamState state) {
        int wood = available(owner, team, ArchitectEntity.Supply.WOOD), stone = available(owner, team, ArchitectEntity.Supply.STONE), food = available(owner, team, ArchitectEntity.Supply.FOOD);
        int coal = available(owner, team, ArchitectEntity.Supply.COAL), iron = available(owner, team, ArchitectEntity.Supply.IRON), diamond = available(owner, team, ArchitectEntity.Supply.DIAMOND);
        int stage; if (wood < 16 || food < 8 || stone < 20) stage = 0; else if (coal < 8 || iron < 12) stage = 1; else if (diamond < 3) stage = 2; else stage = 3;
        if (stage != state.missionStage) {
            state.missionStage = stage;
            String line = switch (stage) {
                case 0 -> "Aşama 1: 16 odun, 20 taş ve 8 yiyecek. Gemini erzak, Claude odun, ben taş topluyorum."; case 1 -> "Aşama 2: demir set ve fırın yakıtı. Kömür 8, demir 12 hedefliyoruz.";
                case 2 -> "Aşama 3: elmas kazma için üç elmas. Y=-54 seviyesine in ve güvenli koridor aç; damarı tarayacağım."; default -> "Overworld hazırlığı tamam. Sonraki rota: obsidyen portal, Nether'da blaze çubuğu, Enderman incisi ve stronghold."; };
            say(owner, ArchitectRole.CHATGPT, line, true);
        }
        switch (stage) {
            // These puts overwrite any explicit gather order the same roles had.
            case 0 -> { state.orders.put(ArchitectRole.GEMINI, available(owner, team, ArchitectEntity.Supply.FOOD) < 8 ? ArchitectEntity.Supply.FOOD : ArchitectEntity.Supply.WOOD); state.orders.put(ArchitectRole.CHATGPT, ArchitectEntity.Supply.STONE); state.orders.put(ArchitectRole.CLAUDE, ArchitectEntity.Supply.WOOD); }
            case 1 -> { state.orders.put(ArchitectRole.GEMINI, ArchitectEntity.Supply.FOOD); state.orders.put(ArchitectRole.CHATGPT, available(owner, team, ArchitectEntity.Supply.IRON) < 12 ? ArchitectEntity.Supply.IRON : ArchitectEntity.Supply.COAL); state.orders.put(ArchitectRole.CLAUDE, ArchitectEntity.Supply.COAL); }
            case 2 -> { state.orders.put(ArchitectRole.GEMINI, ArchitectEntity.Supply.FOOD); state.orders.put(ArchitectRole.CHATGPT, ArchitectEntity.Supply.DIAMOND); state.orders.put(ArchitectRole.CLAUDE, ArchitectEntity.Supply.IRON); }
            // Reaching the final stage ends the mission and clears every order, so the loop below
            // has nothing left to refresh.
            default -> { state.mission = false; state.orders.clear(); state.orderTicks.clear(); say(owner, ArchitectRole.CLAUDE, "Hazırlık bitti. Nether'a geçtiğinde ekibi yeniden çağır; çevreyi analiz edip blaze ve inci rotasını birlikte sürdürelim.", true); }
        }
        // Each mission order gets 2,400 ticks, refreshed every 40 ticks, so mission orders do not
        // expire while the mission runs.
        for (ArchitectRole role : state.orders.keySet()) state.orderTicks.put(role, 2400);
    }

    /**
     * Applies up to 6 queued changes per tick in queue order, so 200 actions take 34 ticks. The
     * worker rotates by terrainDone modulo the team size. A position that gained a block entity
     * after queuing is skipped but still counted as done.
     */
    private static void terrainTick(class_3222 owner, List<ArchitectEntity> team, TeamState state) {
        class_3218 world = owner.method_51469();
        int batch = Math.min(6, state.terrainActions.size());
        for (int i = 0; i < batch; i++) {
            TerrainAction action = state.terrainActions.pollFirst(); if (action == null) break;
            ArchitectEntity worker = team.get(Math.floorMod(state.terrainDone, team.size()));
            if (world.method_8321(action.pos) != null) { state.terrainDone++; continue; }
            ArenaBattleManager.recordBlockChange(world, action.pos);
            // Before a removal, the removed block's item is credited to the worker's bag when it
            // maps to a supply; the block is then broken with the drop flag set to false.
            // Placements use update flags 3. Each change is first passed to
            // ArenaBattleManager.recordBlockChange.
            if (action.state.method_26215()) { class_2680 removed = world.method_8320(action.pos); ArchitectEntity.Supply recovered = supplyFor(new class_1799(removed.method_26204().method_8389())); if (recovered != null) worker.addSupply(recovered, 1); world.method_8651(action.pos, false, worker); }
            else world.method_8652(action.pos, action.state, 3);
            worker.setWorkTarget(class_243.method_24953(action.pos).method_1031(0.0, 1.5, 0.0), 10); worker.setActivity("zemini hazırlıyor"); state.terrainDone++;
        }
        // Completion is noticed on the same tick the last action runs, so the announcement and
        // sound play once, and tick then resumes the other steps.
        if (state.terrainActions.isEmpty()) {
            for (ArchitectEntity architect : team) architect.finishWork();
            say(owner, ArchitectRole.CLAUDE, "Arazi hazır: " + state.terrainDone + " işlem tamamlandı. Şimdi bu alana istediğin yapıyı söyle.", true);
            world.method_8396(null, state.terrainCenter, class_3417.field_15195, class_3419.field_15248, 0.8f, 1.1f);
        }
    }

    /**
     * Finds the nearest matching block within the disc around the architect. The vertical window
     * depends on the supply: WOOD and FOOD −7 to 12, COAL and IRON −24/−32 to 10, DIAMOND −40 to
     * −8. Positions within 4 blocks of another role's target are skipped. WOOD and FOOD also need
     * an exposed side, and STONE must lie below the architect, which narrows its −12 to 4 window
     * to −12 to −1.
     */
    private static Optional<ResourceTarget> findTarget(class_3222 owner, ArchitectEntity architect, ArchitectEntity.Supply supply, TeamState state) {
        class_3218 world = owner.method_51469(); class_2338 center = architect.method_24515(); class_2338 best = null; double bestDistance = Double.MAX_VALUE;
        class_2338.class_2339 cursor = new class_2338.class_2339();
        int minY = switch (supply) { case WOOD, FOOD -> -7; case STONE -> -12; case COAL -> -24; case IRON -> -32; case DIAMOND -> -40; };
        int maxY = switch (supply) { case WOOD, FOOD -> 12; case STONE -> 4; case COAL, IRON -> 10; case DIAMOND -> -8; };
        for (int x = -TARGET_RADIUS; x <= TARGET_RADIUS; x++) for (int z = -TARGET_RADIUS; z <= TARGET_RADIUS; z++) {
            if (x * x + z * z > TARGET_RADIUS * TARGET_RADIUS) continue;
            for (int y = minY; y <= maxY; y++) {
                cursor.method_10103(center.method_10263() + x, center.method_10264() + y, center.method_10260() + z); class_2680 block = world.method_8320(cursor);
                if (!matches(world, cursor, block, supply) || reservedByOtherWorker(state, architect.getRole(), cursor)) continue; if ((supply == ArchitectEntity.Supply.WOOD || supply == ArchitectEntity.Supply.FOOD) && !exposed(world, cursor)) continue;
                // Taş yalnız mimarın bulunduğu seviyenin altından seçilir.
                if (supply == ArchitectEntity.Supply.STONE && cursor.method_10264() >= center.method_10264()) continue;
                double distance = architect.method_5707(class_243.method_24953(cursor));
                // The cursor is reused, so the best position is stored through method_10062 and
                // not as the cursor itself.
                if (distance < bestDistance) { bestDistance = distance; best = cursor.method_10062(); }
            }
        }
        return best == null ? Optional.empty() : Optional.of(new ResourceTarget(best, supply, false));
    }

    /**
     * A squared distance under 16 means another role's target is less than 4 blocks away. The
     * role's own entry is ignored so its current target does not block itself.
     */
    private static boolean reservedByOtherWorker(TeamState state, ArchitectRole role, class_2338 candidate) {
        for (Map.Entry<ArchitectRole, ResourceTarget> entry : state.targets.entrySet()) {
            if (entry.getKey() == role || entry.getValue() == null) continue;
            if (entry.getValue().pos.method_10262(candidate) < 16.0) return true;
        }
        return false;
    }

    /** Yiyecek bloğu bulunamazsa sahibin yakınında sözde rastgele bir toplama noktası seçer. */
    private static ResourceTarget forageTarget(class_3222 owner, ArchitectEntity architect) {
        int seed = owner.method_5667().hashCode() + architect.field_6012 * 13 + architect.getRole().ordinal() * 71;
        int x = Math.floorMod(seed, 15) - 7, z = Math.floorMod(seed / 17, 15) - 7;
        class_2338 base = owner.method_24515().method_10069(x, 4, z); class_3218 world = owner.method_51469();
        for (int y = base.method_10264(); y >= owner.method_31478() - 5; y--) {
            class_2338 ground = new class_2338(base.method_10263(), y, base.method_10260());
            if (world.method_8320(ground).method_26212(world, ground) && world.method_8320(ground.method_10084()).method_45474()) return new ResourceTarget(ground.method_10084(), ArchitectEntity.Supply.FOOD, true);
        }
        return new ResourceTarget(owner.method_24515(), ArchitectEntity.Supply.FOOD, true);
    }

    /**
     * Decides what counts as a block of each supply. findTarget, validTarget and harvest all use
     * it, so changing it changes all three together. A log matches WOOD only when hasLeavesNearby
     * finds a leaf-tagged block close by.
     */
    private static boolean matches(class_3218 world, class_2338 pos, class_2680 state, ArchitectEntity.Supply supply) {
        return switch (supply) {
            case WOOD -> state.method_26164(class_3481.field_15475) && hasLeavesNearby(world, pos);
            case FOOD -> state.method_27852(class_2246.field_10545) || state.method_27852(class_2246.field_10261) || state.method_27852(class_2246.field_16999);
            case STONE -> state.method_26164(class_3481.field_25806) || state.method_27852(class_2246.field_10445) || state.method_27852(class_2246.field_28888);
            case COAL -> state.method_27852(class_2246.field_10418) || state.method_27852(class_2246.field_29219);
            case IRON -> state.method_27852(class_2246.field_10212) || state.method_27852(class_2246.field_29027);
            case DIAMOND -> state.method_27852(class_2246.field_10442) || state.method_27852(class_2246.field_29029);
        };
    }

    /**
     * Checks a 9×9×9 box from 2 below to 6 above the log, returning on the first hit, so a miss
     * costs 729 block reads.
     */
    private static boolean hasLeavesNearby(class_3218 world, class_2338 log) {
        class_2338.class_2339 cursor = new class_2338.class_2339();
        for (int x = -4; x <= 4; x++) for (int y = -2; y <= 6; y++) for (int z = -4; z <= 4; z++) {
            cursor.method_10103(log.method_10263() + x, log.method_10264() + y, log.method_10260() + z);
            if (world.method_8320(cursor).method_26164(class_3481.field_15503)) return true;
        }
        return false;
    }

    /**
     * True when any of the six neighbours is empty or replaceable, so blocks buried in solid
     * ground are not chosen.
     */
    private static boolean exposed(class_3218 world, class_2338 pos) {
        for (class_2350 direction : class_2350.values()) { class_2338 side = pos.method_10093(direction); if (world.method_8320(side).method_26215() || world.method_8320(side).method_45474()) return true; }
        return false;
    }

    /**
     * Forage targets have no block to check and always stay valid. Other targets become invalid as
     * soon as their block stops matching.
     */
    private static boolean validTarget(class_3218 world, ResourceTarget target) { return target.forage || matches(world, target.pos, world.method_8320(target.pos), target.supply); }

    /**
     * Block harvests check the block again, give 2 wood, 3 food or 1 of other supplies, show the
     * block's item in hand, record the change with ArenaBattleManager and break the block with no
     * drops. Forage harvests add 1 food and change no block. A block that no longer matches gives
     * nothing.
     */
    private static void harvest(class_3222 owner, ArchitectEntity architect, ResourceTarget target) {
        class_3218 world = owner.method_51469(); int amount;
        if (target.forage) {
            amount = 1;
        } else {
            class_2680 state = world.method_8320(target.pos); if (!matches(world, target.pos, state, target.supply)) return;
            amount = target.supply == ArchitectEntity.Supply.WOOD ? 2 : target.supply == ArchitectEntity.Supply.FOOD ? 3 : 1;
            architect.method_5673(class_1304.field_6173, new class_1799(state.method_26204().method_8389())); ArenaBattleManager.recordBlockChange(world, target.pos); world.method_8651(target.pos, false, architect);
        }
        architect.addSupply(target.supply, amount);
        // Logging happens only when the alnovo.extendedSmokeTest system property is true.
        if (Boolean.getBoolean("alnovo.extendedSmokeTest")) AlnovoMod.LOGGER.info("Command smoke: {} harvested {} (now {})", architect.getRole(), target.supply, architect.getSupply(target.supply));
        world.method_14199(class_2398.field_11211, target.pos.method_10263() + 0.5, target.pos.method_10264() + 0.8, target.pos.method_10260() + 0.5, 5, 0.25, 0.35, 0.25, 0.02);
        class_3414 sound = target.supply == ArchitectEntity.Supply.WOOD || target.supply == ArchitectEntity.Supply.FOOD ? class_3417.field_15215 : class_3417.field_15026;
        world.method_8396(null, target.pos, sound, class_3419.field_15245, 0.45f, 0.95f + architect.getRole().ordinal() * 0.1f);
        architect.setActivity("çantasında " + architect.getSupply(target.supply) + " " + supplyName(target.supply));
    }

    /**
     * Runs every 80 ticks. When the owner's food level is 10 or less, one food from the bags (not
     * the owner's inventory, since withdraw is used) restores 4 with 0.45 saturation. Each
     * architect below 60% of max health, for example under 12 of 20, eats one and heals 6, if food
     * remains.
     */
    private static void handleFoodAndHealing(class_3222 owner, List<ArchitectEntity> team, TeamState state) {
        if (state.age % 80 != 0) return;
        if (owner.method_7344().method_7586() <= 10 && withdraw(team, ArchitectEntity.Supply.FOOD, 1) == 1) { owner.method_7344().method_7585(4, 0.45f); say(owner, ArchitectRole.GEMINI, "Açlığını gördüm; ekip çantasından bir porsiyon verdim. Açken koşup durma.", true); }
        for (ArchitectEntity architect : team) if (architect.method_6032() < architect.method_6063() * 0.6f && withdraw(team, ArchitectEntity.Supply.FOOD, 1) == 1) { architect.method_6025(6.0f); architect.setActivity("yemek yiyip iyileşiyor"); }
    }

    private static void handleNight(class_3222 owner, List<ArchitectEntity> team, TeamState state) {
        // The time of day is world time modulo 24,000, and deep night is 13,000 to 23,000
        // inclusive.
        if (state.age % 20 != 0) return; long time = owner.method_51469().method_8532() % 24_000L; boolean deepNight = time >= 13_000L && time <= 23_000L;
        for (ArchitectEntity architect : team) {
            // An architect rests only when it is idle: not building, not socializing, and with no
            // order, delivery or utility job. CHATGPT additionally rests only while
            // owner.method_6113() is true.
            boolean rest = deepNight && !architect.isBuilding() && !SocialWorldManager.isSocializing(architect) && !state.orders.containsKey(architect.getRole()) && !state.deliveries.containsKey(architect.getRole()) && !state.utilities.containsKey(architect.getRole()) && (owner.method_6113() || architect.getRole() != ArchitectRole.CHATGPT);
            // Entering rest drops the gather target, so the next gather pass after waking searches
            // fresh.
            if (rest != architect.isSleepingCompanion()) { architect.setSleepingCompanion(rest); if (rest) state.targets.remove(architect.getRole()); }
            if (!deepNight && architect.isSleepingCompanion()) architect.setSleepingCompanion(false);
        }
        // nightAnnounced lets the announcement play once per night and clears during the day.
        if (deepNight && !state.nightAnnounced) { state.nightAnnounced = true; say(owner, ArchitectRole.CHATGPT, "Gece vardiyası başladı. Ben nöbetteyim; Gemini ile Claude dinleniyor. Yatağını güvenli bir yere koy.", true); }
        else if (!deepNight) state.nightAnnounced = false;
    }

    /**
     * The speaker rotates with age / 20 modulo 3, indexing ArchitectRole.values(). Low health (≤
     * 8) takes priority, then depth below Y 35, then the daytime lines. A rivalry line may follow.
     */
    private static void ambientDialogue(class_3222 owner, List<ArchitectEntity> team, TeamState state) {
        ArchitectRole speaker = ArchitectRole.values()[Math.floorMod(state.age / 20, 3)];
        String line = owner.method_6032() <= 8f ? switch (speaker) {
            case GEMINI -> "Canın çok az! Kahramanlık sonra; önce yemek ve güvenli bir köşe."; case CHATGPT -> "Risk analizi kötü: can sekizin altında. Geri çekil, kalkan ve yiyecek hazırla."; case CLAUDE -> "Cesaret, ölümü görmezden gelmek değildir; bugün geri dönmek yarını kazandırır."; }
            : owner.method_31478() < 35 ? switch (speaker) {
            case GEMINI -> "Bu kadar aşağıda elmas olabilir… lav da olabilir. Ben ilk seçeneği seviyorum."; case CHATGPT -> "Madende çıkış yoluna meşale koy; sağ duvar kuralı kaybolmanı engeller."; case CLAUDE -> "Taşın altında sessizlik değil, çoğu zaman bir şeyin nefesi vardır."; }
            : switch (speaker) {
            // GEMINI names the other teammate with the largest wood plus stone plus food, falling
            // back to the first team member when it has no teammate.
            case GEMINI -> { ArchitectEntity richest = team.stream().filter(a -> a.getRole() != speaker).max(Comparator.comparingInt(a -> a.getSupply(ArchitectEntity.Supply.WOOD) + a.getSupply(ArchitectEntity.Supply.STONE) + a.getSupply(ArchitectEntity.Supply.FOOD))).orElse(team.get(0)); yield "Ben daha hızlı toplarım; " + richest.getRole().displayName() + " sayıları şişiriyor olabilir!"; }
            case CHATGPT -> "Ekip stoğu odun " + total(team, ArchitectEntity.Supply.WOOD) + ", taş " + total(team, ArchitectEntity.Supply.STONE) + ", yiyecek " + total(team, ArchitectEntity.Supply.FOOD) + ". Bir sonraki hedefi söyle.";
            case CLAUDE -> "Bir ev, bloklardan önce alışkanlıklarla kurulur: ışık, yemek, kaçış yolu."; };
        say(owner, speaker, line, false);
        nearbyRivalry(owner, state);
    }

    /**
     * Runs at most once per 1,800 ticks. lastRivalry starts at −1,800 so the first check passes at
     * age 0. The rival is the closest other active player within 38 blocks, compared by squared
     * distance.
     */
    private static void nearbyRivalry(class_3222 owner, TeamState state) {
        if (state.age - state.lastRivalry < 1800) return;
        class_3222 rival = owner.method_51469().method_18456().stream().filter(player -> player != owner && isActive(player) && player.method_5858(owner) < 38.0 * 38.0)
                .min(Comparator.comparingDouble(player -> player.method_5858(owner))).orElse(null);
        if (rival == null) return;
        state.lastRivalry = state.age; ArchitectRole speaker = ArchitectRole.values()[Math.floorMod(owner.method_5667().hashCode() + state.age, 3)];
        String name = rival.method_7334().getName();
        String line = switch (speaker) { case GEMINI -> name + " ekibine bak! Dostça yarışalım; kaybedene çiğ patates."; case CHATGPT -> name + " ekibinin kaynak rotasını gördüm. Bizim plan daha verimli olacak."; case CLAUDE -> name + " da bu adada iz bırakıyor; bakalım sabaha kimin ocağı yanacak."; };
        say(owner, speaker, line, false);
    }

    /**
     * Runs when the world's method_8510 counter is a multiple of 100. Any player whose companions
     * still report survival mode gets an enabled state, which restores teams after clearRuntime or
     * a fresh TEAMS map.
     */
    private static void recoverPersistentTeams(class_3218 world) {
        if (world.method_8510() % 100L != 0L) return;
        for (class_3222 owner : world.method_18456()) if (team(owner).stream().anyMatch(ArchitectEntity::isSurvivalMode)) { TeamState state = TEAMS.computeIfAbsent(owner.method_5667(), ignored -> new TeamState()); state.enabled = true; }
    }

    private static boolean ensureActive(class_3222 owner) { if (isActive(owner)) return true; owner.method_7353(class_2561.method_43470("Önce /architects survival start kullan.").method_27692(class_124.field_1054), false); return false; }

    /** Açık emir yokken rolün varsayılan toplama işini seçer. */
    private static ArchitectEntity.Supply normalJob(ArchitectRole role, int age) {
        return switch (role) {
            case GEMINI -> (age / 300) % 2 == 0 ? ArchitectEntity.Supply.FOOD : ArchitectEntity.Supply.WOOD;
            case CHATGPT -> (age / 500) % 2 == 0 ? ArchitectEntity.Supply.STONE : ArchitectEntity.Supply.COAL;
            case CLAUDE -> ArchitectEntity.Supply.WOOD;
        };
    }

    /**
     * Per-builder wood, stone and food, multiplied by the builder count in consumeBuildSupplies.
     */
    private static BuildCost cost(BuildTheme theme) {
        return switch (theme) {
            case HOUSE, WORKSHOP, FARM -> new BuildCost(18, 10, 2);
            case TOWER, LIBRARY, INN -> new BuildCost(26, 24, 3);
            case VILLA -> new BuildCost(38, 26, 4);
            case MANSION -> new BuildCost(48, 44, 6);
            case CASTLE, TEMPLE, ARENA -> new BuildCost(34, 62, 6);
            case FANTASY -> new BuildCost(48, 44, 6);
        };
    }

    /**
     * Scans every entity in the owner's world and keeps, for each role, the living architect owned
     * by this player that is nearest the owner, then sorts by role ordinal. find, available and
     * most steps call this again, so each call repeats the full scan.
     */
    private static List<ArchitectEntity> team(class_3222 owner) {
        // Aynı rolden birden fazla mimar varsa sahibe en yakın olanı seçilir.
        EnumMap<ArchitectRole, ArchitectEntity> canonical = new EnumMap<>(ArchitectRole.class);
        for (class_1297 entity : owner.method_51469().method_27909()) {
            if (!(entity instanceof ArchitectEntity architect) || !architect.method_5805() || !architect.isOwnedBy(owner)) continue;
            ArchitectEntity previous = canonical.get(architect.getRole());
            if (previous == null || architect.method_5858(owner) < previous.method_5858(owner)) canonical.put(architect.getRole(), architect);
        }
        return canonical.values().stream()
                .sorted(Comparator.comparingInt(architect -> architect.getRole().ordinal())).toList();
    }

    /**
     * Counts only companion bags, unlike available, which also counts the owner's inventory.
     */
    private static int total(List<ArchitectEntity> team, ArchitectEntity.Supply supply) { return team.stream().mapToInt(entity -> entity.getSupply(supply)).sum(); }

    /**
     * Adds every inventory slot whose stack maps to the supply through supplyFor, so supply-mapped
     * items the owner carries count toward crafting, building and the mission stages.
     */
    private static int available(class_3222 owner, List<ArchitectEntity> team, ArchitectEntity.Supply supply) {
        int count = total(team, supply);
        for (int slot = 0; slot < owner.method_31548().method_5439(); slot++) {
            class_1799 stack = owner.method_31548().method_5438(slot);
            if (supplyFor(stack) == supply) count += stack.method_7947();
        }
        return count;
    }

    /**
     * Takes from bags in team order until the amount is met. It returns the amount actually taken,
     * which is less than asked when the bags run short.
     */
    private static int withdraw(List<ArchitectEntity> team, ArchitectEntity.Supply supply, int amount) {
        int remaining = Math.max(0, amount);
        for (ArchitectEntity entity : team) { remaining -= entity.takeSupply(supply, remaining); if (remaining <= 0) break; }
        return amount - remaining;
    }

    /**
     * Takes from bags first, then reduces matching owner stacks in slot order. It returns what was
     * taken, which can be less than asked, so callers that need the full amount check available
     * first.
     */
    private static int consume(class_3222 owner, List<ArchitectEntity> team, ArchitectEntity.Supply supply, int amount) {
        int consumed = withdraw(team, supply, amount); int remaining = amount - consumed;
        for (int slot = 0; slot < owner.method_31548().method_5439() && remaining > 0; slot++) {
            class_1799 stack = owner.method_31548().method_5438(slot);
            if (supplyFor(stack) != supply) continue;
            int taken = Math.min(remaining, stack.method_7947()); stack.method_7934(taken); remaining -= taken; consumed += taken;
        }
        owner.method_31548().method_5431();
        return consumed;
    }

    private static int carried(ArchitectEntity architect) {
        int total = 0; for (ArchitectEntity.Supply supply : ArchitectEntity.Supply.values()) total += architect.getSupply(supply); return total;
    }

    /**
     * For OWNER this is the owner's block position. For CHEST it is the nearest of the three
     * listed blocks within a 25×11×25 box around the owner whose block entity is a class_1263, or
     * null when there is none.
     */
    private static class_2338 deliveryPosition(class_3222 owner, Destination destination) {
        if (destination == Destination.OWNER) return owner.method_24515();
        class_3218 world = owner.method_51469(); class_2338 center = owner.method_24515(); class_2338 best = null; double bestDistance = Double.MAX_VALUE;
        class_2338.class_2339 cursor = new class_2338.class_2339();
        for (int x = -12; x <= 12; x++) for (int y = -5; y <= 5; y++) for (int z = -12; z <= 12; z++) {
            cursor.method_10103(center.method_10263() + x, center.method_10264() + y, center.method_10260() + z); class_2680 state = world.method_8320(cursor);
            if ((state.method_27852(class_2246.field_10034) || state.method_27852(class_2246.field_10380) || state.method_27852(class_2246.field_16328)) && world.method_8321(cursor) instanceof class_1263) {
                double distance = cursor.method_10262(center); if (distance < bestDistance) { bestDistance = distance; best = cursor.method_10062(); }
            }
        }
        return best;
    }

    /**
     * Moves the bag in batches of up to 64 per supply. Into a chest, only what insertInto actually
     * places counts, and the loop stops at the first batch that moves nothing, so leftovers stay
     * in the bag. Toward the owner, any leftover is dropped at the owner, so the whole batch
     * counts as delivered.
     */
    private static int deposit(class_3222 owner, ArchitectEntity architect, Destination destination, class_2338 position) {
        class_1263 inventory = null; if (destination == Destination.CHEST) { class_2586 entity = owner.method_51469().method_8321(position); if (!(entity instanceof class_1263 found)) return 0; inventory = found; }
        int delivered = 0;
        for (ArchitectEntity.Supply supply : ArchitectEntity.Supply.values()) {
            int remaining = architect.getSupply(supply);
            while (remaining > 0) {
                int batch = Math.min(64, remaining); class_1799 stack = new class_1799(itemFor(supply), batch); int inserted;
                if (inventory != null) { int before = stack.method_7947(); insertInto(inventory, stack); inserted = before - stack.method_7947(); }
                else { int before = stack.method_7947(); owner.method_31548().method_7394(stack); if (!stack.method_7960()) { owner.method_7328(stack.method_7972(), false); stack.method_7939(0); } inserted = before; }
                if (inserted <= 0) break; architect.takeSupply(supply, inserted); remaining -= inserted; delivered += inserted;
            }
        }
        if (inventory != null) inventory.method_5431();
        return delivered;
    }

    /**
     * First tops up matching non-empty stacks, each to the lower of its own and the inventory's
     * stack limit, then fills empty slots. Example: 60 of 64 in one slot and a batch of 10 leave
     * 64 there and put 6 in the first empty slot.
     */
    private static void insertInto(class_1263 inventory, class_1799 stack) {
        for (int slot = 0; slot < inventory.method_5439() && !stack.method_7960(); slot++) {
            class_1799 existing = inventory.method_5438(slot);
            if (!existing.method_7960() && class_1799.method_31577(existing, stack)) {
                int room = Math.min(existing.method_7914(), inventory.method_5444()) - existing.method_7947(); if (room <= 0) continue;
                int moved = Math.min(room, stack.method_7947()); existing.method_7933(moved); stack.method_7934(moved); inventory.method_5447(slot, existing);
            }
        }
        for (int slot = 0; slot < inventory.method_5439() && !stack.method_7960(); slot++) if (inventory.method_5438(slot).method_7960()) {
            int moved = Math.min(stack.method_7947(), Math.min(stack.method_7914(), inventory.method_5444())); class_1799 placed = stack.method_7972(); placed.method_7939(moved); inventory.method_5447(slot, placed); stack.method_7934(moved);
        }
    }

    /**
     * One item stands for each supply when bag contents are turned back into real stacks in
     * deposit.
     */
    private static class_1792 itemFor(ArchitectEntity.Supply supply) { return switch (supply) { case WOOD -> class_1802.field_8583; case FOOD -> class_1802.field_8229; case STONE -> class_1802.field_20412; case COAL -> class_1802.field_8713; case IRON -> class_1802.field_33400; case DIAMOND -> class_1802.field_8477; }; }

    /**
     * The first check that matches decides. Items outside every group return null, which makes
     * available, consume and the drop and terrain crediting ignore them. The food check excludes
     * two specific items.
     */
    private static ArchitectEntity.Supply supplyFor(class_1799 stack) {
        if (stack.method_31573(class_3489.field_15539)) return ArchitectEntity.Supply.WOOD;
        if (stack.method_31574(class_1802.field_20412) || stack.method_31574(class_1802.field_20391) || stack.method_31574(class_1802.field_29025)) return ArchitectEntity.Supply.STONE;
        if (stack.method_31574(class_1802.field_8713) || stack.method_31574(class_1802.field_8665)) return ArchitectEntity.Supply.COAL;
        if (stack.method_31574(class_1802.field_33400) || stack.method_31574(class_1802.field_8620)) return ArchitectEntity.Supply.IRON;
        if (stack.method_31574(class_1802.field_8477)) return ArchitectEntity.Supply.DIAMOND;
        if (stack.method_19267() && !stack.method_31574(class_1802.field_8463) && !stack.method_31574(class_1802.field_8367)) return ArchitectEntity.Supply.FOOD;
        return null;
    }

    /**
     * Rescans the whole team on every call; null when no living owned architect has that role.
     */
    private static ArchitectEntity find(class_3222 owner, ArchitectRole role) { return team(owner).stream().filter(entity -> entity.getRole() == role).findFirst().orElse(null); }

    private static String destinationName(Destination destination) { return destination == Destination.CHEST ? "yakındaki sandığa" : "sana"; }

    private static String supplyName(ArchitectEntity.Supply supply) {
        return supply == null ? "odun, taş ve yiyecek" : switch (supply) { case WOOD -> "odun"; case FOOD -> "yiyecek"; case STONE -> "taş"; case COAL -> "kömür"; case IRON -> "demir"; case DIAMOND -> "elmas"; };
    }

    /**
     * Uses the architect's nickname when one is found, otherwise the role's display name, and tags
     * the line with the owner's name. important is passed through unchanged to
     * DialogueChannel.enqueue.
     */
    private static void say(class_3222 owner, ArchitectRole role, String message, boolean important) {
        ArchitectEntity entity = find(owner, role); String name = entity == null ? role.displayName() : entity.getNickname();
        DialogueChannel.enqueue(owner, name + " [" + owner.method_7334().getName() + "]", role.color(), role, message, important);
    }

    private enum Destination { OWNER, CHEST }
    private enum UtilityKind { CRAFTING_TABLE, STONE_AXE, TAME_HORSE }
    /**
     * progress counts ticks spent in range; target holds the horse's UUID and is null for crafting
     * jobs.
     */
    private static final class UtilityJob { private final UtilityKind kind; private final UUID target; private int progress; private UtilityJob(UtilityKind kind, UUID target) { this.kind = kind; this.target = target; } }
    private record BuildCost(int wood, int stone, int food) {}
    /**
     * pos is stored through method_10062, so a mutable cursor passed in does not affect the stored
     * position. progress and attempts are advanced by gatherTick.
     */
    private static final class ResourceTarget { private final class_2338 pos; private final ArchitectEntity.Supply supply; private final boolean forage; private int progress; private int attempts; private ResourceTarget(class_2338 pos, ArchitectEntity.Supply supply, boolean forage) { this.pos = pos.method_10062(); this.supply = supply; this.forage = forage; } }
    private record TerrainAction(class_2338 pos, class_2680 state) {}
    /**
     * destination is replaced on every deliveryTick run as the owner or chest position is resolved
     * again.
     */
    private static final class DeliveryJob { private class_2338 destination; private DeliveryJob(class_2338 destination) { this.destination = destination.method_10062(); } }
    /**
     * Holds everything the team does for one owner. All per-role maps are keyed by ArchitectRole.
     * age is the team tick counter that every cadence, countdown and schedule is measured against.
     */
    private static final class TeamState {
        private final EnumMap<ArchitectRole, ResourceTarget> targets = new EnumMap<>(ArchitectRole.class);
        private final EnumMap<ArchitectRole, class_2338> searchDestinations = new EnumMap<>(ArchitectRole.class); private final EnumMap<ArchitectRole, Integer> searchSteps = new EnumMap<>(ArchitectRole.class);
        private final EnumMap<ArchitectRole, ArchitectEntity.Supply> orders = new EnumMap<>(ArchitectRole.class);
        private final EnumMap<ArchitectRole, Integer> orderTicks = new EnumMap<>(ArchitectRole.class); private final EnumMap<ArchitectRole, DeliveryJob> deliveries = new EnumMap<>(ArchitectRole.class);
        private final EnumMap<ArchitectRole, UtilityJob> utilities = new EnumMap<>(ArchitectRole.class);
        /**
         * The terrain queue is first-in first-out, filled by requestFlatten and drained by
         * terrainTick. Delivery goes to the owner by default with auto delivery on.
         */
        private final ArrayDeque<TerrainAction> terrainActions = new ArrayDeque<>(); private boolean enabled; private Destination destination = Destination.OWNER; private boolean autoDeliver = true; private int age; private int nextDialogue = 200;
        /**
         * lastRivalry and missionStage start at values that make the first rivalry check and the
         * first mission announcement fire.
         */
        private int lastRivalry = -1800; private boolean nightAnnounced; private boolean mission; private int missionStage = -1; private int terrainTotal; private int terrainDone; private class_2338 terrainCenter = class_2338.field_10980;
        /**
         * nextProgressReport is compared against age and set whenever an order is placed or a
         * report is sent.
         */
        private int commandSequence; private int lastCommandAge; private int nextProgressReport; private int completedActions;
    }
}
