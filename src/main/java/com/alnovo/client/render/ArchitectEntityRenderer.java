/*
 * Renders the architect entity with a champion GeckoLib model at 1.08 scale, choosing between two
 * textures for each entity whenever the texture is looked up.
 */
package com.alnovo.client.render;

import com.alnovo.entity.ArchitectEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class ArchitectEntityRenderer extends GeoEntityRenderer<ArchitectEntity> {
	public ArchitectEntityRenderer(class_5617.class_5618 context) {
		super(context, new AlnovoChampionModel());
		this.field_4673 = 0.48F;
		this.withScale(1.08F);
	}

	/**
	 * Geometry and animations come from champion/alnovo_champion with head turning, while the
	 * texture override below replaces the default derived texture path.
	 */
	private static final class AlnovoChampionModel extends DefaultedEntityGeoModel<ArchitectEntity> {
		private static final class_2960 AZURE = new class_2960("alnovo", "textures/entity/champion/azure.png");
		private static final class_2960 EMBER = new class_2960("alnovo", "textures/entity/champion/ember.png");

		private AlnovoChampionModel() {
			super(new class_2960("alnovo", "champion/alnovo_champion"), true);
		}

		@Override
		public class_2960 getTextureResource(ArchitectEntity animatable) {
			// A nickname of "ember" in any case, or a role whose name() is exactly CLAUDE, selects
			// EMBER. A null nickname fails the first test and falls through to the role check.
			return "Ember".equalsIgnoreCase(animatable.getNickname()) || animatable.getRole().name().equals("CLAUDE") ? EMBER : AZURE;
		}
	}
}
