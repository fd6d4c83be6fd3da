/*
 * Renders moonclaw armor with a GeckoLib item model whose geometry, animation and texture paths
 * all derive from the armor/moonclaw subpath.
 */
package com.alnovo.client.render;

import com.alnovo.item.MoonclawArmorItem;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

public final class MoonclawArmorRenderer extends GeoArmorRenderer<MoonclawArmorItem> {
	public MoonclawArmorRenderer() {
		super(new DefaultedItemGeoModel<>(new class_2960("alnovo", "armor/moonclaw")));
	}
}
