/*
 * Gives a random supply stack on use, guarded by a 900-tick cooldown; when method_5715 is true on
 * a block, it hands off to YtpavlovStatueBuilder instead. method_7884 and method_7836 run reward
 * only for a class_3218 world and a class_3222 user. reward checks and then sets a cooldown keyed
 * on this item, so use on a block and use in the air draw from the same timer.
 */
package com.alnovo.item;

import com.alnovo.build.YtpavlovStatueBuilder;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class YtpavlovTotemItem extends class_1792 {
    public YtpavlovTotemItem(class_1792.class_1793 settings) { super(settings); }

    @Override public class_1269 method_7884(class_1838 context) {
        class_1657 player = context.method_8036();
        // Without a class_3218 world and a class_3222 player, the block use returns field_5812 and
        // neither builds nor rewards.
        if (!(context.method_8045() instanceof class_3218 world) || !(player instanceof class_3222 serverPlayer)) {
            return class_1269.field_5812;
        }
        if (player.method_5715()) {
            boolean started = YtpavlovStatueBuilder.start(serverPlayer,
                    context.method_8037().method_10093(context.method_8038()), player.method_5735());
            if (started) {
                // Only a started build costs durability: one point, with the break callback given
                // the hand from context.method_20287.
                context.method_8041().method_7956(1, player,
                        broken -> broken.method_20236(context.method_20287()));
            }
            return started ? class_1269.field_21466 : class_1269.field_5814;
        }
        reward(serverPlayer, world);
        return class_1269.field_21466;
    }

    @Override public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (world instanceof class_3218 serverWorld && user instanceof class_3222 player) {
            reward(player, serverWorld);
        }
        return class_1271.method_29237(stack, world.method_8608());
    }

    private void reward(class_3222 player, class_3218 world) {
        // While the cooldown runs, reward returns before rolling, so no stack, particle, sound or
        // message appears, and the callers' return values stay the same.
        if (player.method_7357().method_7904(this)) return;
        // method_43048(6) yields six outcomes, 0 to 5; cases 0 to 4 name their items and 5 falls
        // to default.
        class_1799 reward = switch (world.method_8409().method_43048(6)) {
            case 0 -> new class_1799(class_1802.field_8620, 4);
            case 1 -> new class_1799(class_1802.field_8107, 12);
            case 2 -> new class_1799(class_1802.field_8071, 6);
            case 3 -> new class_1799(class_1802.field_8287, 8);
            case 4 -> new class_1799(class_1802.field_8639, 5);
            default -> new class_1799(class_1802.field_8176, 8);
        };
        // given goes to the inventory and is dropped with method_7328 when method_7394 reports
        // failure; the message below reads name and count from reward, not from given.
        class_1799 given = reward.method_7972(); if (!player.method_31548().method_7394(given)) player.method_7328(given, false);
        world.method_14199(class_2398.field_11220, player.method_23317(), player.method_23318() + 1.1,
                player.method_23321(), 70, 1.2, 1.0, 1.2, 0.15);
        world.method_8396(null, player.method_24515(), class_3417.field_39025,
                class_3419.field_15248, 0.8F, 0.85F);
        world.method_8396(null, player.method_24515(), class_3417.field_14931,
                class_3419.field_15248, 0.8F, 1.25F);
        player.method_7353(class_2561.method_43470("KORVIN ikmali: ").method_27695(class_124.field_1065, class_124.field_1067)
                .method_10852(reward.method_7964()).method_10852(class_2561.method_43470(" x" + reward.method_7947()).method_27692(class_124.field_1054)), false);
        // 900 ticks = 45 seconds
        player.method_7357().method_7906(this, 900);
    }

    /**
     * Adds two fixed lines, one per use mode, whatever the stack or cooldown state.
     */
    @Override public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip,
                                      class_1836 context) {
        tooltip.add(class_2561.method_43470("Sağ tık: 45 saniyede bir rastgele savaş ikmali").method_27692(class_124.field_1065));
        tooltip.add(class_2561.method_43470("Shift + bloğa sağ tık: Korvin Titanı inşa et").method_27692(class_124.field_1075));
    }
}
