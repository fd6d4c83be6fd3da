/*
 * Renders the skyveil ray through GeckoLib from the creature/skyveil_ray subpath with head
 * turning, drawn at 1.12 times model size.
 */
package com.alnovo.client.render;

import com.alnovo.entity.SkyveilRayEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class SkyveilRayRenderer extends GeoEntityRenderer<SkyveilRayEntity> {
	public SkyveilRayRenderer(class_5617.class_5618 context) {
		super(context, new DefaultedEntityGeoModel<>(new class_2960("alnovo", "creature/skyveil_ray"), true));
		// Shadow radius in blocks, independent of the model scale below.
		this.field_4673 = 0.82F;
		this.withScale(1.12F);
	}
}
