// Stand-in for GeckoLib's DefaultedItemGeoModel: a defaulted model under the "item" folders.
package software.bernie.geckolib.model;

import net.minecraft.class_2960;

import software.bernie.geckolib.animatable.GeoItem;

public class DefaultedItemGeoModel<T extends GeoItem> extends DefaultedGeoModel<T> {
    public DefaultedItemGeoModel(class_2960 assetSubpath) {
        super(assetSubpath);
    }

    @Override protected String subtype() {
        return "item";
    }
}
