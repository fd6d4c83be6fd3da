/*
 * Builds three themed settlements once per player, a few blocks per tick. The first ensureFor call
 * for a player picks a site for each theme and expands each layout into an ordered
 * position-to-state list. It queues those lists per dimension. tick writes a capped share of that
 * work on each call. finish spawns residents and messages the owner; after the third task of a
 * batch it tags the player so nothing is queued again. TASKS, QUEUED_OWNERS and PENDING_MARKERS
 * are static and shared by every world and player until clear resets them.
 */
package com.alnovo.adventure;

import com.alnovo.AlnovoMod;
import com.alnovo.entity.LumenWispEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3852;
import net.minecraft.class_5321;

/** Queues and incrementally constructs three distinct Alnovo communities. */
public final class AlnovoVillageManager {
    /**
     * A player carrying this tag is never queued again. Players whose stored tags hold any other
     * string do not match it.
     */
    private static final String GENERATED = "alnovo.villages.generated.v5";
    /**
     * Write budget per tick for one world. Each task visited costs at least 1, even if it changed
     * nothing.
     */
    private static final int BLOCK_BUDGET = 80;
    /**
     * Pending tasks per dimension key, run in insertion order. Only the front tasks of a list
     * advance while the budget lasts.
     */
    private static final Map<class_5321<class_1937>, List<VillageTask>> TASKS = new LinkedHashMap<>();
    /**
     * Owners with a batch in progress. Set.add returning false is what stops a second batch while
     * the first is still building.
     */
    private static final Set<UUID> QUEUED_OWNERS = new HashSet<>();
    /**
     * Owners whose batch finished while they were offline. They get the tag on their next
     * ensureFor.
     */
    private static final Set<UUID> PENDING_MARKERS = new HashSet<>();

    private AlnovoVillageManager() {}

    public static void ensureFor(class_3222 player) {
        // Set.remove both tests and consumes the pending entry, so the deferred tag is applied at
        // most once.
        if (!player.method_5752().contains(GENERATED) && PENDING_MARKERS.remove(player.method_5667())) player.method_5780(GENERATED);
        // The add also registers the owner, so from here on any repeat call returns early until
        // finish removes the owner.
        if (player.method_5752().contains(GENERATED) || !QUEUED_OWNERS.add(player.method_5667())) return;
        class_3218 world = player.method_51469();
        int cx = player.method_31477(), cz = player.method_31479();
        // The same batch object is shared by all three tasks, so its remaining count of 3 reaches
        // zero only after every theme finishes.
        VillageBatch batch = new VillageBatch(player.method_5667(), 3);
        // Targets are fixed offsets from the player. For a player at (0, 0) they are (220, 48),
        // (-196, 142) and (74, -236). findSite may then move each one by up to 96 blocks on either
        // axis.
        class_2338 green = findSite(world, cx + 220, cz + 48, Theme.VERDANT_GROVE);
        class_2338 desert = findSite(world, cx - 196, cz + 142, Theme.AMBER_CARAVAN);
        class_2338 stormglass = findSite(world, cx + 74, cz - 236, Theme.STORMGLASS_WATCH);
        schedule(world, batch, Theme.VERDANT_GROVE, green);
        schedule(world, batch, Theme.AMBER_CARAVAN, desert);
        schedule(world, batch, Theme.STORMGLASS_WATCH, stormglass);
        // Markers use the chosen sites and are sent before any block is built.
        AlnovoLandmarkManager.sendMarker(player, "Yeşilkoru Köyü", 1, green);
        AlnovoLandmarkManager.sendMarker(player, "Kehribar Obası", 1, desert);
        AlnovoLandmarkManager.sendMarker(player, "Fırtınacam Nöbeti", 1, stormglass);
        player.method_7353(class_2561.method_43470("Keşif haritana üç Alnovo yerleşimi işlendi: Yeşilkoru, Kehribar Obası ve Fırtınacam Nöbeti.")
                .method_27695(class_124.field_1075, class_124.field_1067), false);
    }

    /**
     * Advances the tasks queued for this world only. Other dimensions keep their lists until their
     * own tick.
     */
    public static void tick(class_3218 world) {
        List<VillageTask> tasks = TASKS.get(world.method_27983());
        if (tasks == null || tasks.isEmpty()) return;
        int budget = BLOCK_BUDGET;
        Iterator<VillageTask> it = tasks.iterator();
        while (it.hasNext() && budget > 0) {
            VillageTask task = it.next();
            // This counts attempts, not writes. Up to 40 entries are examined per task, and
            // skipped entries use up attempts.
            int placed = Math.min(40, budget);
            int changed = 0;
            // index advances even for skipped entries, so a skipped position is never retried
            // later.
            while (placed-- > 0 && task.index < task.placements.size()) {
                Map.Entry<class_2338, class_2680> e = task.placements.get(task.index++);
                class_2338 pos = e.getKey();
                // Entries whose target already holds the queued state fall through the check below
                // and are not counted as changes.
                class_2680 old = world.method_8320(pos);
                // Never overwrite block entities or unbreakable blocks.
                if (world.method_8321(pos) != null || old.method_26214(world, pos) < 0 || old.equals(e.getValue())) continue;
                // Writes the queued state with flag 3. Only real writes add to changed.
                world.method_8652(pos, e.getValue(), 3);
                changed++;
            }
            // The minimum of 1 makes sure the loop ends even when every entry was skipped. For
            // example, with changed = 0 the budget only drops from 80 to 79, so later tasks can
            // still run this tick.
            budget -= Math.max(1, changed);
            // Particles appear only while index mod 180 is below 40. At index 200 this gives 20,
            // so they show; at index 100 they do not.
            if (changed > 0 && task.index % 180 < 40) world.method_14199(class_2398.field_29642,
                    task.center.method_10263() + .5, task.center.method_10264() + 2, task.center.method_10260() + .5, 8, 5, 1.5, 5, .04);
            if (task.index >= task.placements.size()) {
                finish(world, task);
                // Removing through the iterator avoids a concurrent modification while the list is
                // being walked.
                it.remove();
            }
        }
        // Dropping the empty list lets later ticks return early on the null lookup.
        if (tasks.isEmpty()) TASKS.remove(world.method_27983());
    }

    /**
     * Expands one theme into an insertion-ordered map. The entries are then copied into an
     * ArrayList so tick can walk them by index.
     */
    private static void schedule(class_3218 world, VillageBatch batch, Theme theme, class_2338 center) {
        LinkedHashMap<class_2338, class_2680> out = new LinkedHashMap<>();
        switch (theme) {
            case VERDANT_GROVE -> verdantVillage(out, center);
            case AMBER_CARAVAN -> amberVillage(out, center);
            case STORMGLASS_WATCH -> stormglassVillage(out, center);
        }
        TASKS.computeIfAbsent(world.method_27983(), k -> new ArrayList<>()).add(
                new VillageTask(batch, theme, center.method_10062(), new ArrayList<>(out.entrySet())));
    }

    /**
     * Drops queued work and both owner sets. Blocks already written stay in place. An untagged
     * owner, including one only pending a marker, gets a fresh batch on the next ensureFor.
     */
    public static void clear() {
        TASKS.clear();
        QUEUED_OWNERS.clear();
        PENDING_MARKERS.clear();
    }

    /**
     * Call order matters. A later put for the same position replaces the earlier state but keeps
     * that position's first place in the build order. For example, well runs after plaza and
     * replaces the plaza path at y -1 for the inner 3x3.
     */
    private static void verdantVillage(LinkedHashMap<class_2338, class_2680> out, class_2338 c) {
        plaza(out, c, AlnovoMod.RUNE_PATH, AlnovoMod.MOSSY_ANCIENT_RUBBLE);
        cottage(out, c.method_10069(-11, 0, -7), AlnovoMod.VERDANT_CARVED_TIMBER, AlnovoMod.AMBER_ROOF_SHINGLES, class_2246.field_10519, false);
        cottage(out, c.method_10069(10, 0, -5), AlnovoMod.VERDANT_CARVED_TIMBER, class_2246.field_10075, class_2246.field_10436, false);
        market(out, c.method_10069(0, 0, 9), AlnovoMod.VERDANT_CARVED_TIMBER, class_2246.field_10170, class_2246.field_10028);
        well(out, c, AlnovoMod.MOSSY_ANCIENT_RUBBLE);
        brokenShrine(out, c.method_10069(15, 0, 10), AlnovoMod.MOSSY_ANCIENT_RUBBLE, AlnovoMod.RUNIC_NIGHT_BRICKS);
        guildHall(out, c.method_10069(0, 0, -17), AlnovoMod.VERDANT_CARVED_TIMBER, AlnovoMod.AMBER_ROOF_SHINGLES, class_2246.field_10244);
        palisade(out, c, AlnovoMod.VERDANT_CARVED_TIMBER, AlnovoMod.MOSSY_ANCIENT_RUBBLE);
    }

    /**
     * Same layering as the verdant layout: the structures placed later override overlaps, and
     * palisade is written last.
     */
    private static void amberVillage(LinkedHashMap<class_2338, class_2680> out, class_2338 c) {
        plaza(out, c, AlnovoMod.RUNE_PATH, class_2246.field_10483);
        cottage(out, c.method_10069(-10, 0, -6), class_2246.field_10518, AlnovoMod.AMBER_ROOF_SHINGLES, class_2246.field_10622, false);
        cottage(out, c.method_10069(10, 0, -4), class_2246.field_10415, AlnovoMod.AMBER_ROOF_SHINGLES, class_2246.field_37548, false);
        market(out, c.method_10069(0, 0, 9), class_2246.field_10622, class_2246.field_10095, class_2246.field_10490);
        forge(out, c.method_10069(0, 0, -10));
        brokenShrine(out, c.method_10069(-15, 0, 10), class_2246.field_10344, AlnovoMod.AMBER_ROOF_SHINGLES);
        guildHall(out, c.method_10069(0, 0, 18), class_2246.field_10518, AlnovoMod.AMBER_ROOF_SHINGLES, class_2246.field_10622);
        palisade(out, c, class_2246.field_10622, class_2246.field_10483);
    }

    /**
     * Has no market and no well. A watchtower sits north of the plaza instead.
     */
    private static void stormglassVillage(LinkedHashMap<class_2338, class_2680> out, class_2338 c) {
        plaza(out, c, AlnovoMod.RUNE_PATH, AlnovoMod.RUNIC_NIGHT_BRICKS);
        cottage(out, c.method_10069(-11, 0, 5), AlnovoMod.RUNIC_NIGHT_BRICKS, class_2246.field_28896, AlnovoMod.STORMGLASS_MASONRY, false);
        cottage(out, c.method_10069(11, 0, 5), AlnovoMod.STORMGLASS_MASONRY, class_2246.field_10297, AlnovoMod.RUNIC_NIGHT_BRICKS, false);
        watchtower(out, c.method_10069(0, 0, -10));
        brokenShrine(out, c.method_10069(15, 0, -8), AlnovoMod.RUNIC_NIGHT_BRICKS, AlnovoMod.STORMGLASS_MASONRY);
        guildHall(out, c.method_10069(-13, 0, -16), AlnovoMod.RUNIC_NIGHT_BRICKS, class_2246.field_10297, AlnovoMod.STORMGLASS_MASONRY);
        palisade(out, c, AlnovoMod.RUNIC_NIGHT_BRICKS, AlnovoMod.STORMGLASS_MASONRY);
    }

    /**
     * Paves a cross five blocks wide across a 37x37 area, plus a disc where x*x + z*z <= 35. For
     * example, (5, 3) gives 34 and is paved, while (5, 4) gives 41 and is skipped. Each paved cell
     * gets a four-deep foundation under it.
     */
    private static void plaza(LinkedHashMap<class_2338, class_2680> out, class_2338 c, class_2248 path, class_2248 accent) {
        for (int x = -18; x <= 18; x++) for (int z = -18; z <= 18; z++) {
            if (Math.abs(x) <= 2 || Math.abs(z) <= 2 || x * x + z * z <= 35) {
                put(out, c, x, -1, z, path);
                foundation(out, c, x, -2, z, accent);
            }
        }
        // Four lamp posts are placed at the diagonal offsets of 7.
        for (int[] p : new int[][]{{-7, -7}, {7, -7}, {-7, 7}, {7, 7}}) {
            put(out, c, p[0], 0, p[1], accent); put(out, c, p[0], 1, p[1], class_2246.field_10020);
            put(out, c, p[0], 2, p[1], class_2246.field_16541);
        }
    }

    /**
     * Builds a 9x9 house with walls five high, corner pillars, windows, a two-sided roof and three
     * interior blocks. Every call in this class passes ruined = false.
     */
    private static void cottage(LinkedHashMap<class_2338, class_2680> out, class_2338 c, class_2248 wall, class_2248 roof, class_2248 accent, boolean ruined) {
        // Air is queued first for the whole 9x9x9 volume. Walls written afterwards reuse those
        // keys, so the air and the walls are placed in the order the clear loop set.
        clear(out, c, 4, 8);
        for (int x = -4; x <= 4; x++) for (int z = -4; z <= 4; z++) {
            put(out, c, x, -1, z, x == 0 || z == 0 ? AlnovoMod.RUNE_PATH : wall);
            foundation(out, c, x, -2, z, AlnovoMod.MOSSY_ANCIENT_RUBBLE);
        }
        for (int y = 0; y <= 4; y++) for (int x = -4; x <= 4; x++) for (int z = -4; z <= 4; z++) {
            // The wall ring skips a doorway three wide and three high on the z = -4 side. When
            // ruined is true, it also drops everything above y 1 in the +x, +z quarter.
            if ((Math.abs(x) == 4 || Math.abs(z) == 4) && !(z == -4 && Math.abs(x) <= 1 && y <= 2) && !(ruined && x > 0 && z > 0 && y > 1)) {
                boolean pillar = Math.abs(x) == 4 && Math.abs(z) == 4;
                // Windows sit at y 2: the middle three cells of the x walls, and x = ±2 on the z
                // walls.
                boolean win = y == 2 && ((Math.abs(x) == 4 && Math.abs(z) <= 1) || (Math.abs(z) == 4 && Math.abs(x) == 2));
                put(out, c, x, y, z, win ? class_2246.field_10285 : pillar ? accent : wall);
            }
        }
        for (int t = 0; t < 4; t++) {
            // Each step moves inward one block and up one block. The roof rows sit at |x| 5, 4, 3
            // and 2, at heights 5 to 8, each spanning z -5..5.
            int r = 5 - t, y = 5 + t;
            for (int z = -5; z <= 5; z++) { put(out, c, -r, y, z, roof); put(out, c, r, y, z, roof); }
        }
        put(out, c, -2, 0, 2, class_2246.field_16328); put(out, c, 2, 0, 2, AlnovoMod.ALNOVO_WORKBENCH);
        put(out, c, 0, 3, 3, class_2246.field_16541);
    }

    /**
     * Builds a 13x9 stall with six posts and a checkered canopy. The area is cleared to a height
     * of 6 first.
     */
    private static void market(LinkedHashMap<class_2338, class_2680> out, class_2338 c, class_2248 post, class_2248 cloth, class_2248 alt) {
        clear(out, c, 6, 6);
        for (int x = -6; x <= 6; x++) for (int z = -4; z <= 4; z++) put(out, c, x, -1, z, AlnovoMod.RUNE_PATH);
        for (int x : new int[]{-6, 0, 6}) for (int z : new int[]{-4, 4}) {
            for (int y = 0; y <= 3; y++) put(out, c, x, y, z, post);
            // Overwrites the top cell of each post.
            put(out, c, x, 3, z, class_2246.field_16541);
        }
        // The parity test with & 1 also works for negatives in two's complement. For example, (1,
        // 0) gives alt and (-1, -1) gives cloth.
        for (int x = -6; x <= 6; x++) for (int z = -4; z <= 4; z++) put(out, c, x, 4, z, ((x + z) & 1) == 0 ? cloth : alt);
        for (int x : new int[]{-4, 0, 4}) { put(out, c, x, 0, 0, class_2246.field_16328); put(out, c, x, 1, 0, class_2246.field_10119); }
    }

    /**
     * Puts a rim ring at y 0 and fills the inner 3x3 one level down, replacing whatever plaza put
     * there.
     */
    private static void well(LinkedHashMap<class_2338, class_2680> out, class_2338 c, class_2248 rim) {
        for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) {
            if (Math.abs(x) == 2 || Math.abs(z) == 2) put(out, c, x, 0, z, rim);
            else put(out, c, x, -1, z, class_2246.field_10382);
        }
        // Two posts at x = ±2 rise over the rim and carry a seven-wide beam at y 4.
        for (int x : new int[]{-2, 2}) for (int y = 1; y <= 3; y++) put(out, c, x, y, 0, class_2246.field_10132);
        for (int x = -3; x <= 3; x++) put(out, c, x, 4, 0, AlnovoMod.AMBER_ROOF_SHINGLES);
    }

    /**
     * Builds an 11x9 workshop open on the z = -4 side, with a back wall, two side walls, three
     * interior blocks and a flat roof at y 5.
     */
    private static void forge(LinkedHashMap<class_2338, class_2680> out, class_2338 c) {
        clear(out, c, 5, 7);
        for (int x = -5; x <= 5; x++) for (int z = -4; z <= 4; z++) put(out, c, x, -1, z, class_2246.field_23874);
        for (int x = -5; x <= 5; x++) for (int y = 0; y <= 4; y++) put(out, c, x, y, 4, class_2246.field_10518);
        // The side walls are written after the back wall, so the two back corners take the
        // side-wall block.
        for (int x : new int[]{-5, 5}) for (int z = -4; z <= 4; z++) for (int y = 0; y <= 4; y++) put(out, c, x, y, z, class_2246.field_10622);
        put(out, c, -2, 0, 2, class_2246.field_16333); put(out, c, 0, 0, 2, class_2246.field_10535); put(out, c, 2, 0, 2, AlnovoMod.ALNOVO_WORKBENCH);
        for (int x = -5; x <= 5; x++) for (int z = -4; z <= 4; z++) put(out, c, x, 5, z, AlnovoMod.AMBER_ROOF_SHINGLES);
    }

    /**
     * Builds a hollow tower: a 7x7 shell for y 0–7, then an 11x11 shell for y 8–11, then a crown
     * ring at y 12.
     */
    private static void watchtower(LinkedHashMap<class_2338, class_2680> out, class_2338 c) {
        clear(out, c, 5, 15);
        for (int y = 0; y <= 11; y++) {
            int r = y < 8 ? 3 : 5;
            for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) {
                boolean border = Math.abs(x) == r || Math.abs(z) == r;
                // Leaves a doorway at the centre of the -z face for y ≤ 2. Layers where y % 3 ==
                // 0, that is 0, 3, 6 and 9, use the other material.
                if (border && !(z == -r && x == 0 && y <= 2)) put(out, c, x, y, z, y % 3 == 0 ? AlnovoMod.STORMGLASS_MASONRY : AlnovoMod.RUNIC_NIGHT_BRICKS);
            }
        }
        for (int x = -5; x <= 5; x++) for (int z = -5; z <= 5; z++) if (Math.abs(x) == 5 || Math.abs(z) == 5) put(out, c, x, 12, z, AlnovoMod.STORMGLASS_MASONRY);
        put(out, c, 0, 11, 0, class_2246.field_10327); put(out, c, 0, 12, 0, class_2246.field_27171);
    }

    /**
     * Builds an 11x11 ruin: a floor with holes, six pillars of uneven height, a broken arch and a
     * centre pair of blocks.
     */
    private static void brokenShrine(LinkedHashMap<class_2338, class_2680> out, class_2338 c, class_2248 old, class_2248 sealed) {
        clear(out, c, 5, 8);
        // A cell is left open when (31x + 17z) % 5 == 0. For example, (0, 0) and (1, 2) give 0 and
        // 65 and are open, while (1, 0) gives 31 and is paved.
        for (int x = -5; x <= 5; x++) for (int z = -5; z <= 5; z++) if ((x * 31 + z * 17) % 5 != 0) put(out, c, x, -1, z, old);
        for (int x : new int[]{-4, 0, 4}) for (int z : new int[]{-4, 4}) {
            // floorMod keeps heights in 2..6 for negative sums. For example, (-4, -4) gives
            // floorMod(-8, 5) = 2 and h = 4, while (4, 4) gives 3 and h = 5.
            int h = 2 + Math.floorMod(x + z, 5);
            for (int y = 0; y <= h; y++) put(out, c, x, y, z, y == h ? sealed : old);
        }
        // The arch height is 4 + (3 - |x|) / 2, so x = 0 and x = -1 sit at 5 and x = -2 and x = -3
        // sit at 4. Cells 1 and 2 are left out.
        for (int x = -3; x <= 3; x++) if (x != 1 && x != 2) put(out, c, x, 4 + (3 - Math.abs(x)) / 2, 0, sealed);
        put(out, c, 0, 0, 0, class_2246.field_28904); put(out, c, 0, 1, 0, class_2246.field_22110);
    }

    /**
     * Builds a 15x13 hall with walls seven high, a six-step roof, two benches, three interior
     * blocks and a block high up near the back.
     */
    private static void guildHall(LinkedHashMap<class_2338, class_2680> out, class_2338 c, class_2248 wall, class_2248 roof, class_2248 beam) {
        clear(out, c, 7, 10);
        for (int x = -7; x <= 7; x++) for (int z = -6; z <= 6; z++) {
            put(out, c, x, -1, z, Math.abs(x) <= 1 || Math.abs(z) <= 1 ? AlnovoMod.RUNE_PATH : wall);
            foundation(out, c, x, -2, z, wall);
        }
        for (int y = 0; y <= 6; y++) for (int x = -7; x <= 7; x++) for (int z = -6; z <= 6; z++) {
            // The doorway on the z = -6 side is three wide and four high.
            if ((Math.abs(x) == 7 || Math.abs(z) == 6) && !(z == -6 && Math.abs(x) <= 1 && y <= 3)) {
                boolean col = Math.abs(x) == 7 && Math.abs(z) == 6;
                // floorMod places windows at z = -4, 0 and 4 on the x walls and at x = -5, 0 and 5
                // on the z walls, for y 2..4.
                boolean win = y >= 2 && y <= 4 && ((Math.abs(x) == 7 && Math.floorMod(z, 4) == 0) || (Math.abs(z) == 6 && Math.floorMod(x, 5) == 0));
                put(out, c, x, y, z, win ? class_2246.field_10355 : col ? beam : wall);
            }
        }
        // The roof rows run from |x| = 8 at y 7 up to |x| = 3 at y 12, each spanning z -7..7.
        for (int t = 0; t <= 5; t++) { int r = 8 - t; for (int z = -7; z <= 7; z++) { put(out, c, -r, 7 + t, z, roof); put(out, c, r, 7 + t, z, roof); } }
        for (int z = -3; z <= 3; z++) { put(out, c, -3, 0, z, class_2246.field_10500); put(out, c, 3, 0, z, class_2246.field_10500); }
        put(out, c, 0, 0, 3, AlnovoMod.ALNOVO_WORKBENCH); put(out, c, -5, 0, 4, class_2246.field_16336); put(out, c, 5, 0, 4, class_2246.field_16329);
        put(out, c, 0, 5, 5, class_2246.field_22110);
    }

    /**
     * Builds a 49x49 wall four high around the centre, with five-wide gaps in the middle of each
     * side and corner towers eight high.
     */
    private static void palisade(LinkedHashMap<class_2338, class_2680> out, class_2338 c, class_2248 wall, class_2248 tower) {
        int s = 24;
        for (int i = -s; i <= s; i++) {
            boolean gate = Math.abs(i) <= 2;
            if (!gate) { for (int y = 0; y <= 3; y++) { put(out, c, i, y, -s, wall); put(out, c, i, y, s, wall); put(out, c, -s, y, i, wall); put(out, c, s, y, i, wall); } }
        }
        for (int sx : new int[]{-1, 1}) for (int sz : new int[]{-1, 1}) {
            int x = sx * s, z = sz * s;
            // Each corner tower also raises one wall cell on each side next to it, up to y 7.
            for (int y = 0; y <= 7; y++) { put(out, c, x, y, z, tower); put(out, c, x - sx, y, z, wall); put(out, c, x, y, z - sz, wall); }
            put(out, c, x, 8, z, class_2246.field_16541);
        }
        // Arches are placed over the two gates on the z sides only. They sit at height 5 for |i| ≤
        // 1 and 4 for |i| 2..3.
        for (int i = -3; i <= 3; i++) { put(out, c, i, 4 + (3 - Math.abs(i)) / 2, -s, tower); put(out, c, i, 4 + (3 - Math.abs(i)) / 2, s, tower); }
    }

    /**
     * Queues air for a (2·radius+1)² footprint from y 0 to h. For example, radius 4 and h 8 queue
     * 729 entries.
     */
    private static void clear(LinkedHashMap<class_2338, class_2680> out, class_2338 c, int radius, int h) {
        for (int x = -radius; x <= radius; x++) for (int z = -radius; z <= radius; z++) for (int y = 0; y <= h; y++) put(out, c, x, y, z, class_2246.field_10124);
    }

    /**
     * Fills y down to y - 3, four cells in all.
     */
    private static void foundation(LinkedHashMap<class_2338, class_2680> out, class_2338 c, int x, int y, int z, class_2248 block) {
        for (int i = 0; i < 4; i++) put(out, c, x, y - i, z, block);
    }

    /**
     * Offsets are relative to c. A repeated position keeps its first order slot, and the last
     * state written wins.
     */
    private static void put(LinkedHashMap<class_2338, class_2680> out, class_2338 c, int x, int y, int z, class_2248 block) {
        out.put(c.method_10069(x, y, z), block.method_9564());
    }

    private static class_2338 surface(class_3218 world, int x, int z) {
        // x >> 4 rounds toward negative infinity, so x = -1 maps to chunk -1. The chunk is
        // requested before the height is read.
        world.method_8497(x >> 4, z >> 4);
        return new class_2338(x, world.method_8624(class_2902.class_2903.field_13203, x, z), z);
    }

    /**
     * Scans a grid with a step of 12 in square rings of radius 0 to 96. Beyond ring 0, only
     * perimeter points are checked. A candidate needs safe ground at itself and at eight points 14
     * blocks away, and a height spread of at most 4. The score adds squared distance, 220 ×
     * slope², and the biome penalty. For example, dx = 24 on slope 2 in a matching biome scores
     * 576 + 880 = 1456. The centre on slope 4 in a non-matching biome scores 3520 + 12000 = 15520.
     */
    private static class_2338 findSite(class_3218 world, int targetX, int targetZ, Theme theme) {
        class_2338 best = null; int bestScore = Integer.MAX_VALUE;
        for (int ring = 0; ring <= 96; ring += 12) for (int dx = -ring; dx <= ring; dx += 12) for (int dz = -ring; dz <= ring; dz += 12) {
            if (ring > 0 && Math.abs(dx) != ring && Math.abs(dz) != ring) continue;
            class_2338 p = surface(world, targetX + dx, targetZ + dz);
            if (p.method_10264() <= world.method_8615() + 2 || p.method_10264() > 180 || !safeGround(world, p)) continue;
            int min = p.method_10264(), max = p.method_10264(); boolean ok = true;
            for (int ox : new int[]{-14, 0, 14}) for (int oz : new int[]{-14, 0, 14}) {
                class_2338 s = surface(world, p.method_10263() + ox, p.method_10260() + oz);
                if (!safeGround(world, s)) { ok = false; break; }
                min = Math.min(min, s.method_10264()); max = Math.max(max, s.method_10264());
            }
            if (!ok) continue;
            int slope = max - min; if (slope > 4) continue;
            int score = dx * dx + dz * dz + slope * slope * 220 + biomePenalty(world, p, theme);
            // The chosen site uses the highest sampled surface, so the build starts at or above
            // the ground at all nine samples.
            if (score < bestScore) { bestScore = score; best = new class_2338(p.method_10263(), max, p.method_10260()); }
        }
        // If no candidate passes, the site falls back to the raw surface at the target with no
        // checks.
        return best == null ? surface(world, targetX, targetZ) : best;
    }

    private static boolean safeGround(class_3218 world, class_2338 p) {
        // Inspects the block below p. It must pass the method_26212 test, hold no fluid, and not
        // be in either of the two tags, and p itself must hold no fluid.
        class_2680 ground = world.method_8320(p.method_10074());
        return ground.method_26212(world, p.method_10074()) && ground.method_26227().method_15769()
                && world.method_8316(p).method_15769() && !ground.method_26164(class_3481.field_15503) && !ground.method_26164(class_3481.field_15475);
    }

    private static int biomePenalty(class_3218 world, class_2338 p, Theme theme) {
        // Matches keywords as substrings of the biome key path, so a path such as "dark_forest"
        // counts for the verdant theme. A biome with no key falls back to a value that matches no
        // keyword, so it takes the penalty.
        String b = world.method_23753(p).method_40230().map(k -> k.method_29177().method_12832()).orElse("");
        boolean ok = switch (theme) {
            case VERDANT_GROVE -> b.contains("forest") || b.contains("grove") || b.contains("plains") || b.contains("meadow");
            case AMBER_CARAVAN -> b.contains("badlands") || b.contains("desert") || b.contains("savanna");
            case STORMGLASS_WATCH -> b.contains("peak") || b.contains("slope") || b.contains("taiga") || b.contains("windswept");
        };
        return ok ? 0 : 12_000;
    }

    /**
     * Plays the completion effects, spawns six villagers (plus one wisp for the verdant theme),
     * messages the owner if online and settles the batch count.
     */
    private static void finish(class_3218 world, VillageTask task) {
        world.method_14199(class_2398.field_11248, task.center.method_10263() + .5, task.center.method_10264() + 4, task.center.method_10260() + .5, 48, 6, 2, 6, .12);
        world.method_8396(null, task.center, class_3417.field_15195, class_3419.field_15245, .9f, 1.15f);
        class_3852[] professions = {class_3852.field_17056, class_3852.field_17055, class_3852.field_17054, class_3852.field_17060, class_3852.field_17052, class_3852.field_17065};
        for (int i = 0; i < professions.length; i++) {
            class_1646 villager = class_1299.field_6077.method_5883(world);
            if (villager == null) continue;
            // Places the villagers in two rows of three: x offsets -2, 0 and 2 and z offsets 2 and
            // 5, one block above the centre, each with a random yaw.
            villager.method_5725(task.center.method_10069(i % 3 * 2 - 2, 1, 2 + i / 3 * 3), world.field_9229.method_43057() * 360, 0);
            // Professions rotate by theme ordinal. For theme 1, villager 0 gets professions[1] and
            // villager 5 gets professions[0].
            villager.method_7195(villager.method_7231().method_16921(professions[(i + task.theme.ordinal()) % professions.length]).method_16920(2));
            villager.method_5971();
            world.method_8649(villager);
        }
        if (task.theme == Theme.VERDANT_GROVE) {
            LumenWispEntity wisp = AlnovoMod.LUMEN_WISP.method_5883(world);
            if (wisp != null) {
                wisp.method_5725(task.center.method_10086(5), world.field_9229.method_43057() * 360, 0);
                wisp.method_5971();
                world.method_8649(wisp);
            }
        }
        // Looks up the owner by UUID. The result is null when the owner is not online.
        class_3222 player = world.method_8503().method_3760().method_14602(task.batch.owner);
        if (player != null) {
            player.method_7353(class_2561.method_43470(task.theme.displayName + " tamamlandı • M ile keşif haritasını aç")
                    .method_27695(class_124.field_1060, class_124.field_1067), false);
        }
        // The owner leaves the queue only after all three tasks finish. If the owner is offline at
        // that point, the marker is recorded by the next ensureFor instead.
        if (--task.batch.remaining == 0) {
            QUEUED_OWNERS.remove(task.batch.owner);
            if (player != null) player.method_5780(GENERATED);
            else PENDING_MARKERS.add(task.batch.owner);
        }
        // The count is the number of queued entries, including those tick skipped.
        AlnovoMod.LOGGER.info("{} completed at {} with {} blocks", task.theme.displayName, task.center, task.placements.size());
    }

    /**
     * The ordinal feeds the profession rotation, so reordering the constants changes which
     * professions each village gets.
     */
    private enum Theme {
        VERDANT_GROVE("Yeşilkoru Köyü"), AMBER_CARAVAN("Kehribar Obası"), STORMGLASS_WATCH("Fırtınacam Nöbeti");
        private final String displayName;
        Theme(String displayName) { this.displayName = displayName; }
    }

    /**
     * Shared by the three tasks of one owner. remaining is decremented only in finish.
     */
    private static final class VillageBatch {
        private final UUID owner; private int remaining;
        private VillageBatch(UUID owner, int remaining) { this.owner = owner; this.remaining = remaining; }
    }

    /**
     * index is the next entry of placements to examine. It is advanced only by tick.
     */
    private static final class VillageTask {
        private final VillageBatch batch; private final Theme theme; private final class_2338 center;
        private final List<Map.Entry<class_2338, class_2680>> placements; private int index;
        private VillageTask(VillageBatch batch, Theme theme, class_2338 center, List<Map.Entry<class_2338, class_2680>> placements) {
            this.batch = batch; this.theme = theme; this.center = center; this.placements = placements;
        }
    }
}
