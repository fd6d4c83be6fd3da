/*
 * Renders the rune warden through GeckoLib from the creature/rune_warden subpath with head
 * turning, drawn at 1.18 times model size.
 */
package com.alnovo.client.render;

import com.alnovo.entity.RuneWardenEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class RuneWardenRenderer extends GeoEntityRenderer<RuneWardenEntity> {
	public RuneWardenRenderer(class_5617.class_5618 context) {
		super(context, new DefaultedEntityGeoModel<>(new class_2960("alnovo", "creature/rune_warden"), true));
		// Shadow radius in blocks, independent of the model scale below.
		this.field_4673 = 1.1F;
		this.withScale(1.18F);
	}
}
