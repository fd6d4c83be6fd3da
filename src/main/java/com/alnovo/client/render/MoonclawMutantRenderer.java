/*
 * Renders the moonclaw mutant through GeckoLib from the creature/moonclaw_mutant subpath with head
 * turning, drawn at 1.08 times model size.
 */
package com.alnovo.client.render;

import com.alnovo.entity.MoonclawMutantEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class MoonclawMutantRenderer extends GeoEntityRenderer<MoonclawMutantEntity> {
	public MoonclawMutantRenderer(class_5617.class_5618 context) {
		super(context, new DefaultedEntityGeoModel<>(new class_2960("alnovo", "creature/moonclaw_mutant"), true));
		// Shadow radius in blocks, independent of the model scale below.
		this.field_4673 = 0.8F;
		this.withScale(1.08F);
	}
}
