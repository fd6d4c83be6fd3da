// Stand-in for GeckoLib's GeoArmorRenderer: an armor model (a biped model) driven by a GeoModel;
// prepForRender remembers what is being worn and copies the wearer's pose from the base model;
// textureStandIn names the worn item's texture (the layer the armor is drawn in).
package software.bernie.geckolib.renderer;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_572;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.model.GeoModel;

public class GeoArmorRenderer<T extends class_1792 & GeoItem> extends class_572<class_1309> {
    protected final GeoModel<T> model;
    protected class_1297 currentEntity;
    protected class_1799 currentStack;
    protected class_1304 currentSlot;

    public GeoArmorRenderer(GeoModel<T> model) {
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    @SuppressWarnings("unchecked")
    public class_2960 textureStandIn() {
        return model.getTextureResource((T) currentStack.method_7909());
    }

    public void prepForRender(class_1297 entity, class_1799 stack, class_1304 slot, class_572<?> baseModel) {
        this.currentEntity = entity;
        this.currentStack = stack;
        this.currentSlot = slot;
        if (baseModel == null) return;
        field_3398.method_17138(baseModel.field_3398);
        field_3394.method_17138(baseModel.field_3394);
        field_3391.method_17138(baseModel.field_3391);
        field_3401.method_17138(baseModel.field_3401);
        field_27433.method_17138(baseModel.field_27433);
        field_3392.method_17138(baseModel.field_3392);
        field_3397.method_17138(baseModel.field_3397);
    }
}
