// Stand-in for GeckoLib's GeoEntityRenderer: an entity renderer that keeps its GeoModel and scale;
// the texture comes from the model, and render draws the model's bones at the entity's place, turned
// to its yaw and scaled, in the texture's layer and colour.
package software.bernie.geckolib.renderer;

import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

import org.joml.Quaternionf;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends class_1297 & GeoAnimatable> extends class_897<T> {
    protected final GeoModel<T> model;
    protected float scaleWidth = 1.0F;
    protected float scaleHeight = 1.0F;

    public GeoEntityRenderer(class_5617.class_5618 context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoEntityRenderer<T> withScale(float scale) {
        return withScale(scale, scale);
    }

    public GeoEntityRenderer<T> withScale(float width, float height) {
        this.scaleWidth = width;
        this.scaleHeight = height;
        return this;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    public float getScaleWidth() {
        return scaleWidth;
    }

    public float getScaleHeight() {
        return scaleHeight;
    }

    @Override public class_2960 method_3931(T entity) {
        return model.getTextureResource(entity);
    }

    /**
     * The light and tickDelta arguments are ignored, and no animation moves the bones; each cube
     * gets the texture's average colour rather than its UV-mapped pixels, unlike GeckoLib.
     */
    @Override public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        BakedGeoModel baked = model.getBakedModel(model.getModelResource(entity));
        class_2960 texture = method_3931(entity);
        class_4588 out = vertexConsumers.getBuffer(class_1921.method_23578(texture));
        int color = class_310.method_1551().method_1531().averageColor(texture);
        matrices.method_22903();
        matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(180.0F - yaw)));
        matrices.method_22905(scaleWidth, scaleHeight, scaleWidth);
        for (BakedGeoModel.Bone bone : baked.bones()) bone.render(matrices, out, color);
        matrices.method_22909();
    }
}
