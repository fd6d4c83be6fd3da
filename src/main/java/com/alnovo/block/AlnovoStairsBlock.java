/*
 * Stairs block that passes its base block state and settings straight to the superclass
 * constructor, adding nothing of its own.
 */
package com.alnovo.block;

import net.minecraft.class_2510;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

public final class AlnovoStairsBlock extends class_2510 {
    public AlnovoStairsBlock(class_2680 baseBlockState, class_4970.class_2251 settings) {
        super(baseBlockState, settings);
    }
}
