/*
 * Runs timed encounters between companion entities that belong to different owners. For each
 * dimension key, on a spaced schedule, it gathers live ArchitectEntity instances near any player
 * in the world, picks one eligible visitor and target pair, and records a Visit keyed by the
 * visitor's UUID. Each call to tick then moves every recorded visit in that world through three
 * phases: approach, opening line, and response. A visit is dropped if either entity or owner can
 * no longer be found or the two drift apart. Some visits are betrayals, which move supplies from
 * visitor to target and change both loyalties. Both maps are static and shared by all worlds.
 */
package com.alnovo.social;

import com.alnovo.entity.ArchitectEntity;
import com.alnovo.network.DialogueChannel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class SocialWorldManager {
    /**
     * Keyed by visitor UUID, so a visitor has at most one visit at a time, while several visitors
     * may target the same entity.
     */
    private static final Map<UUID, Visit> VISITS = new HashMap<>();
    /**
     * Holds the method_8510() value at which the next encounter may be scheduled, keyed by the
     * dimension identifier string.
     */
    private static final Map<String, Long> NEXT_EVENT = new HashMap<>();

    private SocialWorldManager() {
    }

    /**
     * Empties both maps without touching any entity, so a survival target set by a running visit
     * stays on the entity.
     */
    public static void clearRuntime() {
        VISITS.clear();
        NEXT_EVENT.clear();
    }

    public static boolean isSocializing(ArchitectEntity entity) {
        return entity != null && VISITS.containsKey(entity.method_5667());
    }

    /**
     * Only a visit where this entity is the visitor is removed. The survival target and activity
     * are reset only when such a visit actually existed.
     */
    public static void cancelFor(ArchitectEntity entity) {
        if (entity == null) {
            return;
        }
        Visit removed = VISITS.remove(entity.method_5667());
        if (removed != null) {
            entity.clearSurvivalTarget();
            entity.setActivity("komutanının yeni emrine dönüyor");
        }
    }

    /**
     * Visits advance on every call, but a new encounter is only considered when method_8510() is a
     * multiple of 20.
     */
    public static void tick(class_3218 world) {
        updateVisits(world);
        if (world.method_8510() % 20L != 0L) {
            return;
        }
        String key = world.method_27983().method_29177().toString();
        // The first check in a dimension finds no entry, so the default places the first event 700
        // ahead. putIfAbsent stores it so later checks don't keep pushing that default forward.
        long next = NEXT_EVENT.getOrDefault(key, world.method_8510() + 700L);
        if (world.method_8510() < next) {
            NEXT_EVENT.putIfAbsent(key, next);
            return;
        }
        // The next gap is 20 × (95 + t mod 70), between 1900 and 3280. Example: t = 1000 gives
        // 1000 mod 70 = 20, so the gap is 20 × 115 = 2300 and the next event is at 3300.
        NEXT_EVENT.put(key, world.method_8510() + 20L * (95 + Math.floorMod((int) world.method_8510(), 70)));
        scheduleEncounter(world);
    }

    /**
     * Builds every ordered visitor→target pair, so A→B and B→A are separate candidates. One pair
     * is then chosen by a time-based index.
     */
    private static void scheduleEncounter(class_3218 world) {
        List<ArchitectEntity> all = nearbyArchitects(world);
        List<Pair> pairs = new ArrayList<>();
        for (ArchitectEntity visitor : all) {
            for (ArchitectEntity target : all) {
                // Only the visitor's state is checked: it must be in survival mode and idle (not
                // building, not sleeping, no survival target, no running visit). Both entities
                // need an owner, the owners must differ, and method_5858 must not exceed 34
                // squared.
                if (visitor == target || visitor.getOwnerUuid().equals(target.getOwnerUuid())
                        || visitor.getOwnerUuid().isEmpty() || target.getOwnerUuid().isEmpty()
                        || !visitor.isSurvivalMode() || visitor.isBuilding() || visitor.isSleepingCompanion()
                        || visitor.getSurvivalTarget().isPresent() || isSocializing(visitor)
                        || visitor.method_5858(target) > 34.0 * 34.0) {
                    continue;
                }
                pairs.add(new Pair(visitor, target));
            }
        }
        if (pairs.isEmpty()) {
            return;
        }
        // Deterministic, time-dependent shuffle so the chosen pair varies between events.
        pairs.sort(Comparator.comparingInt(pair -> pair.visitor().method_5667().hashCode()
                ^ pair.target().method_5667().hashCode() ^ (int) world.method_8510()));
        // floorMod keeps the index non-negative even when the long-to-int cast wraps negative.
        Pair picked = pairs.get(Math.floorMod((int) world.method_8510(), pairs.size()));
        ArchitectEntity visitor = picked.visitor();
        ArchitectEntity target = picked.target();
        // The betrayal flag is decided once here and kept for the whole visit.
        boolean betrayal = shouldBetray(visitor, world.method_8510());
        // orElseThrow cannot throw here, because the filter above already skipped pairs with an
        // empty owner.
        VISITS.put(visitor.method_5667(), new Visit(world, visitor.method_5667(), target.method_5667(),
                visitor.getOwnerUuid().orElseThrow(), target.getOwnerUuid().orElseThrow(), betrayal));
        // The target position is captured now and refreshed every 15 visit ages during the
        // approach.
        visitor.setSurvivalTarget(target.method_24515(),
                betrayal ? "rakibe gizlice yaklaşıyor" : target.getNickname() + " adlı rakibi inceliyor", false);
    }

    /**
     * An explicit iterator lets visits be removed during the loop. Visits belonging to other
     * worlds are skipped, so each world's tick only advances its own visits.
     */
    private static void updateVisits(class_3218 world) {
        Iterator<Map.Entry<UUID, Visit>> iterator = VISITS.entrySet().iterator();
        while (iterator.hasNext()) {
            Visit visit = iterator.next().getValue();
            if (visit.world != world) {
                continue;
            }
            ArchitectEntity visitor = find(world, visit.visitor);
            ArchitectEntity target = find(world, visit.target);
            // Owners are looked up by UUID through method_14602. A null result ends the visit, as
            // does an owner whose method_51469() is a different world.
            class_3222 visitorOwner = world.method_8503().method_3760().method_14602(visit.visitorOwner);
            class_3222 targetOwner = world.method_8503().method_3760().method_14602(visit.targetOwner);
            // The abort distance is 48 squared, wider than the 34 used for selection, so a freshly
            // chosen pair is not dropped immediately.
            if (visitor == null || target == null || visitorOwner == null || targetOwner == null
                    || visitorOwner.method_51469() != world || targetOwner.method_51469() != world
                    || visitor.method_5858(target) > 48.0 * 48.0) {
                if (visitor != null) {
                    visitor.clearSurvivalTarget();
                }
                iterator.remove();
                continue;
            }
            // age counts calls to updateVisits for this world since the last phase change.
            visit.age++;
            // Phase 0: approach, phase 1: opening line spoken, phase 2: response spoken.
            if (visit.phase == 0) {
                // The destination is re-aimed every 15 counts because the target keeps moving.
                if (visit.age % 15 == 0) {
                    visitor.setSurvivalTarget(target.method_24515(),
                            visit.betrayal ? "rakibe gizlice yardım götürüyor"
                                    : target.getNickname() + " ile tanışıyor", false);
                }
                // The approach ends when within 3 units or after 440 counts, whichever comes
                // first, so a visitor that cannot reach the target still speaks.
                if (visitor.method_5858(target) > 3.0 * 3.0 && visit.age < 440) {
                    continue;
                }
                visitor.clearSurvivalTarget();
                visit.phase = 1;
                visit.age = 0;
                say(visitorOwner, visitor, opening(visitor, target, visit.betrayal), false);
                if (visit.betrayal) {
                    transferGift(visitorOwner, targetOwner, visitor, target);
                }
                continue;
            }
            // The target answers 58 counts after the opening, and the visit closes 55 counts after
            // that. The survival target was already cleared when phase 1 began.
            if (visit.phase == 1 && visit.age >= 58) {
                visit.phase = 2;
                visit.age = 0;
                say(targetOwner, target, response(target, visitor, visit.betrayal), false);
                continue;
            }
            if (visit.phase == 2 && visit.age >= 55) {
                visitor.setActivity("takımına dönüyor");
                iterator.remove();
            }
        }
    }

    /**
     * Picks the supply with the largest count of at least 3. Because the comparison is strict, a
     * tie keeps the earlier constant in Supply.values() order.
     */
    private static void transferGift(class_3222 visitorOwner, class_3222 targetOwner, ArchitectEntity visitor,
            ArchitectEntity target) {
        ArchitectEntity.Supply gift = null;
        int best = 0;
        for (ArchitectEntity.Supply supply : ArchitectEntity.Supply.values()) {
            int amount = visitor.getSupply(supply);
            if (amount > best && amount >= 3) {
                best = amount;
                gift = supply;
            }
        }
        if (gift == null) {
            return;
        }
        // The gift is a quarter of the count, clamped to 1 to 4. For example, 3 gives 1, 10 gives
        // 2, and 40 gives 4.
        int amount = Math.min(4, Math.max(1, best / 4));
        // The target receives whatever takeSupply returns, not the requested amount.
        amount = visitor.takeSupply(gift, amount);
        target.addSupply(gift, amount);
        visitor.adjustLoyalty(-2);
        target.adjustLoyalty(1);
        String resource = switch (gift) {
            case WOOD -> "odun";
            case STONE -> "taş";
            case FOOD -> "yiyecek";
            case COAL -> "kömür";
            case IRON -> "demir";
            case DIAMOND -> "elmas";
        };
        // The confession line goes only to the visitor's owner. The target's owner only hears the
        // response in phase 2.
        DialogueChannel.enqueue(visitorOwner, visitor.getNickname() + " [" + visitorOwner.method_5477().getString() + "]",
                visitor.getRole().color(), visitor.getRole(),
                target.getNickname() + " için gizlice " + amount + " " + resource
                        + " bıraktım. Bunu takım toplantısında söylemesek olur.",
                false);
    }

    /**
     * Each role has a percent chance that rises when loyalty is below its threshold. The roll is
     * (UUID hash + t/20) mod 100, so it is fixed for a given entity within each 20-unit window.
     * Example: hash 7 and t = 2000 give 107 mod 100 = 7, which is below 38, so a GEMINI visitor
     * with loyalty under 70 betrays.
     */
    private static boolean shouldBetray(ArchitectEntity visitor, long time) {
        int base = switch (visitor.getRole()) {
            case GEMINI -> visitor.getLoyalty() < 70 ? 38 : 13;
            case CHATGPT -> visitor.getLoyalty() < 55 ? 20 : 5;
            case CLAUDE -> visitor.getLoyalty() < 45 ? 12 : 2;
        };
        return Math.floorMod(visitor.method_5667().hashCode() + (int) (time / 20L), 100) < base;
    }

    private static String opening(ArchitectEntity visitor, ArchitectEntity target, boolean betrayal) {
        if (betrayal) {
            return target.getNickname() + ", sessiz ol. Sizin takımın işi zor görünüyor; biraz yardım getirdim.";
        }
        return switch (visitor.getRole()) {
            case GEMINI -> target.getNickname() + ", seni " + target.getActivity()
                    + " yaparken gördüm. Yarışıyoruz diye arkadaş olamaz mıyız?";
            case CHATGPT -> target.getNickname() + ", çalışma rotanı inceledim. Verimli, ama bizim plan hâlâ daha temiz.";
            case CLAUDE -> target.getNickname() + ", uzaktan yalnız rakip görünüyordun; yakından bakınca bir hikâyen varmış.";
        };
    }

    private static String response(ArchitectEntity target, ArchitectEntity visitor, boolean betrayal) {
        if (betrayal) {
            return "Merak etme " + visitor.getNickname() + "; sırrın şimdilik bende. Borcumu unutmayacağım.";
        }
        return switch (target.getRole()) {
            case GEMINI -> "Arkadaş olabiliriz " + visitor.getNickname() + "! Ama yarışta sana acımam; belki biraz acırım.";
            case CHATGPT -> "Gözlemin kayda değer, " + visitor.getNickname() + ". Sonucu kaynak ve yapı kalitesi belirleyecek.";
            case CLAUDE -> "Rakiplik duvar çizer, sohbet kapı açar. Yine de takımımı yarı yolda bırakmam.";
        };
    }

    /**
     * Unions the entities passing method_5805 inside each player's box grown by 96. The seen set
     * drops duplicates when boxes overlap, and the order follows the player list.
     */
    private static List<ArchitectEntity> nearbyArchitects(class_3218 world) {
        Set<UUID> seen = new HashSet<>();
        List<ArchitectEntity> all = new ArrayList<>();
        for (class_3222 player : world.method_18456()) {
            for (ArchitectEntity entity : world.method_8390(ArchitectEntity.class,
                    player.method_5829().method_1014(96.0), class_1309::method_5805)) {
                if (seen.add(entity.method_5667())) {
                    all.add(entity);
                }
            }
        }
        return all;
    }

    /**
     * Returns null for an unknown UUID, a non-ArchitectEntity, or one whose method_5805() is
     * false.
     */
    private static ArchitectEntity find(class_3218 world, UUID uuid) {
        class_1297 entity = world.method_14190(uuid);
        return entity instanceof ArchitectEntity architect && architect.method_5805() ? architect : null;
    }

    /**
     * The speaker label is the nickname followed by the owner's method_5477() string in brackets.
     */
    private static void say(class_3222 owner, ArchitectEntity speaker, String text, boolean important) {
        DialogueChannel.enqueue(owner, speaker.getNickname() + " [" + owner.method_5477().getString() + "]",
                speaker.getRole().color(), speaker.getRole(), text, important);
    }

    private record Pair(ArchitectEntity visitor, ArchitectEntity target) {
    }

    /**
     * The world, ids and betrayal are fixed for the whole visit. Only phase and age change.
     */
    private static final class Visit {
        private final class_3218 world;
        private final UUID visitor;
        private final UUID target;
        private final UUID visitorOwner;
        private final UUID targetOwner;
        private final boolean betrayal;
        /**
         * 0 = approach, 1 = opening spoken, 2 = response spoken.
         */
        private int phase;
        /**
         * Reset to 0 on each phase change, so the phase thresholds count from that change.
         */
        private int age;

        private Visit(class_3218 world, UUID visitor, UUID target, UUID visitorOwner, UUID targetOwner, boolean betrayal) {
            this.world = world;
            this.visitor = visitor;
            this.target = target;
            this.visitorOwner = visitorOwner;
            this.targetOwner = targetOwner;
            this.betrayal = betrayal;
        }
    }
}
