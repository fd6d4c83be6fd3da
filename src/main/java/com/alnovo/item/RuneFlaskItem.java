/*
 * Defines a drinkable flask of two kinds. On use, an active cooldown returns method_22430 straight
 * away. Otherwise, in a class_3218 world, HEALING restores 8 and adds a short effect, while MANA
 * gives 18 through method_7255 plus a longer effect. Both kinds then show kind-coloured particles
 * and a sound, start a 45 cooldown and take one item unless field_7477 is set. The tooltip text
 * follows the same kind.
 */
package com.alnovo.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class RuneFlaskItem extends class_1792 {

    public enum Kind {HEALING, MANA}

    private final Kind kind;

    public RuneFlaskItem(class_1792.class_1793 settings, Kind kind) {
        super(settings);
        this.kind = kind;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // The cooldown check runs on both sides, before the field_9236 test.
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22430(stack);
        }
        // Effects, cooldown and consumption happen only when field_9236 is false. The client still
        // reaches the return below.
        if (!world.field_9236 && world instanceof class_3218 serverWorld) {
            if (kind == Kind.HEALING) {
                user.method_6025(8f);
                // The HEALING effect lasts 80 at amplifier 0.
                user.method_6092(new class_1293(class_1294.field_5924, 80, 0));
            } else {
                user.method_7255(18);
                // The MANA effect lasts 400, five times the healing one.
                user.method_6092(new class_1293(class_1294.field_5917, 400, 0));
            }
            serverWorld.method_14199(kind == Kind.HEALING ? class_2398.field_11201 : class_2398.field_11215,
                    user.method_23317(), user.method_23323(0.55), user.method_23321(), 18, 0.4, 0.55, 0.4, 0.05);
            // Only the pitch differs by kind: 1.15 for HEALING and 1.45 for MANA.
            serverWorld.method_8396(null, user.method_24515(), class_3417.field_20613, class_3419.field_15248, 0.8f, kind == Kind.HEALING ? 1.15f : 1.45f);
            // The cooldown is set only in this branch, after the effects have been applied.
            user.method_7357().method_7906(this, 45);
            if (!user.method_31549().field_7477) stack.method_7934(1);
        }
        // method_29237 gets field_9236, so the result differs between client and server calls.
        return class_1271.method_29237(stack, world.field_9236);
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43470(kind == Kind.HEALING ? "8 can + kısa yenilenme" : "18 XP + 20 sn kazma hızı")
                .method_27692(kind == Kind.HEALING ? class_124.field_1061 : class_124.field_1075));
        tooltip.add(class_2561.method_43470("Sağ tık: şişeyi kullan").method_27692(class_124.field_1080));
    }
}
