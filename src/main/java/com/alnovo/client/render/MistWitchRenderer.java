/*
 * Renders the mist witch through GeckoLib from the creature/mist_witch subpath with head turning,
 * at the model's own size.
 */
package com.alnovo.client.render;

import com.alnovo.entity.MistWitchEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class MistWitchRenderer extends GeoEntityRenderer<MistWitchEntity> {
	public MistWitchRenderer(class_5617.class_5618 context) {
		super(context, new DefaultedEntityGeoModel<>(new class_2960("alnovo", "creature/mist_witch"), true));
		// Shadow radius in blocks; no scale call follows, so the model draws unscaled.
		this.field_4673 = 0.45F;
	}
}
