/*
 * Picks three build sites around a player, turns each structure into an ordered list of block
 * placements, and places them a limited number per server tick before spawning guards and filling
 * a loot chest at each. ensureFor starts the work and stores the chosen sites as player tags.
 * tick, called for one world at a time, works through the queued placements and runs discovery
 * checks. clear() resets all in-memory state. The static maps and sets are shared by all players
 * and worlds, and only the location and progress tags persist, so cached sites are rebuilt from
 * tags on demand.
 */
package com.alnovo.adventure;

import com.alnovo.AlnovoMod;
import com.alnovo.entity.AshboneBruteEntity;
import com.alnovo.entity.RiftboneArcherEntity;
import com.alnovo.network.ArenaNetworking;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1564;
import net.minecraft.class_161;
import net.minecraft.class_1640;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_5321;

/**
 * Builds three discoverable landmark structures near a player and drives
 * discovery, loot and encounter setup for them.
 */
public final class AlnovoLandmarkManager {
	/**
	 * Player tag marking that all three structures were built for that player; ensureFor returns
	 * early when it is present. The character after "landmark" is "s", not ".", so it does not
	 * start with LOCATION_PREFIX and writeLocations never removes it.
	 */
	private static final String GENERATED = "alnovo.landmarks.generated.v4";
	/**
	 * Prefix of the per-player tags holding site coordinates and the discovered.<code> flags;
	 * writeLocations removes every tag under it, so choosing new sites also forgets earlier
	 * discoveries.
	 */
	private static final String LOCATION_PREFIX = "alnovo.landmark.";
	/**
	 * Most blocks set per tick per world. Skipped positions do not use it up, so a tick can visit
	 * more list entries than this.
	 */
	private static final int BLOCK_BUDGET = 180;
	/**
	 * Pending structure builds per world key, in scheduling order; a world's entry is removed once
	 * its list empties.
	 */
	private static final Map<class_5321<class_1937>, List<Task>> TASKS = new LinkedHashMap<>();
	/**
	 * Owners whose structures are already scheduled, so a second ensureFor call does not choose
	 * sites again while building runs.
	 */
	private static final Set<UUID> QUEUED = new HashSet<>();
	/**
	 * Cache of each player's sites, filled from player tags on first use; a player without a
	 * complete set of location tags has no entry.
	 */
	private static final Map<UUID, LandmarkSet> LOCATIONS = new LinkedHashMap<>();
	/**
	 * Owners whose last task finished while the player lookup found nobody; ensureFor writes
	 * GENERATED for them on its next call.
	 */
	private static final Set<UUID> FINISHED_OFFLINE = new HashSet<>();
	/**
	 * Counts tickDiscoveries calls; being one static field, it counts over every world together.
	 */
	private static int discoveryTicks;

	private AlnovoLandmarkManager() {
	}

	/**
	 * Per-player entry point: either refreshes markers for sites already built, or chooses three
	 * sites, stores them as tags and queues their builds. The site search loads every chunk it
	 * samples during this call.
	 */
	public static void ensureFor(class_3222 player) {
		// computeIfAbsent stores nothing when readLocations returns null, so existing stays null
		// for a player without complete location tags and the read is tried again on the next
		// call.
		LandmarkSet existing = LOCATIONS.computeIfAbsent(player.method_5667(), ignored -> readLocations(player));
		// A build that finished while the owner was away is marked complete here, before the
		// GENERATED check below runs.
		if (FINISHED_OFFLINE.remove(player.method_5667())) player.method_5780(GENERATED);
		// Already built: only the client markers are refreshed. A player with GENERATED but no
		// readable location tags gets no markers.
		if (player.method_5752().contains(GENERATED)) {
			if (existing != null) sendMarkers(player, existing);
			return;
		}
		// QUEUED is only emptied by clear(). A player whose batch is still being built is not
		// scheduled again; the markers are sent once more.
		if (!QUEUED.add(player.method_5667())) {
			if (existing != null) sendMarkers(player, existing);
			return;
		}
		// Sites are placed at fixed offsets from the player's current block X and Z: fortress
		// (+344, -84), catacomb (-316, +196), sanctum (+164, +356).
		class_3218 world = player.method_51469();
		int x = player.method_31477();
		int z = player.method_31479();
		// One counter shared by the three tasks scheduled below; each finish decrements it.
		Batch batch = new Batch(player.method_5667(), 3);
		// Search settings differ per structure: the fortress samples a 30-block square within 96
		// blocks of its target, the catacomb an 18-block square within 84, and the sanctum an
		// 18-block square within 96.
		class_2338 fortress = findSite(world, x + 344, z - 84, 96, 30);
		class_2338 catacomb = findSite(world, x - 316, z + 196, 84, 18);
		class_2338 sanctum = findSite(world, x + 164, z + 356, 96, 18);
		LandmarkSet locations = new LandmarkSet(fortress, catacomb, sanctum);
		// Sites are cached and stored as tags before any block is placed, so markers and discovery
		// work at once while building continues over later ticks.
		LOCATIONS.put(player.method_5667(), locations);
		writeLocations(player, locations);
		// Scheduling order is build order: tick works through a world's tasks front to back, so
		// the fortress is built first.
		schedule(world, batch, Kind.ASHWATCH_FORTRESS, fortress);
		schedule(world, batch, Kind.RUNE_CATACOMB, catacomb);
		schedule(world, batch, Kind.MAGE_SANCTUM, sanctum);
		sendMarkers(player, locations);
		player.method_7353(class_2561.method_43470("Haritaya üç keşif noktası işlendi: kale, katakomb ve büyücü mabedi.")
				.method_27695(class_124.field_1075, class_124.field_1067), false);
	}

	/**
	 * Marker types 0, 2 and 3 select the client marker for each landmark; the catacomb marker uses
	 * its surface point.
	 */
	private static void sendMarkers(class_3222 player, LandmarkSet locations) {
		sendMarker(player, "Kül Nöbeti Kalesi", 0, locations.fortress);
		sendMarker(player, "Yarık Katakombu", 2, locations.catacomb);
		sendMarker(player, "Runeborn Büyücü Mabedi", 3, locations.sanctum);
	}

	/**
	 * Places up to BLOCK_BUDGET queued blocks for this world, finishes every task whose list runs
	 * out, then runs the discovery check. Task lists of other worlds are not touched.
	 */
	public static void tick(class_3218 world) {
		List<Task> tasks = TASKS.get(world.method_27983());
		if (tasks == null || tasks.isEmpty()) {
			tickDiscoveries(world);
			return;
		}
		// Each task gets a slice of at most 90 entries from what is left of the budget. Example
		// with nothing skipped: the first task places 90, leaving 90 for the second. If the first
		// finishes after 30, the second still gets min(90, 150) = 90, and a third task is offered
		// 60.
		int budget = BLOCK_BUDGET;
		Iterator<Task> iterator = tasks.iterator();
		while (iterator.hasNext() && budget > 0) {
			Task task = iterator.next();
			int slice = Math.min(90, budget);
			// slice counts list entries visited, budget counts blocks actually set; a skipped
			// entry uses slice but not budget.
			while (slice-- > 0 && task.index < task.blocks.size()) {
				var placement = task.blocks.get(task.index++);
				class_2338 pos = placement.getKey();
				class_2680 current = world.method_8320(pos);
				// Positions holding an unbreakable block (negative hardness) or any block entity
				// are left untouched, so existing containers inside a footprint survive.
				if (current.method_26214(world, pos) < 0.0F || world.method_8321(pos) != null) continue;
				// Flag 2: notify listeners only, no neighbour updates.
				world.method_8652(pos, placement.getValue(), 2);
				budget--;
			}
			// A task finishes in the tick its last entry is visited, even when that entry was
			// skipped.
			if (task.index >= task.blocks.size()) {
				finish(world, task);
				iterator.remove();
			}
		}
		// Removing the empty list lets the early return above handle this world on later ticks.
		if (tasks.isEmpty()) TASKS.remove(world.method_27983());
		tickDiscoveries(world);
	}

	/**
	 * Drops all queued builds and caches. Unfinished builds never get GENERATED, and with QUEUED
	 * empty the next ensureFor for those owners chooses and schedules new sites.
	 */
	public static void clear() {
		TASKS.clear();
		QUEUED.clear();
		FINISHED_OFFLINE.clear();
		LOCATIONS.clear();
	}

	/**
	 * Writes the name (at most 40 characters), a marker type byte, and block X and Z with no
	 * height. Players whose client cannot receive DISCOVERY_MARKER are skipped silently.
	 */
	public static void sendMarker(class_3222 player, String name, int markerType, class_2338 pos) {
		if (!ServerPlayNetworking.canSend(player, ArenaNetworking.DISCOVERY_MARKER)) return;
		class_2540 packet = PacketByteBufs.create();
		packet.method_10788(name, 40);
		packet.writeByte(markerType);
		packet.writeInt(pos.method_10263());
		packet.writeInt(pos.method_10260());
		ServerPlayNetworking.send(player, ArenaNetworking.DISCOVERY_MARKER, packet);
	}

	private static void schedule(class_3218 world, Batch batch, Kind kind, class_2338 center) {
		// A later put to a position already in this map replaces its block but keeps its first
		// place in the order. Builders can therefore clear a volume and then overwrite parts of
		// it, while tick still places blocks in the order positions were first added.
		LinkedHashMap<class_2338, class_2680> blocks = new LinkedHashMap<>();
		switch (kind) {
			case ASHWATCH_FORTRESS -> fortress(blocks, center);
			case RUNE_CATACOMB -> catacomb(blocks, center);
			case MAGE_SANCTUM -> sanctum(blocks, center);
		}
		TASKS.computeIfAbsent(world.method_27983(), ignored -> new ArrayList<>())
				.add(new Task(batch, kind, center.method_10062(), new ArrayList<>(blocks.entrySet())));
	}

	/**
	 * Fortress around c: a 29 by 29 air volume 14 high, a three-deep foundation beneath, 27-wide
	 * walls up to y 7, four corner towers and two gate towers, a path to a walled hall with the
	 * chest at (0, 1, 9), and two side buildings. finishFortress's chest and spawn points depend
	 * on this layout.
	 */
	private static void fortress(LinkedHashMap<class_2338, class_2680> out, class_2338 c) {
		clear(out, c.method_10069(-14, 0, -14), c.method_10069(14, 13, 14));
		fill(out, c.method_10069(-13, -3, -13), c.method_10069(13, -1, 13), AlnovoMod.RUNIC_NIGHT_BRICKS);
		for (int y = 0; y <= 7; y++) for (int i = -13; i <= 13; i++) {
			put(out, c.method_10069(i, y, -13), AlnovoMod.STORMGLASS_MASONRY);
			put(out, c.method_10069(i, y, 13), AlnovoMod.STORMGLASS_MASONRY);
			put(out, c.method_10069(-13, y, i), AlnovoMod.STORMGLASS_MASONRY);
			put(out, c.method_10069(13, y, i), AlnovoMod.STORMGLASS_MASONRY);
		}
		// Gate opening in the front wall, then crenellations on top of the walls.
		for (int x = -2; x <= 2; x++) for (int y = 0; y <= 4; y++) put(out, c.method_10069(x, y, -13), class_2246.field_10124);
		// Crenellations on every second block from -13 to 13, fourteen per side, one layer above
		// the walls.
		for (int i = -13; i <= 13; i += 2) {
			put(out, c.method_10069(i, 8, -13), AlnovoMod.STORMGLASS_MASONRY);
			put(out, c.method_10069(i, 8, 13), AlnovoMod.STORMGLASS_MASONRY);
			put(out, c.method_10069(-13, 8, i), AlnovoMod.STORMGLASS_MASONRY);
			put(out, c.method_10069(13, 8, i), AlnovoMod.STORMGLASS_MASONRY);
		}
		// Corner towers are 9 by 9 and centred on (±10, ±10), so they reach 14, the edge of the
		// cleared volume.
		for (int sx : new int[]{-10, 10}) for (int sz : new int[]{-10, 10}) tower(out, c.method_10069(sx, 0, sz), 4, 11);
		// Smaller gate towers, 7 by 7, straddle the front wall at x ±6.
		tower(out, c.method_10069(-6, 0, -11), 3, 9);
		tower(out, c.method_10069(6, 0, -11), 3, 9);
		// Courtyard path from the gate and the walled hall behind it.
		for (int z = -12; z <= 2; z++) for (int x = -2; x <= 2; x++) put(out, c.method_10069(x, 0, z), AlnovoMod.RUNE_PATH);
		// Re-sets the wall above the opening; the four entries that follow put other blocks into
		// the opening's outer columns at y 3 and 4.
		for (int y = 5; y <= 7; y++) for (int x = -3; x <= 3; x++) put(out, c.method_10069(x, y, -13), AlnovoMod.STORMGLASS_MASONRY);
		put(out, c.method_10069(-2, 4, -13), class_2246.field_23985);
		put(out, c.method_10069(2, 4, -13), class_2246.field_23985);
		put(out, c.method_10069(-2, 3, -13), class_2246.field_22110);
		put(out, c.method_10069(2, 3, -13), class_2246.field_22110);
		// Hall floor spans x -4 to 4 and z 3 to 10, with brick walls from y 1 to 5 on its outline.
		fill(out, c.method_10069(-4, 0, 3), c.method_10069(4, 0, 10), class_2246.field_23874);
		for (int y = 1; y <= 5; y++) {
			for (int x = -4; x <= 4; x++) {
				put(out, c.method_10069(x, y, 3), AlnovoMod.RUNIC_NIGHT_BRICKS);
				put(out, c.method_10069(x, y, 10), AlnovoMod.RUNIC_NIGHT_BRICKS);
			}
			for (int z = 3; z <= 10; z++) {
				put(out, c.method_10069(-4, y, z), AlnovoMod.RUNIC_NIGHT_BRICKS);
				put(out, c.method_10069(4, y, z), AlnovoMod.RUNIC_NIGHT_BRICKS);
			}
		}
		for (int y = 1; y <= 3; y++) put(out, c.method_10069(0, y, 3), class_2246.field_10124); // front hall entry
		put(out, c.method_10069(0, 1, 9), class_2246.field_10034); // loot chest
		put(out, c.method_10069(-5, 1, -5), class_2246.field_22110);
		put(out, c.method_10069(5, 1, -5), class_2246.field_22110);
		// Two roofed side buildings furnished with workstation blocks.
		sideBuilding(out, c.method_10069(-8, 0, -1), 4, 4, 5, AlnovoMod.MOSSY_ANCIENT_RUBBLE, class_2246.field_10500);
		sideBuilding(out, c.method_10069(8, 0, -1), 4, 4, 5, AlnovoMod.RUNIC_NIGHT_BRICKS, class_2246.field_28898);
		put(out, c.method_10069(-8, 1, -1), class_2246.field_16333);
		put(out, c.method_10069(-8, 1, 1), class_2246.field_10535);
		put(out, c.method_10069(-6, 1, -2), class_2246.field_17350);
		put(out, c.method_10069(8, 1, -1), class_2246.field_9980);
		put(out, c.method_10069(7, 1, 1), class_2246.field_16328);
		put(out, c.method_10069(9, 1, 1), class_2246.field_16328);
		// Lit posts along both sides of the courtyard path.
		for (int z : new int[]{-8, -3, 2}) {
			put(out, c.method_10069(-3, 0, z), class_2246.field_23879);
			put(out, c.method_10069(3, 0, z), class_2246.field_23879);
			put(out, c.method_10069(-3, 1, z), class_2246.field_22110);
			put(out, c.method_10069(3, 1, z), class_2246.field_22110);
		}
		for (int x : new int[]{-11, 11}) {
			put(out, c.method_10069(x, 6, 0), class_2246.field_10619);
			put(out, c.method_10069(x, 5, 0), class_2246.field_10146);
			put(out, c.method_10069(x, 4, 0), class_2246.field_10619);
		}
	}

	/**
	 * Lays a path floor and builds walls from y 1 to height, topped by a full roof layer at height
	 * + 1. The doorway is cut after the walls so the wall loop does not refill it.
	 */
	private static void sideBuilding(LinkedHashMap<class_2338, class_2680> out, class_2338 c, int halfX, int halfZ, int height, class_2248 wall, class_2248 roof) {
		fill(out, c.method_10069(-halfX, 0, -halfZ), c.method_10069(halfX, 0, halfZ), AlnovoMod.RUNE_PATH);
		for (int y = 1; y <= height; y++) {
			for (int x = -halfX; x <= halfX; x++) {
				put(out, c.method_10069(x, y, -halfZ), wall);
				put(out, c.method_10069(x, y, halfZ), wall);
			}
			for (int z = -halfZ; z <= halfZ; z++) {
				put(out, c.method_10069(-halfX, y, z), wall);
				put(out, c.method_10069(halfX, y, z), wall);
			}
		}
		for (int x = -halfX; x <= halfX; x++) for (int z = -halfZ; z <= halfZ; z++) put(out, c.method_10069(x, height + 1, z), roof);
		for (int y = 1; y <= 3; y++) put(out, c.method_10069(0, y, -halfZ), class_2246.field_10124); // three-block tall doorway
		put(out, c.method_10069(-halfX, 3, 0), class_2246.field_10248);
		put(out, c.method_10069(halfX, 3, 0), class_2246.field_10248);
	}

	/**
	 * Builds a hollow square shell with a full floor at y 0 and walls up to height. The inner roof
	 * fills the top layer, and crenellations sit on every second block at height + 1. With radius
	 * 4 and height 11, the shell is 9 by 9 with 12 layers and a 7 by 7 inner roof.
	 */
	private static void tower(LinkedHashMap<class_2338, class_2680> out, class_2338 c, int radius, int height) {
		for (int y = 0; y <= height; y++) for (int x = -radius; x <= radius; x++) for (int z = -radius; z <= radius; z++) {
			if (y == 0 || Math.abs(x) == radius || Math.abs(z) == radius) put(out, c.method_10069(x, y, z), AlnovoMod.STORMGLASS_MASONRY);
		}
		fill(out, c.method_10069(-radius + 1, height, -radius + 1), c.method_10069(radius - 1, height, radius - 1), class_2246.field_28892);
		for (int i = -radius; i <= radius; i += 2) {
			put(out, c.method_10069(i, height + 1, -radius), AlnovoMod.STORMGLASS_MASONRY);
			put(out, c.method_10069(i, height + 1, radius), AlnovoMod.STORMGLASS_MASONRY);
			put(out, c.method_10069(-radius, height + 1, i), AlnovoMod.STORMGLASS_MASONRY);
			put(out, c.method_10069(radius, height + 1, i), AlnovoMod.STORMGLASS_MASONRY);
		}
	}

	/**
	 * Two rooms 12 below the surface point, joined by a corridor, with stairs climbing back to the
	 * surface. finishCatacomb must use the same 12-block offset to find the chest and spawn
	 * points.
	 */
	private static void catacomb(LinkedHashMap<class_2338, class_2680> out, class_2338 surface) {
		// The catacomb is built 12 blocks below the surface point.
		class_2338 c = surface.method_10087(12);
		// Cleared volume is 21 by 33 and 8 high, with a rubble floor one below; the rooms' walls
		// at x ±9 fit inside it.
		clear(out, c.method_10069(-10, 0, -16), c.method_10069(10, 7, 16));
		fill(out, c.method_10069(-10, -1, -16), c.method_10069(10, -1, 16), AlnovoMod.MOSSY_ANCIENT_RUBBLE);
		// With centres at z ±10 and a fixed half-depth of 5, the rooms span z -15 to -5 and 5 to
		// 15, so the corridor from -4 to 4 meets a door opening in each.
		room(out, c.method_10069(0, 0, -10), 9, 6, AlnovoMod.RUNIC_NIGHT_BRICKS);
		room(out, c.method_10069(0, 0, 10), 9, 6, AlnovoMod.MOSSY_ANCIENT_RUBBLE);
		// Corridor linking the two rooms.
		for (int z = -4; z <= 4; z++) for (int x = -2; x <= 2; x++) {
			put(out, c.method_10069(x, 0, z), AlnovoMod.RUNE_PATH);
			for (int y = 1; y <= 4; y++) put(out, c.method_10069(x, y, z), class_2246.field_10124);
		}
		// Staircase from the southern room up to the surface.
		for (int step = 0; step <= 12; step++) {
			// Step n sits at height n and z 16 - n. The stairs start just past the south room's
			// far wall and climb through that room and its ceiling. They reach height 12 at z 4,
			// level with the surface point, with two air blocks of headroom above each step.
			int y = step;
			int z = 16 - step;
			for (int x = -1; x <= 1; x++) {
				put(out, c.method_10069(x, y, z), class_2246.field_28893);
				put(out, c.method_10069(x, y + 1, z), class_2246.field_10124);
				put(out, c.method_10069(x, y + 2, z), class_2246.field_10124);
			}
		}
		put(out, c.method_10069(0, 1, -14), class_2246.field_10034);
		put(out, c.method_10069(-6, 1, 10), class_2246.field_22110);
		put(out, c.method_10069(6, 1, 10), class_2246.field_22110);
		// These overwrite the centre of the top step, which lies at surface level and z 4, and the
		// air above it.
		put(out, surface.method_10069(0, 0, 4), AlnovoMod.RUNIC_NIGHT_BRICKS);
		put(out, surface.method_10069(0, 1, 4), class_2246.field_22110);
	}

	/**
	 * Box spanning x ±radius and a fixed z ±5: floor, ceiling at height and outer walls use the
	 * wall block, and the inside is air. Openings 5 wide and 3 tall are then cut in both z walls.
	 */
	private static void room(LinkedHashMap<class_2338, class_2680> out, class_2338 c, int radius, int height, class_2248 wall) {
		for (int y = 0; y <= height; y++) for (int x = -radius; x <= radius; x++) for (int z = -5; z <= 5; z++) {
			if (y == 0 || y == height || Math.abs(x) == radius || Math.abs(z) == 5) put(out, c.method_10069(x, y, z), wall);
			else put(out, c.method_10069(x, y, z), class_2246.field_10124);
		}
		for (int y = 1; y <= 3; y++) for (int x = -2; x <= 2; x++) { put(out, c.method_10069(x, y, -5), class_2246.field_10124); put(out, c.method_10069(x, y, 5), class_2246.field_10124); }
	}

	/**
	 * Tower 13 by 13 and 20 layers tall on a 15 by 15 base, with an inner floor on every sixth
	 * layer (y 0, 6, 12 and 18), a gate, a climbing column and a top platform at y 20.
	 * finishSanctum spawns its mobs on the y 12 floor and fills the chest at (0, 1, 4).
	 */
	private static void sanctum(LinkedHashMap<class_2338, class_2680> out, class_2338 c) {
		clear(out, c.method_10069(-8, 0, -8), c.method_10069(8, 24, 8));
		fill(out, c.method_10069(-7, -1, -7), c.method_10069(7, -1, 7), AlnovoMod.ASCENSION_BLOCK);
		int radius = 6;
		for (int y = 0; y <= 19; y++) for (int x = -radius; x <= radius; x++) for (int z = -radius; z <= radius; z++) {
			boolean wall = Math.abs(x) == radius || Math.abs(z) == radius;
			if (wall) {
				// On layers 3, 9 and 15, the four wall blocks where the wall crosses x 0 or z 0
				// get a different block.
				class_2248 block = (y % 6 == 3 && (x == 0 || z == 0)) ? class_2246.field_10248 : AlnovoMod.RUNIC_NIGHT_BRICKS;
				put(out, c.method_10069(x, y, z), block);
			}
			else if (y % 6 == 0) put(out, c.method_10069(x, y, z), AlnovoMod.STORMGLASS_MASONRY);
		}
		for (int y = 1; y <= 3; y++) put(out, c.method_10069(0, y, -radius), class_2246.field_10124); // ceremonial gate
		// Climbing column from the ground floor up to the top platform.
		for (int y = 1; y <= 18; y++) put(out, c.method_10069(4, y, 4), class_2246.field_9983);
		// Keeps points with |x| + |z| at most 10, cutting the square's corners: (7, 3) sums to 10
		// and is kept, (7, 4) sums to 11 and is left out.
		for (int x = -7; x <= 7; x++) for (int z = -7; z <= 7; z++) {
			if (Math.abs(x) + Math.abs(z) <= 10) put(out, c.method_10069(x, 20, z), AlnovoMod.ASCENSION_BLOCK);
		}
		put(out, c.method_10069(0, 21, 0), AlnovoMod.ASCENSION_ORE);
		put(out, c.method_10069(0, 1, 4), class_2246.field_10034);
		put(out, c.method_10069(0, 7, 0), class_2246.field_10485);
		put(out, c.method_10069(0, 13, 0), class_2246.field_10333);
	}

	/**
	 * Runs once per task after its last entry is visited: spawns that structure's mobs, fills its
	 * chest, shows particles 4 above the centre, then counts the task off its batch.
	 */
	private static void finish(class_3218 world, Task task) {
		switch (task.kind) {
			case ASHWATCH_FORTRESS -> finishFortress(world, task.center);
			case RUNE_CATACOMB -> finishCatacomb(world, task.center);
			case MAGE_SANCTUM -> finishSanctum(world, task.center);
		}
		world.method_14199(class_2398.field_11207, task.center.method_10263() + 0.5, task.center.method_10264() + 4, task.center.method_10260() + 0.5,
				36, 4.0, 2.0, 4.0, 0.06);
		// The batch is shared by the three tasks. If the owner is offline when the last one
		// finishes, GENERATED is written when the owner next joins.
		if (--task.batch.remaining <= 0) {
			// Looks the owner up by UUID; null means the owner was not found, and completion is
			// then deferred through FINISHED_OFFLINE.
			class_3222 player = world.method_8503().method_3760().method_14602(task.batch.owner);
			if (player != null) {
				player.method_5780(GENERATED);
				player.method_7353(class_2561.method_43470("Alnovo keşif yapıları tamamlandı. M ile haritadan rotanı seç.")
						.method_27695(class_124.field_1060, class_124.field_1067), false);
			} else {
				FINISHED_OFFLINE.add(task.batch.owner);
			}
		}
	}

	/**
	 * Archers stand at y 12 on the corner tower roofs, whose roof layer is y 11. Two guards stand
	 * inside the side buildings and two inside the hall.
	 */
	private static void finishFortress(class_3218 world, class_2338 c) {
		for (int[] p : new int[][]{{-10, 12, -10}, {10, 12, -10}, {-10, 12, 10}, {10, 12, 10}}) {
			spawnArcher(world, c.method_10069(p[0], p[1], p[2]), "Kül Nöbeti Okçusu");
		}
		for (int[] p : new int[][]{{-6, 1, 0}, {6, 1, 0}, {-2, 1, 6}, {2, 1, 6}}) {
			spawnGuard(world, c.method_10069(p[0], p[1], p[2]), "Kül Kalesi Muhafızı");
		}
		// Same position as the chest placed in fortress(); fillChest places a chest itself if the
		// block there is not one.
		fillChest(world, c.method_10069(0, 1, 9), new class_1799(class_1802.field_8687, 8),
				new class_1799(class_1802.field_8107, 48), new class_1799(AlnovoMod.RUNE_MARK, 14),
				new class_1799(AlnovoMod.STORMGLASS_CORE, 3), new class_1799(AlnovoMod.STORMGLASS_BLADE),
				new class_1799(class_1802.field_8367), new class_1799(class_1802.field_41946));
	}

	/**
	 * Same 12-block offset as catacomb(). Two guards and one archer spawn in each room.
	 */
	private static void finishCatacomb(class_3218 world, class_2338 surface) {
		class_2338 c = surface.method_10087(12);
		for (int[] p : new int[][]{{-6, 1, -10}, {6, 1, -10}, {-6, 1, 10}, {6, 1, 10}}) {
			spawnGuard(world, c.method_10069(p[0], p[1], p[2]), "Katakomb Bekçisi");
		}
		spawnArcher(world, c.method_10069(0, 1, -6), "Yarık İskelet Okçusu");
		spawnArcher(world, c.method_10069(0, 1, 8), "Yarık İskelet Okçusu");
		fillChest(world, c.method_10069(0, 1, -14), new class_1799(class_1802.field_27063, 16),
				new class_1799(class_1802.field_8620, 12), new class_1799(AlnovoMod.RUNE_MARK, 10),
				new class_1799(AlnovoMod.EMBER_CORE, 2), new class_1799(AlnovoMod.GLACIER_CORE, 2),
				new class_1799(AlnovoMod.RUNE_STAFF), new class_1799(class_1802.field_38746, 3));
	}

	/**
	 * Spawns the leader and two companions at x ±3 on the y 12 floor. If entity creation returns
	 * null, that mob is skipped and the chest is still filled.
	 */
	private static void finishSanctum(class_3218 world, class_2338 c) {
		class_1564 mage = class_1299.field_6090.method_5883(world);
		if (mage != null) {
			mage.method_5725(c.method_10069(0, 13, 3), 0.0F, 0.0F);
			mage.method_5665(class_2561.method_43470("Runeborn Başbüyücüsü").method_27692(class_124.field_1076));
			mage.method_5880(true);
			mage.method_5971();
			world.method_8649(mage);
		}
		for (int x : new int[]{-3, 3}) {
			class_1640 witch = class_1299.field_6145.method_5883(world);
			if (witch != null) {
				witch.method_5725(c.method_10069(x, 13, 0), 0.0F, 0.0F);
				witch.method_5665(class_2561.method_43470("Mabet Büyücüsü"));
				witch.method_5971();
				world.method_8649(witch);
			}
		}
		fillChest(world, c.method_10069(0, 1, 4), new class_1799(class_1802.field_8287, 18),
				new class_1799(class_1802.field_8529, 12), new class_1799(AlnovoMod.RUNE_MARK, 12),
				new class_1799(AlnovoMod.ASCENSION_CORE, 3), new class_1799(AlnovoMod.ASCENSION_BLADE),
				new class_1799(class_1802.field_8288));
	}

	private static void spawnGuard(class_3218 world, class_2338 pos, String name) {
		AshboneBruteEntity guard = AlnovoMod.ASHBONE_BRUTE.method_5883(world);
		if (guard == null) return;
		// Gives the mob a random yaw from 0 to 360 degrees; spawnArcher does the same.
		guard.method_5725(pos, world.field_9229.method_43057() * 360.0F, 0.0F);
		guard.method_5665(class_2561.method_43470(name).method_27692(class_124.field_1065));
		guard.method_5880(true);
		guard.method_5971();
		world.method_8649(guard);
	}

	private static void spawnArcher(class_3218 world, class_2338 pos, String name) {
		RiftboneArcherEntity archer = AlnovoMod.RIFTBONE_ARCHER.method_5883(world);
		if (archer == null) return;
		archer.method_5725(pos, world.field_9229.method_43057() * 360.0F, 0.0F);
		archer.method_5665(class_2561.method_43470(name).method_27692(class_124.field_1075));
		archer.method_5880(true);
		archer.method_5971();
		world.method_8649(archer);
	}

	/**
	 * Makes sure a chest stands at pos, empties it, names it, and puts each stack into an empty
	 * slot. It uses block-set flag 3, where tick uses flag 2.
	 */
	private static void fillChest(class_3218 world, class_2338 pos, class_1799... items) {
		if (!world.method_8320(pos).method_27852(class_2246.field_10034)) {
			world.method_8652(pos, class_2246.field_10034.method_9564(), 3);
		}
		class_2586 blockEntity = world.method_8321(pos);
		// If the block entity at pos is not a chest block entity, nothing is filled.
		if (!(blockEntity instanceof class_2595 chest)) return;
		// Clearing first means every slot is empty when placement starts.
		chest.method_5448();
		chest.method_17488(class_2561.method_43470("Alnovo Emanet Sandığı").method_27695(class_124.field_1075, class_124.field_1067));
		// Spread the items over empty slots, starting from a random slot.
		int cursor = world.field_9229.method_43048(Math.max(1, chest.method_5439()));
		for (class_1799 item : items) {
			for (int attempts = 0; attempts < chest.method_5439(); attempts++) {
				// Probes step 7 slots at a time, modulo the size. When the size is not a multiple
				// of 7, as with 27, every slot is tried. Example with 27 slots and cursor 24: the
				// first item goes to 24, the cursor becomes 29, and the next probe is floorMod(29,
				// 27) = 2. An item that finds no empty slot is not stored.
				int slot = Math.floorMod(cursor + attempts * 7, chest.method_5439());
				if (chest.method_5438(slot).method_7960()) {
					chest.method_5447(slot, item);
					cursor = slot + 5;
					break;
				}
			}
		}
		// Marks the chest as changed so its new contents are saved.
		chest.method_5431();
		// Particle burst above the filled chest.
		world.method_14199(class_2398.field_11215, pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5, 28, 0.7, 0.55, 0.7, 0.18);
	}

	private static void tickDiscoveries(class_3218 world) {
		// Proceeds only when the counter is a multiple of 16.
		if ((++discoveryTicks & 15) != 0) return;
		for (class_3222 player : world.method_18456()) {
			// Players not yet cached get their sites read from tags here, so a reload is not
			// needed before discovery works.
			LandmarkSet locations = LOCATIONS.get(player.method_5667());
			if (locations == null) {
				locations = readLocations(player);
				if (locations != null) LOCATIONS.put(player.method_5667(), locations);
			}
			if (locations == null) continue;
			// Radii differ per landmark: 34 blocks for the fortress, 22 for the catacomb's surface
			// point and 24 for the sanctum.
			discover(player, locations.fortress, 34.0, "ashwatch", "KÜL NÖBETİ KALESİ KEŞFEDİLDİ", "alnovo:adventure/find_ashwatch_fortress");
			discover(player, locations.catacomb, 22.0, "catacomb", "YARIK KATAKOMBU KEŞFEDİLDİ", "alnovo:adventure/find_rune_catacomb");
			discover(player, locations.sanctum, 24.0, "sanctum", "RUNEBORN MABEDİ KEŞFEDİLDİ", "alnovo:adventure/find_mage_sanctum");
		}
	}

	/**
	 * The three sites as chosen by findSite; catacomb holds the surface point, 12 above the rooms.
	 */
	private record LandmarkSet(class_2338 fortress, class_2338 catacomb, class_2338 sanctum) {
	}

	/**
	 * Fires once per player, guarded by a discovered.<code> tag, when the horizontal distance to
	 * center is within radius; height is ignored. Example with radius 34: dx 20 and dz 25 give 400
	 * + 625 = 1025, within 1156, so it fires. The "found" criterion is granted only if the
	 * advancement id exists on the server.
	 */
	private static void discover(class_3222 player, class_2338 center, double radius, String code, String message, String advancementId) {
		String tag = LOCATION_PREFIX + "discovered." + code;
		if (player.method_5752().contains(tag)) return;
		class_243 playerPos = player.method_19538();
		double dx = playerPos.field_1352 - center.method_10263();
		double dz = playerPos.field_1350 - center.method_10260();
		if (dx * dx + dz * dz > radius * radius) return;
		player.method_5780(tag);
		player.method_31548().method_7398(new class_1799(AlnovoMod.RUNE_MARK, 5));
		player.method_7353(class_2561.method_43470(message).method_27695(class_124.field_1065, class_124.field_1067), false);
		player.method_7353(class_2561.method_43470("KEŞİF ÖDÜLÜ • +5 Rune Markı").method_27692(class_124.field_1075), true);
		player.method_51469().method_14199(class_2398.field_11220, player.method_23317(), player.method_23323(0.62), player.method_23321(),
				28, 0.7, 0.85, 0.7, 0.08);
		player.method_51469().method_8396(null, player.method_24515(), class_3417.field_15195, class_3419.field_15248, 0.9F, 1.05F);
		if (player.method_5682() == null) return;
		class_161 advancement = player.method_5682().method_3851().method_12896(new class_2960(advancementId));
		if (advancement != null) player.method_14236().method_12878(advancement, "found");
	}

	private static void writeLocations(class_3222 player, LandmarkSet locations) {
		// Removes every prefixed tag, including discovery flags, before writing one tag per site.
		player.method_5752().removeIf(tag -> tag.startsWith(LOCATION_PREFIX));
		writeLocation(player, "fortress", locations.fortress);
		writeLocation(player, "catacomb", locations.catacomb);
		writeLocation(player, "sanctum", locations.sanctum);
	}

	private static void writeLocation(class_3222 player, String code, class_2338 pos) {
		// Format is prefix + code + ".x.y.z". Negative values keep their minus sign, as in
		// alnovo.landmark.fortress.-316.70.-84.
		player.method_5780(LOCATION_PREFIX + code + "." + pos.method_10263() + "." + pos.method_10264() + "." + pos.method_10260());
	}

	private static LandmarkSet readLocations(class_3222 player) {
		class_2338 fortress = readLocation(player, "fortress");
		class_2338 catacomb = readLocation(player, "catacomb");
		class_2338 sanctum = readLocation(player, "sanctum");
		// Returns a set only when all three sites parse; otherwise null, which callers treat as
		// having no landmarks.
		return fortress == null || catacomb == null || sanctum == null ? null : new LandmarkSet(fortress, catacomb, sanctum);
	}

	private static class_2338 readLocation(class_3222 player, String code) {
		String prefix = LOCATION_PREFIX + code + ".";
		// Uses the first tag under this site's prefix that splits into exactly three parts; if
		// those parts are not integers, the search ends with null.
		for (String tag : player.method_5752()) {
			if (!tag.startsWith(prefix)) continue;
			// Splitting on dots leaves minus signs with their numbers.
			String[] parts = tag.substring(prefix.length()).split("\\.");
			if (parts.length != 3) continue;
			try {
				return new class_2338(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
			} catch (NumberFormatException ignored) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Looks for flat, dry ground near (targetX, targetZ) and returns the position at the highest
	 * sampled surface height. If no candidate qualifies, it returns the plain surface at the
	 * target. Candidates lie on a 12-block grid, visited ring by ring outward up to searchRadius;
	 * a radius of 96 gives rings 0, 12, ..., 96.
	 */
	private static class_2338 findSite(class_3218 world, int targetX, int targetZ, int searchRadius, int footprint) {
		class_2338 best = null;
		int bestScore = Integer.MAX_VALUE;
		// Half-size of the 3 by 3 sample grid: 15 for a footprint of 30, 9 for 18, never below 5.
		int half = Math.max(5, footprint / 2);
		// Search in expanding rings around the target point.
		for (int radius = 0; radius <= searchRadius; radius += 12) {
			for (int dx = -radius; dx <= radius; dx += 12) {
				for (int dz = -radius; dz <= radius; dz += 12) {
					// Beyond the centre ring, only points on the ring's edge are visited; inner
					// points belong to smaller rings already searched.
					if (radius > 0 && Math.abs(dx) != radius && Math.abs(dz) != radius) continue;
					int x = targetX + dx;
					int z = targetZ + dz;
					class_2338 candidate = surface(world, x, z);
					world.method_8320(candidate.method_10074());
					// A candidate needs dry solid ground and a surface height above the lower
					// bound tested here and no higher than 190.
					if (!safeGround(world, candidate) || candidate.method_10264() <= world.method_8615() + 2 || candidate.method_10264() > 190) continue;
					int minY = candidate.method_10264();
					int maxY = candidate.method_10264();
					boolean valid = true;
					for (int ox : new int[]{-half, 0, half}) {
						for (int oz : new int[]{-half, 0, half}) {
							class_2338 sample = surface(world, x + ox, z + oz);
							if (!safeGround(world, sample)) { valid = false; break; }
							minY = Math.min(minY, sample.method_10264());
							maxY = Math.max(maxY, sample.method_10264());
						}
						if (!valid) break;
					}
					if (!valid) continue;
					// Reject sites whose sampled surface heights differ by more than five blocks.
					int slope = maxY - minY;
					if (slope > 5) continue;
					// Each block of height difference weighs 260 against the squared distance from
					// the target. Example: slope 2 at (12, 0) scores 520 + 144 = 664, while slope
					// 0 at (12, 12) scores 288 and wins. Scores are compared only within one ring,
					// since the search stops after the first ring holding a valid site.
					int score = slope * 260 + dx * dx + dz * dz;
					if (score < bestScore) {
						bestScore = score;
						// Build at the highest sampled surface height.
						best = new class_2338(x, maxY, z);
					}
				}
			}
			if (best != null) break; // the nearest ring with a valid site wins
		}
		return best == null ? surface(world, targetX, targetZ) : best;
	}

	private static class_2338 surface(class_3218 world, int x, int z) {
		// Loads the chunk holding (x, z), found by shifting the block coordinates right by 4,
		// before the heightmap is read.
		world.method_8497(x >> 4, z >> 4);
		return new class_2338(x, world.method_8624(class_2902.class_2903.field_13203, x, z), z);
	}

	private static boolean safeGround(class_3218 world, class_2338 surface) {
		// Accepts a surface only if the block below passes the method_26212 test, neither that
		// block nor the surface position holds fluid, and the block below is in neither of two
		// block tags.
		class_2680 ground = world.method_8320(surface.method_10074());
		return ground.method_26212(world, surface.method_10074()) && ground.method_26227().method_15769() && world.method_8316(surface).method_15769()
				&& !ground.method_26164(class_3481.field_15503) && !ground.method_26164(class_3481.field_15475);
	}

	private static void clear(LinkedHashMap<class_2338, class_2680> out, class_2338 from, class_2338 to) {
		fill(out, from, to, class_2246.field_10124);
	}

	private static void fill(LinkedHashMap<class_2338, class_2680> out, class_2338 from, class_2338 to, class_2248 block) {
		// Corners may come in any order. Each position in the box is added, replacing any earlier
		// entry but keeping its first place in the order. The fortress foundation, 27 by 3 by 27,
		// adds 2187 entries.
		int minX = Math.min(from.method_10263(), to.method_10263()), minY = Math.min(from.method_10264(), to.method_10264()), minZ = Math.min(from.method_10260(), to.method_10260());
		int maxX = Math.max(from.method_10263(), to.method_10263()), maxY = Math.max(from.method_10264(), to.method_10264()), maxZ = Math.max(from.method_10260(), to.method_10260());
		for (int x = minX; x <= maxX; x++) for (int y = minY; y <= maxY; y++) for (int z = minZ; z <= maxZ; z++) {
			out.put(new class_2338(x, y, z), block.method_9564());
		}
	}

	private static void put(LinkedHashMap<class_2338, class_2680> out, class_2338 pos, class_2248 block) {
		// The key is the method_10062 copy of pos.
		out.put(pos.method_10062(), block.method_9564());
	}

	/**
	 * Selects both the builder in schedule and the closing step in finish, so both switches list
	 * the same kinds.
	 */
	private enum Kind { ASHWATCH_FORTRESS, RUNE_CATACOMB, MAGE_SANCTUM }
	/**
	 * Shared by one player's three tasks: remaining starts at 3, and finish writes GENERATED, or
	 * defers it, when it reaches zero.
	 */
	private static final class Batch {
		private final UUID owner;
		private int remaining;
		private Batch(UUID owner, int remaining) { this.owner = owner; this.remaining = remaining; }
	}

	/**
	 * One structure's build. blocks holds the placements in the builder map's order, index points
	 * to the next entry tick visits, and center is the point given to the builder, which for the
	 * catacomb is the surface point.
	 */
	private static final class Task {
		private final Batch batch;
		private final Kind kind;
		private final class_2338 center;
		private final List<Map.Entry<class_2338, class_2680>> blocks;
		private int index;

		private Task(Batch batch, Kind kind, class_2338 center, List<Map.Entry<class_2338, class_2680>> blocks) {
			this.batch = batch;
			this.kind = kind;
			this.center = center;
			this.blocks = blocks;
		}
	}
}
