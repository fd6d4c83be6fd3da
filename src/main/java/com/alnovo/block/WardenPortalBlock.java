package com.alnovo.block;

import com.alnovo.adventure.AlnovoPortalManager;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_4970;

/**
 * The warden portal built by WardenSealItem. A server player who touches it is sent through it;
 * AlnovoPortalManager.enter decides where, and its portal cooldown keeps one touch to one trip.
 */
public class WardenPortalBlock extends class_2248 {
    public WardenPortalBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
        if (!world.field_9236 && entity instanceof class_3222 player) AlnovoPortalManager.enter(player, pos);
    }
}
