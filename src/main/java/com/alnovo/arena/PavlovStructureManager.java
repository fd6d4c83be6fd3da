/*
 * Builds player-requested structures a little at a time. queue checks the mode, the owner's limit
 * and the site, then builds an ordered blueprint of positions and states. It stores that blueprint
 * as a Construction in a per-dimension list. tick walks those lists each server tick, placing at
 * most 32 entries per construction within a shared budget of 96, and calls finish once a
 * construction's cursor reaches the end. Each blueprint comes from prepare, which fills a box
 * around the site, followed by one builder per mode that overwrites entries in local coordinates
 * through put, bed and at.
 */
package com.alnovo.arena;

import com.alnovo.AlnovoMod;
import com.alnovo.item.PavlovUtilityTotemItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5321;

public final class PavlovStructureManager {
    /**
     * Total block changes tick may spend in one world per tick, across all constructions; a
     * construction that changed nothing in its slice still costs 1.
     */
    private static final int GLOBAL_BLOCK_BUDGET = 96;
    /**
     * Maximum pending constructions per owner UUID within one dimension's list; a third request in
     * the same world is refused with a chat message.
     */
    private static final int OWNER_QUEUE_LIMIT = 2;
    /**
     * Pending constructions keyed by dimension key, shared by queue (which appends) and tick
     * (which consumes). Each list is created by the first queue call for that world.
     */
    private static final Map<class_5321<class_1937>, List<Construction>> ACTIVE = new LinkedHashMap<>();

    private PavlovStructureManager() {}

    /**
     * Drops every pending construction in every world; blocks already placed stay, and finish is
     * not called for the dropped ones.
     */
    public static void clearRuntime() { ACTIVE.clear(); }

    /**
     * Returns true only after a construction was appended. Each refusal returns false, and the
     * limit and site refusals also message the owner. Only the X and Z of requested are used.
     */
    public static boolean queue(class_3222 owner, PavlovUtilityTotemItem.Mode mode, class_2338 requested, class_2350 front) {
        // Only these twelve modes have a builder; any other mode returns false before the world is
        // read.
        if (mode != PavlovUtilityTotemItem.Mode.CAMP && mode != PavlovUtilityTotemItem.Mode.HOUSE
                && mode != PavlovUtilityTotemItem.Mode.SMALL_CASTLE && mode != PavlovUtilityTotemItem.Mode.LARGE_CASTLE
                && mode != PavlovUtilityTotemItem.Mode.BARRACKS && mode != PavlovUtilityTotemItem.Mode.WATCHTOWER
                && mode != PavlovUtilityTotemItem.Mode.FARM && mode != PavlovUtilityTotemItem.Mode.FORGE
                && mode != PavlovUtilityTotemItem.Mode.TNT_ARTILLERY && mode != PavlovUtilityTotemItem.Mode.MARKET
                && mode != PavlovUtilityTotemItem.Mode.HEALING_TEMPLE && mode != PavlovUtilityTotemItem.Mode.CRYSTAL_SPIRE) return false;
        class_3218 world = owner.method_51469();
        List<Construction> queue = ACTIVE.computeIfAbsent(world.method_27983(), ignored -> new ArrayList<>());
        // The count covers only this dimension's list, so the limit of two applies separately in
        // each world.
        long owned = queue.stream().filter(task -> task.owner.equals(owner.method_5667())).count();
        if (owned >= OWNER_QUEUE_LIMIT) {
            owner.method_7353(class_2561.method_43470("Aynı anda en fazla iki Pavlov yapısı kurulabilir.").method_27692(class_124.field_1054), false);
            return false;
        }
        // The center takes the height value the world reports for this column at the requested X
        // and Z, so the structure's level does not depend on the requested Y.
        int y = world.method_8624(class_2902.class_2903.field_13203, requested.method_10263(), requested.method_10260());
        class_2338 center = new class_2338(requested.method_10263(), y, requested.method_10260());
        Dimensions dimensions = dimensions(mode);
        // The scan covers the whole box that prepare will overwrite, so a single blocking position
        // anywhere in it refuses the build.
        if (hasProtectedBlock(world, center, front, dimensions)) {
            owner.method_7353(class_2561.method_43470("Bu alanda sandık, spawner veya kırılmaz blok var; yapı birkaç blok öteye kurulmalı.").method_27692(class_124.field_1061), false);
            return false;
        }

        // LinkedHashMap keeps a key's first insertion slot when a later put replaces its value.
        // prepare therefore fixes the placement order column by column, and the builder only
        // changes the state stored in each slot. A position the builder writes for the first time
        // would be appended after the box.
        LinkedHashMap<class_2338, class_2680> blueprint = new LinkedHashMap<>();
        // Must run before the builder so the builder's puts overwrite the box fill; in the other
        // order the fill would erase the structure.
        prepare(blueprint, center, front, dimensions);
        switch (mode) {
            case CAMP -> camp(blueprint, center, front);
            case HOUSE -> house(blueprint, center, front);
            case SMALL_CASTLE -> smallCastle(blueprint, center, front);
            case LARGE_CASTLE -> largeCastle(blueprint, center, front);
            case BARRACKS -> barracks(blueprint, center, front);
            case WATCHTOWER -> watchtower(blueprint, center, front);
            case FARM -> automatedFarm(blueprint, center, front);
            case FORGE -> forge(blueprint, center, front);
            case TNT_ARTILLERY -> tntArtillery(blueprint, center, front);
            case MARKET -> market(blueprint, center, front);
            case HEALING_TEMPLE -> healingTemple(blueprint, center, front);
            case CRYSTAL_SPIRE -> crystalSpire(blueprint, center, front);
            default -> { return false; }
        }
        // The entries are copied into a list so tick can address them by index. The owner is
        // stored as a UUID so finish can look the player up later. For HOUSE the box is 13 by 13
        // columns of 13 levels, 2197 steps, which takes at least 69 ticks at 32 per tick.
        queue.add(new Construction(owner.method_5667(), center.method_10062(), mode, new ArrayList<>(blueprint.entrySet())));
        owner.method_7353(class_2561.method_43470(displayName(mode) + " kuruluyor • " + blueprint.size() + " adım • sunucuyu kasmadan parça parça")
                .method_27695(class_124.field_1065, class_124.field_1067), false);
        world.method_8396(null, center, class_3417.field_14559, class_3419.field_15245, .75f, 1.25f);
        return true;
    }

    // Places queued blocks a little at a time, sharing one block budget per tick across all constructions.
    public static void tick(class_3218 world) {
        // Only this world's list is advanced; other dimensions move only when tick is called with
        // their world.
        List<Construction> queue = ACTIVE.get(world.method_27983());
        if (queue == null || queue.isEmpty()) return;
        int budget = GLOBAL_BLOCK_BUDGET;
        var iterator = queue.iterator();
        // Tasks are served in queue order, so earlier constructions take the budget first and the
        // rest wait once it reaches zero. For example, two tasks that each change 32 blocks leave
        // 96 - 32 - 32 = 32 for a third.
        while (iterator.hasNext() && budget > 0) {
            Construction task = iterator.next();
            // A single task never handles more than 32 entries per tick, even when the budget is
            // larger.
            int slice = Math.min(32, budget);
            int changed = 0;
            // slice counts entries visited, not blocks changed, so skipped entries still use up
            // the slice. index moves past them and they are not retried.
            while (slice-- > 0 && task.index < task.placements.size()) {
                var placement = task.placements.get(task.index++);
                class_2338 pos = placement.getKey();
                class_2680 wanted = placement.getValue();
                class_2680 current = world.method_8320(pos);
                // An entry is skipped when the world already holds the wanted state, when the
                // position has a block entity, or when method_26214 is negative. These are the
                // tests hasProtectedBlock ran at queue time, repeated here because the world may
                // have changed since.
                if (current.equals(wanted) || world.method_8321(pos) != null || current.method_26214(world, pos) < 0)
                    continue;
                // Called before the write, so the world still holds the state that is about to be
                // replaced.
                ArenaBattleManager.recordBlockChange(world, pos);
                world.method_8652(pos, wanted, 3);
                changed++;
            }
            // Charging at least 1 means a slice made only of skipped entries still shrinks the
            // budget, so the outer loop cannot spin through tasks for free.
            budget -= Math.max(1, changed);
            // Effects fire when the cursor has just passed a multiple of 192. Slices ending at 32,
            // 64 … 160 leave remainders of 32 or more and stay silent, while one ending at 192
            // leaves 0 and fires, about once every six full slices.
            if (changed > 0 && task.index % 192 < 32) {
                class_243 effect = class_243.method_24953(task.center).method_1031(0, 2, 0);
                world.method_14199(class_2398.field_11211, effect.field_1352, effect.field_1351, effect.field_1350, 8, 2.8, 1.4, 2.8, .04);
                world.method_8396(null, task.center, class_3417.field_14574, class_3419.field_15245, .22f, 1.15f);
            }
            // finish runs in the same tick the last entry is processed, even if that final slice
            // changed nothing, and before the task leaves the list.
            if (task.index >= task.placements.size()) {
                finish(world, task);
                iterator.remove();
            }
        }
        // An emptied list is dropped so the world's key disappears until the next queue call for
        // that world.
        if (queue.isEmpty()) ACTIVE.remove(world.method_27983());
    }

    /**
     * Drops only this world's pending constructions, without calling finish; placed blocks remain.
     */
    public static void clear(class_3218 world) { ACTIVE.remove(world.method_27983()); }

    /**
     * Called once per construction from tick. Effects and registration happen even when the owner
     * is offline; only the chat message needs the player, looked up by UUID and null when not
     * connected.
     */
    private static void finish(class_3218 world, Construction task) {
        class_3222 owner = world.method_8503().method_3760().method_14602(task.owner);
        world.method_14199(class_2398.field_11248, task.center.method_10263() + .5, task.center.method_10264() + 3.0, task.center.method_10260() + .5,
                80, 4.0, 2.5, 4.0, .12);
        world.method_8396(null, task.center, class_3417.field_15195, class_3419.field_15245, 1.0f, .9f);
        // Exactly one of the two register calls runs: && skips registerBarracks for other modes,
        // and the mode test skips registerBuilding for barracks.
        boolean activeBarracks = task.mode == PavlovUtilityTotemItem.Mode.BARRACKS
                && VillageArmyManager.registerBarracks(world, task.owner, task.center);
        boolean activeBuilding = task.mode != PavlovUtilityTotemItem.Mode.BARRACKS
                && VillageArmyManager.registerBuilding(world, task.owner, task.mode, task.center);
        // The suffix has three cases: a barracks that registered, a barracks that did not, and any
        // other mode, which gets none. The extra highlighted part is appended only when
        // registerBuilding returned true.
        if (owner != null) owner.method_7353(class_2561.method_43470(displayName(task.mode) + " hazır"
                + (activeBarracks ? " • ilk asker 60 saniye içinde" :
                task.mode == PavlovUtilityTotemItem.Mode.BARRACKS ? " • arena dışında dekoratif" : ""))
                .method_10852(activeBuilding
                        ? class_2561.method_43470(" • takım bonusu aktif").method_27692(class_124.field_1075)
                        : class_2561.method_43473())
                .method_27695(class_124.field_1060, class_124.field_1067), false);
        AlnovoMod.LOGGER.info("Arena smoke marker: {} construction completed at {}", task.mode, task.center);
    }

    /**
     * Visits every position in the box from level -1 to height inclusive and returns true at the
     * first hit. A hit is a position with a block entity, or one that fails method_26215 and has a
     * negative method_26214 value. For HOUSE that is 13 × 13 × 13 = 2197 positions.
     */
    private static boolean hasProtectedBlock(class_3218 world, class_2338 center, class_2350 front, Dimensions dimensions) {
        for (int x = -dimensions.halfX; x <= dimensions.halfX; x++) {
            for (int z = -dimensions.halfZ; z <= dimensions.halfZ; z++) {
                for (int y = -1; y <= dimensions.height; y++) {
                    class_2338 pos = at(center, front, x, y, z);
                    class_2680 state = world.method_8320(pos);
                    if (world.method_8321(pos) != null
                            || !state.method_26215() && state.method_26214(world, pos) < 0) return true;
                }
            }
        }
        return false;
    }

    /**
     * Puts one block at level -1 and another at every level 0..height in each column, so the whole
     * site gets a uniform fill before any builder writes. Its loop order (x outer, z inner, then
     * upward) is the order tick follows.
     */
    private static void prepare(LinkedHashMap<class_2338, class_2680> out, class_2338 center, class_2350 front, Dimensions dimensions) {
        for (int x = -dimensions.halfX; x <= dimensions.halfX; x++) {
            for (int z = -dimensions.halfZ; z <= dimensions.halfZ; z++) {
                put(out, center, front, x, -1, z, class_2246.field_10445);
                for (int y = 0; y <= dimensions.height; y++) put(out, center, front, x, y, z, class_2246.field_10124);
            }
        }
    }

    /**
     * Tent camp on an 11 by 11 floor where ((x + z) & 1) alternates two blocks, so side-by-side
     * cells differ.
     */
    private static void camp(LinkedHashMap<class_2338, class_2680> out, class_2338 center, class_2350 front) {
        for (int x = -5; x <= 5; x++) for (int z = -5; z <= 5; z++) put(out, center, front, x, -1, z,
                ((x + z) & 1) == 0 ? class_2246.field_9975 : class_2246.field_10436);
        // (x & 1) == 0 keeps x = -4, -2, 0, 2, 4 on the z = ±5 rows; Java gives -5 & 1 = 1, so the
        // odd ends are left out.
        for (int x = -5; x <= 5; x++) for (int z : new int[]{-5, 5}) if ((x & 1) == 0) put(out, center, front, x, 0, z, class_2246.field_10020);
        for (int z = -4; z <= 3; z++) { put(out, center, front, -3, 0, z, class_2246.field_10436); put(out, center, front, 3, 0, z, class_2246.field_10436);
            put(out, center, front, -3, 3, z, class_2246.field_10436); put(out, center, front, 3, 3, z, class_2246.field_10436); }
        // Roof level is 4 - |x|, a gable peaking at level 4 for x = 0 and dropping to level 1 at x
        // = ±3. Cells with x < 0 use one block and the rest use another, so the ridge takes the
        // right-hand block.
        for (int z = -4; z <= 3; z++) for (int x = -3; x <= 3; x++) {
            int height = 4 - Math.abs(x);
            put(out, center, front, x, height, z, x < 0 ? class_2246.field_10170 : class_2246.field_10446);
        }
        // Beds at z = -2 also fill z = -1, because bed places the head one step forward.
        bed(out, center, front, -1, 0, -2, class_2246.field_10069); bed(out, center, front, 1, 0, -2, class_2246.field_10527);
        put(out, center, front, -4, 0, 3, class_2246.field_16328); put(out, center, front, 4, 0, 3, class_2246.field_10181);
        put(out, center, front, 0, 0, 4, class_2246.field_17350);
        for (int x : new int[]{-5, 5}) for (int z : new int[]{-5, 5}) put(out, center, front, x, 1, z, class_2246.field_16541);
    }

    /**
     * Only perimeter cells (|x| or |z| equal to 5) are written for the walls; inner cells keep
     * prepare's fill.
     */
    private static void house(LinkedHashMap<class_2338, class_2680> out, class_2338 center, class_2350 front) {
        for (int x = -5; x <= 5; x++) for (int z = -5; z <= 5; z++) put(out, center, front, x, -1, z, class_2246.field_10056);
        for (int y = 0; y <= 4; y++) for (int x = -5; x <= 5; x++) for (int z = -5; z <= 5; z++) {
            boolean wall = Math.abs(x) == 5 || Math.abs(z) == 5;
            if (!wall) continue;
            // Door cells are not written, so the 3-wide, 3-high front gap keeps prepare's fill.
            // Java's % keeps the sign, so (x + z + y) % 5 == 0 matches only exact multiples: -5
            // matches, but -7 % 5 is -2.
            boolean door = z == -5 && Math.abs(x) <= 1 && y <= 2;
            boolean window = y >= 1 && y <= 2 && ((Math.abs(x) == 5 && Math.abs(z) <= 2) || (Math.abs(z) == 5 && Math.abs(x) == 3));
            if (!door) put(out, center, front, x, y, z, window ? class_2246.field_10285 :
                    ((x + z + y) % 5 == 0 ? class_2246.field_10436 : class_2246.field_9975));
        }
        // Each slope steps one column inward per level: inset = y - 5, so level 7 writes x = -3
        // and x = 3, and the two slopes meet at x = 0 on level 10.
        for (int y = 5; y <= 10; y++) {
            int inset = y - 5;
            for (int z = -5; z <= 5; z++) {
                put(out, center, front, -5 + inset, y, z, class_2246.field_10075);
                put(out, center, front, 5 - inset, y, z, class_2246.field_10075);
            }
        }
        put(out, center, front, -3, 0, 2, class_2246.field_9980); put(out, center, front, -2, 0, 2, class_2246.field_10181);
        put(out, center, front, 3, 0, 2, class_2246.field_16328); bed(out, center, front, -2, 0, -1, class_2246.field_10069);
        bed(out, center, front, 2, 0, -1, class_2246.field_10527);
        for (int x : new int[]{-4, 4}) for (int z : new int[]{-4, 4}) put(out, center, front, x, 3, z, class_2246.field_10174);
    }

    /**
     * Radius-8 curtain wall with radius-3 corner towers, plus a keep on x -3..3, z 0..5. Its walls
     * run five high, with another block at level 2 on the sides and the back (z = 5) only. Level 5
     * caps the keep.
     */
    private static void smallCastle(LinkedHashMap<class_2338, class_2680> out, class_2338 center, class_2350 front) {
        castleShell(out, center, front, 8, 5, 3, 8);
        for (int x = -3; x <= 3; x++) for (int z = 0; z <= 5; z++) if (Math.abs(x) == 3 || z == 0 || z == 5) for (int y = 0; y <= 4; y++)
            put(out, center, front, x, y, z, y == 2 && (Math.abs(x) == 3 || z == 5) ? class_2246.field_10576 : class_2246.field_10056);
        for (int x = -3; x <= 3; x++) for (int z = 0; z <= 5; z++) put(out, center, front, x, 5, z, class_2246.field_28896);
        put(out, center, front, -2, 0, 2, class_2246.field_16328); put(out, center, front, 2, 0, 2, class_2246.field_9980);
        put(out, center, front, 0, 0, 4, class_2246.field_16333);
    }

    /**
     * The keep's shell test includes y == 0 and y == 11, so it gets a solid floor and ceiling as
     * well as walls. The entrance removes |x| <= 1, y <= 3 from the z = -1 face, floor cells
     * included.
     */
    private static void largeCastle(LinkedHashMap<class_2338, class_2680> out, class_2338 center, class_2350 front) {
        castleShell(out, center, front, 13, 8, 4, 13);
        for (int x = -5; x <= 5; x++) for (int z = -1; z <= 9; z++) for (int y = 0; y <= 11; y++) {
            boolean shell = Math.abs(x) == 5 || z == -1 || z == 9 || y == 0 || y == 11;
            if (!shell) continue;
            boolean entrance = z == -1 && Math.abs(x) <= 1 && y <= 3;
            // (z & 3) == 0 picks z = 0, 4 and 8 on the side walls; the front and back faces use
            // |x| == 3 instead.
            boolean window = y >= 3 && y <= 5 && ((Math.abs(x) == 5 && (z & 3) == 0) || ((z == -1 || z == 9) && Math.abs(x) == 3));
            if (!entrance) put(out, center, front, x, y, z, window ? class_2246.field_10576 : (y < 2 ? class_2246.field_28892 : class_2246.field_10056));
        }
        // Level 12 covers x -6..6, z -2..10: every border cell plus the interior cells with even x
        // + z.
        for (int x = -6; x <= 6; x++) for (int z = -2; z <= 10; z++) if (Math.abs(x) == 6 || z == -2 || z == 10 || ((x + z) & 1) == 0)
            put(out, center, front, x, 12, z, class_2246.field_28900);
        put(out, center, front, -3, 0, 3, class_2246.field_16328); put(out, center, front, 3, 0, 3, class_2246.field_16328);
        put(out, center, front, -2, 0, 6, class_2246.field_16329); put(out, center, front, 2, 0, 6, class_2246.field_16333);
        put(out, center, front, 0, 0, 7, class_2246.field_10485);
        for (int x : new int[]{-4, 4}) for (int z : new int[]{0, 8}) put(out, center, front, x, 7, z, class_2246.field_16541);
    }

    /**
     * Square wall of the given radius with a 5-wide gap (|x| <= 2) on the z = -radius side. It is
     * wallHeight tall, uses another block for its lowest two rows, and carries a block on each
     * even (x + z) cell one level up. Each corner gets a hollow tower of side 2·towerRadius + 1;
     * for radius 8 and towerRadius 3 one spans x 5..11.
     */
    private static void castleShell(LinkedHashMap<class_2338, class_2680> out, class_2338 center, class_2350 front, int radius, int wallHeight, int towerRadius, int towerHeight) {
        for (int x = -radius; x <= radius; x++) for (int z = -radius; z <= radius; z++) {
            boolean wall = Math.abs(x) == radius || Math.abs(z) == radius;
            boolean gate = z == -radius && Math.abs(x) <= 2;
            if (wall && !gate) for (int y = 0; y < wallHeight; y++) put(out, center, front, x, y, z, y < 2 ? class_2246.field_10445 : class_2246.field_10056);
            if (wall && !gate && ((x + z) & 1) == 0) put(out, center, front, x, wallHeight, z, class_2246.field_10252);
        }
        for (int sx : new int[]{-1, 1}) for (int sz : new int[]{-1, 1}) {
            int cx = sx * radius; int cz = sz * radius;
            // The ring test plus y == towerHeight makes hollow walls with a full cap; the tower
            // interior below the cap keeps prepare's fill.
            for (int x = cx - towerRadius; x <= cx + towerRadius; x++) for (int z = cz - towerRadius; z <= cz + towerRadius; z++)
                for (int y = 0; y <= towerHeight; y++) if (Math.abs(x - cx) == towerRadius || Math.abs(z - cz) == towerRadius || y == towerHeight)
                    put(out, center, front, x, y, z, y < 2 ? class_2246.field_10093 : class_2246.field_10056);
            for (int x = cx - towerRadius; x <= cx + towerRadius; x++) for (int z = cz - towerRadius; z <= cz + towerRadius; z++)
                if ((Math.abs(x - cx) == towerRadius || Math.abs(z - cz) == towerRadius) && ((x + z) & 1) == 0)
                    put(out, center, front, x, towerHeight + 1, z, class_2246.field_10252);
        }
    }

    /**
     * Walls at |x| == 7 or |z| == 5, six levels high, with a 3-wide, 4-high gate at z = -5. (x &
     * 3) == 0 selects x = -4, 0 and 4 for the alternate block, since -4 & 3 is 0 in Java.
     */
    private static void barracks(LinkedHashMap<class_2338, class_2680> out, class_2338 center, class_2350 front) {
        for (int x = -7; x <= 7; x++) for (int z = -5; z <= 5; z++) put(out, center, front, x, -1, z, class_2246.field_10056);
        for (int y = 0; y <= 5; y++) for (int x = -7; x <= 7; x++) for (int z = -5; z <= 5; z++) {
            boolean wall = Math.abs(x) == 7 || Math.abs(z) == 5;
            if (!wall) continue;
            boolean gate = z == -5 && Math.abs(x) <= 1 && y <= 3;
            boolean window = y == 2 && ((Math.abs(x) == 7 && Math.abs(z) <= 3) || (z == 5 && Math.abs(x) == 4));
            if (!gate) put(out, center, front, x, y, z, window ? class_2246.field_10576 : ((x & 3) == 0 ? class_2246.field_10244 : class_2246.field_10104));
        }
        // The roof overhangs one row front and back (z -6..6). The rims on level 7 alternate by (x
        // + z) parity along z = ±6 and x = ±7.
        for (int x = -7; x <= 7; x++) for (int z = -6; z <= 6; z++) put(out, center, front, x, 6, z, class_2246.field_9986);
        for (int x = -7; x <= 7; x++) for (int z : new int[]{-6, 6}) if (((x + z) & 1) == 0) put(out, center, front, x, 7, z, class_2246.field_10311);
        for (int z = -5; z <= 5; z++) for (int x : new int[]{-7, 7}) if (((x + z) & 1) == 0) put(out, center, front, x, 7, z, class_2246.field_10311);
        for (int x : new int[]{-5, 5}) for (int z : new int[]{-3, 0, 3}) put(out, center, front, x, 0, z, class_2246.field_22422);
        put(out, center, front, -3, 0, 3, class_2246.field_16329); put(out, center, front, -2, 0, 3, class_2246.field_10535);
        put(out, center, front, 2, 0, 3, class_2246.field_16333); put(out, center, front, 3, 0, 3, class_2246.field_16328);
        for (int x : new int[]{-6, 6}) for (int z : new int[]{-4, 4}) put(out, center, front, x, 4, z, class_2246.field_10174);
    }

    /**
     * Four corner posts from level 0 to 11, full 7 by 7 decks at levels 3, 7 and 11, and a 9 by 9
     * ring on level 12 alternating two blocks by parity.
     */
    private static void watchtower(LinkedHashMap<class_2338, class_2680> out, class_2338 center, class_2350 front) {
        for (int x = -4; x <= 4; x++) for (int z = -4; z <= 4; z++) put(out, center, front, x, -1, z, class_2246.field_10056);
        for (int x : new int[]{-3, 3}) for (int z : new int[]{-3, 3}) for (int y = 0; y <= 11; y++)
            put(out, center, front, x, y, z, y < 3 ? class_2246.field_10093 : class_2246.field_10244);
        for (int y : new int[]{3, 7, 11}) for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++)
            put(out, center, front, x, y, z, class_2246.field_10075);
        for (int x = -4; x <= 4; x++) for (int z = -4; z <= 4; z++) if (Math.abs(x) == 4 || Math.abs(z) == 4)
            put(out, center, front, x, 12, z, ((x + z) & 1) == 0 ? class_2246.field_10132 : class_2246.field_10252);
        // Written after the decks, this column at (0, y, 2) replaces their cells at levels 3 and
        // 7, opening a shaft through them. It stops at level 10, so the level 11 deck stays closed
        // above it.
        for (int y = 0; y <= 10; y++) put(out, center, front, 0, y, 2, class_2246.field_9983);
        put(out, center, front, 0, 12, 0, class_2246.field_22422); put(out, center, front, -2, 12, 0, class_2246.field_16331);
        put(out, center, front, 2, 12, 0, class_2246.field_16328);
        for (int x : new int[]{-3, 3}) for (int z : new int[]{-3, 3}) put(out, center, front, x, 13, z, class_2246.field_10174);
    }

    /**
     * On x -7..7, z -5..5, the x = 0 line and the z = ±5 rows become paths, and the x = ±4 columns
     * get their own block. Every other cell gets a floor block plus one of two blocks above it,
     * chosen by ((x + z) & 3) == 0; (1, 3) and (-2, -2) both match.
     */
    private static void automatedFarm(LinkedHashMap<class_2338, class_2680> out, class_2338 center, class_2350 front) {
        for (int x = -7; x <= 7; x++) for (int z = -5; z <= 5; z++) {
            boolean path = x == 0 || Math.abs(z) == 5;
            if (path) { put(out, center, front, x, -1, z, class_2246.field_10161); continue; }
            if (x == -4 || x == 4) { put(out, center, front, x, -1, z, class_2246.field_10382); continue; }
            put(out, center, front, x, -1, z, class_2246.field_10362); put(out, center, front, x, 0, z,
                    ((x + z) & 3) == 0 ? class_2246.field_10609 : class_2246.field_10293);
        }
        // Fence rows z = ±6 over x -7..7 and columns x = ±8 over z -5..5 leave the four corners
        // (±8, ±6) to the stacks written next.
        for (int x = -7; x <= 7; x++) for (int z : new int[]{-6, 6}) put(out, center, front, x, 0, z, class_2246.field_10020);
        for (int z = -5; z <= 5; z++) for (int x : new int[]{-8, 8}) put(out, center, front, x, 0, z, class_2246.field_10020);
        for (int x : new int[]{-8, 8}) for (int z : new int[]{-6, 6}) {
            put(out, center, front, x, 0, z, class_2246.field_10436); put(out, center, front, x, 1, z, class_2246.field_10436);
            put(out, center, front, x, 2, z, class_2246.field_16541);
        }
        put(out, center, front, -1, 0, -5, class_2246.field_17563); put(out, center, front, 1, 0, -5, class_2246.field_16328);
        // The vertical arm that follows rewrites this column at levels 2..6 (d = -3..1) and
        // extends it up to level 8.
        for (int y = 0; y <= 6; y++) put(out, center, front, 0, y, 5, class_2246.field_10519);
        for (int d = -3; d <= 3; d++) { put(out, center, front, d, 5, 5, class_2246.field_10446); put(out, center, front, 0, 5 + d, 5, class_2246.field_10446); }
        put(out, center, front, 0, 5, 4, class_2246.field_10234);
    }

    /**
     * The floor alternates two blocks by (x + z) parity, and the walls have a 3-wide, 3-high door
     * at z = -5. (x + y + z) % 4 == 0 is sign-sensitive like the house pattern, so it matches only
     * exact multiples of 4.
     */
    private static void forge(LinkedHashMap<class_2338, class_2680> out, class_2338 center, class_2350 front) {
        for (int x = -6; x <= 6; x++) for (int z = -5; z <= 5; z++) put(out, center, front, x, -1, z,
                ((x + z) & 1) == 0 ? class_2246.field_23874 : class_2246.field_10104);
        for (int y = 0; y <= 5; y++) for (int x = -6; x <= 6; x++) for (int z = -5; z <= 5; z++) {
            boolean wall = Math.abs(x) == 6 || Math.abs(z) == 5;
            boolean door = z == -5 && Math.abs(x) <= 1 && y <= 2;
            boolean window = y == 2 && wall && ((Math.abs(x) == 6 && Math.abs(z) <= 2) || (z == 5 && Math.abs(x) == 3));
            if (wall && !door) put(out, center, front, x, y, z, window ? class_2246.field_10576 :
                    ((x + y + z) % 4 == 0 ? class_2246.field_10104 : class_2246.field_23874));
        }
        for (int x = -6; x <= 6; x++) for (int z = -5; z <= 5; z++) put(out, center, front, x, 6, z, class_2246.field_28896);
        put(out, center, front, -3, 0, 2, class_2246.field_16333); put(out, center, front, -2, 0, 2, class_2246.field_16333);
        put(out, center, front, 0, 0, 2, class_2246.field_10535); put(out, center, front, 2, 0, 2, class_2246.field_16329);
        put(out, center, front, 3, 0, 2, class_2246.field_16337); put(out, center, front, -4, 0, -2, class_2246.field_10164);
        put(out, center, front, -4, 1, -2, class_2246.field_10576); put(out, center, front, 4, 0, -2, class_2246.field_16328);
        for (int x : new int[]{-5, 5}) for (int z : new int[]{-4, 4}) put(out, center, front, x, 4, z, class_2246.field_22122);
    }

    /**
     * The floor border differs from the inner floor, and the perimeter walls are three levels high
     * with no gap.
     */
    private static void tntArtillery(LinkedHashMap<class_2338, class_2680> out, class_2338 center, class_2350 front) {
        for (int x = -5; x <= 5; x++) for (int z = -5; z <= 5; z++) put(out, center, front, x, -1, z,
                (Math.abs(x) == 5 || Math.abs(z) == 5) ? class_2246.field_22423 : class_2246.field_10540);
        for (int x = -5; x <= 5; x++) for (int z : new int[]{-5, 5}) for (int y = 0; y <= 2; y++)
            put(out, center, front, x, y, z, class_2246.field_28892);
        for (int z = -4; z <= 4; z++) for (int x : new int[]{-5, 5}) for (int y = 0; y <= 2; y++)
            put(out, center, front, x, y, z, class_2246.field_28892);
        // Three-wide ramp at level 2 + (z + 1) / 2, rising one block every two rows: z = -1 and 0
        // sit at 2, z = 1 and 2 at 3, z = 3 and 4 at 4. Its middle lane uses a different block
        // from the sides, and (0, 5, 4) sits on the top end.
        for (int z = -1; z <= 4; z++) {
            put(out, center, front, -1, 2 + ((z + 1) / 2), z, class_2246.field_23874);
            put(out, center, front, 0, 2 + ((z + 1) / 2), z, class_2246.field_10200);
            put(out, center, front, 1, 2 + ((z + 1) / 2), z, class_2246.field_23874);
        }
        for (int x : new int[]{-3, 3}) { put(out, center, front, x, 0, 1, class_2246.field_22422); put(out, center, front, x, 1, 1, class_2246.field_10524); }
        put(out, center, front, -3, 0, -3, class_2246.field_16328); put(out, center, front, 3, 0, -3, class_2246.field_10282);
        put(out, center, front, 0, 0, -3, class_2246.field_10002);
        put(out, center, front, 0, 5, 4, class_2246.field_10524);
    }

    /**
     * The floor alternates two blocks by (x + z) parity under six-level pillars at x -5, 0, 5 and
     * z ±4.
     */
    private static void market(LinkedHashMap<class_2338, class_2680> out, class_2338 center, class_2350 front) {
        for (int x = -6; x <= 6; x++) for (int z = -5; z <= 5; z++) put(out, center, front, x, -1, z,
                ((x + z) & 1) == 0 ? class_2246.field_10360 : class_2246.field_10056);
        for (int x : new int[]{-5, 0, 5}) for (int z : new int[]{-4, 4}) for (int y = 0; y <= 5; y++)
            put(out, center, front, x, y, z, class_2246.field_10244);
        // Level-6 canopy over the border plus cells with ((x + z) & 3) == 0. Its block depends on
        // the band: x < -1, x > 1, or the middle three columns.
        for (int x = -6; x <= 6; x++) for (int z = -5; z <= 5; z++) {
            if (Math.abs(x) == 6 || Math.abs(z) == 5 || ((x + z) & 3) == 0) put(out, center, front, x, 6, z,
                    x < -1 ? class_2246.field_10314 : (x > 1 ? class_2246.field_10514 : class_2246.field_10446));
        }
        for (int x : new int[]{-4, -2, 2, 4}) { put(out, center, front, x, 0, 1, class_2246.field_16328);
            put(out, center, front, x, 0, -2, class_2246.field_16328); }
        put(out, center, front, 0, 0, 2, class_2246.field_10234); put(out, center, front, 0, 1, 2, class_2246.field_16332);
        put(out, center, front, 0, 0, -2, class_2246.field_16330);
        for (int x : new int[]{-5, 5}) for (int z : new int[]{-4, 4}) put(out, center, front, x, 4, z, class_2246.field_16541);
    }

    /**
     * Floor border at distance 6 with corner pillars up to level 7. A second ring at distance 4 on
     * level -1, written later, overwrites the floor there.
     */
    private static void healingTemple(LinkedHashMap<class_2338, class_2680> out, class_2338 center, class_2350 front) {
        for (int x = -6; x <= 6; x++) for (int z = -6; z <= 6; z++) put(out, center, front, x, -1, z,
                (Math.abs(x) == 6 || Math.abs(z) == 6) ? class_2246.field_23868 : class_2246.field_9978);
        for (int x : new int[]{-5, 5}) for (int z : new int[]{-5, 5}) for (int y = 0; y <= 7; y++)
            put(out, center, front, x, y, z, class_2246.field_10437);
        // The roof keeps cells with |x| + |z| <= 9, trimming the corners: (6, 3) is kept, (6, 4)
        // and (5, 5) are not, so no roof sits above the corner pillars.
        for (int x = -6; x <= 6; x++) for (int z = -6; z <= 6; z++) if (Math.abs(x) + Math.abs(z) <= 9)
            put(out, center, front, x, 8, z, ((x + z) & 3) == 0 ? class_2246.field_27159 : class_2246.field_27114);
        for (int x = -4; x <= 4; x++) for (int z = -4; z <= 4; z++) if (Math.abs(x) == 4 || Math.abs(z) == 4)
            put(out, center, front, x, -1, z, class_2246.field_10382);
        put(out, center, front, 0, 0, 0, class_2246.field_10174); put(out, center, front, 0, 1, 0, class_2246.field_10455);
        put(out, center, front, 0, 2, 0, class_2246.field_27161);
        // Beds at z = 2 also fill z = 3.
        bed(out, center, front, -2, 0, 2, class_2246.field_10120); bed(out, center, front, 2, 0, 2, class_2246.field_10621);
        // Runs after the pillars, so it replaces their level-6 cells.
        for (int x : new int[]{-5, 5}) for (int z : new int[]{-5, 5}) put(out, center, front, x, 6, z, class_2246.field_10174);
    }

    private static void crystalSpire(LinkedHashMap<class_2338, class_2680> out, class_2338 center, class_2350 front) {
        // Floor disc x² + z² <= 20: (4, 2) gives 20 and is inside; (4, 3) and (5, 0) give 25 and
        // get the outer block.
        for (int x = -5; x <= 5; x++) for (int z = -5; z <= 5; z++) put(out, center, front, x, -1, z,
                x * x + z * z <= 20 ? class_2246.field_28892 : class_2246.field_10540);
        for (int y = 0; y <= 13; y++) {
            // max(1, 4 - y / 4) gives radius 4 on levels 0..3, 3 on 4..7, 2 on 8..11 and 1 on
            // 12..13. The block alternates by bit 1 of x + z + y.
            int radius = Math.max(1, 4 - y / 4);
            for (int x = -radius; x <= radius; x++) for (int z = -radius; z <= radius; z++)
                if (Math.abs(x) == radius || Math.abs(z) == radius) put(out, center, front, x, y, z,
                        ((x + z + y) & 2) == 0 ? class_2246.field_27159 : class_2246.field_22423);
        }
        // Center column only on odd levels 1..11.
        for (int y = 1; y <= 12; y += 2) put(out, center, front, 0, y, 0, class_2246.field_10174);
        // The level-4 arms reach ±4, one past that level's radius-3 ring. They overwrite the ring
        // cells at (±3, 4, 0) and (0, 4, ±3) and set the center cell.
        for (int d = -4; d <= 4; d++) { put(out, center, front, d, 4, 0, class_2246.field_27115); put(out, center, front, 0, 4, d, class_2246.field_27115); }
        put(out, center, front, 0, 14, 0, class_2246.field_27160); put(out, center, front, 0, 15, 0, class_2246.field_27161);
        // These stacks replace the radius-4 ring cells at (±4, ±4) on levels 0 and 1.
        for (int x : new int[]{-4, 4}) for (int z : new int[]{-4, 4}) {
            put(out, center, front, x, 0, z, class_2246.field_10455); put(out, center, front, x, 1, z, class_2246.field_27161);
        }
    }

    /**
     * Writes two entries, a foot at the local position and a head one step along front. Both face
     * front and differ only in their class_2244.field_9967 value. A later put at local z + 1 would
     * replace the head.
     */
    private static void bed(LinkedHashMap<class_2338, class_2680> out, class_2338 center, class_2350 front, int x, int y, int z, class_2248 bed) {
        class_2338 foot = at(center, front, x, y, z); class_2338 head = foot.method_10093(front);
        out.put(foot, bed.method_9564().method_11657(class_2383.field_11177, front)
                .method_11657(class_2244.field_9967, class_2742.field_12557));
        out.put(head, bed.method_9564().method_11657(class_2383.field_11177, front)
                .method_11657(class_2244.field_9967, class_2742.field_12560));
    }
    /**
     * Stores the block's default state. A repeated position replaces the earlier state but keeps
     * its original slot in the order.
     */
    private static void put(LinkedHashMap<class_2338, class_2680> out, class_2338 center, class_2350 front, int x, int y, int z, class_2248 block) {
        out.put(at(center, front, x, y, z), block.method_9564());
    }
    // Local coordinates: x runs sideways across the front, z along the front direction, y upward.
    private static class_2338 at(class_2338 center, class_2350 front, int x, int y, int z) {
        // For example, x = 2, z = 3, y = 1 moves two steps along front.method_10170(), three along
        // front, then one up, so the same local layout follows whatever front is passed.
        return center.method_10079(front.method_10170(), x).method_10079(front, z).method_10086(y);
    }
    /**
     * Half extents and height of the filled box per mode, sized to hold everything that mode's
     * builder writes. SMALL_CASTLE, for example, needs 12 for a tower reaching x = 11. queue never
     * reaches the default, because it rejects other modes first.
     */
    private static Dimensions dimensions(PavlovUtilityTotemItem.Mode mode) {
        return switch (mode) {
            case HOUSE -> new Dimensions(6, 6, 11);
            case CAMP -> new Dimensions(6, 6, 9);
            case SMALL_CASTLE -> new Dimensions(12, 12, 11);
            case LARGE_CASTLE -> new Dimensions(17, 17, 15);
            case BARRACKS -> new Dimensions(9, 7, 11);
            case WATCHTOWER -> new Dimensions(5, 5, 15);
            case FARM -> new Dimensions(9, 7, 8);
            case FORGE -> new Dimensions(8, 7, 9);
            case TNT_ARTILLERY -> new Dimensions(7, 7, 8);
            case MARKET -> new Dimensions(7, 6, 9);
            case HEALING_TEMPLE -> new Dimensions(7, 7, 10);
            case CRYSTAL_SPIRE -> new Dimensions(6, 6, 16);
            default -> new Dimensions(1, 1, 1);
        };
    }
    /**
     * Used for both the start message in queue and the completion message in finish.
     */
    private static String displayName(PavlovUtilityTotemItem.Mode mode) {
        return switch (mode) {
            case HOUSE -> "Pavlov savaş evi";
            case CAMP -> "Pavlov sefer kampı";
            case SMALL_CASTLE -> "Pavlov küçük kalesi";
            case LARGE_CASTLE -> "Pavlov büyük kalesi";
            case BARRACKS -> "Pavlov kışlası";
            case WATCHTOWER -> "Pavlov gözetleme kulesi";
            case FARM -> "Pavlov otomatik çiftliği";
            case FORGE -> "Pavlov demirhanesi";
            case TNT_ARTILLERY -> "Pavlov TNT topçu mevzisi";
            case MARKET -> "Pavlov ticaret pazarı";
            case HEALING_TEMPLE -> "Pavlov şifa tapınağı";
            case CRYSTAL_SPIRE -> "Pavlov kristal kulesi";
            default -> "Pavlov yapısı";
        };
    }

    /**
     * halfX and halfZ are inclusive, so the box spans 2·half + 1 columns; height is the top level
     * filled, with a floor row at -1 below.
     */
    private record Dimensions(int halfX, int halfZ, int height) {}
    /**
     * Progress of one build; only tick advances index, and it moves through placements in order.
     */
    private static final class Construction {
        private final UUID owner;
        private final class_2338 center;
        private final PavlovUtilityTotemItem.Mode mode;
        /**
         * Ordered position/state pairs from the blueprint; the construction is finished when index
         * reaches their count.
         */
        private final List<Map.Entry<class_2338, class_2680>> placements;
        private int index;

        private Construction(UUID owner, class_2338 center, PavlovUtilityTotemItem.Mode mode, List<Map.Entry<class_2338, class_2680>> placements) {
            this.owner = owner; this.center = center; this.mode = mode; this.placements = placements;
        }
    }
}
