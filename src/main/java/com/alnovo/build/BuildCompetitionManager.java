/*
 * Runs architect companions and their timed build projects on the server side. Command methods
 * summon, recall or prune architect entities and start single builds, races or premium upgrade
 * layers. start checks each plan against the world and against the static ACTIVE list. tick then
 * moves each project through a preview pause and batched block placement. Finished projects go
 * into a per-owner HISTORY list, which review, audit and improve search when no running project
 * has the role. All methods share both static collections without any locking.
 */
package com.alnovo.build;

import com.alnovo.ArchitectRole;
import com.alnovo.AlnovoMod;
import com.alnovo.arena.AlnovoDuelManager;
import com.alnovo.arena.ArenaBattleManager;
import com.alnovo.entity.ArchitectEntity;
import com.alnovo.network.ArenaNetworking;
import com.alnovo.network.DialogueChannel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;

/**
 * Static-only holder; the private constructor prevents instances.
 */
public final class BuildCompetitionManager {
    /**
     * Length of a new build's preview pause in server ticks. start passes it both to the
     * Competition countdown and to each blueprint packet, so the client outline lasts exactly as
     * long as the pause.
     */
    private static final int PREVIEW_TICKS = 100;
    /**
     * Upper bound on positions sent per blueprint packet; sendBlueprint samples every step-th
     * placement to stay at or under it.
     */
    private static final int MAX_PREVIEW_POSITIONS = 650;
    /**
     * Running projects of all owners and worlds, in start order. The backward scans in activeTask,
     * activeCompetition and competitionForReview rely on that order to prefer the newest. Entries
     * leave through tick, stop, cancelActiveJobs or forget.
     */
    private static final List<Competition> ACTIVE = new ArrayList<>();
    /**
     * Finished projects per owner UUID, oldest first, capped at six entries by finish. Only
     * competitionForReview reads it.
     */
    private static final Map<UUID, List<Competition>> HISTORY = new HashMap<>();

    private BuildCompetitionManager() {}

    /**
     * Empties both collections at once. Architect entities are not touched, so any waiting or
     * working flags they carry stay as they were.
     */
    public static void clearRuntime() {
        ACTIVE.clear();
        HISTORY.clear();
    }

    /**
     * Lines up one architect per role behind the owner. An existing one walks to its slot; a
     * missing one is created and placed at the slot or at a nearby standable spot. Duplicates are
     * pruned first, so the nearest remaining copy is the one findArchitect returns and moves.
     */
    public static void summonAll(class_3222 owner) {
        class_3218 world = owner.method_51469();
        int removedDuplicates = pruneDuplicateArchitects(owner);
        // Horizontal unit vectors from the owner's yaw: forward is (-sin, 0, cos) and right is
        // (cos, 0, sin). At yaw 0 forward points to +Z and right to +X.
        double yaw = Math.toRadians(owner.method_36454());
        class_243 forward = new class_243(-Math.sin(yaw), 0, Math.cos(yaw));
        class_243 right = new class_243(Math.cos(yaw), 0, Math.sin(yaw));

        for (ArchitectRole role : ArchitectRole.values()) {
            // The slot is the owner position minus 2.8 blocks along forward, plus (id - 1) * 2.35
            // blocks along right. A role with id 1 stands straight behind the owner; id 3 stands
            // 4.7 blocks to the side.
            class_243 slot = owner.method_19538()
                .method_1020(forward.method_1021(2.8))
                .method_1019(right.method_1021((role.id() - 1) * 2.35));
            ArchitectEntity existing = findArchitect(owner, role);
            // A live architect is never respawned. Clearing waiting first releases any hold, so
            // the recall and the walk at speed 1.4 can take effect.
            if (existing != null) {
                existing.setWaiting(false);
                existing.recallToOwner(slot);
                existing.method_5942().method_6337(slot.field_1352, slot.field_1351, slot.field_1350, 1.4);
                existing.setActivity("sahibine yürüyerek geliyor");
                continue;
            }
            ArchitectEntity architect = AlnovoMod.ARCHITECT.method_5883(world);
            // Entity creation can return null; that role is then skipped silently, and the summary
            // message is still sent.
            if (architect == null) continue;
            architect.configure(role, owner);
            // The raw slot may lie inside a wall or fluid. safeCompanionSpawn uses it only when it
            // is standable and otherwise searches rings around the owner.
            class_243 safeSlot = safeCompanionSpawn(world, slot, owner, role);
            architect.method_5808(safeSlot.field_1352, safeSlot.field_1351, safeSlot.field_1350, owner.method_36454(), 0);
            world.method_8649(architect);
        }
        announce(owner, class_2561.method_43470("Gemini, ChatGPT ve Claude yaratıcı mimar modunda yanına geldi.")
            .method_27695(class_124.field_1065, class_124.field_1067));
        if (removedDuplicates > 0) {
            owner.method_7353(class_2561.method_43470(removedDuplicates + " eski/çakışan yapay zekâ temizlendi.").method_27692(class_124.field_1054), false);
        }
    }

    /**
     * For each role, keeps the owner's live architect nearest to the owner and discards the rest,
     * returning the number discarded. Duel champions are filtered out first, so they are neither
     * kept nor removed. Example: three owned architects of one role at distances 4, 9 and 20 leave
     * only the one at 4, and the method returns 2.
     */
    public static int pruneDuplicateArchitects(class_3222 owner) {
        List<ArchitectEntity> loaded = loadedArchitects(owner.method_51469()).stream()
            .filter(entity -> entity.method_5805() && entity.isOwnedBy(owner) && !AlnovoDuelManager.isDuelChampion(entity)).toList();
        int removed = 0;
        for (ArchitectRole role : ArchitectRole.values()) {
            List<ArchitectEntity> sameRole = loaded.stream()
                .filter(entity -> entity.getRole() == role)
                .sorted(Comparator.comparingDouble(entity -> entity.method_5858(owner)))
                .toList();
            // After sorting, index 0 is the nearest copy, so discarding starts at index 1.
            for (int i = 1; i < sameRole.size(); i++) {
                sameRole.get(i).method_31472();
                removed++;
            }
        }
        return removed;
    }

    /**
     * Broader cleanup than pruneDuplicateArchitects. The owner's duplicates are discarded the same
     * way. Architects of other owners are discarded when their stored owner UUID is empty or that
     * player is not found on the server's player list. Architects whose other owner is online
     * stay. Returns the total removed.
     */
    public static int cleanStaleArchitects(class_3222 owner) {
        List<ArchitectEntity> loaded = loadedArchitects(owner.method_51469()).stream()
            .filter(entity -> entity.method_5805() && !AlnovoDuelManager.isDuelChampion(entity)).toList();
        // The stream is sorted by distance, so putIfAbsent stores the first, nearest architect of
        // each role.
        Map<ArchitectRole, ArchitectEntity> keep = new EnumMap<>(ArchitectRole.class);
        loaded.stream()
            .filter(architect -> architect.isOwnedBy(owner))
            .sorted(Comparator.comparingDouble(architect -> architect.method_5858(owner)))
            .forEach(architect -> keep.putIfAbsent(architect.getRole(), architect));
        int removed = 0;
        for (ArchitectEntity entity : loaded) {
            if (entity.isOwnedBy(owner)) {
                // This is a reference comparison against the kept instance: every other owned copy
                // of that role is discarded.
                if (keep.get(entity.getRole()) != entity) {
                    entity.method_31472();
                    removed++;
                }
                continue;
            }
            // An empty owner UUID leaves claimedOwner null, which counts as offline and discards
            // the entity.
            UUID claimedOwner = entity.getOwnerUuid().orElse(null);
            class_3222 onlineOwner = claimedOwner == null ? null
                : owner.method_5682().method_3760().method_14602(claimedOwner);
            if (onlineOwner != null) continue;
            entity.method_31472();
            removed++;
        }
        return removed;
    }

    /**
     * Cancels this owner's survival tasks for every role (the null role) and all build projects,
     * sends each owned architect back, then lines them up through summonAll. Projects are
     * cancelled before the recall, so their tasks release the architects through finishWork and
     * tick no longer drives them afterwards.
     */
    public static void recallAll(class_3222 owner) {
        com.alnovo.survival.SurvivalTeamManager.cancelTasks(owner, null);
        cancelActiveJobs(owner);
        for (ArchitectEntity architect : loadedArchitects(owner.method_51469())) {
            if (architect.method_5805() && architect.isOwnedBy(owner)) {
                architect.recallToOwner();
            }
        }
        summonAll(owner);
    }

    /**
     * Removes every project of the owner through the iterator, so ACTIVE can shrink inside the
     * loop without a concurrent modification error, and calls finishWork on each task's architect.
     * Unlike stop, it sends no message, and history stays unchanged.
     */
    public static void cancelActiveJobs(class_3222 owner) {
        var iterator = ACTIVE.iterator();
        while (iterator.hasNext()) {
            Competition competition = iterator.next();
            if (competition.owner.equals(owner.method_5667())) {
                for (Task task : competition.tasks) task.architect.finishWork();
                iterator.remove();
            }
        }
    }

    /**
     * Applies the wait flag to the nearest owned architect of each role. The message depends on
     * the count: when none was found, it tells the player to summon first.
     */
    public static void setWaiting(class_3222 owner, boolean waiting) {
        int changed = 0;
        for (ArchitectRole role : ArchitectRole.values()) {
            ArchitectEntity architect = findArchitect(owner, role);
            if (architect != null) {
                architect.setWaiting(waiting);
                changed++;
            }
        }
        owner.method_7353(class_2561.method_43470(changed == 0 ? "Önce /architects summon kullan."
            : waiting ? "Mimarlar burada bekliyor." : "Mimarlar yeniden seni takip ediyor.")
            .method_27692(waiting ? class_124.field_1080 : class_124.field_1060), false);
    }

    /**
     * Starts one architect on one plan placed on the anchor, with no lateral offset.
     */
    public static boolean startSingle(class_3222 owner, ArchitectRole role, BuildTheme theme, String prompt) {
        return start(owner, List.of(role), theme, prompt, false);
    }

    /**
     * Starts all three roles on plans built side by side; see the lateral offsets in start.
     */
    public static boolean startRace(class_3222 owner, BuildTheme theme, String prompt) {
        return start(owner, List.of(ArchitectRole.GEMINI, ArchitectRole.CHATGPT, ArchitectRole.CLAUDE), theme, prompt, true);
    }

    /**
     * Registers a new project, or returns false after the first failed check with a message to the
     * owner. The checks run in this order: terrain work in progress, the four-project limit, busy
     * roles, missing architects, no anchor found, then per-role plan generation and validation,
     * then overlap among the new plans and with running projects in the same world. Build supplies
     * are consumed only after every check has passed, so a rejected request costs nothing.
     */
    private static boolean start(class_3222 owner, List<ArchitectRole> roles, BuildTheme theme,
                                 String prompt, boolean race) {
        if (com.alnovo.survival.SurvivalTeamManager.isTerrainBusy(owner)) {
            owner.method_7353(class_2561.method_43470("Önce arazi hazırlığının bitmesini bekle; mimarlar zemini düzeltiyor.")
                .method_27692(class_124.field_1054), false);
            return false;
        }
        // Survival tasks are cancelled before the remaining checks, even if start fails later. A
        // single-role build cancels only that role; a race passes null and cancels all roles.
        com.alnovo.survival.SurvivalTeamManager.cancelTasks(owner, roles.size() == 1 ? roles.get(0) : null);
        // Counts this owner's projects across all worlds, upgrades included; at four the request
        // is refused.
        long ownerProjects = ACTIVE.stream().filter(c -> c.owner.equals(owner.method_5667())).count();
        if (ownerProjects >= 4) {
            owner.method_7353(class_2561.method_43470("Aynı anda en fazla dört bağımsız proje çalışabilir.")
                .method_27692(class_124.field_1054), false);
            return false;
        }
        // A role counts as busy while any running project of the owner, including an upgrade
        // project, holds a task for it.
        for (ArchitectRole role : roles) {
            if (activeTask(owner.method_5667(), role) != null) {
                owner.method_7353(class_2561.method_43470(role.displayName() + " başka bir projeyle meşgul; diğer mimarlara emir verebilirsin.")
                    .method_27692(role.color()), false);
                return false;
            }
        }
        EnumMap<ArchitectRole, ArchitectEntity> architects = new EnumMap<>(ArchitectRole.class);
        for (ArchitectRole role : roles) {
            ArchitectEntity entity = findArchitect(owner, role);
            if (entity == null) {
                owner.method_7353(class_2561.method_43470(role.displayName() + " yanında değil; /architects summon kullan.")
                    .method_27692(role.color()), false);
                return false;
            }
            architects.put(role, entity);
        }

        class_3218 world = owner.method_51469();
        // A null anchor means no solid ground with open space above was found along the look
        // direction; see findBuildAnchor.
        class_2338 anchor = findBuildAnchor(owner);
        if (anchor == null) {
            owner.method_7353(class_2561.method_43470("Bakış yönünde düz ve güvenli bir zemin bulamadım.")
                .method_27692(class_124.field_1061), false);
            return false;
        }
        class_2350 forward = owner.method_5735();
        class_2350 right = forward.method_10170();
        BuildStyle style = BuildStyle.detect(prompt);
        List<Task> tasks = new ArrayList<>();
        for (ArchitectRole role : roles) {
            // In a race the plan origins are 36 blocks apart along the owner's right axis: Gemini
            // at -36, ChatGPT at 0, Claude at 36. A single build sits on the anchor itself.
            int lateral = race ? switch (role) {
                case GEMINI -> -36;
                case CHATGPT -> 0;
                case CLAUDE -> 36;
            } : 0;
            class_2338 origin = anchor.method_10079(right, lateral);
            // The variant comes from the memory store, keyed by owner, role, theme and style. It
            // feeds both plan sources and the inspection angle in moveInspector.
            int variant = com.alnovo.build.BuildMemoryStore.nextVariant(owner.method_5667(), role, theme, style);
            BuildPlan plan = null;
            // An imported blueprint is tried only when the library allows it for this prompt, role
            // and variant. An empty result leaves plan null, and the procedural factory builds it
            // instead.
            if (BlueprintLibrary.shouldUseImported(prompt, role, variant)) {
                plan = BlueprintLibrary.create(role, theme, style, variant, prompt, origin, forward).orElse(null);
            }
            if (plan == null) {
                plan = ProceduralPlanFactory.create(role, theme, style, variant, origin, forward);
            }
            // The quality gate may hand back a different plan. The returned plan is the one
            // validated and built, and when it was revised the owner sees the gate's note.
            BuildQualityGate.Result quality = BuildQualityGate.prepare(plan, prompt);
            plan = quality.plan();
            if (quality.revised()) {
                owner.method_7353(class_2561.method_43470(role.displayName() + " kalite kontrolü: " + quality.note())
                    .method_27692(role.color()), false);
            }
            // validate returns null when the plan can be placed and a reason text otherwise; any
            // failing role aborts the whole request.
            String invalid = validate(world, owner, plan);
            if (invalid != null) {
                owner.method_7353(class_2561.method_43470(role.displayName() + ": " + invalid).method_27692(class_124.field_1061), false);
                return false;
            }
            // Counts placements whose current block fails both emptiness state checks and is a
            // different block type. placeNext digs these out. The count only feeds the message and
            // never blocks the start.
            long obstacles = plan.placements().stream().filter(placement -> {
                var existing = world.method_8320(placement.pos());
                return !existing.method_26215() && !existing.method_45474()
                    && existing.method_26204() != placement.state().method_26204();
            }).count();
            if (obstacles > 0) {
                owner.method_7353(class_2561.method_43470(role.displayName() + " önce " + obstacles
                    + " engeli kazıp malzemeyi toplayacak, sonra inşa edecek.")
                    .method_27692(class_124.field_1054), false);
            }
            // Each new plan is compared with the plans already accepted in this request. With
            // 36-block spacing, plans wider than that can still overlap.
            for (Task existing : tasks) {
                if (existing.plan.bounds().method_994(plan.bounds())) {
                    owner.method_7353(class_2561.method_43470("Planlar çakıştı; daha geniş bir alana bak.")
                        .method_27692(class_124.field_1061), false);
                    return false;
                }
            }
            tasks.add(new Task(plan, architects.get(role)));
        }
        // Overlap with running projects is tested only against projects on the same world object,
        // because boxes in other worlds do not share space.
        for (Competition running : ACTIVE) {
            if (running.world != world) continue;
            for (Task newTask : tasks) {
                for (Task runningTask : running.tasks) {
                    if (newTask.plan.bounds().method_994(runningTask.plan.bounds())) {
                        owner.method_7353(class_2561.method_43470("Bu alan başka bir yarışın planıyla çakışıyor.")
                            .method_27692(class_124.field_1061), false);
                        return false;
                    }
                }
            }
        }
        // This is the last check before registration. A false result returns without any message
        // from this class.
        if (!com.alnovo.survival.SurvivalTeamManager.consumeBuildSupplies(owner, theme, roles.size())) return false;

        // The prompt is stored cleaned and cut to 240 characters. The task list built above is
        // handed over as it is.
        Competition competition = new Competition(owner.method_5667(), world, race, theme, style, sanitizePrompt(prompt),
            tasks, PREVIEW_TICKS);
        ACTIVE.add(competition);
        // Every nearby player receives a blueprint outline for the preview length, and each
        // architect is held in place until tick ends the preview.
        for (Task task : tasks) {
            sendBlueprint(world, task.plan, PREVIEW_TICKS);
            task.architect.setWaiting(true);
        }
        announceStart(owner, competition);
        return true;
    }

    /**
     * Cancels all of the owner's projects in every world without adding them to history. A stopped
     * build can therefore not be reviewed or audited later; only an older finished project is
     * found.
     */
    public static void stop(class_3222 owner) {
        int stopped = 0;
        var iterator = ACTIVE.iterator();
        while (iterator.hasNext()) {
            Competition competition = iterator.next();
            if (!competition.owner.equals(owner.method_5667())) continue;
            for (Task task : competition.tasks) task.architect.finishWork();
            iterator.remove();
            stopped++;
        }
        if (stopped == 0) {
            owner.method_7353(class_2561.method_43470("Durdurulacak aktif proje yok.").method_27692(class_124.field_1080), false);
        } else {
            announce(owner, class_2561.method_43470(stopped + " mimari proje operatör tarafından durduruldu.")
                .method_27692(class_124.field_1061));
        }
    }

    /**
     * Reports progress for each task of the owner's running projects, or the three latest memory
     * entries when nothing is running.
     */
    public static void status(class_3222 owner) {
        List<Competition> projects = ACTIVE.stream().filter(competition -> competition.owner.equals(owner.method_5667())).toList();
        if (projects.isEmpty()) {
            List<BuildMemoryStore.MemoryEntry> recent = BuildMemoryStore.recent(owner.method_5667(), 3);
            owner.method_7353(class_2561.method_43470(recent.isEmpty() ? "Henüz kayıtlı yapı yok."
                : "Son yapılar: " + recent.stream().map(entry -> entry.name() + " (" + entry.score() + ")")
                .reduce((left, right) -> left + ", " + right).orElse("")), false);
            return;
        }
        for (Competition c : projects) for (Task task : c.tasks) {
        // Progress is an integer percent of the current work list: 150 of 600 gives 25. After an
        // upgrade the list holds only the new layer, so the percent starts again from 0. An empty
        // list shows 100.
        int percent = task.workPlacements.isEmpty() ? 100 : task.index * 100 / task.workPlacements.size();
        owner.method_7353(class_2561.method_43470(task.plan.role().displayName() + ": %" + percent + " — " + task.plan.name())
            .method_27692(task.plan.role().color()), false);
        }
    }

    /**
     * When a running task exists for the role, an upgrade request is queued on it, and tick
     * applies it once the task completes. Otherwise the role's latest finished project from
     * history is upgraded through startRefinement as a separate new project.
     */
    public static void improve(class_3222 owner, ArchitectRole role) {
        Competition active = activeCompetition(owner.method_5667(), role);
        if (active != null) {
            Task task = taskFor(active, role);
            // Either limit refuses the request: three queued requests, or a plan whose name
            // already carries level 3.
            if (task.improvementRequests >= 3 || refinementLevel(task.plan) >= 3) {
                owner.method_7353(class_2561.method_43470("Bu tasarım üç premium geliştirme katmanına da ulaştı.")
                    .method_27692(class_124.field_1065), false);
                return;
            }
            task.improvementRequests++;
            characterSay(owner, role, "İsteği aldım. Mevcut yapıyı yıkmadan sıradaki premium katmanı ekleyeceğim.");
            return;
        }
        Competition previous = competitionForReview(owner.method_5667(), role);
        Task base = previous == null ? null : taskFor(previous, role);
        if (base == null) {
            owner.method_7353(class_2561.method_43470("Geliştirilecek bir " + role.displayName()
                + " yapısı bulamadım; önce ona bir ev yaptır.").method_27692(class_124.field_1054), false);
            return;
        }
        startRefinement(owner, base.plan);
    }

    /**
     * Has one judge, or every other role when judge is null, inspect the target role's latest
     * plan, score it and speak a review, each followed by the target's reaction. The target is
     * found in running projects first, then in history.
     */
    public static void review(class_3222 owner, ArchitectRole judge, ArchitectRole targetRole) {
        Competition c = competitionForReview(owner.method_5667(), targetRole);
        if (c == null) {
            owner.method_7353(class_2561.method_43470("Önce bir yarış başlat; incelenecek yapı bulamadım.")
                .method_27692(class_124.field_1054), false);
            return;
        }
        Task target = taskFor(c, targetRole);
        if (target == null) {
            owner.method_7353(class_2561.method_43470(targetRole.displayName() + " için bu yarışta yapı yok.")
                .method_27692(class_124.field_1061), false);
            return;
        }
        List<ArchitectRole> judges = judge == null
            ? List.of(ArchitectRole.values()).stream().filter(other -> other != targetRole).toList()
            : List.of(judge);

        for (ArchitectRole role : judges) {
            if (role == targetRole) continue;
            // A judge that is currently building uses its task's architect and is paused, so it
            // can walk to the viewpoint. An idle judge is looked up by role, and a missing one is
            // skipped.
            Task judgeTask = activeTask(owner.method_5667(), role);
            ArchitectEntity entity = judgeTask != null ? judgeTask.architect : findArchitect(owner, role);
            if (entity == null) continue;
            // The score seed adds the role ordinal times 31 to the project age, so different
            // judges of the same project use different seeds.
            int score = ArchitectDialogue.judgeScore(role, target.plan, c.age + role.ordinal() * 31);
            moveInspector(entity, target.plan, 80);
            // Math.max keeps any longer pause already set, for example by progress banter; a
            // completed task is never paused.
            if (judgeTask != null && !judgeTask.done()) judgeTask.pauseTicks = Math.max(judgeTask.pauseTicks, 70);
            characterSay(owner, role, ArchitectDialogue.review(role, target.plan, score, c.age));
            characterSay(owner, targetRole, ArchitectDialogue.reaction(targetRole, role, score));
        }
    }

    /**
     * Reports the architectural score and the BuildAnalysis figures of the role's latest plan,
     * running or from history, as three chat lines.
     */
    public static void audit(class_3222 owner, ArchitectRole role) {
        Competition competition = competitionForReview(owner.method_5667(), role);
        Task target = competition == null ? null : taskFor(competition, role);
        if (target == null) {
            owner.method_7353(class_2561.method_43470(role.displayName()
                + " için incelenecek aktif veya son yapı yok.").method_27692(class_124.field_1054), false);
            return;
        }
        BuildAnalysis analysis = BuildAnalysis.of(target.plan);
        int quality = BuildQualityGate.architecturalScore(analysis);
        owner.method_7353(class_2561.method_43470(role.displayName() + " MİMARİ RAPOR — " + quality + "/100")
            .method_27695(role.color(), class_124.field_1067), false);
        owner.method_7353(class_2561.method_43470("Blok " + analysis.blocks() + " | ölçü "
            + analysis.width() + "×" + analysis.depth() + "×" + analysis.height()
            + " | malzeme " + analysis.materials() + " | simetri %" + analysis.symmetryPercent())
            .method_27692(class_124.field_1080), false);
        owner.method_7353(class_2561.method_43470("Cam " + analysis.glass()
            + " | ışık " + analysis.lights()
            + " | işlevsel iç mekân " + analysis.functional()
            + " | ince detay " + analysis.detailBlocks()
            + " | peyzaj " + analysis.landscaping()
            + " | su " + analysis.water()).method_27692(class_124.field_1080), false);
    }

    /**
     * Per-tick driver for one world. Architects are pruned every 100 ticks, then each project in
     * this world advances. A project is dropped without history when its owner is not in this
     * world, and cancelled with a notice when any of its architects died or changed owner. During
     * the preview the architects face their plan. Afterwards each unfinished task places a batch
     * at a role-dependent interval. The project is finished and moved to history once every task
     * is done and no upgrade was started.
     */
    public static void tick(class_3218 world) {
        maintainArchitectPopulation(world);
        Iterator<Competition> it = ACTIVE.iterator();
        while (it.hasNext()) {
            Competition c = it.next();
            if (c.world != world) continue;
            // The UUID lookup searches this world only. An owner who left or changed dimension
            // ends the project silently, without history.
            if (!(world.method_18470(c.owner) instanceof class_3222 owner)) {
                for (Task task : c.tasks) task.architect.finishWork();
                it.remove();
                continue;
            }
            if (c.tasks.stream().anyMatch(task -> !task.architect.method_5805() || !task.architect.isOwnedBy(owner))) {
                announce(owner, class_2561.method_43470("Bir mimar kaybolduğu için yarış iptal edildi.")
                    .method_27692(class_124.field_1061));
                for (Task task : c.tasks) task.architect.finishWork();
                it.remove();
                continue;
            }
            // This is a post-decrement: a count of 100 gives 100 preview ticks, and the test fails
            // from then on. During the preview, age does not advance and no blocks are placed.
            if (c.previewTicks-- > 0) {
                for (Task task : c.tasks) {
                    class_243 center = task.plan.bounds().method_1005();
                    task.architect.setWaiting(true);
                    task.architect.method_5988().method_6230(center.field_1352, center.field_1351 + 2.0, center.field_1350, 45, 45);
                    // A remaining count divisible by 12 triggers a particle burst above each
                    // architect, once every 12 ticks.
                    if (c.previewTicks % 12 == 0) {
                        world.method_14199(class_2398.field_11215, task.architect.method_23317(),
                            task.architect.method_23318() + 1.5, task.architect.method_23321(), 5, 0.35, 0.6, 0.35, 0.05);
                    }
                }
                continue;
            }
            boolean finished = true;
            c.age++;
            for (Task task : c.tasks) {
                // A completed task with a queued upgrade is extended before the done test, so it
                // keeps the project alive. applyQueuedRefinement also raises the preview counter,
                // which pauses every task of this project.
                if (task.done() && task.improvementRequests > 0) {
                    if (applyQueuedRefinement(owner, c, task)) finished = false;
                }
                if (task.done()) continue;
                finished = false;
                if (task.pauseTicks > 0) {
                    task.pauseTicks--;
                    continue;
                }
                // Ticks between batches are 6 minus the role's build speed, at least 1. Speed 3
                // builds on every third age tick; speed 5 or more builds on every tick.
                int interval = Math.max(1, 6 - task.plan.role().buildSpeed());
                if (c.age % interval != 0) continue;
                int baseBatch = switch (task.plan.role()) {
                    case GEMINI -> 2;
                    case CHATGPT -> 3;
                    case CLAUDE -> 4;
                };
                // Large work lists get bigger batches. Claude places 4 per batch, 5 from 1800
                // entries and 6 from 3500. Gemini with 2000 entries places 3.
                int batch = baseBatch + (task.workPlacements.size() >= 3500 ? 2 : task.workPlacements.size() >= 1800 ? 1 : 0);
                for (int n = 0; n < batch && !task.done(); n++) {
                    placeNext(world, task);
                }
                maybeProgressBanter(owner, c, task);
                // If this batch finished the task and an upgrade is queued, the upgrade starts at
                // once. Otherwise the first completion is announced, stored in memory and the
                // architect released. The announced flag keeps this from repeating on later ticks.
                if (task.done() && task.improvementRequests > 0) {
                    applyQueuedRefinement(owner, c, task);
                } else if (task.done() && !task.announced) {
                    task.announced = true;
                    task.architect.finishWork();
                    BuildMemoryStore.remember(owner.method_5667(), task.plan, task.placed);
                    announce(owner, class_2561.method_43470(task.plan.role().displayName() + " » " + task.plan.name()
                        + " tamamlandı: " + task.plan.designScore() + " puan")
                        .method_27695(task.plan.role().color(), class_124.field_1067));
                }
            }
            // finished stays true only when no task had work left and no upgrade started this
            // tick. The allMatch repeats the done test on the final task states.
            if (!finished && !c.tasks.stream().allMatch(Task::done)) continue;
            finish(owner, c);
            it.remove();
        }
    }

    /**
     * Drops all state kept for a player: running projects end through finishWork, and their
     * history is deleted. Unlike stop, no message is sent.
     */
    public static void forget(UUID player) {
        var iterator = ACTIVE.iterator();
        while (iterator.hasNext()) {
            Competition c = iterator.next();
            if (!c.owner.equals(player)) continue;
            for (Task task : c.tasks) task.architect.finishWork();
            iterator.remove();
        }
        HISTORY.remove(player);
    }

    /**
     * Handles one plan entry and advances index even when the position is skipped, so a protected
     * block never stalls the task. A block that already matches counts as placed without any
     * change. Positions with a block entity, or an unbreakable block (a negative value from
     * method_26214), are left alone and not counted. Anything else is dug out if occupied, then
     * set to the planned state.
     */
    private static void placeNext(class_3218 world, Task task) {
        BuildPlan.Placement placement = task.workPlacements.get(task.index++);
        class_2338 pos = placement.pos();
        class_2680 current = world.method_8320(pos);
        if (current.equals(placement.state())) {
            task.placed++;
        } else if (world.method_8321(pos) != null || current.method_26214(world, pos) < 0) {
            // Never silently replace chests, beds or unbreakable structures.
        } else {
            // The change is recorded before the block is broken or set, so the call sees the
            // position as it was.
            ArenaBattleManager.recordBlockChange(world, pos);
            if (!current.method_26215() && !current.method_45474()) {
                // The true argument requests drops, with the architect passed as the breaking
                // entity; each dug block adds to cleared.
                world.method_8651(pos, true, task.architect);
                task.cleared++;
                task.architect.setActivity("engelleri kazıp malzemeyi topluyor");
            }
            // Flag 3 is the usual combination of neighbour notification and client update when
            // setting a block state.
            world.method_8652(pos, placement.state(), 3);
            supportFoundation(world, task, pos);
            task.placed++;
        }
        // The architect is steered to a point 1.8 blocks above the block for 12 ticks and is given
        // the placed block's item in the named equipment slot.
        class_243 target = class_243.method_24953(pos).method_1031(0, 1.8, 0);
        task.architect.setWorkTarget(target, 12);
        task.architect.method_5673(class_1304.field_6173,
            new class_1799(placement.state().method_26204().method_8389()));
        // index & 7 is 0 on every eighth entry, which limits particles and sound. The pitch rises
        // with role id: id 2 gives 0.9 + 0.36 = 1.26.
        if ((task.index & 7) == 0) {
            world.method_14199(class_2398.field_11211, target.field_1352, target.field_1351, target.field_1350, 4, 0.25, 0.25, 0.25, 0.02);
            world.method_8396(null, pos, class_3417.field_14718, class_3419.field_15245, 0.3f,
                0.9f + task.plan.role().id() * 0.18f);
        }
    }

    /**
     * Only positions on the plan's lowest layer (y equal to the truncated minimum y of the bounds)
     * get support. Up to 10 blocks below are filled while they pass the method_45474 check, so a
     * base over a gap gets a column under that block. Each filled block is recorded first.
     */
    private static void supportFoundation(class_3218 world, Task task, class_2338 pos) {
        if (pos.method_10264() != (int) task.plan.bounds().field_1322) return;
        class_2338 below = pos.method_10074();
        for (int depth = 0; depth < 10 && world.method_8320(below).method_45474(); depth++) {
            ArenaBattleManager.recordBlockChange(world, below);
            world.method_8652(below, class_2246.field_10056.method_9564(), 3);
            below = below.method_10074();
        }
    }

    /**
     * In races only, makes another architect comment at 25, 50 and 75 percent of a task's work
     * list. nextMilestone rises by 25 each time, and the early return above 75 ends the series;
     * upgrades set it to 101, which silences banter. The critic index is the target index plus
     * milestone / 25, wrapped around. With three tasks and target 0: critic 1 at 25, critic 2 at
     * 50, and at 75 the index wraps to 0, the target itself, so the next task is used.
     */
    private static void maybeProgressBanter(class_3222 owner, Competition c, Task target) {
        if (!c.race || target.nextMilestone > 75 || target.workPlacements.isEmpty()) return;
        int percent = target.index * 100 / target.workPlacements.size();
        // At most one milestone fires per call, even if a batch crossed two; the next one fires on
        // a later call.
        if (percent < target.nextMilestone) return;
        int milestone = target.nextMilestone;
        target.nextMilestone += 25;
        int targetIndex = c.tasks.indexOf(target);
        Task critic = c.tasks.get((targetIndex + milestone / 25) % c.tasks.size());
        if (critic == target) critic = c.tasks.get((targetIndex + 1) % c.tasks.size());
        // The critic pauses at least 46 ticks and walks to a viewpoint for 55 ticks, while the
        // target turns to look at the critic's eyes.
        critic.pauseTicks = Math.max(critic.pauseTicks, 46);
        moveInspector(critic.architect, target.plan, 55);
        class_243 criticEyes = critic.architect.method_33571();
        target.architect.method_5988().method_6230(criticEyes.field_1352, criticEyes.field_1351,
            criticEyes.field_1350, 55, 55);
        characterSay(owner, critic.plan.role(), "[" + milestone + "% inceleme] "
            + ArchitectDialogue.progress(critic.plan.role(), target.plan, milestone, c.age));
    }

    /**
     * Sends an architect to a point on a circle around the plan centre and turns it toward the
     * centre. Angle = ordinal * 2.10 + variant * 0.31 radians, so roles spread around the build.
     * Radius is 0.62 times the larger horizontal extent, at least 6: a plan 20 blocks wide gives
     * 12.4. Height is the lower of 2.5 above the top and 8 above the centre.
     */
    private static void moveInspector(ArchitectEntity architect, BuildPlan target, int ticks) {
        class_243 center = target.bounds().method_1005();
        double angle = architect.getRole().ordinal() * 2.10 + target.variant() * 0.31;
        double radius = Math.max(6.0, Math.max(target.bounds().field_1320 - target.bounds().field_1323,
            target.bounds().field_1324 - target.bounds().field_1321) * 0.62);
        class_243 viewpoint = new class_243(center.field_1352 + Math.cos(angle) * radius,
            Math.min(target.bounds().field_1325 + 2.5, center.field_1351 + 8.0),
            center.field_1350 + Math.sin(angle) * radius);
        architect.setWorkTarget(viewpoint, ticks);
        architect.method_5988().method_6230(center.field_1352, center.field_1351 + 2.0, center.field_1350, 70, 70);
    }

    /**
     * Returns the first task of the role, or null. Every project is created with distinct roles,
     * so a project holds at most one task per role.
     */
    private static Task taskFor(Competition c, ArchitectRole role) {
        for (Task task : c.tasks) if (task.plan.role() == role) return task;
        return null;
    }

    /**
     * Scans newest first, so the most recently started project that holds the role wins.
     */
    private static Task activeTask(UUID owner, ArchitectRole role) {
        for (int i = ACTIVE.size() - 1; i >= 0; i--) {
            Competition competition = ACTIVE.get(i);
            if (competition.owner.equals(owner)) {
                Task task = taskFor(competition, role);
                if (task != null) return task;
            }
        }
        return null;
    }

    /**
     * Same newest-first scan as activeTask, but returns the project instead of the task.
     */
    private static Competition activeCompetition(UUID owner, ArchitectRole role) {
        for (int i = ACTIVE.size() - 1; i >= 0; i--) {
            Competition competition = ACTIVE.get(i);
            if (competition.owner.equals(owner) && taskFor(competition, role) != null) return competition;
        }
        return null;
    }

    /**
     * Builds the next premium layer on a plan as a new non-race project with one task. The task's
     * work list is only the delta, while its plan is the combined plan, so existing blocks stay
     * and the placed count starts at the old block count. The delta gets the usual validation plus
     * an overlap check against every running task, and a 70-tick preview.
     */
    private static void startRefinement(class_3222 owner, BuildPlan base) {
        int nextLevel = refinementLevel(base) + 1;
        if (nextLevel > 3) {
            owner.method_7353(class_2561.method_43470("Bu yapı zaten mümkün olan üç premium katmana sahip.")
                .method_27692(class_124.field_1065), false);
            return;
        }
        ArchitectEntity architect = findArchitect(owner, base.role());
        if (architect == null) {
            owner.method_7353(class_2561.method_43470(base.role().displayName() + " yanında değil; önce /architects summon kullan.")
                .method_27692(class_124.field_1054), false);
            return;
        }
        PlanRefinementFactory.Result refinement = PlanRefinementFactory.refine(base, nextLevel);
        String invalid = validate(owner.method_51469(), owner, refinement.delta());
        if (invalid == null && intersectsActive(refinement.delta(), null, null)) {
            invalid = "premium eklenti başka bir aktif projeyle çakışıyor.";
        }
        if (invalid != null) {
            owner.method_7353(class_2561.method_43470("İyileştirme uygulanamadı: " + invalid).method_27692(class_124.field_1061), false);
            return;
        }
        // The three-argument constructor starts placed at the combined size minus the delta size.
        Task task = new Task(refinement.combined(), architect, refinement.delta().placements());
        Competition competition = new Competition(owner.method_5667(), owner.method_51469(), false,
            base.theme(), base.style(), "premium upgrade " + nextLevel, List.of(task), 70);
        ACTIVE.add(competition);
        sendBlueprint(owner.method_51469(), refinement.delta(), 70);
        architect.setWaiting(true);
        announce(owner, class_2561.method_43470(base.role().displayName() + " mevcut yapıya "
                + refinement.delta().name() + " ekliyor; eski bloklar korunacak.")
            .method_27695(base.role().color(), class_124.field_1067));
    }

    /**
     * Applies one queued upgrade in place to a completed task and returns true only when new work
     * was scheduled. At level 3 the queue is cleared instead. On success the task restarts on the
     * delta list at index 0, with a fresh announcement and banter turned off.
     */
    private static boolean applyQueuedRefinement(class_3222 owner, Competition competition, Task task) {
        int nextLevel = refinementLevel(task.plan) + 1;
        if (nextLevel > 3) {
            task.improvementRequests = 0;
            owner.method_7353(class_2561.method_43470(task.plan.role().displayName()
                + " bu tasarımın bütün premium katmanlarını tamamladı.").method_27692(class_124.field_1065), false);
            return false;
        }
        PlanRefinementFactory.Result refinement = PlanRefinementFactory.refine(task.plan, nextLevel);
        String invalid = validate(owner.method_51469(), owner, refinement.delta());
        if (invalid == null && intersectsActive(refinement.delta(), competition, task)) {
            invalid = "yeni katman diğer mimarın çalışma alanıyla çakışıyor.";
        }
        // One request is used up before the validity check, so a failed upgrade still drains the
        // queue by one.
        task.improvementRequests--;
        if (invalid != null) {
            owner.method_7353(class_2561.method_43470(task.plan.role().displayName()
                + " iyileştirmeyi uygulayamadı: " + invalid).method_27692(class_124.field_1061), false);
            return false;
        }
        task.plan = refinement.combined();
        task.workPlacements = refinement.delta().placements();
        task.index = 0;
        task.announced = false;
        task.nextMilestone = 101;
        // Raising instead of setting keeps any longer preview already running. The whole project
        // shows the new outline for at least 60 ticks before building resumes.
        competition.previewTicks = Math.max(competition.previewTicks, 60);
        sendBlueprint(owner.method_51469(), refinement.delta(), 60);
        characterSay(owner, task.plan.role(), refinement.delta().name() + " planını ekledim. Önce şeffaf taslağa bak, sonra uyguluyorum.");
        return true;
    }

    /**
     * Returns true when the delta bounds intersect any running task's plan, skipping only the
     * given task of the given project. With null arguments nothing is skipped.
     */
    private static boolean intersectsActive(BuildPlan delta, Competition self, Task selfTask) {
        for (Competition competition : ACTIVE) {
            for (Task task : competition.tasks) {
                if (competition == self && task == selfTask) continue;
                if (delta.bounds().method_994(task.plan.bounds())) return true;
            }
        }
        return false;
    }

    /**
     * Reads the level from the plan name alone. Testing 3 first means a name with several markers
     * reports the highest.
     */
    private static int refinementLevel(BuildPlan plan) {
        if (plan.name().contains("Premium 3")) return 3;
        if (plan.name().contains("Premium 2")) return 2;
        if (plan.name().contains("Premium 1")) return 1;
        return 0;
    }

    /**
     * Looks first at the newest running project with a task for the role, then at the newest
     * history entry; returns null when neither has one.
     */
    private static Competition competitionForReview(UUID owner, ArchitectRole target) {
        for (int i = ACTIVE.size() - 1; i >= 0; i--) {
            Competition competition = ACTIVE.get(i);
            if (competition.owner.equals(owner) && taskFor(competition, target) != null) return competition;
        }
        List<Competition> history = HISTORY.getOrDefault(owner, List.of());
        for (int i = history.size() - 1; i >= 0; i--) {
            Competition competition = history.get(i);
            if (taskFor(competition, target) != null) return competition;
        }
        return null;
    }

    /**
     * Returns null when the plan can be built, else a short reason. The plan is rejected for more
     * than 7200 placements, bounds outside the world border, any position in an unloaded chunk,
     * holding a block entity or an unbreakable occupied block, and for any other live player
     * inside the bounds; the owner may stand there.
     */
    private static String validate(class_3218 world, class_3222 owner, BuildPlan plan) {
        if (plan.placements().size() > 7200) return "plan güvenlik sınırından büyük.";
        if (!world.method_8621().method_11966(plan.bounds())) return "dünya sınırının dışına taşıyor.";
        int base = 0;
        int supported = 0;
        int minY = (int) plan.bounds().field_1322;
        for (BuildPlan.Placement placement : plan.placements()) {
            class_2338 pos = placement.pos();
            if (!world.method_24794(pos) || !world.method_22340(pos)) return "bütün chunk'lar yüklü değil.";
            if (world.method_8321(pos) != null) return "alanda korunan sandık/makine var.";
            class_2680 state = world.method_8320(pos);
            if (!state.method_26215() && !state.method_45474() && state.method_26214(world, pos) < 0) {
                return "alanda kırılamayan korumalı blok var.";
            }
            if (pos.method_10264() == minY) {
                base++;
                class_2338 below = pos.method_10074();
                if (world.method_8320(below).method_26212(world, below)) supported++;
            }
        }
        List<class_1309> entities = world.method_8390(class_1309.class, plan.bounds(),
            entity -> entity.method_5805() && entity != owner && entity instanceof class_3222);
        return entities.isEmpty() ? null : "yapı alanında başka bir oyuncu duruyor.";
    }

    /**
     * Picks the column to build in, then scans it downward for ground. A block hit within 18
     * blocks is used when its distance measure to the player exceeds 30; otherwise the point 14
     * blocks along the look vector is used. The scan runs from 6 above the higher of player and
     * candidate height, capped 2 under the world top, down to 10 below the player. Example: player
     * at y 64, candidate at 66 scans 72 down to 54. It returns the position above the first block
     * that passes method_26212 while the block above passes method_45474.
     */
    private static class_2338 findBuildAnchor(class_3222 player) {
        class_3218 world = player.method_51469();
        class_239 hit = player.method_5745(18.0, 0.0f, false);
        class_2338 candidate = hit instanceof class_3965 blockHit
            && blockHit.method_17777().method_10262(player.method_24515()) > 30
            ? blockHit.method_17777()
            : class_2338.method_49638(player.method_19538().method_1019(player.method_5828(1.0f).method_1021(14.0)));
        int top = Math.min(world.method_31600() - 2, Math.max(player.method_31478(), candidate.method_10264()) + 6);
        int bottom = Math.max(world.method_31607() + 1, player.method_31478() - 10);
        for (int y = top; y >= bottom; y--) {
            class_2338 ground = new class_2338(candidate.method_10263(), y, candidate.method_10260());
            if (world.method_8320(ground).method_26212(world, ground)
                && world.method_8320(ground.method_10084()).method_45474()) return ground.method_10084();
        }
        return null;
    }

    /**
     * Returns the nearest live architect of the role owned by the player among entities of the
     * player's world, or null.
     */
    private static ArchitectEntity findArchitect(class_3222 owner, ArchitectRole role) {
        return loadedArchitects(owner.method_51469()).stream()
            .filter(entity -> entity.method_5805() && entity.getRole() == role && entity.isOwnedBy(owner))
            .min(Comparator.comparingDouble(entity -> entity.method_5858(owner)))
            .orElse(null);
    }

    /**
     * Walks the world's whole entity iteration on each call, so callers that run inside loops
     * repeat the full scan.
     */
    private static List<ArchitectEntity> loadedArchitects(class_3218 world) {
        List<ArchitectEntity> result = new ArrayList<>();
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof ArchitectEntity architect) result.add(architect);
        }
        return result;
    }

    /**
     * Every 100 ticks, removes architects whose owner is offline or in another world, and keeps
     * one per owner and role. Duel champions are left alone. floorMod keeps the check valid for
     * negative time values.
     */
    private static void maintainArchitectPopulation(class_3218 world) {
        if (Math.floorMod(world.method_8510(), 100) != 0) return;
        Map<UUID, EnumMap<ArchitectRole, ArchitectEntity>> keepByOwner = new HashMap<>();
        int removed = 0;
        for (ArchitectEntity architect : loadedArchitects(world)) {
            if (AlnovoDuelManager.isDuelChampion(architect)) continue;
            UUID ownerId = architect.getOwnerUuid().orElse(null);
            class_3222 owner = ownerId == null ? null : world.method_8503().method_3760().method_14602(ownerId);
            if (owner == null || owner.method_51469() != world) {
                architect.method_31472();
                removed++;
                continue;
            }
            EnumMap<ArchitectRole, ArchitectEntity> keep = keepByOwner.computeIfAbsent(ownerId,
                ignored -> new EnumMap<>(ArchitectRole.class));
            ArchitectEntity previous = keep.get(architect.getRole());
            if (previous == null) {
                keep.put(architect.getRole(), architect);
            } else if (architect.method_5858(owner) < previous.method_5858(owner)) {
                previous.method_31472();
                keep.put(architect.getRole(), architect);
                removed++;
            } else {
                architect.method_31472();
                removed++;
            }
        }
        if (removed > 0) AlnovoMod.LOGGER.info("Removed {} stale/duplicate architect entities", removed);
    }

    /**
     * Returns the desired slot when it is standable. Otherwise it tries rings of radius 2, 4, 6, 8
     * and 10 around the owner in eight 45-degree steps, with the ground height taken from the
     * heightmap. The start angle shifts by ordinal * 2 steps (90 degrees per role), so roles
     * search different directions first. If nothing fits, it falls back to one block above the
     * owner.
     */
    private static class_243 safeCompanionSpawn(class_3218 world, class_243 desired, class_3222 owner, ArchitectRole role) {
        class_2338 desiredFeet = class_2338.method_49638(desired);
        if (isSafeCompanionStand(world, desiredFeet)) return class_243.method_24955(desiredFeet);

        int roleOffset = role.ordinal() * 2;
        for (int radius = 2; radius <= 10; radius += 2) {
            for (int step = 0; step < 8; step++) {
                double angle = (step + roleOffset) * (Math.PI / 4.0);
                int x = owner.method_31477() + (int) Math.round(Math.cos(angle) * radius);
                int z = owner.method_31479() + (int) Math.round(Math.sin(angle) * radius);
                int y = world.method_8624(class_2902.class_2903.field_13203, x, z);
                class_2338 candidate = new class_2338(x, y, z);
                if (isSafeCompanionStand(world, candidate)) return class_243.method_24955(candidate);
            }
        }
        return owner.method_19538().method_1031(0, 1.0, 0);
    }

    /**
     * Standable means: the fluid states at feet and head report empty, both collision shapes there
     * are empty, and the block below passes method_26212.
     */
    private static boolean isSafeCompanionStand(class_3218 world, class_2338 feet) {
        return world.method_8316(feet).method_15769() && world.method_8316(feet.method_10084()).method_15769()
            && world.method_8320(feet).method_26220(world, feet).method_1110()
            && world.method_8320(feet.method_10084()).method_26220(world, feet.method_10084()).method_1110()
            && world.method_8320(feet.method_10074()).method_26212(world, feet.method_10074());
    }

    /**
     * Sends the plan outline to players within 96 blocks of its centre. Positions are sampled with
     * step = ceil(size / 650): 1300 placements give step 2 and 650 positions; 1301 give step 3 and
     * 434. count = ceil(size / step) equals the number of loop iterations, so the header matches
     * the positions written.
     */
    private static void sendBlueprint(class_3218 world, BuildPlan plan, int ticks) {
        List<BuildPlan.Placement> placements = plan.placements();
        int step = Math.max(1, (placements.size() + MAX_PREVIEW_POSITIONS - 1) / MAX_PREVIEW_POSITIONS);
        int count = (placements.size() + step - 1) / step;
        for (class_3222 listener : PlayerLookup.around(world, plan.bounds().method_1005(), 96.0)) {
            class_2540 packet = PacketByteBufs.create();
            // Field order is: an id made from world time XOR the bounds hash, the role id byte,
            // the display ticks, the name (up to 80 chars), the count, then the positions. The
            // receiving side has to read them in the same order.
            packet.method_10791(world.method_8510() ^ plan.bounds().hashCode());
            packet.writeByte(plan.role().id());
            packet.method_10804(ticks);
            packet.method_10788(plan.name(), 80);
            packet.method_10804(count);
            for (int index = 0; index < placements.size(); index += step) {
                packet.method_10807(placements.get(index).pos());
            }
            ServerPlayNetworking.send(listener, ArenaNetworking.BLUEPRINT, packet);
        }
    }

    /**
     * A race start names style and theme and gives each role an opening line; a single build
     * announces only its one task's role.
     */
    private static void announceStart(class_3222 owner, Competition c) {
        announce(owner, class_2561.method_43470(c.race
            ? "MİMARİ YARIŞ BAŞLADI — " + c.style.displayName() + " " + c.theme.displayName()
            + " planları 5 saniye inceleniyor."
            : c.tasks.get(0).plan.role().displayName() + " önce şeffaf planı düşünüyor…")
            .method_27695(class_124.field_1065, class_124.field_1067));
        if (c.race) {
            characterSay(owner, ArchitectRole.GEMINI, "Hızlı başlayacağım; çatıyı bu kez unutmam!");
            characterSay(owner, ArchitectRole.CHATGPT, "Kaynak sınırsızsa verim ve simetri benim alanım.");
            characterSay(owner, ArchitectRole.CLAUDE, "Yapı bittiğinde ayrıntılar kimin düşündüğünü gösterecek.");
        }
    }

    /**
     * Releases the architects, appends the project to the owner's history (dropping the oldest
     * beyond six), announces the results and plays a sound at the owner. In races the winner has
     * the highest designScore. Stream.max keeps the earlier task on ties, so with equal scores
     * Gemini, first in the race list, wins.
     */
    private static void finish(class_3222 owner, Competition c) {
        for (Task task : c.tasks) task.architect.finishWork();
        List<Competition> history = HISTORY.computeIfAbsent(owner.method_5667(), ignored -> new ArrayList<>());
        history.add(c);
        while (history.size() > 6) history.remove(0);
        if (c.race) {
            for (Task task : c.tasks) {
                announce(owner, class_2561.method_43470(task.plan.role().displayName() + " — yapı kalitesi "
                    + task.plan.designScore() + ", yerleştirilen blok " + task.placed
                    + ", temizlenen engel " + task.cleared).method_27692(task.plan.role().color()));
            }
            Task winner = c.tasks.stream().max(Comparator.comparingInt(task -> task.plan.designScore())).orElse(c.tasks.get(0));
            announce(owner, class_2561.method_43470("KAZANAN: " + winner.plan.role().displayName() + " — "
                + winner.plan.name() + " — " + winner.plan.designScore() + " yapı kalitesi")
                .method_27695(winner.plan.role().color(), class_124.field_1067));
        } else {
            announce(owner, class_2561.method_43470("Yapı tamamlandı ve mimarın kalıcı hafızasına kaydedildi.")
                .method_27692(class_124.field_1060));
        }
        worldSound(owner.method_51469(), owner.method_19538());
    }

    /**
     * Prefixes the text with the owner's profile name and sends it to every player within 96
     * blocks of the owner, so nearby teams see each other's messages.
     */
    private static void announce(class_3222 owner, class_2561 text) {
        class_2561 scoped = class_2561.method_43470("[" + owner.method_7334().getName() + " ekibi] ")
            .method_27692(class_124.field_1063).method_10852(text);
        for (class_3222 listener : PlayerLookup.around(owner.method_51469(), owner.method_19538(), 96.0)) {
            listener.method_7353(scoped, false);
        }
    }

    /**
     * Queues a line under the architect's nickname, or under the role name when none is loaded,
     * tagged with the owner's name.
     */
    private static void characterSay(class_3222 owner, ArchitectRole role, String message) {
        ArchitectEntity entity = findArchitect(owner, role);
        String name = entity == null ? role.displayName() : entity.getNickname();
        DialogueChannel.enqueue(owner, name + " [" + owner.method_7334().getName() + "]",
            role.color(), role, message);
    }

    private static void worldSound(class_3218 world, class_243 pos) {
        world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_15195, class_3419.field_15248,
            0.9f, 1.0f);
    }

    /**
     * Control characters become spaces, whitespace runs collapse to one space, and the result is
     * trimmed and cut to 240 characters; null becomes an empty string.
     */
    private static String sanitizePrompt(String prompt) {
        if (prompt == null) return "";
        String clean = prompt.replaceAll("[\\p{Cntrl}]", " ").replaceAll("\\s+", " ").trim();
        return clean.substring(0, Math.min(240, clean.length()));
    }

    /**
     * One project: tasks started together for one owner in one world. previewTicks counts down the
     * shared preview pause. age counts build ticks after the pause and drives both batch intervals
     * and dialogue seeds.
     */
    private static final class Competition {
        private final UUID owner;
        private final class_3218 world;
        private final boolean race;
        private final BuildTheme theme;
        private final BuildStyle style;
        private final String prompt;
        private final List<Task> tasks;
        private int previewTicks;
        private int age;

        private Competition(UUID owner, class_3218 world, boolean race, BuildTheme theme, BuildStyle style,
                            String prompt, List<Task> tasks, int previewTicks) {
            this.owner = owner;
            this.world = world;
            this.race = race;
            this.theme = theme;
            this.style = style;
            this.prompt = prompt;
            this.tasks = tasks;
            this.previewTicks = previewTicks;
        }
    }

    /**
     * Build progress of one architect. workPlacements is the list being placed; after an upgrade
     * it holds only the new layer, while plan holds the combined result. index points to the next
     * entry, placed and cleared feed the final report, pauseTicks holds the task during
     * inspections, nextMilestone drives race banter and improvementRequests queues upgrades.
     */
    private static final class Task {
        private BuildPlan plan;
        private List<BuildPlan.Placement> workPlacements;
        private final ArchitectEntity architect;
        private int index;
        private int placed;
        private int cleared;
        private boolean announced;
        private int pauseTicks;
        private int nextMilestone = 25;
        private int improvementRequests;

        private Task(BuildPlan plan, ArchitectEntity architect) {
            this(plan, architect, plan.placements());
        }

        private Task(BuildPlan plan, ArchitectEntity architect, List<BuildPlan.Placement> workPlacements) {
            this.plan = plan;
            this.architect = architect;
            // The work list is copied into an immutable list. placed starts at the number of plan
            // blocks outside it: a 900-block combined plan with a 300-block delta starts at 600.
            this.workPlacements = List.copyOf(workPlacements);
            this.placed = Math.max(0, plan.placements().size() - workPlacements.size());
        }

        /**
         * Done once index has passed the end of the work list; an empty list counts as done at
         * once.
         */
        private boolean done() {
            return index >= workPlacements.size();
        }
    }
}
