/*
 * Immutable description of one generated build: its role, theme, style and variant, the block
 * placements with their states, bounds and a design score.
 */
package com.alnovo.build;

import com.alnovo.ArchitectRole;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;

public record BuildPlan(ArchitectRole role, BuildTheme theme, BuildStyle style, int variant, String name,
                        List<Placement> placements, class_238 bounds, int designScore) {
    public record Placement(class_2338 pos, class_2680 state) {
    }
}
