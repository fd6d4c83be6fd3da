/*
 * Renders the storm golem through GeckoLib from the creature/storm_golem subpath with head
 * turning, drawn at 1.12 times model size.
 */
package com.alnovo.client.render;

import com.alnovo.entity.StormGolemEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class StormGolemRenderer extends GeoEntityRenderer<StormGolemEntity> {
	public StormGolemRenderer(class_5617.class_5618 context) {
		super(context, new DefaultedEntityGeoModel<>(new class_2960("alnovo", "creature/storm_golem"), true));
		// Shadow radius in blocks, independent of the model scale below.
		this.field_4673 = 1.05F;
		this.withScale(1.12F);
	}
}
