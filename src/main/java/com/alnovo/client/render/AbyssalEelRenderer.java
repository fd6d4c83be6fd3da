/*
 * Renders the abyssal eel through GeckoLib, resolving geometry, animation and texture from the
 * creature/abyssal_eel subpath, with head turning enabled.
 */
package com.alnovo.client.render;

import com.alnovo.entity.AbyssalEelEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class AbyssalEelRenderer extends GeoEntityRenderer<AbyssalEelEntity> {
	public AbyssalEelRenderer(class_5617.class_5618 context) {
		super(context, new DefaultedEntityGeoModel<>(new class_2960("alnovo", "creature/abyssal_eel"), true));
		// Shadow radius in blocks; with no scale call the model draws at its authored size.
		this.field_4673 = 0.55F;
	}
}
