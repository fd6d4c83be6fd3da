/*
 * Applies one of four block-placed effects chosen by the final kind field. method_7884 exits early
 * unless the world is a class_3218 and the player is non-null. It then takes the block next to the
 * clicked one and runs rift, frost, inferno or surprise there. Last, it removes one item from the
 * stack unless the player's field_7477 flag is set. Each effect ends by sending the player a chat
 * message, and any blocks the effects place are first reported to ArenaBattleManager through
 * recordBlockChange.
 */
package com.alnovo.item;

import com.alnovo.arena.ArenaBattleManager;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1428;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class MysteryTntItem extends class_1792 {

    /**
     * Selects which private effect method_7884 runs; the switch there has a case for every
     * constant, so a new constant needs its own effect method and case.
     */
    public enum Kind {SURPRISE, RIFT, FROST, INFERNO}

    private final Kind kind;

    /**
     * The one-argument constructor always gives SURPRISE, the random effect.
     */
    public MysteryTntItem(class_1792.class_1793 settings) {
        this(settings, Kind.SURPRISE);
    }

    public MysteryTntItem(class_1792.class_1793 settings, Kind kind) {
        super(settings);
        this.kind = kind;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        // In any world that is not a class_3218, this returns field_5812 without running an effect
        // or shrinking the stack.
        if (!(context.method_8045() instanceof class_3218 world)) return class_1269.field_5812;

        class_1657 player = context.method_8036();
        // A null player returns field_5811, and again nothing is placed or consumed.
        if (player == null) return class_1269.field_5811;

        // The effect centre is the neighbour of the clicked block one step in the method_8038
        // direction, not the clicked block itself.
        class_2338 pos = context.method_8037().method_10093(context.method_8038());

        switch (kind) {
            case RIFT -> rift(world, player, pos);
            case FROST -> frost(world, player, pos);
            case INFERNO -> inferno(world, player, pos);
            case SURPRISE -> surprise(world, player, pos);
        }

        // The stack is shrunk only after the effect has run; with field_7477 set the item is kept.
        if (!player.method_31549().field_7477) {
            context.method_8041().method_7934(1);
        }
        return class_1269.field_21466;
    }

    private void rift(class_3218 world, class_1657 player, class_2338 pos) {
        // Radius 5 matches the 5.0 inflation of the entity search box below.
        ArenaBattleManager.recordExplosionArea(world, pos, 5);

        world.method_14199(class_2398.field_11214, pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5, 170, 2.7, 2.2, 2.7, 1.0);
        // new class_238(pos) is the single block cell, and inflating it by 5.0 gives an 11-wide
        // box; the filter leaves out the user and any entity whose method_5805 is false.
        for (class_1309 target : world.method_8390(class_1309.class, new class_238(pos).method_1014(5.0), e -> e != player && e.method_5805())) {
            // Each horizontal push is -0.16 times the offset from the block corner, so it points
            // back toward pos. For example, a target 4 blocks east gets x = -0.64, and every
            // target gets 1.35 upward.
            target.method_5762(
                    (target.method_23317() - pos.method_10263()) * -0.16,
                    1.35,
                    (target.method_23321() - pos.method_10260()) * -0.16
            );
            // The 7 damage is dealt after the push, with a source built from the user's
            // method_48923.
            target.method_5643(player.method_48923().method_48831(), 7f);
        }

        world.method_8396(null, pos, class_3417.field_14981, class_3419.field_15245, 1.1f, 0.65f);
        player.method_7353(class_2561.method_43470("RIFT TNT • yerçekimi yarığı açıldı").method_27692(class_124.field_1064), false);
    }

    private void frost(class_3218 world, class_1657 player, class_2338 pos) {
        // Builds a hollow ice shell: only the outer ring and the roof layer are filled
        for (int x = -3; x <= 3; x++) {
            // The loops cover a 7x7 footprint from pos up to 3 layers above it.
            for (int y = 0; y <= 3; y++) {
                for (int z = -3; z <= 3; z++) {
                    int dist = x * x + z * z;
                    // && binds tighter than ||, so interior cells with |x| < 3 and |z| < 3 are
                    // skipped only for y 0 to 2. That leaves walls at |x| = 3 or |z| = 3 on all
                    // four layers plus a full roof at y = 3. For example, (0,1,0) is skipped,
                    // while (3,1,0) and (0,3,0) are filled.
                    if (dist > 18 || Math.abs(x) < 3 && Math.abs(z) < 3 && y < 3) continue;
                    class_2338 target = pos.method_10069(x, y, z);
                    // Only cells whose state passes method_45474 are changed. recordBlockChange
                    // runs before method_8652, while the block still holds its earlier state.
                    if (world.method_8320(target).method_45474()) {
                        ArenaBattleManager.recordBlockChange(world, target);
                        world.method_8652(target, class_2246.field_10225.method_9564(), 3);
                    }
                }
            }
        }

        // Unlike rift, this search does not leave out the user, so the user is affected too.
        for (class_1309 target : world.method_8390(class_1309.class, new class_238(pos).method_1014(5.0), class_1309::method_5805)) {
            // Math.max never lowers an existing value: 300 stays 300, and 100 becomes 240.
            target.method_32317(Math.max(target.method_32312(), 240));
        }

        world.method_14199(class_2398.field_28013, pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5, 130, 3.0, 2.0, 3.0, 0.08);
        world.method_8396(null, pos, class_3417.field_15081, class_3419.field_15245, 1.3f, 0.55f);
        player.method_7353(class_2561.method_43470("FROST TNT • buz hapishanesi kuruldu").method_27692(class_124.field_1075), false);
    }

    private void inferno(class_3218 world, class_1657 player, class_2338 pos) {
        // The recorded radius of 6 covers both the blast and the ±4 fire ring.
        ArenaBattleManager.recordExplosionArea(world, pos, 6);
        // The user is passed as the source of the method_8537 blast, with strength 4.2 and the
        // true flag.
        world.method_8537(player, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 4.2f, true, class_1937.class_7867.field_40891);
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                // Cells outside x²+z² ≤ 18 are dropped: (4,2) gives 20 and is skipped, while (3,3)
                // gives 18 and (4,1) gives 17 are kept. Of the kept cells, only those where
                // method_43048(3) returns 0 get fire.
                if (x * x + z * z > 18 || world.method_8409().method_43048(3) != 0) continue;
                class_2338 fire = pos.method_10069(x, 0, z);
                // Fire goes only into a cell that passes method_45474 and whose block below passes
                // method_26212 for that lower position.
                if (world.method_8320(fire).method_45474() && world.method_8320(fire.method_10074()).method_26212(world, fire.method_10074())) {
                    ArenaBattleManager.recordBlockChange(world, fire);
                    world.method_8652(fire, class_2246.field_10036.method_9564(), 3);
                }
            }
        }
        player.method_7353(class_2561.method_43470("INFERNO TNT • alan yanıyor").method_27695(new class_124[]{class_124.field_1061, class_124.field_1067}), false);
    }

    private void surprise(class_3218 world, class_1657 player, class_2338 pos) {
        // method_43048(5) picks the outcome. Cases 0 to 3 each have their own branch, and the
        // default handles whatever is left.
        int outcome = world.method_8409().method_43048(5);
        switch (outcome) {
            case 0 -> {
                ArenaBattleManager.recordExplosionArea(world, pos, 4);
                // Case 0 is a weaker method_8437 blast (2.8), recorded with radius 4.
                world.method_8437(player, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 2.8f, class_1937.class_7867.field_40891);
            }
            case 1 -> {
                class_1538 lightning = class_1299.field_6112.method_5883(world);
                // method_5883 can return null, in which case nothing is spawned for this outcome.
                if (lightning != null) {
                    lightning.method_24203(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
                    lightning.method_29498(true);
                    world.method_8649(lightning);
                }
            }
            case 2 -> {
                // Eight entities are created, each checked for null on its own, so fewer may
                // appear.
                for (int i = 0; i < 8; i++) {
                    class_1428 chicken = class_1299.field_6132.method_5883(world);
                    if (chicken != null) {
                        chicken.method_24203(pos.method_10263() + 0.5, pos.method_10264() + 0.2, pos.method_10260() + 0.5);
                        // Each horizontal velocity is (r - 0.5) * 0.5; for example, r = 0.9 gives
                        // 0.2. The vertical velocity is always 0.55.
                        chicken.method_18800((world.method_8409().method_43058() - 0.5) * 0.5, 0.55, (world.method_8409().method_43058() - 0.5) * 0.5);
                        world.method_8649(chicken);
                    }
                }
            }
            // Drops a single class_1802.field_8367 stack as a class_1542, 0.6 above pos.
            case 3 -> world.method_8649(new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.6, pos.method_10260() + 0.5, new class_1799(class_1802.field_8367)));
            // The default branch places no blocks and spawns no entities, only particles and a
            // sound.
            default -> {
                world.method_14199(class_2398.field_11236, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 12, 1.2, 1.2, 1.2, 0.12);
                world.method_8396(null, pos, class_3417.field_15152, class_3419.field_15245, 1f, 1.7f);
            }
        }
        // This message is sent after whichever outcome ran.
        player.method_7353(class_2561.method_43470("PAVLOV SÜRPRİZ TNT • sonuç tamamen Pavlov'a bağlı").method_27692(class_124.field_1065), false);
    }
}
