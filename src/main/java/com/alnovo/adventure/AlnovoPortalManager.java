/*
 * Connects each overworld warden portal to a round rift arena built far away, and runs a one-time
 * boss fight for each player on arrival there. enter finds the portal's anchor block, then looks
 * up or creates a two-way link in the world's saved LinkState. It then teleports the player and,
 * when the jump leads into the arena, registers an Encounter. Each call to tick advances every
 * Encounter: it spawns the boss at step 45, adds minion waves at two health thresholds and hands
 * out rewards when the boss dies. ENCOUNTERS lives only in memory and clearRuntime empties it,
 * while the links are saved with the world.
 */
package com.alnovo.adventure;

import com.alnovo.AlnovoMod;
import com.alnovo.entity.RiftStalkerEntity;
import com.alnovo.entity.RuneWardenEntity;
import com.alnovo.item.WardenSealItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

/** Links warden portals with generated rift arenas and manages the boss encounter phases. */
public final class AlnovoPortalManager {
    /**
     * Active fights keyed by player UUID, so a player has at most one Encounter; entries leave
     * when the player is gone, the boss dies or is removed, or clearRuntime runs.
     */
    private static final Map<UUID, Encounter> ENCOUNTERS = new HashMap<>();

    private AlnovoPortalManager() {
    }

    public static void enter(class_3222 player, class_2338 portalPos) {
        // Only players in the overworld pass, so portals in other dimensions do nothing here.
        if (player.method_30230() || player.method_51469().method_27983() != class_1937.field_25179) return;
        class_3218 currentWorld = player.method_51469();
        // Reducing the clicked block to its anchor makes every block of one portal share a single
        // link key.
        class_2338 sourcePortal = findAnchor(currentWorld, portalPos);
        LinkState state = state(currentWorld);
        // Long.MIN_VALUE marks that this portal has no link yet; links hold packed positions.
        long linked = state.links.getOrDefault(sourcePortal.method_10063(), Long.MIN_VALUE);
        class_2338 target = linked == Long.MIN_VALUE ? createRiftArena(currentWorld, sourcePortal) : class_2338.method_10092(linked);
        // Both directions are stored so the arena portal leads back to this anchor, and the state
        // is marked dirty so the pair is saved.
        if (linked == Long.MIN_VALUE) {
            state.links.put(sourcePortal.method_10063(), target.method_10063());
            state.links.put(target.method_10063(), sourcePortal.method_10063());
            state.method_80();
        }
        player.method_51850(120);
        // The +0.5 offsets put the player in the middle of the target block, just above its base.
        player.method_14251(currentWorld, target.method_10263() + 0.5, target.method_10264() + 0.2, target.method_10260() + 0.5,
                player.method_36454(), player.method_36455());
        currentWorld.method_8396(null, target, class_3417.field_14716, class_3419.field_15248, 0.9f, 0.72f);
        currentWorld.method_14199(class_2398.field_38002, target.method_10263() + 0.5, target.method_10264() + 1.0, target.method_10260() + 0.5,
                48, 1.2, 1.6, 1.2, 0.07);
        // The completion tag, an active Encounter or a failed rift-side check each prevent a new
        // fight. The fight center is 12 blocks south of the arena portal, which createRiftArena
        // places 12 north of and 1 above the floor center, so it lands one block above the floor
        // center.
        if (!player.method_5752().contains("alnovo.warden_rift.complete") && !ENCOUNTERS.containsKey(player.method_5667())
                && isRiftSide(sourcePortal, target)) {
            startEncounter(player, target.method_10069(0, 0, 12));
        }
    }

    /**
     * Steps each Encounter once per call: opening line at step 1, boss at step 45, then
     * health-driven phases until the boss is gone.
     */
    public static void tick(MinecraftServer server) {
        Iterator<Encounter> iterator = ENCOUNTERS.values().iterator();
        while (iterator.hasNext()) {
            Encounter encounter = iterator.next();
            class_3222 player = server.method_3760().method_14602(encounter.playerId);
            // A player no longer on the server ends the fight: the bar is cleared and any boss
            // discarded. Removal goes through the iterator because the map is being walked.
            if (player == null) {
                encounter.bar.method_14094();
                if (encounter.boss != null) encounter.boss.method_31472();
                iterator.remove();
                continue;
            }
            encounter.ticks++;
            if (encounter.ticks == 1) {
                player.method_7353(class_2561.method_43471("message.alnovo.portal.scene.one")
                        .method_27695(class_124.field_1062, class_124.field_1067), false);
                encounter.world.method_8396(null, encounter.center, class_3417.field_38068, class_3419.field_15251, 1.2f, 0.65f);
            } else if (encounter.ticks == 45) {
                player.method_7353(class_2561.method_43471("message.alnovo.portal.scene.two")
                        .method_27692(class_124.field_1076), false);
                spawnBoss(encounter, player);
            }
            // Before step 45, or if spawnBoss got no entity, there is nothing more to update.
            if (encounter.boss == null) continue;
            // Only a real death pays out through complete; a boss that vanished some other way
            // just has its bar hidden.
            if (!encounter.boss.method_5805()) {
                if (encounter.boss.method_29504()) complete(encounter, player);
                else encounter.bar.method_14094();
                iterator.remove();
                continue;
            }
            // Bar fill is health over max health, clamped at zero.
            encounter.bar.method_5408(Math.max(0f, encounter.boss.method_6032() / encounter.boss.method_6063()));
            double ratio = encounter.boss.method_6032() / encounter.boss.method_6063();
            // Each threshold fires once per fight because of its flag. Example: at 230 max health
            // the first wave comes below about 151.8 and the final one below about 75.9; a hit
            // that crosses both in one tick triggers both waves, five minions in all.
            if (ratio < 0.66 && !encounter.firstWave) {
                encounter.firstWave = true;
                spawnWave(encounter, player, 2);
                player.method_7353(class_2561.method_43471("message.alnovo.portal.phase.two")
                        .method_27692(class_124.field_1061), false);
            }
            if (ratio < 0.33 && !encounter.finalWave) {
                encounter.finalWave = true;
                spawnWave(encounter, player, 3);
                // In the final phase the boss's base movement speed is set to 0.31 and the bar
                // changes colour.
                encounter.boss.method_5996(class_5134.field_23719).method_6192(0.31);
                encounter.bar.method_5416(class_1259.class_1260.field_5784);
                encounter.world.method_14199(class_2398.field_38908, encounter.boss.method_23317(), encounter.boss.method_23323(0.65),
                        encounter.boss.method_23321(), 8, 1.0, 1.0, 1.0, 0.02);
            }
        }
    }

    /**
     * Hides all bars and forgets every fight, leaving bosses and minions already in the world
     * untouched.
     */
    public static void clearRuntime() {
        ENCOUNTERS.values().forEach(encounter -> encounter.bar.method_14094());
        ENCOUNTERS.clear();
    }

    /**
     * The bar is shown only to this player; the fight waits for tick to bring the step count to
     * 45.
     */
    private static void startEncounter(class_3222 player, class_2338 center) {
        class_3213 bar = new class_3213(class_2561.method_43471("boss.alnovo.sealed_warden"),
                class_1259.class_1260.field_5780, class_1259.class_1261.field_5791);
        bar.method_5406(true).method_5411(true);
        bar.method_14088(player);
        ENCOUNTERS.put(player.method_5667(), new Encounter(player.method_5667(), player.method_51469(), center, bar));
    }

    /**
     * If the entity type yields null, boss stays unset and the Encounter keeps waiting. Max and
     * current health are both set to 230 so the health ratio starts at 1, and the boss targets the
     * entering player.
     */
    private static void spawnBoss(Encounter encounter, class_3222 player) {
        RuneWardenEntity boss = AlnovoMod.RUNE_WARDEN.method_5883(encounter.world);
        if (boss == null) return;
        boss.method_5725(encounter.center, 180f, 0f);
        boss.method_5665(class_2561.method_43471("boss.alnovo.sealed_warden"));
        boss.method_5996(class_5134.field_23716).method_6192(230.0);
        boss.method_6033(230f);
        boss.method_5980(player);
        boss.method_5780("alnovo.warden_rift.boss");
        encounter.world.method_8649(boss);
        encounter.world.method_14199(class_2398.field_38004, boss.method_23317(), boss.method_23318() + 1.2,
                boss.method_23321(), 90, 1.8, 1.4, 1.8, 0.08);
        encounter.boss = boss;
    }

    /**
     * Places count minions evenly on a 6-block circle around the center, one block up; with count
     * 3 the angles are 0, 120 and 240 degrees. A null minion is skipped, so a wave can come out
     * smaller.
     */
    private static void spawnWave(Encounter encounter, class_3222 player, int count) {
        for (int i = 0; i < count; i++) {
            RiftStalkerEntity minion = AlnovoMod.RIFT_STALKER.method_5883(encounter.world);
            if (minion == null) continue;
            double angle = Math.PI * 2.0 * i / count;
            minion.method_5808(encounter.center.method_10263() + Math.cos(angle) * 6.0, encounter.center.method_10264() + 1.0,
                    encounter.center.method_10260() + Math.sin(angle) * 6.0, 0f, 0f);
            minion.method_5980(player);
            minion.method_5780("alnovo.warden_rift.minion");
            encounter.world.method_8649(minion);
        }
        encounter.world.method_8396(null, encounter.center, class_3417.field_38060, class_3419.field_15251, 1f, 0.8f);
    }

    /**
     * The completion tag stops enter from ever starting another fight for this player.
     */
    private static void complete(Encounter encounter, class_3222 player) {
        encounter.bar.method_14094();
        player.method_5780("alnovo.warden_rift.complete");
        player.method_31548().method_7398(new class_1799(AlnovoMod.RUNE_MARK, 20));
        player.method_31548().method_7398(new class_1799(AlnovoMod.STORMGLASS_CORE, 4));
        player.method_7353(class_2561.method_43471("message.alnovo.portal.complete")
                .method_27695(class_124.field_1060, class_124.field_1067), false);
        encounter.world.method_8396(null, player.method_24515(), class_3417.field_15195, class_3419.field_15248, 1f, 1f);
    }

    /**
     * Picks an arena site far from the source on both axes, lays a stone disk with air above it,
     * then builds the return portal on it. Example: source x 100 (even) moves by +(1800 + 100) to
     * 2000; source z 37 (odd) moves by +(1800 + 37) to 1874. Each offset falls between 1800 and
     * 2299 blocks.
     */
    private static class_2338 createRiftArena(class_3218 world, class_2338 source) {
        int x = source.method_10263();
        int z = source.method_10260();
        int side = (x & 1) == 0 ? 1 : -1;
        int sideZ = (z & 1) == 0 ? -1 : 1;
        x += side * (1800 + Math.floorMod(x, 500));
        z += sideZ * (1800 + Math.floorMod(z, 500));
        // Loads the chunk before asking for the surface height there.
        world.method_8497(x >> 4, z >> 4);
        class_2338 ground = world.method_8598(class_2902.class_2903.field_13203, new class_2338(x, 0, z));
        // The floor sits at the surface but never lower than 20 blocks above the world bottom.
        int floorY = Math.max(world.method_31607() + 20, ground.method_10264());
        class_2338 center = new class_2338(x, floorY, z);
        for (int dx = -14; dx <= 14; dx++) {
            for (int dz = -14; dz <= 14; dz++) {
                // Keeps only cells within radius 14 (14 squared is 196), giving a round floor.
                if (dx * dx + dz * dz > 196) continue;
                class_2338 floor = center.method_10069(dx, 0, dz);
                // Since + binds tighter than &, every fourth diagonal, where dx + dz is a multiple
                // of 4, gets runic bricks.
                world.method_8652(floor, (dx + dz & 3) == 0
                        ? AlnovoMod.RUNIC_NIGHT_BRICKS.method_9564()
                        : class_2246.field_28896.method_9564(), 3);
                // Five blocks of air above each floor cell leave room to stand and fight.
                for (int y = 1; y <= 5; y++) world.method_8652(floor.method_10086(y), class_2246.field_10124.method_9564(), 3);
            }
        }
        // The portal stands 12 blocks north of the center, one block above the floor, and this
        // position is what enter links to.
        class_2338 portal = center.method_10069(0, 1, -12);
        WardenSealItem.buildPortal(world, portal, class_2350.field_11034);
        return portal;
    }

    private static boolean isRiftSide(class_2338 source, class_2338 target) {
        // The target is the arena only where createRiftArena puts the arena for this source. The
        // arena's own x is always even, so the way back from it never matches.
        int x = source.method_10263();
        return target.method_10263() == x + ((x & 1) == 0 ? 1 : -1) * (1800 + Math.floorMod(x, 500));
    }

    /**
     * Scans a 5 by 6 by 5 box around the clicked block for portal blocks and keeps the lowest,
     * breaking ties by the smaller packed position. If no lower or equal portal block is found,
     * the clicked position itself is returned.
     */
    private static class_2338 findAnchor(class_3218 world, class_2338 clicked) {
        class_2338 best = clicked;
        for (int x = -2; x <= 2; x++) {
            for (int y = -3; y <= 2; y++) {
                for (int z = -2; z <= 2; z++) {
                    class_2338 candidate = clicked.method_10069(x, y, z);
                    if (world.method_8320(candidate).method_27852(AlnovoMod.WARDEN_PORTAL)
                            && (candidate.method_10264() < best.method_10264()
                            || candidate.method_10264() == best.method_10264() && candidate.method_10063() < best.method_10063())) {
                        best = candidate;
                    }
                }
            }
        }
        return best;
    }

    /**
     * One LinkState per world, loaded from or created under this saved-data name.
     */
    private static LinkState state(class_3218 world) {
        return world.method_17983().method_17924(LinkState::fromNbt, LinkState::new, "alnovo_warden_portals");
    }

    /**
     * Progress of one player's fight; ticks counts tick calls since startEncounter, and the two
     * flags make each wave happen once.
     */
    private static final class Encounter {
        private final UUID playerId;
        private final class_3218 world;
        private final class_2338 center;
        private final class_3213 bar;
        private int ticks;
        private RuneWardenEntity boss;
        private boolean firstWave;
        private boolean finalWave;

        private Encounter(UUID playerId, class_3218 world, class_2338 center, class_3213 bar) {
            this.playerId = playerId;
            this.world = world;
            this.center = center;
            this.bar = bar;
        }
    }

    private static final class LinkState extends class_18 {
        /**
         * Maps a packed portal position to its partner's; insertion order keeps the saved list
         * order stable.
         */
        private final Map<Long, Long> links = new LinkedHashMap<>();

        private static LinkState fromNbt(class_2487 nbt) {
            LinkState state = new LinkState();
            // Reads the Links list of compound entries (tag type 10), each holding From and To as
            // longs.
            class_2499 list = nbt.method_10554("Links", 10);
            for (class_2520 value : list) {
                class_2487 entry = (class_2487) value;
                state.links.put(entry.method_10537("From"), entry.method_10537("To"));
            }
            return state;
        }

        @Override
        public class_2487 method_75(class_2487 nbt) {
            class_2499 list = new class_2499();
            links.forEach((from, to) -> {
                class_2487 entry = new class_2487();
                entry.method_10544("From", from);
                entry.method_10544("To", to);
                list.add(entry);
            });
            nbt.method_10566("Links", list);
            return nbt;
        }
    }
}
