/*
 * Renders the rune hound through GeckoLib from the creature/rune_hound subpath with head turning,
 * at the model's own size.
 */
package com.alnovo.client.render;

import com.alnovo.entity.RuneHoundEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class RuneHoundRenderer extends GeoEntityRenderer<RuneHoundEntity> {
	public RuneHoundRenderer(class_5617.class_5618 context) {
		super(context, new DefaultedEntityGeoModel<>(new class_2960("alnovo", "creature/rune_hound"), true));
		// Shadow radius in blocks; no scale call follows, so the model draws unscaled.
		this.field_4673 = 0.48F;
	}
}
