/*
 * Block whose use by a server player shows a pressed state for a moment, plays a sound pitched by
 * its fixed decision and casts that decision as a vote through ArenaBattleManager. A scheduled
 * tick later clears the pressed state and plays a second sound, so use and tick share only the
 * PRESSED property.
 */
package com.alnovo.block;

import com.alnovo.arena.ArenaBattleManager;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public final class DeclarationButtonBlock extends class_2248 {
    public static final class_2746 PRESSED = class_2741.field_12484;

    /**
     * Fixed at construction; it picks both sound pitches and the vote sent on every press.
     */
    private final ArenaBattleManager.Decision decision;

    public DeclarationButtonBlock(class_4970.class_2251 settings, ArenaBattleManager.Decision decision) {
        super(settings);
        this.decision = decision;
        // New placements start unpressed, which relies on PRESSED being registered in method_9515.
        this.method_9590(this.method_9595().method_11664().method_11657(PRESSED, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(PRESSED);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        if (world.field_9236) {
            return class_1269.field_5812;
        }
        // Any other player type gets the pass result with no sound and no vote.
        if (!(player instanceof class_3222 serverPlayer)) {
            return class_1269.field_5811;
        }
        // Show the pressed state briefly; a scheduled tick releases it
        if (!state.method_11654(PRESSED)) {
            world.method_8652(pos, state.method_11657(PRESSED, true), 3);
            // Only an unpressed block schedules a release 16 ticks on, so repeated presses while
            // pressed do not stack ticks; they still play the sound and vote below.
            world.method_39279(pos, this, 16);
        }
        // WAR gets the low 0.55 pitch, any other decision the higher 1.35.
        float pitch = decision == ArenaBattleManager.Decision.WAR ? 0.55f : 1.35f;
        world.method_8396(null, pos, class_3417.field_14791, class_3419.field_15245, 1.15f, pitch);
        ArenaBattleManager.vote(serverPlayer, decision);
        return class_1269.field_21466;
    }

    @Override
    public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // The check skips the release sound if the state was already cleared.
        if (state.method_11654(PRESSED)) {
            world.method_8652(pos, state.method_11657(PRESSED, false), 3);
            world.method_8396(null, pos, class_3417.field_14954, class_3419.field_15245, 0.7f, decision == ArenaBattleManager.Decision.WAR ? 0.65f : 1.5f);
        }
    }
}
