// Stand-in for GeckoLib's DefaultedEntityGeoModel: a defaulted model under the "entity" folders;
// turnsHead records whether the head bone would follow the entity's look direction.
package software.bernie.geckolib.model;

import net.minecraft.class_2960;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class DefaultedEntityGeoModel<T extends GeoAnimatable> extends DefaultedGeoModel<T> {
    public final boolean turnsHead;

    public DefaultedEntityGeoModel(class_2960 assetSubpath, boolean turnsHead) {
        super(assetSubpath);
        this.turnsHead = turnsHead;
    }

    @Override protected String subtype() {
        return "entity";
    }
}
