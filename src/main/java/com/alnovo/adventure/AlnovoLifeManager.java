/*
 * Keeps each player's village life in one persistent state that lives on the overworld, keyed by
 * player UUID. Each profile holds a claimed property and farm level, a spouse, a child count and
 * an affection score for each villager. handleProperty() first buys a claim and afterwards
 * upgrades its farm up to level 3. handleSocial() raises affection, marries the player to a
 * villager and spawns children. canModify() blocks edits inside other players' claims. Each branch
 * that changes a profile marks the state changed, so that the NBT writer saves it. A claim is a
 * square of CLAIM_RADIUS around its property centre, and findSite() places new claims so that they
 * do not overlap old ones.
 */
package com.alnovo.adventure;

import com.alnovo.AlnovoMod;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2344;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class AlnovoLifeManager {
    /**
     * A radius of 9 covers a 19 by 19 square of columns. Two claim centres closer than 19 on both
     * axes therefore overlap.
     */
    private static final int CLAIM_RADIUS = 9;

    private AlnovoLifeManager() { }

    /**
     * The first call on a player with no property buys one. Later calls upgrade the farm by one
     * level per call, or show its status once it reaches level 3.
     */
    public static void handleProperty(class_3222 player, class_1646 villager) {
        LifeState state = state(player.method_51469());
        Profile profile = state.profiles.computeIfAbsent(player.method_5667(), ignored -> new Profile());
        if (profile.property == null) {
            AlnovoReputationManager.Faction faction = AlnovoReputationManager.faction(villager);
            // Reputation is checked before any marks are spent, so a player who fails this check
            // loses nothing.
            if (AlnovoReputationManager.reputation(player, faction) < 20) {
                player.method_7353(class_2561.method_43471("message.alnovo.property.reputation").method_27692(class_124.field_1061), false);
                return;
            }
            if (!AlnovoReputationManager.spendMarks(player, 24)) {
                player.method_7353(class_2561.method_43469("message.alnovo.property.cost", 24).method_27692(class_124.field_1061), false);
                return;
            }
            // Marks are spent before the site is chosen, which is safe because findSite always
            // returns a position.
            class_2338 site = findSite(player.method_51469(), villager.method_24515(), player.method_5667());
            profile.property = site;
            profile.farmLevel = 0;
            markClaim(player.method_51469(), site);
            player.method_31548().method_7398(new class_1799(AlnovoMod.HOUSE_TOTEM));
            player.method_31548().method_7398(new class_1799(AlnovoMod.FARM_TOTEM));
            // The state must be marked changed here, or the new claim would not be written to NBT.
            state.method_80();
            player.method_7353(class_2561.method_43469("message.alnovo.property.purchased", site.method_10263(), site.method_10264(), site.method_10260()).method_27695(class_124.field_1060, class_124.field_1067), false);
            return;
        }
        // Level 3 is the cap, so from then on the call only reports the property position and
        // level.
        if (profile.farmLevel >= 3) {
            player.method_7353(class_2561.method_43469("message.alnovo.property.status", profile.property.method_10263(), profile.property.method_10264(), profile.property.method_10260(), profile.farmLevel).method_27692(class_124.field_1075), false);
            return;
        }
        int next = profile.farmLevel + 1;
        // Upgrades cost 8, 14 and then 22 marks for levels 1 to 3. Together with the 24-mark
        // purchase, that comes to 68 marks in all.
        int cost = switch (next) {
            case 1 -> 8;
            case 2 -> 14;
            default -> 22;
        };
        if (!AlnovoReputationManager.spendMarks(player, cost)) {
            player.method_7353(class_2561.method_43469("message.alnovo.farm.cost", cost, next).method_27692(class_124.field_1061), false);
            return;
        }
        // The level is set before buildFarm, which rebuilds the whole plot at the new, larger
        // size.
        profile.farmLevel = next;
        buildFarm(player.method_51469(), profile.property, next);
        state.method_80();
        player.method_7353(class_2561.method_43469("message.alnovo.farm.upgraded", next).method_27695(class_124.field_1060, class_124.field_1067), false);
    }

    /**
     * Branches are checked in order. A baby villager only gets dialogue. A held ring leads to
     * marriage. The spouse plus the child item leads to a child. Anything else counts as a gift or
     * a talk.
     */
    public static void handleSocial(class_3222 player, class_1646 villager) {
        if (villager.method_6109()) {
            player.method_7353(class_2561.method_43471("message.alnovo.family.child_dialogue").method_27692(class_124.field_1054), false);
            return;
        }
        LifeState state = state(player.method_51469());
        Profile profile = state.profiles.computeIfAbsent(player.method_5667(), ignored -> new Profile());
        // Any adult interaction creates and saves a relationship entry, even when nothing else
        // changes.
        Relationship relationship = profile.relationships.computeIfAbsent(villager.method_5667(), ignored -> new Relationship());
        class_1799 held = player.method_6047();
        if (held.method_31574(AlnovoMod.PROMISE_RING)) {
            if (profile.spouse != null) {
                player.method_7353(class_2561.method_43471("message.alnovo.family.already_married").method_27692(class_124.field_1061), false);
                return;
            }
            // The ring needs at least 60 affection, and the player must not already have a spouse.
            if (relationship.affection < 60) {
                player.method_7353(class_2561.method_43469("message.alnovo.family.affection_needed", relationship.affection).method_27692(class_124.field_1061), false);
                return;
            }
            // The item is kept when the player's abilities flag is set. This same flag lets
            // operators skip claim checks in canModify.
            if (!player.method_31549().field_7477) {
                held.method_7934(1);
            }
            profile.spouse = villager.method_5667();
            // The spouse tag is built from a player identifier string. spawnChild later tags each
            // child the same way under a family prefix.
            villager.method_5780("alnovo.spouse." + player.method_5845());
            villager.method_5971();
            state.method_80();
            player.method_7353(class_2561.method_43469("message.alnovo.family.married", villager.method_5476()).method_27695(class_124.field_1076, class_124.field_1067), false);
            player.method_51469().method_8396(null, villager.method_24515(), class_3417.field_19152, class_3419.field_15254, 1.0F, 1.15F);
            return;
        }
        // This item only starts a child when given to the player's own spouse. Given to any other
        // villager, it falls through to giftValue and is worth 8.
        if (profile.spouse != null && profile.spouse.equals(villager.method_5667()) && held.method_31574(class_1802.field_17534)) {
            long day = Math.floorDiv(player.method_51469().method_8532(), 24000L);
            // A child needs a property with a farm of at least level 2.
            if (profile.property == null || profile.farmLevel < 2) {
                player.method_7353(class_2561.method_43471("message.alnovo.family.home_needed").method_27692(class_124.field_1061), false);
                return;
            }
            // Children are at least 3 days apart. For example, a child on day 5 allows the next
            // one on day 8. The starting lastChildDay of -10 lets the first child come at once.
            if (day - profile.lastChildDay < 3L) {
                player.method_7353(class_2561.method_43471("message.alnovo.family.cooldown").method_27692(class_124.field_1061), false);
                return;
            }
            if (!player.method_31549().field_7477) {
                held.method_7934(1);
            }
            spawnChild(player.method_51469(), profile.property, player, villager);
            profile.lastChildDay = day;
            profile.children++;
            state.method_80();
            return;
        }
        // A gift adds its value, and affection is capped at 100. For example, a 10-point gift
        // takes 95 to 100. Without a gift, talking adds 2 at most once per day. The starting
        // lastTalkDay of -1 lets day 0 count.
        int gift = giftValue(held);
        long day = Math.floorDiv(player.method_51469().method_8532(), 24000L);
        if (gift > 0) {
            if (!player.method_31549().field_7477) {
                held.method_7934(1);
            }
            relationship.affection = Math.min(100, relationship.affection + gift);
        } else if (relationship.lastTalkDay != day) {
            relationship.lastTalkDay = day;
            relationship.affection = Math.min(100, relationship.affection + 2);
        }
        // The state is marked changed even when neither branch changed anything.
        state.method_80();
        player.method_7353(class_2561.method_43469("message.alnovo.family.affection", villager.method_5476(), relationship.affection, profile.children).method_27692(class_124.field_1076), false);
    }

    /**
     * Operators with the abilities flag pass everywhere, and claims only apply in the overworld.
     * Only x and z are compared, so a claim protects its full height. The first claim that
     * contains pos decides the result. Its owner may edit it; anyone else gets an action-bar
     * message and is refused.
     */
    public static boolean canModify(class_3222 player, class_2338 pos) {
        if (player.method_31549().field_7477 && player.method_5687(2)) {
            return true;
        }
        if (player.method_51469().method_27983() != class_1937.field_25179) {
            return true;
        }
        LifeState state = state(player.method_51469());
        for (Map.Entry<UUID, Profile> entry : state.profiles.entrySet()) {
            class_2338 center = entry.getValue().property;
            if (center == null || Math.abs(pos.method_10263() - center.method_10263()) > CLAIM_RADIUS || Math.abs(pos.method_10260() - center.method_10260()) > CLAIM_RADIUS) {
                continue;
            }
            if (entry.getKey().equals(player.method_5667())) {
                return true;
            }
            player.method_7353(class_2561.method_43471("message.alnovo.property.protected").method_27692(class_124.field_1061), true);
            return false;
        }
        return true;
    }

    public static void clearRuntime() { }

    /**
     * Gift tiers are worth 10, 8, 5 and 3 points. Any other stack is worth 0, which handleSocial
     * treats as talking instead.
     */
    private static int giftValue(class_1799 stack) {
        if (stack.method_31574(class_1802.field_8687)) {
            return 10;
        }
        if (stack.method_31574(class_1802.field_17534)) {
            return 8;
        }
        if (stack.method_31574(class_1802.field_8880) || stack.method_31574(class_1802.field_8491) || stack.method_31574(class_1802.field_17499) || stack.method_31574(class_1802.field_17500)) {
            return 5;
        }
        if (stack.method_31574(class_1802.field_16998) || stack.method_31574(class_1802.field_28659)) {
            return 3;
        }
        return 0;
    }

    private static void spawnChild(class_3218 world, class_2338 home, class_3222 player, class_1646 spouse) {
        // The factory may return null. In that case no child appears, but handleSocial still
        // records the day and the child count.
        class_1646 child = class_1299.field_6077.method_5883(world);
        if (child == null) {
            return;
        }
        // The child stands centred on the block above the home position and faces the way the
        // player faces.
        child.method_5808(home.method_10263() + 0.5D, home.method_10264() + 1.0D, home.method_10260() + 0.5D, player.method_36454(), 0.0F);
        child.method_7217(true);
        // The child copies the spouse's villager data.
        child.method_7195(spouse.method_7231());
        child.method_5780("alnovo.family." + player.method_5845());
        child.method_5971();
        world.method_8649(child);
        world.method_8396(null, home, class_3417.field_19152, class_3419.field_15254, 1.0F, 1.35F);
        player.method_7353(class_2561.method_43471("message.alnovo.family.child_born").method_27695(class_124.field_1065, class_124.field_1067), false);
    }

    // Tries fixed directions and growing distances for a flat enough spot near the origin
    private static class_2338 findSite(class_3218 world, class_2338 origin, UUID owner) {
        // The owner's hash picks the first direction, so different players tend to start in
        // different directions. Spots overlapping an existing claim are skipped.
        LifeState state = state(world);
        // The start index is in the range 0..7. For example, a hash that gives 3 starts at {-1,
        // 1}, the spot 26 blocks back on x and 26 blocks on along z.
        int start = Math.floorMod(owner.hashCode(), 8);
        int[][] directions = {{1, 0}, {1, 1}, {0, 1}, {-1, 1}, {-1, 0}, {-1, -1}, {0, -1}, {1, -1}};
        for (int attempt = 0; attempt < 16; attempt++) {
            int[] dir = directions[(start + attempt) % directions.length];
            // Attempts 0 to 7 try each direction at radius 26. Attempts 8 to 15 try them again at
            // radius 40. A diagonal step puts the spot farther away in straight-line distance.
            int radius = 26 + attempt / 8 * 14;
            int x = origin.method_10263() + dir[0] * radius;
            int z = origin.method_10260() + dir[1] * radius;
            if (overlapsClaim(state, x, z)) {
                continue;
            }
            // The chunk holding the spot is requested before the height samples are read from it.
            world.method_8497(x >> 4, z >> 4);
            int min = Integer.MAX_VALUE;
            int max = Integer.MIN_VALUE;
            // Nine heights are sampled in a 3 by 3 grid 7 blocks apart. The spot counts as flat
            // when the highest and lowest differ by 3 or less.
            for (int dx : new int[]{-7, 0, 7}) {
                for (int dz : new int[]{-7, 0, 7}) {
                    int y = world.method_8624(class_2902.class_2903.field_13203, x + dx, z + dz);
                    min = Math.min(min, y);
                    max = Math.max(max, y);
                }
            }
            if (max - min <= 3) {
                // The site's y is one below the highest sample. For example, samples from 64 to 67
                // give y = 66.
                return new class_2338(x, max - 1, z);
            }
        }
        // If every attempt fails, the site is the first unclaimed spot from 32 blocks along +x,
        // whether or not it is flat.
        int fx = origin.method_10263() + 32;
        while (overlapsClaim(state, fx, origin.method_10260())) {
            // The fallback steps 19 blocks, one claim's width, along +x at a time. With a finite
            // set of claims, it always ends up past them.
            fx += 2 * CLAIM_RADIUS + 1;
        }
        int y = world.method_8624(class_2902.class_2903.field_13203, fx, origin.method_10260());
        return new class_2338(fx, y - 1, origin.method_10260());
    }

    private static boolean overlapsClaim(LifeState state, int x, int z) {
        for (Profile profile : state.profiles.values()) {
            class_2338 center = profile.property;
            // The limit is twice the radius because two radius-9 squares touch once their centres
            // are 18 or less apart on both axes.
            if (center != null && Math.abs(x - center.method_10263()) <= 2 * CLAIM_RADIUS && Math.abs(z - center.method_10260()) <= 2 * CLAIM_RADIUS) {
                return true;
            }
        }
        return false;
    }

    private static void markClaim(class_3218 world, class_2338 center) {
        for (int dx = -CLAIM_RADIUS; dx <= CLAIM_RADIUS; dx++) {
            for (int dz = -CLAIM_RADIUS; dz <= CLAIM_RADIUS; dz++) {
                // Only the border ring is kept, and on it only cells where |dx| + |dz| is a
                // multiple of 3. For example, (9, 0) and the corner (9, 9) are marked, while (9,
                // 1) is not.
                if (Math.abs(dx) != CLAIM_RADIUS && Math.abs(dz) != CLAIM_RADIUS || (Math.abs(dx) + Math.abs(dz)) % 3 != 0) {
                    continue;
                }
                int y = world.method_8624(class_2902.class_2903.field_13203, center.method_10263() + dx, center.method_10260() + dz);
                class_2338 at = new class_2338(center.method_10263() + dx, y, center.method_10260() + dz);
                // A rune path block goes down only where the block at the surface height passes
                // the state check. Other blocks are left as they are.
                if (world.method_8320(at).method_45474()) {
                    world.method_8652(at, AlnovoMod.RUNE_PATH.method_9564(), 3);
                }
            }
        }
        class_2338 marker = center.method_10084();
        // Two marker blocks are stacked one and two blocks above the centre.
        world.method_8652(marker, class_2246.field_23261.method_9564(), 3);
        world.method_8652(marker.method_10084(), class_2246.field_16541.method_9564(), 3);
    }

    private static void buildFarm(class_3218 world, class_2338 center, int level) {
        // The plot is centred 5 blocks along +z from the property. It measures 7 by 5 at level 1,
        // 9 by 7 at level 2 and 11 by 9 at level 3.
        class_2338 farmCenter = center.method_10069(0, 0, 5);
        int radiusX = 2 + level;
        int radiusZ = 1 + level;
        for (int dx = -radiusX; dx <= radiusX; dx++) {
            for (int dz = -radiusZ; dz <= radiusZ; dz++) {
                class_2338 soil = new class_2338(farmCenter.method_10263() + dx, center.method_10264(), farmCenter.method_10260() + dz);
                // The two blocks above each soil block are overwritten first, so terrain cannot
                // bury the soil or crops.
                for (int clear = 1; clear <= 2; clear++) {
                    world.method_8652(soil.method_10086(clear), class_2246.field_10124.method_9564(), 3);
                }
                // The centre column, dx == 0, gets its own block. Every other column gets soil set
                // with a property value of 7 and a crop above it.
                if (dx == 0) {
                    world.method_8652(soil, class_2246.field_10382.method_9564(), 3);
                } else {
                    world.method_8652(soil, class_2246.field_10362.method_9564().method_11657(class_2344.field_11009, 7), 3);
                    class_2338 above = soil.method_10084();
                    // Level 1 plants one crop. Level 2 alternates two crops by even and odd dz.
                    // Level 3 places a third crop wherever floorMod(dx + dz, 3) == 0, and the
                    // level 1 crop everywhere else.
                    class_2680 plant = switch (level) {
                        case 1 -> class_2246.field_10293.method_9564();
                        case 2 -> (dz & 1) == 0 ? class_2246.field_10609.method_9564() : class_2246.field_10247.method_9564();
                        default -> Math.floorMod(dx + dz, 3) == 0 ? class_2246.field_10341.method_9564() : class_2246.field_10293.method_9564();
                    };
                    world.method_8652(above, plant, 3);
                }
            }
        }
    }

    // All life data is kept in the overworld's persistent state
    private static LifeState state(class_3218 world) {
        // The overworld is looked up through the server, so a call from any dimension reads and
        // writes the same "alnovo_life" state.
        class_3218 overworld = world.method_8503().method_30002();
        return overworld.method_17983().method_17924(LifeState::fromNbt, LifeState::new, "alnovo_life");
    }

    /**
     * property stays null until a claim is bought. farmLevel runs from 0 to 3.
     */
    private static final class Profile {
        private class_2338 property;
        private int farmLevel;
        private UUID spouse;
        private long lastChildDay = -10L;
        private int children;
        private final Map<UUID, Relationship> relationships = new LinkedHashMap<>();
    }

    private static final class Relationship {
        private int affection;
        private long lastTalkDay = -1L;
    }

    private static final class LifeState extends class_18 {
        private final Map<UUID, Profile> profiles = new LinkedHashMap<>();

        /**
         * Entries without a Player UUID are skipped, and so are relationships without a Villager
         * UUID. Scalar fields are read straight from each entry.
         */
        private static LifeState fromNbt(class_2487 nbt) {
            LifeState state = new LifeState();
            class_2499 players = nbt.method_10554("Players", 10);
            for (class_2520 value : players) {
                class_2487 entry = (class_2487) value;
                if (!entry.method_25928("Player")) {
                    continue;
                }
                Profile profile = new Profile();
                if (entry.method_10545("Property")) {
                    profile.property = class_2338.method_10092(entry.method_10537("Property"));
                }
                profile.farmLevel = entry.method_10550("FarmLevel");
                if (entry.method_25928("Spouse")) {
                    profile.spouse = entry.method_25926("Spouse");
                }
                profile.lastChildDay = entry.method_10537("LastChildDay");
                profile.children = entry.method_10550("Children");
                class_2499 relationships = entry.method_10554("Relationships", 10);
                for (class_2520 relationValue : relationships) {
                    class_2487 relationTag = (class_2487) relationValue;
                    if (!relationTag.method_25928("Villager")) {
                        continue;
                    }
                    Relationship relationship = new Relationship();
                    relationship.affection = relationTag.method_10550("Affection");
                    relationship.lastTalkDay = relationTag.method_10537("LastTalkDay");
                    profile.relationships.put(relationTag.method_25926("Villager"), relationship);
                }
                state.profiles.put(entry.method_25926("Player"), profile);
            }
            return state;
        }

        /**
         * Property and Spouse are written only when set, and fromNbt checks for them before
         * reading. Every other field is always written.
         */
        public class_2487 method_75(class_2487 nbt) {
            class_2499 players = new class_2499();
            for (Map.Entry<UUID, Profile> saved : profiles.entrySet()) {
                class_2487 entry = new class_2487();
                entry.method_25927("Player", saved.getKey());
                Profile profile = saved.getValue();
                if (profile.property != null) {
                    entry.method_10544("Property", profile.property.method_10063());
                }
                entry.method_10569("FarmLevel", profile.farmLevel);
                if (profile.spouse != null) {
                    entry.method_25927("Spouse", profile.spouse);
                }
                entry.method_10544("LastChildDay", profile.lastChildDay);
                entry.method_10569("Children", profile.children);
                class_2499 relationships = new class_2499();
                for (Map.Entry<UUID, Relationship> relation : profile.relationships.entrySet()) {
                    class_2487 relationTag = new class_2487();
                    relationTag.method_25927("Villager", relation.getKey());
                    relationTag.method_10569("Affection", relation.getValue().affection);
                    relationTag.method_10544("LastTalkDay", relation.getValue().lastTalkDay);
                    relationships.add(relationTag);
                }
                entry.method_10566("Relationships", relationships);
                players.add(entry);
            }
            nbt.method_10566("Players", players);
            return nbt;
        }
    }
}
