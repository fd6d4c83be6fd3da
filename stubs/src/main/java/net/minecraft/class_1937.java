// Stand-in for Minecraft's World (intermediary class_1937): block states kept in a map over a
// generated flat terrain (bedrock at y=-64; overworld stone to 59, dirt 60-62, grass_block 63;
// nether netherrack to 63; end end_stone to 63; air above; near the overworld spawn a few oak
// trees, melons, pumpkins and coal, iron and diamond ore, see placeSpawnFeatures), block entities
// made by the block's method_10123, heightmaps, entities, time, weather flags, scheduled block
// ticks and a biome layout in square bands of 128 blocks around 0,0 (see biomeKeyAt). Sounds and
// particles are accepted and ignored; explosions break nearby non-bedrock blocks and hurt nearby
// living entities.
package net.minecraft;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1922 {
    private static final class_5321<class_2378<class_1937>> DIMENSIONS = class_5321.method_29180(new class_2960("dimension"));
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(DIMENSIONS, new class_2960("overworld")); // OVERWORLD
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(DIMENSIONS, new class_2960("the_nether")); // NETHER
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(DIMENSIONS, new class_2960("the_end")); // END

    public static final int BOTTOM_Y = -64, TOP_Y = 320, SEA_LEVEL = 61, SURFACE_Y = 63, BIOME_BAND = 128;

    public final boolean field_9236; // isClient
    /**
     * The seed is fixed, so runs repeat exactly; vanilla gives each world's random a fresh seed.
     */
    public final class_5819 field_9229 = class_5819.method_43049(0x5EEDL); // random
    private final class_5321<class_1937> key;
    private final Map<Long, class_2680> blocks = new HashMap<>();
    private final Map<Long, Integer> columnTop = new HashMap<>();
    private final Map<Long, class_2586> blockEntities = new HashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final class_2784 border = new class_2784();
    private class_2680 bedrock, fill, dirt, top, air;
    protected long time;
    protected long timeOfDay;
    protected boolean raining, thundering;
    protected class_1267 difficulty = class_1267.field_5802;

    private record ScheduledTick(class_2338 pos, class_2248 block, long due) {}

    protected class_1937(class_5321<class_1937> key, boolean client) {
        this.key = key;
        this.field_9236 = client;
    }

    /** A client-side overworld. */
    protected class_1937() {
        this(field_25179, true);
    }

    // ---- identity, server, time, weather ----
    public class_5321<class_1937> method_27983() { return key; }      // getRegistryKey
    public boolean method_8608() { return field_9236; }               // isClient
    public MinecraftServer method_8503() { return null; }             // getServer
    public class_5819 method_8409() { return field_9229; }            // getRandom
    public long method_8510() { return time; }                        // getTime
    public long method_8532() { return timeOfDay; }                   // getTimeOfDay
    public boolean method_8419() { return raining; }                  // isRaining
    public boolean method_8546() { return thundering; }               // isThundering
    /**
     * Jumps between 0 and 1 here; vanilla fades rain in and out over ticks and blends the gradient
     * by tickDelta.
     */
    public float method_8430(float tickDelta) { return raining ? 1.0f : 0.0f; } // getRainGradient
    public class_1267 method_8407() { return difficulty; }            // getDifficulty
    public class_2784 method_8621() { return border; }                // getWorldBorder

    public boolean method_8530() { // isDay
        long t = Math.floorMod(timeOfDay, 24000L);
        // A fixed window here, so timeOfDay 12999 is still day and 13000 is night; vanilla reads
        // the sky's ambient darkness, so rain and thunder can make it night early.
        return key == field_25179 && (t < 13000 || t >= 23000);
    }

    // ---- height limits, chunks (every chunk counts as loaded) ----
    public int method_31607() { return BOTTOM_Y; }               // getBottomY
    public int method_31600() { return TOP_Y; }                  // getTopY
    public int method_31605() { return TOP_Y - BOTTOM_Y; }       // getHeight
    /**
     * 61 in every dimension; vanilla's overworld reports 63 and the nether 32.
     */
    public int method_8615() { return SEA_LEVEL; }               // getSeaLevel
    public boolean method_24794(class_2338 pos) { return pos.method_10264() >= BOTTOM_Y && pos.method_10264() < TOP_Y; } // isInBuildLimit
    public boolean method_22340(class_2338 pos) { return true; } // isChunkLoaded
    public boolean method_8393(int chunkX, int chunkZ) { return true; } // isChunkLoaded
    public void method_8497(int chunkX, int chunkZ) {}           // getChunk: the terrain is generated on read

    public class_2338 method_43126() { // getSpawnPos
        // The spawn is always the top of column 0,0; vanilla reads the spawn point stored with the
        // world.
        return new class_2338(0, method_8624(class_2902.class_2903.field_13202, 0, 0), 0);
    }

    // ---- blocks ----
    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
    }

    private static long column(int x, int z) {
        return ((long) x & 0xFFFFFFFFL) << 32 | (long) z & 0xFFFFFFFFL;
    }

    private class_2680 generated(int y) {
        if (air == null) {
            air = class_2246.field_10124.method_9564();
            bedrock = class_2246.field_9987.method_9564();
            if (key == field_25180) fill = dirt = top = class_2246.field_10515.method_9564();
            else if (key == field_25181) fill = dirt = top = class_2246.field_10471.method_9564();
            else {
                fill = class_2246.field_10340.method_9564();
                dirt = class_2246.field_10566.method_9564();
                top = class_2246.field_10219.method_9564();
            }
        }
        if (y < BOTTOM_Y || y > SURFACE_Y) return air;
        if (y == BOTTOM_Y) return bedrock;
        if (y <= 59) return fill;
        return y < SURFACE_Y ? dirt : top;
    }

    /** Overworld features near spawn: three oak trees to the north-west, melons and pumpkins to the
     *  north-east, and coal (y 55-56), iron (y 46-47) and diamond (y 34) ore a few blocks north-west. */
    protected void placeSpawnFeatures() {
        class_2680 log = class_2246.field_10431.method_9564(), leaves = class_2246.field_10503.method_9564();
        for (int[] t : new int[][]{{-12, -8}, {-16, -13}, {-9, -15}}) {
            for (int dy = 3; dy <= 6; dy++) for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
                int r = dy <= 4 ? 2 : 1;
                if (Math.abs(dx) <= r && Math.abs(dz) <= r && !(Math.abs(dx) == 2 && Math.abs(dz) == 2)) method_8652(new class_2338(t[0] + dx, 63 + dy, t[1] + dz), leaves, 3);
            }
            for (int dy = 1; dy <= 5; dy++) method_8652(new class_2338(t[0], 63 + dy, t[1]), log, 3);
        }
        for (int[] f : new int[][]{{10, -10}, {11, -10}, {12, -11}, {10, -12}, {12, -9}}) {
            method_8652(new class_2338(f[0], 64, f[1]), (f[0] + f[1]) % 2 == 0 ? class_2246.field_10545.method_9564() : class_2246.field_10261.method_9564(), 3);
        }
        for (int x = -6; x <= -4; x++) for (int z = -6; z <= -4; z++) {
            for (int y = 55; y <= 56; y++) method_8652(new class_2338(x, y, z), class_2246.field_10418.method_9564(), 3);
            for (int y = 46; y <= 47; y++) method_8652(new class_2338(x, y, z), class_2246.field_10212.method_9564(), 3);
            if (x < -4 && z < -4) method_8652(new class_2338(x, 34, z), class_2246.field_10442.method_9564(), 3);
        }
    }

    @Override
    public synchronized class_2680 method_8320(class_2338 pos) { // getBlockState
        class_2680 state = blocks.get(key(pos.method_10263(), pos.method_10264(), pos.method_10260()));
        return state != null ? state : generated(pos.method_10264());
    }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); } // setBlockState

    /**
     * The flags are not read: no neighbour updates, client syncing or placed and replaced
     * callbacks happen, all of which vanilla runs for flag 3.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) { // setBlockState
        if (!method_24794(pos)) return false;
        int x = pos.method_10263(), y = pos.method_10264(), z = pos.method_10260();
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        synchronized (this) {
            long k = key(x, y, z);
            blocks.put(k, state);
            columnTop.merge(column(x, z), y, Math::max);
            if (old.method_26204() != state.method_26204()) {
                blockEntities.remove(k);
                class_2338 at = new class_2338(x, y, z);
                class_2586 blockEntity = state.method_26204().method_10123(at, state);
                if (blockEntity != null) blockEntities.put(k, blockEntity);
            }
        }
        return true;
    }

    public boolean method_8650(class_2338 pos, boolean move) { // removeBlock
        // Always leaves air and ignores move; vanilla leaves the block's fluid behind, so a
        // waterlogged block becomes water.
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    public boolean method_22352(class_2338 pos, boolean drop) { return method_8651(pos, drop, null); } // breakBlock

    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breakingEntity) { // breakBlock
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        if (drop && this instanceof class_3218 world) {
            for (class_1799 stack : dropsStandIn(state, breakingEntity)) {
                if (!stack.method_7960()) {
                    method_8649(new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack));
                }
            }
        }
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    // What breaking state drops: a vanilla block its own item (the game's loot tables are not here);
    // a mod's block the items of its loot table data/<ns>/loot_tables/blocks/<path>.json (nothing
    // without one), and a block made with requiresTool() only to a suitable tool in the breaker's
    // main hand.
    private static List<class_1799> dropsStandIn(class_2680 state, class_1297 breaker) {
        class_2248 block = state.method_26204();
        class_2960 id = class_7923.field_41175.method_10221(block);
        if (id.method_12836().equals("minecraft")) return List.of(new class_1799(block.method_8389()));
        class_1799 held = breaker instanceof class_1309 living ? living.method_6047() : class_1799.field_8037;
        if (block.settingsStandIn().requiresTool && !held.method_7909().method_7856(state)) return List.of();
        List<class_1799> drops = new ArrayList<>();
        String file = "data/" + id.method_12836() + "/loot_tables/blocks/" + id.method_12832() + ".json";
        try (InputStream in = class_1937.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) return drops;
            for (JsonElement pool : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("pools")) {
                // Each minecraft:item entry drops one stack of one item, every time; rolls,
                // weights, conditions and functions are not read, so a pool of two entries drops
                // both where vanilla would pick one.
                for (JsonElement element : pool.getAsJsonObject().getAsJsonArray("entries")) {
                    JsonObject entry = element.getAsJsonObject();
                    if (entry.get("type").getAsString().equals("minecraft:item")) drops.add(new class_1799(class_7923.field_41178.method_10223(new class_2960(entry.get("name").getAsString()))));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return drops;
    }

    @Override
    public synchronized class_2586 method_8321(class_2338 pos) { // getBlockEntity
        return blockEntities.get(key(pos.method_10263(), pos.method_10264(), pos.method_10260()));
    }

    /** Top y + 1 of the column: the highest non-air block (WORLD_SURFACE), or solid or fluid non-leaves block. */
    public synchronized int method_8624(class_2902.class_2903 type, int x, int z) { // getTopY
        int start = Math.max(SURFACE_Y, columnTop.getOrDefault(column(x, z), BOTTOM_Y));
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int y = Math.min(start, TOP_Y - 1); y >= BOTTOM_Y; y--) {
            class_2680 state = method_8320(pos.method_10103(x, y, z));
            boolean counts = type == class_2902.class_2903.field_13202 ? !state.method_26215()
                    : (state.isSolidStandIn() || !state.method_26227().method_15769()) && !state.method_26164(class_3481.field_15503);
            if (counts) return y + 1;
        }
        return BOTTOM_Y;
    }

    public class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) { // getTopPosition
        return new class_2338(pos.method_10263(), method_8624(type, pos.method_10263(), pos.method_10260()), pos.method_10260());
    }

    public synchronized void method_39279(class_2338 pos, class_2248 block, int delay) { // scheduleBlockTick
        scheduledTicks.add(new ScheduledTick(new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260()), block, time + delay));
    }

    // ---- biomes ----
    private static final List<class_5321<class_1959>> OVERWORLD_BANDS = List.of(class_1972.field_9451, class_1972.field_9409,
            class_1972.field_9452, class_1972.field_9475, class_1972.field_9415, class_1972.field_9471, class_1972.field_34474,
            class_1972.field_9420, class_1972.field_9424, class_1972.field_35119);

    /**
     * The biome layout: the nether is nether_wastes, the end the_end. The overworld is cut into
     * square bands of 128 blocks around 0,0 by max(|x|,|z|): plains (0-127), forest, snowy_plains
     * (256-383, cold), dark_forest, badlands, swamp, frozen_peaks (768-895, cold), taiga, desert,
     * old_growth_pine_taiga (1152-1279), and from there the list repeats from forest.
     */
    public static class_5321<class_1959> biomeKeyAt(class_5321<class_1937> dimension, int x, int z) {
        if (dimension == field_25180) return class_1972.field_9461;
        if (dimension == field_25181) return class_1972.field_9411;
        long band = Math.max(Math.abs((long) x), Math.abs((long) z)) / BIOME_BAND;
        int index = band == 0 ? 0 : 1 + (int) ((band - 1) % (OVERWORLD_BANDS.size() - 1));
        return OVERWORLD_BANDS.get(index);
    }

    public static List<class_5321<class_1959>> biomesOf(class_5321<class_1937> dimension) {
        if (dimension == field_25180) return List.of(class_1972.field_9461);
        if (dimension == field_25181) return List.of(class_1972.field_9411);
        return dimension == field_25179 ? OVERWORLD_BANDS : List.of();
    }

    public class_6880<class_1959> method_23753(class_2338 pos) { // getBiome
        return class_1959.entry(biomeKeyAt(key, pos.method_10263(), pos.method_10260()));
    }

    // ---- entities ----
    public boolean method_8649(class_1297 entity) { // spawnEntity
        synchronized (this) {
            if (entities.contains(entity)) return false;
            entity.method_51502(this);
            entities.add(entity);
        }
        if (this instanceof class_3218 world) ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, world);
        return true;
    }

    /** Takes the entity out of this world without removing it (cross-world teleport). */
    public synchronized void detachEntity(class_1297 entity) {
        entities.remove(entity);
    }

    /** A copy of the entities currently in this world. */
    public synchronized List<class_1297> entityList() {
        return new ArrayList<>(entities);
    }

    public class_1297 method_8469(int id) { // getEntityById
        for (class_1297 e : entityList()) if (e.method_5628() == id) return e;
        return null;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) { // getEntitiesByClass
        List<T> found = new ArrayList<>();
        for (class_1297 e : entityList()) {
            if (type.isInstance(e) && !e.method_31481() && e.method_5829().method_994(box) && predicate.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) { // getOtherEntities
        List<class_1297> found = new ArrayList<>();
        for (class_1297 e : entityList()) {
            if (e != except && !e.method_31481() && e.method_5829().method_994(box) && (predicate == null || predicate.test(e))) found.add(e);
        }
        return found;
    }

    public List<? extends class_1657> method_18456() { // getPlayers
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : entityList()) if (e instanceof class_1657 p && !p.method_31481()) players.add(p);
        return players;
    }

    public class_1657 method_18470(UUID uuid) { // getPlayerByUuid
        for (class_1657 p : method_18456()) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    public class_1657 method_18459(double x, double y, double z, double maxDistance, boolean ignoreCreative) { // getClosestPlayer
        class_1657 best = null;
        double bestDistance = Double.MAX_VALUE;
        for (class_1657 p : method_18456()) {
            if (p.method_7325() || ignoreCreative && p.method_7337()) continue;
            double d = p.method_5649(x, y, z);
            if ((maxDistance < 0 || d < maxDistance * maxDistance) && d < bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    public class_1657 method_18460(class_1297 entity, double maxDistance) { // getClosestPlayer
        return method_18459(entity.method_23317(), entity.method_23318(), entity.method_23321(), maxDistance, false);
    }

    // ---- sounds, particles: accepted and ignored ----
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {} // playSound
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {} // playSound

    // ---- explosions ----
    // Source types: NONE and BLOCK break blocks, MOB and TNT too (no game rules here).
    public void method_8437(class_1297 source, double x, double y, double z, float power, class_7867 type) { // createExplosion
        method_8537(source, x, y, z, power, false, type);
    }

    public void method_8537(class_1297 source, double x, double y, double z, float power, boolean createFire, class_7867 type) { // createExplosion
        // createFire is ignored, so no fire is placed, unlike vanilla.
        if (field_9236) return;
        int r = (int) Math.ceil(power);
        if (type != class_7867.field_40888) {
            for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++) {
                // With power 4, r is 4, and an offset of 3,2,2 (9 + 4 + 4 = 17 > 16) survives;
                // every other non-air block but bedrock inside the sphere goes whatever its blast
                // resistance, and drops nothing, unlike vanilla's rays, which obsidian stops.
                if (dx * dx + dy * dy + dz * dz > power * power) continue;
                class_2338 pos = class_2338.method_49637(x + dx, y + dy, z + dz);
                class_2680 state = method_8320(pos);
                if (!state.method_26215() && state.method_26204() != class_2246.field_9987) method_8652(pos, class_2246.field_10124.method_9564(), 3);
            }
        }
        double reach = power * 2.0;
        class_1297 attacker = source instanceof class_1541 tnt ? tnt.method_6970() : source; // TNT's damage is its owner's
        class_238 box = new class_238(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach);
        for (class_1309 living : method_8390(class_1309.class, box, e -> true)) {
            double distance = Math.sqrt(living.method_5649(x, y, z)) / reach;
            if (distance > 1.0) continue;
            double impact = 1.0 - distance;
            // This is vanilla's formula with exposure taken as 1, so walls give no cover, and
            // without its cast to int: power 4 gives reach 8, and a target 4 away has impact 0.5
            // and takes (0.25 + 0.5) / 2 * 7 * 8 + 1 = 22.
            float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0);
            if (living.method_5643(living.method_48923().create(class_8111.field_42373, source, attacker), damage) && attacker != source)
                living.method_6005(0.4, x - living.method_23317(), z - living.method_23321()); // the push a hit by the TNT itself gives
        }
    }

    // ---- ticking ----
    /** One server tick: time, due scheduled block ticks, every entity, then removed entities are dropped. */
    public void tickWorld() {
        // Only the two clocks move here; unlike vanilla there is no weather change, no random
        // block ticks and no daylight game rule.
        time++;
        timeOfDay++;
        List<ScheduledTick> due = new ArrayList<>();
        synchronized (this) {
            for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) {
                ScheduledTick tick = it.next();
                if (tick.due() <= time) {
                    due.add(tick);
                    it.remove();
                }
            }
        }
        if (this instanceof class_3218 world) {
            for (ScheduledTick tick : due) {
                class_2680 state = method_8320(tick.pos());
                if (state.method_26204() == tick.block()) tick.block().method_9588(state, world, tick.pos(), field_9229);
            }
        }
        for (class_1297 e : entityList()) {
            if (!e.method_31481() && e.method_37908() == this) e.method_5773();
        }
        synchronized (this) {
            entities.removeIf(class_1297::method_31481);
        }
    }

    // Stand-in for World.ExplosionSourceType.
    public enum class_7867 {
        field_40888, // NONE
        field_40889, // BLOCK
        field_40890, // MOB
        field_40891  // TNT
    }
}
