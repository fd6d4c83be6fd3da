/*
 * Builds and saves a colour map of explored terrain in 4×4-block cells, plus named waypoints, with
 * one profile per world and dimension. tick first loads the data for the current profile if it
 * changed. Every 8 ticks it then samples top-block colours around the player into COLORS, and
 * while there are unsaved changes it saves after 600 ticks. Waypoint edits save at once. Server
 * waypoints that arrive before any profile is set wait in SERVER_PENDING and are merged when the
 * next profile loads. revision increases on each change, so callers can compare it to spot
 * updates.
 */
package com.alnovo.client.map;

import it.unimi.dsi.fastutil.longs.Long2IntMap;
import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_3532;

public final class AlnovoExplorationMap {
    public static final int BLOCKS_PER_CELL = 4;
    /**
     * Default return value for unknown keys, so colorAt gives this colour for any cell never
     * sampled.
     */
    public static final int UNEXPLORED = 0xFF03090E;
    private static final int MAGIC = 0x50564D32; // PVM2
    /**
     * Keys are packed cell coordinates (see pack); values are ARGB colours.
     */
    private static final Long2IntOpenHashMap COLORS = new Long2IntOpenHashMap();
    private static final List<Waypoint> WAYPOINTS = new ArrayList<>();
    /**
     * Read-only view returned by waypoints(); it shows later changes to WAYPOINTS.
     */
    private static final List<Waypoint> WAYPOINTS_VIEW = Collections.unmodifiableList(WAYPOINTS);
    private static final List<Waypoint> SERVER_PENDING = new ArrayList<>();
    private static final Path MAP_DIR = FabricLoader.getInstance().getConfigDir().resolve("alnovo").resolve("exploration_maps");
    /**
     * Empty means no profile is loaded: save does nothing and server waypoints are queued.
     */
    private static String profile = "";
    private static boolean dirty;
    private static int sampleTicks;
    private static int saveTicks;
    private static long revision;

    static {
        COLORS.defaultReturnValue(UNEXPLORED);
    }

    private AlnovoExplorationMap() {
    }

    public static void tick(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null) {
            return;
        }
        ensureProfile(client);
        // saveTicks counts only while dirty and is zeroed by a successful save.
        if (--sampleTicks <= 0) {
            sampleTicks = 8;
            revealAround(client, 10);
        }
        if (dirty && ++saveTicks >= 600) {
            save();
        }
    }

    private static void revealAround(class_310 client, int radius) {
        // Radius 10 covers 21×21 = 441 cells, an 84×84-block square around the player.
        int centerX = Math.floorDiv(client.field_1724.method_31477(), BLOCKS_PER_CELL);
        int centerZ = Math.floorDiv(client.field_1724.method_31479(), BLOCKS_PER_CELL);
        int playerY = client.field_1724.method_31478();
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int dz = -radius; dz <= radius; dz++) {
            for (int dx = -radius; dx <= radius; dx++) {
                int cellX = centerX + dx;
                int cellZ = centerZ + dz;
                long key = pack(cellX, cellZ);
                // Known cells are only resampled on a sparse diagonal pattern
                if (COLORS.containsKey(key) && ((dx + dz + sampleTicks) & 3) != 0) {
                    continue;
                }
                // Samples the block column at the cell's centre, e.g. cell -1 → world x -2.
                int worldX = cellX * BLOCKS_PER_CELL + BLOCKS_PER_CELL / 2;
                int worldZ = cellZ * BLOCKS_PER_CELL + BLOCKS_PER_CELL / 2;
                // worldX >> 4 is the chunk coordinate; cells over chunks the client doesn't have
                // are left for a later pass.
                if (!client.field_1687.method_8393(worldX >> 4, worldZ >> 4)) {
                    continue;
                }
                // One below the heightmap value, so the sample hits the top block instead of the
                // space above it.
                int y = client.field_1687.method_8624(class_2902.class_2903.field_13202, worldX, worldZ) - 1;
                pos.method_10103(worldX, y, worldZ);
                class_2680 state = client.field_1687.method_8320(pos);
                int rgb = state.method_26205(client.field_1687, pos).field_16011;
                // Higher ground is brighter: 10 blocks above the player gives 1.06, while 25 below
                // gives 0.50, clamped to 0.56. Each channel is capped at 255 after scaling.
                float shade = class_3532.method_15363(0.90F + (y - playerY) * 0.016F, 0.56F, 1.20F);
                int red = Math.min(255, Math.round(((rgb >> 16) & 0xFF) * shade));
                int green = Math.min(255, Math.round(((rgb >> 8) & 0xFF) * shade));
                int blue = Math.min(255, Math.round((rgb & 0xFF) * shade));
                int color = 0xFF000000 | (red << 16) | (green << 8) | blue;
                // put returns the previous value, or UNEXPLORED for a new cell, so only a real
                // change marks the map dirty.
                if (COLORS.put(key, color) != color) {
                    dirty = true;
                    revision++;
                }
            }
        }
    }

    public static int colorAt(int cellX, int cellZ) {
        return COLORS.get(pack(cellX, cellZ));
    }

    public static boolean explored(int cellX, int cellZ) {
        return COLORS.containsKey(pack(cellX, cellZ));
    }

    public static List<Waypoint> waypoints() {
        return WAYPOINTS_VIEW;
    }

    public static long revision() {
        return revision;
    }

    /**
     * Blank or null names become the type's default name, and names are cut to 28 characters; the
     * waypoint is saved at once.
     */
    public static void addWaypoint(String name, MarkerType type, int blockX, int blockZ) {
        String clean = name == null ? "" : name.strip();
        if (clean.isEmpty()) clean = type.defaultName;
        if (clean.length() > 28) clean = clean.substring(0, 28);
        WAYPOINTS.add(new Waypoint(clean, type, blockX, blockZ));
        dirty = true;
        revision++;
        save();
    }

    /**
     * A server waypoint is skipped if one already matches it. Without a profile it waits in
     * SERVER_PENDING until ensureProfile merges it.
     */
    public static void queueServerWaypoint(String name, MarkerType type, int blockX, int blockZ) {
        Waypoint waypoint = new Waypoint(name, type, blockX, blockZ);
        if (profile.isEmpty()) {
            if (!containsWaypoint(SERVER_PENDING, waypoint)) SERVER_PENDING.add(waypoint);
            return;
        }
        if (!containsWaypoint(WAYPOINTS, waypoint)) {
            WAYPOINTS.add(waypoint);
            dirty = true;
            revision++;
            save();
        }
    }

    /**
     * Waypoints match on type and position within 3 blocks on each axis; names are not compared.
     */
    private static boolean containsWaypoint(List<Waypoint> waypoints, Waypoint wanted) {
        for (Waypoint waypoint : waypoints) {
            if (waypoint.type == wanted.type
                    && Math.abs(waypoint.blockX - wanted.blockX) <= 3
                    && Math.abs(waypoint.blockZ - wanted.blockZ) <= 3) return true;
        }
        return false;
    }

    public static void removeWaypoint(Waypoint waypoint) {
        // Record equality, so name, type and both coordinates must all match.
        if (WAYPOINTS.remove(waypoint)) {
            dirty = true;
            revision++;
            save();
        }
    }

    /**
     * Saves, then drops all data and the profile, so the next tick reloads the profile from disk
     * and samples at once.
     */
    public static void saveAndReset() {
        save();
        COLORS.clear();
        WAYPOINTS.clear();
        SERVER_PENDING.clear();
        profile = "";
        sampleTicks = 0;
        revision++;
    }

    public static void save() {
        if (!dirty || profile.isEmpty()) return;
        try {
            Files.createDirectories(MAP_DIR);
            Path target = MAP_DIR.resolve(profile + ".pvm");
            Path temp = MAP_DIR.resolve(profile + ".tmp");
            // Format: magic, cell count, then a long key and int colour per cell, then waypoint
            // count, then name, type ordinal byte, x and z per waypoint.
            try (DataOutputStream output = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(temp)))) {
                output.writeInt(MAGIC);
                output.writeInt(COLORS.size());
                for (Long2IntMap.Entry entry : COLORS.long2IntEntrySet()) {
                    output.writeLong(entry.getLongKey());
                    output.writeInt(entry.getIntValue());
                }
                output.writeInt(WAYPOINTS.size());
                for (Waypoint waypoint : WAYPOINTS) {
                    output.writeUTF(waypoint.name);
                    output.writeByte(waypoint.type.ordinal());
                    output.writeInt(waypoint.blockX);
                    output.writeInt(waypoint.blockZ);
                }
            }
            try {
                // Writing to a temp file first and then replacing the target means an interrupted
                // write leaves the old file; a plain replace is used where an atomic move is
                // unsupported.
                Files.move(temp, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException ignored) {
                Files.move(temp, target, StandardCopyOption.REPLACE_EXISTING);
            }
            // Reached only on success; after an IOException, dirty stays set, so tick calls save
            // again.
            dirty = false;
            saveTicks = 0;
        } catch (IOException ignored) {
        }
    }

    private static void ensureProfile(class_310 client) {
        String wanted = profileName(client);
        // Runs each tick, but only a change of world or dimension saves the old profile and loads
        // the new one.
        if (wanted.equals(profile)) return;
        save();
        COLORS.clear();
        WAYPOINTS.clear();
        revision++;
        profile = wanted;
        load();
        // Queued server waypoints are merged without duplicates, then saved under the new profile.
        if (!SERVER_PENDING.isEmpty()) {
            for (Waypoint waypoint : SERVER_PENDING) {
                if (!containsWaypoint(WAYPOINTS, waypoint)) WAYPOINTS.add(waypoint);
            }
            SERVER_PENDING.clear();
            dirty = true;
            revision++;
            save();
        }
    }

    private static String profileName(class_310 client) {
        String worldName;
        if (client.method_1576() != null) {
            worldName = client.method_1576().method_27728().method_150();
        } else if (client.method_1558() != null) {
            worldName = client.method_1558().field_3761;
        } else {
            worldName = "local";
        }
        String dimension = client.field_1687 == null
                ? "overworld" : client.field_1687.method_27983().method_29177().toString();
        // Lower-cased, and every character outside a-z, 0-9, '.', '_' and '-' becomes '_', e.g.
        // "My World" in "minecraft:the_nether" → "my_world_minecraft_the_nether".
        return (worldName + "_" + dimension).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9._-]", "_");
    }

    private static void load() {
        Path path = MAP_DIR.resolve(profile + ".pvm");
        if (!Files.isRegularFile(path)) return;
        try (DataInputStream input = new DataInputStream(new BufferedInputStream(Files.newInputStream(path)))) {
            // A wrong header leaves the maps empty.
            if (input.readInt() != MAGIC) return;
            // Counts are clamped to 0–500 000 cells and 0–256 waypoints.
            int colors = Math.min(500_000, Math.max(0, input.readInt()));
            for (int i = 0; i < colors; i++) COLORS.put(input.readLong(), input.readInt());
            int markers = Math.min(256, Math.max(0, input.readInt()));
            MarkerType[] types = MarkerType.values();
            for (int i = 0; i < markers; i++) {
                String name = input.readUTF();
                // Type bytes out of range map to the last marker type instead of throwing.
                int type = Math.min(types.length - 1, input.readUnsignedByte());
                WAYPOINTS.add(new Waypoint(name, types[type], input.readInt(), input.readInt()));
            }
            revision++;
        } catch (IOException ignored) {
            // A truncated or unreadable file discards everything read so far.
            COLORS.clear();
            WAYPOINTS.clear();
        }
    }

    public static long pack(int x, int z) {
        // The high 32 bits hold x and the low 32 bits hold z with no sign extension, e.g. pack(1,
        // -1) = 0x00000001FFFFFFFF.
        return ((long) x << 32) ^ (z & 0xFFFFFFFFL);
    }

    public record Waypoint(String name, MarkerType type, int blockX, int blockZ) {
    }

    /**
     * save stores these ordinals, so reordering the constants changes how existing files load.
     */
    public enum MarkerType {
        FLAG("Bayrak", 0xFFF2C96E),
        VILLAGE("Köy", 0xFF79E0C4),
        MINE("Maden", 0xFF8FC8F4),
        PORTAL("Geçit", 0xFFC38CF2);

        public final String defaultName;
        public final int color;

        MarkerType(String defaultName, int color) {
            this.defaultName = defaultName;
            this.color = color;
        }
    }
}
