/*
 * Lets a player pick arena corners: a use on a block passes the clicked position and the player's
 * sneak state to ArenaBattleManager.selectPosition, and the tooltip lists the two click modes.
 */
package com.alnovo.item;

import com.alnovo.arena.ArenaBattleManager;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class ArenaSelectionWandItem extends class_1792 {
    public ArenaSelectionWandItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public class_1269 method_7884(class_1838 context) {
        class_1657 player = context.method_8036();
        if (player instanceof class_3222 serverPlayer) {
            // The sneak flag is the third argument; according to the tooltip, a sneaking click
            // sets corner 1 and a plain click sets corner 2.
            ArenaBattleManager.selectPosition(serverPlayer, context.method_8037(), player.method_5715());
            // Only a class_3222 player triggers a selection and gets field_21466; any other player
            // value, including null, gets field_5812 and nothing is selected.
            return class_1269.field_21466;
        }
        return class_1269.field_5812;
    }

    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43470("Shift + sağ tık: 1. köşe").method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43470("Sağ tık: 2. köşe").method_27692(class_124.field_1065));
        tooltip.add(class_2561.method_43470("Yükseklik otomatik; yalnız yatay alanı seçer.").method_27692(class_124.field_1080));
    }
}
