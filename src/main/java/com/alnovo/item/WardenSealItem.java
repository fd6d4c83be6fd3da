/*
 * Turns a use on a class_2246.field_38420 block into a portal structure. method_7884 rejects any
 * other target and asks canBuild whether the 4-wide, 5-tall area above and beside the click is
 * clear. When field_9236 is false it then calls buildPortal and spends one item. canBuild and
 * buildPortal walk the same y and w ranges from the same interior cell, so both must change
 * together.
 */
package com.alnovo.item;

import com.alnovo.AlnovoMod;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class WardenSealItem extends class_1792 {

    public WardenSealItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 clicked = context.method_8037();
        if (!world.method_8320(clicked).method_27852(class_2246.field_38420)) {
            return class_1269.field_5811;
        }
        // The portal spans sideways relative to the player's facing.
        class_2350 width = context.method_8042().method_10170();
        // Interior cell (y 0, w 0) sits one above the clicked block, so row y -1, w 0 lands back
        // on the clicked block itself.
        class_2338 interior = clicked.method_10084();
        if (!canBuild(world, interior, width)) {
            class_1657 player = context.method_8036();
            // The refusal message is sent only when a player exists and field_9236 is false; in
            // every case the use ends with field_5814 and nothing is built.
            if (player != null && !world.field_9236) {
                player.method_7353(class_2561.method_43471("message.alnovo.portal.blocked")
                        .method_27692(class_124.field_1061), true);
            }
            return class_1269.field_5814;
        }
        if (!world.field_9236) {
            buildPortal((class_3218) world, interior, width);
            // A null player consumes nothing, and neither does a player whose ability flag
            // field_7477 is set; otherwise the held stack drops by one.
            if (context.method_8036() != null && !context.method_8036().method_31549().field_7477) {
                context.method_8041().method_7934(1);
            }
            world.method_8396(null, clicked, class_3417.field_14669,
                    class_3419.field_15245, 1.0F, 0.55F);
        }
        return class_1269.method_29236(world.field_9236);
    }

    public static class_2338 buildPortal(class_3218 world, class_2338 interior, class_2350 width) {
        for (int y = -1; y <= 3; y++) {
            for (int w = -1; w <= 2; w++) {
                class_2338 at = interior.method_10086(y).method_10079(width, w);
                // Of the 20 cells, the 6 with y 0..2 and w 0..1 get WARDEN_PORTAL, the bottom 4
                // get field_38420 and the other 10 get field_22423; for example y 3, w 2 is the
                // top corner and becomes field_22423.
                boolean frame = y == -1 || y == 3 || w == -1 || w == 2;
                // Flag 3: update neighbours and notify clients.
                world.method_8652(at, frame
                        ? (y == -1 ? class_2246.field_38420.method_9564() : class_2246.field_22423.method_9564())
                        : AlnovoMod.WARDEN_PORTAL.method_9564(), 3);
            }
        }
        return interior;
    }

    /**
     * Row -1 holds the clicked block and may hold ground, which becomes frame, but no block entity,
     * whose contents would be lost. Every other cell, including the top frame row, must pass
     * method_45474.
     */
    private static boolean canBuild(class_1937 world, class_2338 interior, class_2350 width) {
        for (int y = -1; y <= 3; y++) {
            for (int w = -1; w <= 2; w++) {
                class_2338 at = interior.method_10086(y).method_10079(width, w);
                if (y == -1 ? world.method_8321(at) != null : !world.method_8320(at).method_45474()) return false;
            }
        }
        return true;
    }
}
