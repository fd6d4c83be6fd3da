/*
 * Block that, when used, opens a menu built by createHandler under a fixed title, counts a player
 * statistic and logs the player's name and the position. Each menu keeps the world and pos from
 * that use and stays valid only while that position still holds ALNOVO_WORKBENCH and the player
 * stays near its centre.
 */
package com.alnovo.block;

import com.alnovo.AlnovoMod;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1714;
import net.minecraft.class_1937;
import net.minecraft.class_2304;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3468;
import net.minecraft.class_3908;
import net.minecraft.class_3914;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_747;

public final class AlnovoWorkbenchBlock extends class_2304 {
    private static final class_2561 TITLE = class_2561.method_43470("Alnovo Rune Tezgâhı");

    public AlnovoWorkbenchBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // When the world's field_9236 flag is set the call returns at once, so the menu, statistic
        // and log happen only when it is clear.
        if (world.field_9236) {
            return class_1269.field_5812;
        }

        // The lambda ignores owner and captures world and pos so each handler can recheck the
        // block later.
        class_3908 factory = new class_747(
            (syncId, inventory, owner) -> createHandler(syncId, inventory, world, pos),
            TITLE
        );
        player.method_17355(factory);
        player.method_7281(class_3468.field_15368);
        AlnovoMod.LOGGER.info("Rune workbench opened for {} at {}", player.method_5477().getString(), pos);
        return class_1269.field_21466;
    }

    private static class_1714 createHandler(int syncId, class_1661 inventory, class_1937 world, class_2338 pos) {
        return new class_1714(syncId, inventory, class_3914.method_17392(world, pos)) {
            // Usable only while the block is still this workbench and the player is within 8 blocks
            @Override
            public boolean method_7597(class_1657 player) {
                // The 64.0 bound is 8 squared, so the distance to the block centre (each
                // coordinate plus 0.5) is compared squared: a player exactly 8 blocks away on one
                // axis gives 64.0 and keeps the menu, while 8.1 gives 65.61 and fails.
                return world.method_8320(pos).method_27852(AlnovoMod.ALNOVO_WORKBENCH)
                    && player.method_5649(
                        pos.method_10263() + 0.5,
                        pos.method_10264() + 0.5,
                        pos.method_10260() + 0.5
                    ) <= 64.0;
            }
        };
    }
}
