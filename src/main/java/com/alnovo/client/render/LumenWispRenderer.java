/*
 * Renders the lumen wisp through GeckoLib from the creature/lumen_wisp subpath with head turning,
 * shrunk to 0.78 of model size.
 */
package com.alnovo.client.render;

import com.alnovo.entity.LumenWispEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class LumenWispRenderer extends GeoEntityRenderer<LumenWispEntity> {
	public LumenWispRenderer(class_5617.class_5618 context) {
		super(context, new DefaultedEntityGeoModel<>(new class_2960("alnovo", "creature/lumen_wisp"), true));
		// Shadow radius in blocks, independent of the model scale below.
		this.field_4673 = 0.28F;
		this.withScale(0.78F);
	}
}
