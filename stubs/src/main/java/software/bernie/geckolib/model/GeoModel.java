// Stand-in for GeckoLib's GeoModel: names the model, texture and animation resources of an
// animatable and reads the model file (once per id) for the renderers.
package software.bernie.geckolib.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<class_2960, BakedGeoModel> MODELS = new HashMap<>();

    public BakedGeoModel getBakedModel(class_2960 location) {
        return MODELS.computeIfAbsent(location, BakedGeoModel::load);
    }

    public abstract class_2960 getModelResource(T animatable);

    public abstract class_2960 getTextureResource(T animatable);

    public abstract class_2960 getAnimationResource(T animatable);
}
