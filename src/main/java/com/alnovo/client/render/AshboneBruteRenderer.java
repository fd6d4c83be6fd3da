/*
 * Renders the ashbone brute through GeckoLib from the creature/ashbone_brute subpath with head
 * turning, drawn at 1.12 times model size.
 */
package com.alnovo.client.render;

import com.alnovo.entity.AshboneBruteEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class AshboneBruteRenderer extends GeoEntityRenderer<AshboneBruteEntity> {
	public AshboneBruteRenderer(class_5617.class_5618 context) {
		super(context, new DefaultedEntityGeoModel<>(new class_2960("alnovo", "creature/ashbone_brute"), true));
		// Shadow radius in blocks, set on the inherited renderer field.
		this.field_4673 = 0.72F;
		this.withScale(1.12F);
	}
}
