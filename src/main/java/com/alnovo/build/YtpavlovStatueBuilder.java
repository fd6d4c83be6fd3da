/*
 * Builds a statue from a voxel template next to a chosen origin, a few blocks per server tick, and
 * then spawns a guide figure. start checks the player, refuses a second job for the same player,
 * and tests every rotated target position with world and block-state checks; only if all pass is a
 * Job queued in the static per-player map. tick must be called per world: it advances that world's
 * jobs by up to nine entries each and drops jobs whose owner is offline. On completion it sends a
 * message, plays effects and spawns the guide. The template is parsed once from a bundled JSON
 * resource and cached.
 */
package com.alnovo.build;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alnovo.AlnovoMod;
import com.alnovo.arena.ArenaBattleManager;
import com.alnovo.arena.YtpavlovGuideManager;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

public final class YtpavlovStatueBuilder {
    /**
     * Keyed by the player's UUID, so each player has at most one queued job; start refuses while
     * one exists.
     */
    private static final Map<UUID, Job> JOBS = new HashMap<>();
    /**
     * Lazily filled cache; once set it is never rebuilt, even when loading failed and left it
     * empty.
     */
    private static List<Voxel> template;

    private YtpavlovStatueBuilder() {}
    /**
     * Discards all queued jobs without placing their remaining blocks or spawning guides; the
     * template cache is kept.
     */
    public static void clearRuntime() { JOBS.clear(); }

    /**
     * Every refusal sends a chat message and returns false, and the whole footprint is validated
     * before anything is queued, so a refused call changes no blocks.
     */
    public static boolean start(class_3222 player, class_2338 origin, class_2350 facing) {
        boolean canBuild = player.method_5687(2) || player.method_7337();
        if (!canBuild) {
            player.method_7353(class_2561.method_43470("Norvik heykeli için creative veya OP gerekli.")
                    .method_27692(class_124.field_1061), false);
            return false;
        }
        if (JOBS.containsKey(player.method_5667())) {
            player.method_7353(class_2561.method_43470("Önceki Norvik heykeli hâlâ inşa ediliyor.")
                    .method_27692(class_124.field_1054), false);
            return false;
        }
        List<Voxel> voxels = template();
        if (voxels.isEmpty()) {
            player.method_7353(class_2561.method_43470("Norvik heykel şeması yüklenemedi.")
                    .method_27692(class_124.field_1061), false);
            return false;
        }

        class_3218 world = player.method_51469();
        // facing is used only if its axis passes method_10179; otherwise the player's own
        // direction stands in, and right is derived from whichever was chosen.
        class_2350 forward = facing.method_10166().method_10179() ? facing : player.method_5735();
        class_2350 right = forward.method_10170();
        List<Placement> placements = new ArrayList<>(voxels.size());
        for (Voxel voxel : voxels) {
            // Rotate template coordinates so that template z points along the facing direction
            class_2338 pos = origin.method_10069(
                    right.method_10148() * voxel.x + forward.method_10148() * voxel.z,
                    voxel.y,
                    right.method_10165() * voxel.x + forward.method_10165() * voxel.z);
            // The first failing voxel aborts the whole start, with checks run in template order.
            if (!world.method_24794(pos) || !world.method_22340(pos) || !world.method_8621().method_11952(pos)) {
                player.method_7353(class_2561.method_43470("Heykel alanının bütün chunk'ları yüklü değil.")
                        .method_27692(class_124.field_1061), false);
                return false;
            }
            class_2680 current = world.method_8320(pos);
            if (!(current.method_26215() || current.method_45474())) {
                player.method_7353(class_2561.method_43470("Heykel alanı boş değil: " + pos.method_23854())
                        .method_27692(class_124.field_1061), false);
                return false;
            }
            placements.add(new Placement(pos, voxel.state));
        }

        // The guide position uses the same right/forward mapping as the voxels, landing at
        // template x -3, z 2 relative to origin, at origin height.
        JOBS.put(player.method_5667(), new Job(player.method_5667(), world, placements,
                origin.method_10069(right.method_10148() * -3 + forward.method_10148() * 2, 0,
                        right.method_10165() * -3 + forward.method_10165() * 2)));
        player.method_7353(class_2561.method_43470("Norvik Titanı uyanıyor — " + placements.size()
                + " blokluk heykel inşa ediliyor…").method_27695(class_124.field_1065, class_124.field_1067), false);
        world.method_8396(null, origin, class_3417.field_14931, class_3419.field_15248, 1.0F, 0.75F);
        return true;
    }

    /**
     * Jobs of other worlds are skipped, not removed, so each advances only when this runs for its
     * own world.
     */
    public static void tick(class_3218 world) {
        Iterator<Map.Entry<UUID, Job>> iterator = JOBS.entrySet().iterator();
        while (iterator.hasNext()) {
            Job job = iterator.next().getValue();
            if (job.world != world) continue;
            class_3222 owner = world.method_8503().method_3760().method_14602(job.owner);
            // A job whose owner is not found online is dropped at once, leaving any blocks already
            // set in place and spawning no guide.
            if (owner == null) { iterator.remove(); continue; }
            // Up to nine entries are consumed per tick whether or not each is placed, so a
            // 900-voxel template needs 100 calls.
            for (int i = 0; i < 9 && job.index < job.placements.size(); i++) {
                Placement placement = job.placements.get(job.index++);
                class_2680 current = world.method_8320(placement.pos);
                // Each position is checked again because it may have been filled since start; an
                // occupied spot is skipped and not counted in placed, and a free one is reported
                // to the arena manager before the block is set.
                if (current.method_26215() || current.method_45474()) {
                    ArenaBattleManager.recordBlockChange(world, placement.pos);
                    world.method_8652(placement.pos, placement.state, 3);
                    job.placed++;
                }
                // Effects fire each time index reaches a multiple of 32, once per 32 consumed
                // entries, with the pitch cycling through five steps by index.
                if ((job.index & 31) == 0) {
                    world.method_14199(class_2398.field_11220, placement.pos.method_10263() + 0.5,
                            placement.pos.method_10264() + 0.8, placement.pos.method_10260() + 0.5, 8, 0.4, 0.6, 0.4, 0.08);
                    world.method_8396(null, placement.pos, class_3417.field_26962, class_3419.field_15245, 0.45F,
                            0.8F + (job.index % 5) * 0.08F);
                }
            }
            // Completion is tested after the batch, and the message reports placed, which is lower
            // than the template size when spots were occupied.
            if (job.index >= job.placements.size()) {
                owner.method_7353(class_2561.method_43470("Norvik Titanı tamamlandı: " + job.placed + " blok.")
                        .method_27695(class_124.field_1065, class_124.field_1067), false);
                // The closing effects centre on the last entry in template order.
                class_2338 top = job.placements.get(job.placements.size() - 1).pos;
                world.method_14199(class_2398.field_11248, top.method_10263() + 0.5,
                        top.method_10264() + 1.0, top.method_10260() + 0.5, 60, 2.0, 3.0, 2.0, 0.12);
                world.method_8396(null, top, class_3417.field_15188, class_3419.field_15248, 1.0F, 0.9F);
                YtpavlovGuideManager.spawn(world, job.guidePos);
                iterator.remove();
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls parse the resource once. Palette ids are
     * resolved in file order, so each voxel's fourth number is an index into that list.
     */
    private static synchronized List<Voxel> template() {
        if (template != null) return template;
        List<Voxel> result = new ArrayList<>();
        try (InputStream stream = YtpavlovStatueBuilder.class.getClassLoader()
                .getResourceAsStream("data/alnovo/ytpavlov_statue.json")) {
            // A missing resource or any parse error is caught and logged, keeping the voxels read
            // so far; the cache is set in either case.
            if (stream == null) throw new IllegalStateException("resource missing");
            JsonObject root = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
            List<class_2680> palette = new ArrayList<>();
            for (JsonElement value : root.getAsJsonArray("palette")) {
                class_2960 id = new class_2960(value.getAsString());
                palette.add(class_7923.field_41175.method_10223(id).method_9564());
            }
            // Each voxel entry is [x, y, z, paletteIndex]
            for (JsonElement value : root.getAsJsonArray("voxels")) {
                JsonArray entry = value.getAsJsonArray();
                int material = entry.get(3).getAsInt();
                // Entries whose palette index is out of range are skipped without logging.
                if (material < 0 || material >= palette.size()) continue;
                result.add(new Voxel(entry.get(0).getAsInt(), entry.get(1).getAsInt(),
                        entry.get(2).getAsInt(), palette.get(material)));
            }
        } catch (Exception e) {
            AlnovoMod.LOGGER.error("Norvik statue resource failed: {}", e.getMessage());
        }
        template = List.copyOf(result);
        return template;
    }

    private record Voxel(int x, int y, int z, class_2680 state) {}
    private record Placement(class_2338 pos, class_2680 state) {}

    /**
     * Progress of one player's build: index is the next entry to try and placed counts the blocks
     * actually set.
     */
    private static final class Job {
        private final UUID owner;
        private final class_3218 world;
        private final List<Placement> placements;
        private final class_2338 guidePos;
        private int index;
        private int placed;

        private Job(UUID owner, class_3218 world, List<Placement> placements, class_2338 guidePos) {
            this.owner = owner; this.world = world; this.placements = placements; this.guidePos = guidePos.method_10062();
        }
    }
}
