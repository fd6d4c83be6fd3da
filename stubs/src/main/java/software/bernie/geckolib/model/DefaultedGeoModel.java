// Stand-in for GeckoLib's DefaultedGeoModel: derives the three resource ids from one asset path,
// e.g. alnovo:creature/mosskin of kind "entity" gives alnovo:geo/entity/creature/mosskin.geo.json,
// alnovo:textures/entity/creature/mosskin.png and
// alnovo:animations/entity/creature/mosskin.animation.json.
package software.bernie.geckolib.model;

import net.minecraft.class_2960;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public abstract class DefaultedGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    private final class_2960 model;
    private final class_2960 texture;
    private final class_2960 animation;

    protected DefaultedGeoModel(class_2960 assetSubpath) {
        String id = assetSubpath.toString();
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        String kind = subtype();
        this.model = new class_2960(namespace, "geo/" + kind + "/" + path + ".geo.json");
        this.texture = new class_2960(namespace, "textures/" + kind + "/" + path + ".png");
        this.animation = new class_2960(namespace, "animations/" + kind + "/" + path + ".animation.json");
    }

    /** The asset kind folded into every path ("entity", "item"). Called from the constructor. */
    protected abstract String subtype();

    @Override public class_2960 getModelResource(T animatable) {
        return model;
    }

    @Override public class_2960 getTextureResource(T animatable) {
        return texture;
    }

    @Override public class_2960 getAnimationResource(T animatable) {
        return animation;
    }
}
