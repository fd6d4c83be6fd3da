/*
 * Renders the riftbone archer through GeckoLib from the creature/riftbone_archer subpath with head
 * turning, drawn at 1.04 times model size.
 */
package com.alnovo.client.render;

import com.alnovo.entity.RiftboneArcherEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class RiftboneArcherRenderer extends GeoEntityRenderer<RiftboneArcherEntity> {
	public RiftboneArcherRenderer(class_5617.class_5618 context) {
		super(context, new DefaultedEntityGeoModel<>(new class_2960("alnovo", "creature/riftbone_archer"), true));
		// Shadow radius in blocks, independent of the model scale below.
		this.field_4673 = 0.46F;
		this.withScale(1.04F);
	}
}
