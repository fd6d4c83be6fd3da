/*
 * Builds two ruin sites per player over many server ticks, each with a chest and a spawned
 * guardian. ensureFor picks flat, dry ground near fixed offsets from the player. It turns each
 * site into an ordered list of block placements and queues both as Tasks under the world's key.
 * tick places up to 120 of those blocks per call, and when a task's list is used up, finish fills
 * its chest, spawns its mob and counts down the Batch the two tasks share. The static collections
 * are shared by all players and worlds, so a world's sites only progress while tick is called for
 * that world.
 */
package com.alnovo.adventure;

import com.alnovo.AlnovoMod;
import com.alnovo.entity.MoonclawMutantEntity;
import com.alnovo.entity.RuneHoundEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_5321;

public final class AlnovoMoonRuinManager {
    /**
     * Player tag meaning both sites were built for that player; ensureFor checks it and finish
     * adds it.
     */
    private static final String GENERATED = "alnovo.moon_ruins.generated.v1";
    /**
     * Pending tasks per world key, kept in insertion order so a world builds its queued sites
     * first come, first served; a world's entry is removed once its list empties.
     */
    private static final Map<class_5321<class_1937>, List<Task>> TASKS = new LinkedHashMap<>();
    /**
     * UUIDs of players whose batch is still building, so a repeated ensureFor does not queue the
     * same sites twice.
     */
    private static final Set<UUID> QUEUED = new HashSet<>();
    private static final Set<UUID> DONE_OFFLINE = new HashSet<>();

    private enum Kind { FOSSIL_CACHE, MOON_GATE }

    /**
     * Shared by the two tasks of one ensureFor call; remaining starts at 2 and finish decrements
     * it.
     */
    private static final class Batch {
        private final UUID owner;
        private int remaining;
        private Batch(UUID owner, int remaining) { this.owner = owner; this.remaining = remaining; }
    }

    /**
     * One site: blocks is the placement list and index is the next entry to place, so a task can
     * resume across ticks.
     */
    private static final class Task {
        private final Batch batch;
        private final Kind kind;
        private final class_2338 center;
        private final List<Map.Entry<class_2338, class_2680>> blocks;
        private int index;
        private Task(Batch batch, Kind kind, class_2338 center, List<Map.Entry<class_2338, class_2680>> blocks) {
            this.batch = batch; this.kind = kind; this.center = center; this.blocks = blocks;
        }
    }

    private AlnovoMoonRuinManager() {}

    public static void ensureFor(class_3222 player) {
        // Handles an owner whose batch completed while they were offline: the tag is applied now
        // and nothing is rebuilt.
        if (DONE_OFFLINE.remove(player.method_5667())) { player.method_5780(GENERATED); return; }
        // QUEUED.add returns false when the UUID is already present, so this one call both checks
        // and records the player.
        if (player.method_5752().contains(GENERATED) || !QUEUED.add(player.method_5667())) return;
        class_3218 world = player.method_51469();
        // The fossil target is 238 blocks toward negative x and 286 toward negative z, searched
        // within 72 with samples 10 apart; the gate target is +302/+246, searched within 84 with
        // samples 11 apart.
        class_2338 fossil = findSite(world, player.method_31477() - 238, player.method_31479() - 286, 72, 10);
        class_2338 portal = findSite(world, player.method_31477() + 302, player.method_31479() + 246, 84, 11);
        Batch batch = new Batch(player.method_5667(), 2);
        schedule(world, new Task(batch, Kind.FOSSIL_CACHE, fossil, fossilBlocks(fossil)));
        schedule(world, new Task(batch, Kind.MOON_GATE, portal, portalBlocks(portal)));
        // Markers are sent now, before any block exists, since placement only happens later in
        // tick.
        AlnovoLandmarkManager.sendMarker(player, "Ayomurga Fosili", 2, fossil);
        AlnovoLandmarkManager.sendMarker(player, "Kırık Ay Kapısı", 3, portal);
        player.method_7353(class_2561.method_43471("message.alnovo.moon_ruins.marked").method_27692(class_124.field_1076), false);
    }

    private static void schedule(class_3218 world, Task task) { TASKS.computeIfAbsent(world.method_27983(), ignored -> new ArrayList<>()).add(task); }

    public static void tick(class_3218 world) {
        List<Task> tasks = TASKS.get(world.method_27983());
        if (tasks == null || tasks.isEmpty()) return;
        // At most 120 block placements per tick across all queued tasks of this world
        int budget = 120;
        Iterator<Task> iterator = tasks.iterator();
        while (iterator.hasNext() && budget > 0) {
            Task task = iterator.next();
            // budget-- also runs for entries skipped below, so skipped positions still use up the
            // budget; the last failed check leaves budget at -1, which ends the outer loop too.
            while (task.index < task.blocks.size() && budget-- > 0) {
                Map.Entry<class_2338, class_2680> entry = task.blocks.get(task.index++);
                class_2338 pos = entry.getKey();
                // Never overwrite block entities or unbreakable blocks
                if (world.method_8321(pos) != null || world.method_8320(pos).method_26214(world, pos) < 0.0F) continue;
                world.method_8652(pos, entry.getValue(), 2);
            }
            // An unfinished task means the budget ran out, so the loop stops and the task keeps
            // its index for the next tick. Example: the fossil list has 353 entries, placed as
            // 120, 120, then 113, leaving 7 for the next task on the third tick.
            if (task.index < task.blocks.size()) continue;
            finish(world, task);
            iterator.remove();
        }
        // Drops the world's key so later ticks return at the first check.
        if (tasks.isEmpty()) TASKS.remove(world.method_27983());
    }

    /**
     * Offsets are relative to c, with the floor layer at y-1. A later put at an existing position
     * replaces its state but keeps its first place in the order; for example, the 3x3 patch
     * overwrites the middle of the spine.
     */
    private static List<Map.Entry<class_2338, class_2680>> fossilBlocks(class_2338 c) {
        LinkedHashMap<class_2338, class_2680> out = new LinkedHashMap<>();
        fill(out, c.method_10069(-8, -1, -6), c.method_10069(8, -1, 6), class_2246.field_10253);
        for (int x = -8; x <= 8; x++) {
            put(out, c.method_10069(x, 0, 0), class_2246.field_10166);
        }
        for (int x : new int[]{-6, -3, 0, 3, 6}) {
            for (int y = 1; y <= 7; y++) {
                // The rib half-width peaks at 6 at y=4 and tapers to 3 at y=1 and y=7; for
                // example, y=2 gives 6-2=4.
                int width = Math.max(2, 6 - Math.abs(y - 4));
                put(out, c.method_10069(x, y, -width), class_2246.field_10166);
                put(out, c.method_10069(x, y, width), class_2246.field_10166);
            }
            for (int z = -3; z <= 3; z++) put(out, c.method_10069(x, 8, z), class_2246.field_10166);
        }
        fill(out, c.method_10069(-1, 0, -1), c.method_10069(1, 0, 1), AlnovoMod.RUNIC_NIGHT_BRICKS);
        // This chest position must match the one finish passes to fillChest for FOSSIL_CACHE.
        put(out, c.method_10086(1), class_2246.field_10034);
        put(out, c.method_10069(8, 1, 0), class_2246.field_10481);
        put(out, c.method_10069(-7, 1, -4), class_2246.field_27161);
        put(out, c.method_10069(6, 1, 4), class_2246.field_27161);
        return new ArrayList<>(out.entrySet());
    }

    private static List<Map.Entry<class_2338, class_2680>> portalBlocks(class_2338 c) {
        LinkedHashMap<class_2338, class_2680> out = new LinkedHashMap<>();
        fill(out, c.method_10069(-6, -1, -5), c.method_10069(6, -1, 5), class_2246.field_28896);
        for (int x = -6; x <= 6; x++) {
            // Ore goes where |x|+|z| is a multiple of 5, for example at the center, at (3,0,2) and
            // at (-5,0,0).
            for (int z = -5; z <= 5; z++) if ((Math.abs(x) + Math.abs(z)) % 5 == 0) put(out, c.method_10069(x, 0, z), AlnovoMod.MOONSHARD_ORE);
        }
        for (int y = 0; y <= 9; y++) {
            // Two pillars stand at x=-4 and x=4; every third level, y = 0, 3, 6 and 9, uses
            // STORMGLASS_MASONRY.
            put(out, c.method_10069(-4, y, 0), y % 3 == 0 ? AlnovoMod.STORMGLASS_MASONRY : class_2246.field_38420);
            put(out, c.method_10069(4, y, 0), y % 3 == 0 ? AlnovoMod.STORMGLASS_MASONRY : class_2246.field_38420);
        }
        // The top row runs from x=-4 to 2, so (-4,9,0), set as masonry by the pillar loop, takes
        // this state instead; (3,8,0) below is a separate entry.
        for (int x = -4; x <= 2; x++) put(out, c.method_10069(x, 9, 0), class_2246.field_38420);
        put(out, c.method_10069(3, 8, 0), class_2246.field_22423);
        // Chest offset (0,1,3) is the one finish uses for MOON_GATE.
        put(out, c.method_10069(0, 1, 3), class_2246.field_10034);
        put(out, c.method_10069(-5, 1, 2), class_2246.field_37570);
        put(out, c.method_10069(5, 1, -2), class_2246.field_37571);
        return new ArrayList<>(out.entrySet());
    }

    private static void finish(class_3218 world, Task task) {
        // These chest offsets repeat those in fossilBlocks and portalBlocks, so changing one side
        // means changing the other.
        class_2338 chest = task.kind == Kind.FOSSIL_CACHE ? task.center.method_10086(1) : task.center.method_10069(0, 1, 3);
        fillChest(world, chest, task.kind);
        if (task.kind == Kind.FOSSIL_CACHE) {
            // Creation may return null, in which case no guardian appears but the site still
            // completes and counts toward the batch.
            RuneHoundEntity hound = AlnovoMod.RUNE_HOUND.method_5883(world);
            if (hound != null) { hound.method_5725(task.center.method_10069(3, 1, 2), 0.0F, 0.0F); hound.method_5971(); world.method_8649(hound); }
        } else {
            MoonclawMutantEntity mutant = AlnovoMod.MOONCLAW_MUTANT.method_5883(world);
            if (mutant != null) {
                mutant.method_5725(task.center.method_10069(0, 1, -4), 0.0F, 0.0F);
                mutant.method_5665(class_2561.method_43471("entity.alnovo.moonclaw_gatekeeper"));
                mutant.method_5880(true);
                mutant.method_5971();
                world.method_8649(mutant);
            }
        }
        // Particles are centered on the middle of the block two above the site center; the sound
        // plays at the center itself.
        world.method_14199(class_2398.field_23190, task.center.method_10263() + 0.5, task.center.method_10264() + 2.0, task.center.method_10260() + 0.5, 44, 2.0, 1.4, 2.0, 0.08);
        world.method_8396(null, task.center, class_3417.field_43154, class_3419.field_15245, 1.0F, 0.72F);
        // If the owner is offline when the last site finishes, the owner is remembered and the tag
        // is added on their next ensureFor instead of building both sites again.
        class_3222 owner = world.method_8503().method_3760().method_14602(task.batch.owner);
        // The player is tagged once both sites of the batch are built
        if (--task.batch.remaining == 0) {
            // Removing from QUEUED only after both tasks finish keeps ensureFor from queueing the
            // player again mid-build.
            QUEUED.remove(task.batch.owner);
            if (owner != null) owner.method_5780(GENERATED);
            else DONE_OFFLINE.add(task.batch.owner);
        }
    }

    private static void fillChest(class_3218 world, class_2338 pos, Kind kind) {
        // Returns without loot when pos does not hold this block entity type, for example when
        // tick skipped the chest placement.
        if (!(world.method_8321(pos) instanceof class_2595 chest)) return;
        // Existing contents are cleared before the loot is written.
        chest.method_5448();
        chest.method_17488(class_2561.method_43471(kind == Kind.FOSSIL_CACHE ? "container.alnovo.fossil_cache" : "container.alnovo.moon_gate_cache"));
        class_1799[] loot = kind == Kind.FOSSIL_CACHE
                ? new class_1799[]{new class_1799(AlnovoMod.MOONSHARD, 5), new class_1799(class_1802.field_8606, 18), new class_1799(AlnovoMod.RUNE_MARK, 8), new class_1799(AlnovoMod.MOONCLAW_HELMET)}
                : new class_1799[]{new class_1799(AlnovoMod.MOONSHARD, 9), new class_1799(AlnovoMod.WARDEN_SEAL), new class_1799(AlnovoMod.RUNE_MARK, 14)};
        // Items go into every sixth slot starting at 3: the fossil's four land in 3, 9, 15 and 21,
        // and the gate's three in 3, 9 and 15.
        for (int i = 0; i < loot.length; i++) chest.method_5447(3 + i * 6, loot[i]);
        chest.method_5431();
    }

    /**
     * Searches square rings 12 blocks apart around (tx, tz) out to searchRadius, radius 0 first;
     * with 72 that is rings 0, 12, up to 72, and the 12-ring holds the 8 grid points around the
     * target.
     */
    private static class_2338 findSite(class_3218 world, int tx, int tz, int searchRadius, int half) {
        class_2338 best = null;
        int bestScore = Integer.MAX_VALUE;
        for (int radius = 0; radius <= searchRadius; radius += 12) {
            for (int dx = -radius; dx <= radius; dx += 12) for (int dz = -radius; dz <= radius; dz += 12) {
                // Only the ring at the current radius is sampled
                if (radius > 0 && Math.abs(dx) != radius && Math.abs(dz) != radius) continue;
                int x = tx + dx, z = tz + dz;
                class_2338 center = surface(world, x, z);
                int min = center.method_10264(), max = center.method_10264();
                // The center must sit more than 2 above world.method_8615(), and each of the 9
                // samples, spaced half apart, must pass safeGround.
                boolean safe = center.method_10264() > world.method_8615() + 2 && safeGround(world, center);
                for (int ox : new int[]{-half, 0, half}) for (int oz : new int[]{-half, 0, half}) {
                    class_2338 sample = surface(world, x + ox, z + oz);
                    safe &= safeGround(world, sample);
                    min = Math.min(min, sample.method_10264());
                    max = Math.max(max, sample.method_10264());
                }
                // A candidate is rejected when the height spread over its center and samples
                // exceeds 5.
                if (!safe || max - min > 5) continue;
                // Score trades distance against roughness: dx=12, dz=0 with spread 2 gives
                // 144+480=624, which beats the target itself with spread 5, 0+1200=1200. Ties keep
                // the earlier, inner candidate.
                int score = dx * dx + dz * dz + (max - min) * 240;
                // The returned y is the highest sampled surface height, not the candidate's own.
                if (score < bestScore) { bestScore = score; best = new class_2338(x, max, z); }
            }
        }
        // With no acceptable candidate, the plain surface at the target is used without any
        // checks.
        return best == null ? surface(world, tx, tz) : best;
    }

    private static class_2338 surface(class_3218 world, int x, int z) {
        // Loads the chunk holding (x, z) before the height query; the shift floors negative
        // values, so x=-238 gives chunk -15.
        world.method_8497(x >> 4, z >> 4);
        return new class_2338(x, world.method_8624(class_2902.class_2903.field_13203, x, z), z);
    }

    /**
     * True when the block below pos passes method_26212, neither that block nor pos holds fluid,
     * and that block is in neither of the two block tags.
     */
    private static boolean safeGround(class_3218 world, class_2338 pos) {
        class_2680 ground = world.method_8320(pos.method_10074());
        return ground.method_26212(world, pos.method_10074()) && ground.method_26227().method_15769()
                && world.method_8316(pos).method_15769() && !ground.method_26164(class_3481.field_15503) && !ground.method_26164(class_3481.field_15475);
    }

    /**
     * Covers the inclusive box between a and b in any corner order; for example, (-1,0,-1) to
     * (1,0,1) gives 9 positions.
     */
    private static void fill(Map<class_2338, class_2680> out, class_2338 a, class_2338 b, class_2248 block) {
        for (int x = Math.min(a.method_10263(), b.method_10263()); x <= Math.max(a.method_10263(), b.method_10263()); x++)
            for (int y = Math.min(a.method_10264(), b.method_10264()); y <= Math.max(a.method_10264(), b.method_10264()); y++)
                for (int z = Math.min(a.method_10260(), b.method_10260()); z <= Math.max(a.method_10260(), b.method_10260()); z++)
                    put(out, new class_2338(x, y, z), block);
    }

    /**
     * Keyed by position, so a later put at the same spot replaces the earlier state.
     */
    private static void put(Map<class_2338, class_2680> out, class_2338 pos, class_2248 block) { out.put(pos.method_10062(), block.method_9564()); }
    /**
     * Empties all tasks and pending tags; players without GENERATED are then queued afresh by
     * their next ensureFor.
     */
    public static void clearRuntime() { TASKS.clear(); QUEUED.clear(); DONE_OFFLINE.clear(); }
}
