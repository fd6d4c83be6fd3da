// Stand-in for GeckoLib's GeoArmorRenderer: an armor model (a biped model) driven by a GeoModel;
// prepForRender remembers what is being worn and copies the wearer's pose from the base model;
// textureStandIn names the worn item's texture (the layer the armor is drawn in); render draws the
// bones of the worn slot (armorHead; armorBody and the arms; the legs; the boots), each on the biped
// part it follows, in the texture's colour.
package software.bernie.geckolib.renderer;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_572;
import net.minecraft.class_630;

import org.joml.Quaternionf;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.cache.object.BakedGeoModel;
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

    @SuppressWarnings("unchecked")
    @Override public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        BakedGeoModel baked = model.getBakedModel(model.getModelResource((T) currentStack.method_7909()));
        int color = class_310.method_1551().method_1531().averageColor(textureStandIn());
        switch (currentSlot) {
            case field_6169 -> bone(baked, "armorHead", field_3398, matrices, vertices, color);
            case field_6174 -> {
                bone(baked, "armorBody", field_3391, matrices, vertices, color);
                bone(baked, "armorRightArm", field_3401, matrices, vertices, color);
                bone(baked, "armorLeftArm", field_27433, matrices, vertices, color);
            }
            case field_6172 -> {
                bone(baked, "armorRightLeg", field_3392, matrices, vertices, color);
                bone(baked, "armorLeftLeg", field_3397, matrices, vertices, color);
            }
            case field_6166 -> {
                bone(baked, "armorRightBoot", field_3392, matrices, vertices, color);
                bone(baked, "armorLeftBoot", field_3397, matrices, vertices, color);
            }
            default -> { }
        }
    }

    /** The bone's pivot on the part's pivot, turned with the part (the biped's space is y down, the model's y up). */
    private static void bone(BakedGeoModel baked, String name, class_630 part, class_4587 matrices, class_4588 out, int color) {
        BakedGeoModel.Bone bone = baked.getBone(name).orElse(null);
        if (bone == null) return;
        matrices.method_22903();
        matrices.method_46416(part.field_3657 / 16.0F, part.field_3656 / 16.0F, part.field_3655 / 16.0F);
        matrices.method_22907(new Quaternionf().rotationZYX(part.field_3674, part.field_3675, part.field_3654));
        matrices.method_22905(1.0F, -1.0F, 1.0F);
        matrices.method_46416(-bone.pivot()[0] / 16.0F, -bone.pivot()[1] / 16.0F, -bone.pivot()[2] / 16.0F);
        bone.render(matrices, out, color);
        matrices.method_22909();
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
