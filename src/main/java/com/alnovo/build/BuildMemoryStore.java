/*
 * Keeps a process-wide history of finished builds, saved as pretty-printed JSON under the game
 * directory. Every public method is synchronized and calls `load` first, and the file is read at
 * most once per process. `remember` appends an entry, drops the oldest beyond 240, and rewrites
 * the whole file. `nextVariant` uses the history to rotate a 0..11 variant per owner, role, theme
 * and style, and `recent` returns an owner's newest entries.
 */
package com.alnovo.build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alnovo.ArchitectRole;
import com.alnovo.AlnovoMod;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;

public final class BuildMemoryStore {
    /**
     * The owner and enums are stored as strings so that entries round-trip through JSON.
     * `completedAt` is in epoch milliseconds.
     */
    public record MemoryEntry(String owner, String role, String theme, String style, int variant, String name,
                              int score, int blocks, long completedAt) {
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type LIST_TYPE = new TypeToken<List<MemoryEntry>>() {
    }.getType();
    /**
     * Ordered oldest to newest and guarded by the class lock.
     */
    private static final List<MemoryEntry> ENTRIES = new ArrayList<>();
    private static boolean loaded;

    private BuildMemoryStore() {
    }

    public static synchronized int nextVariant(UUID owner, ArchitectRole role, BuildTheme theme, BuildStyle style) {
        load();
        // Scans newest first, so the latest matching build decides the variant, e.g. 11 wraps to
        // 0. Style is compared from the enum side, so a stored entry without a style fails to
        // match instead of throwing.
        for (int index = ENTRIES.size() - 1; index >= 0; index--) {
            MemoryEntry entry = ENTRIES.get(index);
            if (entry.owner().equals(owner.toString()) && entry.role().equals(role.name())
                    && entry.theme().equals(theme.name()) && style.name().equals(entry.style()))
                return (entry.variant() + 1) % 12;
        }
        // With no history, a fixed seed from the owner's hash and enum ordinals is used. floorMod
        // keeps it within 0..11 even for a negative hash.
        return Math.floorMod(owner.hashCode() + role.ordinal() * 7 + theme.ordinal() * 13 + style.ordinal() * 17, 12);
    }

    public static synchronized void remember(UUID owner, BuildPlan plan, int placed) {
        load();
        ENTRIES.add(new MemoryEntry(owner.toString(), plan.role().name(), plan.theme().name(),
                plan.style().name(), plan.variant(), plan.name(), plan.designScore(), placed, System.currentTimeMillis()));
        while (ENTRIES.size() > 240) ENTRIES.remove(0);
        save();
    }

    public static synchronized List<MemoryEntry> recent(UUID owner, int count) {
        load();
        List<MemoryEntry> result = new ArrayList<>();
        // Walks newest first and stops at `count`. A count of zero or less returns an empty list.
        for (int index = ENTRIES.size() - 1; index >= 0 && result.size() < count; index--)
            if (ENTRIES.get(index).owner().equals(owner.toString())) result.add(ENTRIES.get(index));
        // Callers get an unmodifiable copy, not the live list.
        return List.copyOf(result);
    }

    private static Path file() {
        return FabricLoader.getInstance().getGameDir().resolve("alnovo_data").resolve("build_memory.json");
    }

    private static void load() {
        if (loaded) return;
        // The flag is set before reading, so a missing or unreadable file is not retried and the
        // store simply starts empty.
        loaded = true;
        try {
            Path path = file();
            if (!Files.isRegularFile(path)) return;
            List<MemoryEntry> parsed = GSON.fromJson(Files.readString(path, StandardCharsets.UTF_8), LIST_TYPE);
            // Gson returns null for empty input, which leaves the list unchanged.
            if (parsed != null) ENTRIES.addAll(parsed);
        } catch (Exception exception) {
            AlnovoMod.LOGGER.warn("Build memory could not be loaded: {}", exception.getMessage());
        }
    }

    private static void save() {
        try {
            Path path = file();
            Files.createDirectories(path.getParent());
            // Writing to a sibling ".part" file first means the real file is only ever replaced
            // whole.
            Path part = path.resolveSibling(path.getFileName() + ".part");
            Files.writeString(part, GSON.toJson(ENTRIES), StandardCharsets.UTF_8);
            try {
                Files.move(part, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (Exception ignored) {
                // If the filesystem refuses an atomic move, a plain replacing move is used.
                Files.move(part, path, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception exception) {
            // A failed save is only logged, and the in-memory list keeps the new entry.
            AlnovoMod.LOGGER.warn("Build memory could not be saved: {}", exception.getMessage());
        }
    }
}
