/*
 * Renders the emberhorn through GeckoLib from the creature/emberhorn subpath with head turning,
 * drawn at 1.08 times model size.
 */
package com.alnovo.client.render;

import com.alnovo.entity.EmberhornEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class EmberhornRenderer extends GeoEntityRenderer<EmberhornEntity> {
	public EmberhornRenderer(class_5617.class_5618 context) {
		super(context, new DefaultedEntityGeoModel<>(new class_2960("alnovo", "creature/emberhorn"), true));
		// Shadow radius in blocks, independent of the model scale below.
		this.field_4673 = 0.72F;
		this.withScale(1.08F);
	}
}
