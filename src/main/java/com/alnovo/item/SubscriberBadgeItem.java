/*
 * Grants 55 through method_7255 when used, then sets an 1800 cooldown. While that cooldown is
 * active it sends a message with the true flag and returns method_22431 instead. A world that is
 * not class_3218 or a player that is not class_3222 returns method_29237 with no effect, and the
 * stack is never shrunk.
 */
package com.alnovo.item;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class SubscriberBadgeItem extends class_1792 {

    public SubscriberBadgeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Both checks must pass before the cooldown is read, so only that world and player type
        // can earn the reward.
        if (!(world instanceof class_3218 serverWorld) || !(player instanceof class_3222 serverPlayer)) {
            return class_1271.method_29237(stack, world.method_8608());
        }
        // The cooldown message is sent with true, unlike the false flag on the reward message.
        if (player.method_7357().method_7904(this)) {
            serverPlayer.method_7353(class_2561.method_43470("Abone plaketi yeniden enerji topluyor.").method_27692(class_124.field_1054), true);
            return class_1271.method_22431(stack);
        }

        serverPlayer.method_7255(55);
        // The cooldown is set right after the reward and before the particles, sound and message.
        player.method_7357().method_7906(this, 1800);
        serverWorld.method_14199(class_2398.field_11211, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 28, 0.65, 0.8, 0.65, 0.08);
        serverWorld.method_8396(null, player.method_24515(), class_3417.field_14709, class_3419.field_15248, 0.9f, 1.2f);
        serverPlayer.method_7353(class_2561.method_43470("YTPavlov Abone Bonusu: +55 XP").method_27695(new class_124[]{class_124.field_1065, class_124.field_1067}), false);
        return class_1271.method_29237(stack, world.method_8608());
    }
}
