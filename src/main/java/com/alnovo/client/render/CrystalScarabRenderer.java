/*
 * Renders the crystal scarab through GeckoLib from the creature/crystal_scarab subpath with head
 * turning, shrunk to 0.88 of model size.
 */
package com.alnovo.client.render;

import com.alnovo.entity.CrystalScarabEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class CrystalScarabRenderer extends GeoEntityRenderer<CrystalScarabEntity> {
	public CrystalScarabRenderer(class_5617.class_5618 context) {
		super(context, new DefaultedEntityGeoModel<>(new class_2960("alnovo", "creature/crystal_scarab"), true));
		this.field_4673 = 0.5F;
		// Scales only the drawn model; the shadow radius set above stays 0.5.
		this.withScale(0.88F);
	}
}
