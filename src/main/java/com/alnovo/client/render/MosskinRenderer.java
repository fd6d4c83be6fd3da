/*
 * Renders the mosskin through GeckoLib from the creature/mosskin subpath with head turning, shrunk
 * to 0.9 of model size.
 */
package com.alnovo.client.render;

import com.alnovo.entity.MosskinEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class MosskinRenderer extends GeoEntityRenderer<MosskinEntity> {
	public MosskinRenderer(class_5617.class_5618 context) {
		super(context, new DefaultedEntityGeoModel<>(new class_2960("alnovo", "creature/mosskin"), true));
		// Shadow radius in blocks, independent of the model scale below.
		this.field_4673 = 0.34F;
		this.withScale(0.9F);
	}
}
