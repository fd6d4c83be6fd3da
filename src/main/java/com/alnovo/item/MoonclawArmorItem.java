/*
 * A GeckoLib-rendered armor piece made of the Moonclaw material, with an enchantment glint and two
 * translated tooltip lines. GeckoLib asks the renderer supplier built at construction for a
 * RenderProvider. That provider then hands back a single MoonclawArmorRenderer, prepared fresh for
 * each entity, stack and slot before it is used as the humanoid armor model. No animation
 * controllers are registered, so the model renders without animations.
 */
package com.alnovo.item;

import com.alnovo.client.render.MoonclawArmorRenderer;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_124;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_572;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.RenderProvider;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class MoonclawArmorItem extends class_1738 implements GeoItem {
    /**
     * GeckoLib keeps per-item animation state in this cache, and getAnimatableInstanceCache must
     * return this same instance every time.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * GeoItem.makeRenderer calls createRenderer once, and the resulting supplier is what
     * getRenderProvider returns.
     */
    private final Supplier<Object> renderProvider = GeoItem.makeRenderer(this);

    public MoonclawArmorItem(class_1738.class_8051 type, class_1792.class_1793 settings) {
        super(MoonclawArmorMaterial.INSTANCE, type, settings);
    }

    @Override
    public void createRenderer(Consumer<Object> consumer) {
        consumer.accept(new RenderProvider() {
            private GeoArmorRenderer<?> renderer;

            @NotNull
            @Override
            public class_572<class_1309> getHumanoidArmorModel(class_1309 livingEntity, class_1799 stack, class_1304 slot, class_572<class_1309> original) {
                // The renderer is created lazily on first use, then shared across all wearers.
                // prepForRender must run before each return so the shared renderer draws the
                // current entity and slot.
                if (renderer == null) renderer = new MoonclawArmorRenderer();
                renderer.prepForRender(livingEntity, stack, slot, original);
                return renderer;
            }
        });
    }

    @Override
    public Supplier<Object> getRenderProvider() {
        return renderProvider;
    }

    /**
     * Left empty because the armor has no animation controllers.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * Always true, so every Moonclaw piece shows the enchantment glint, enchanted or not.
     */
    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43471("tooltip.alnovo.moonclaw.wearable").method_27692(class_124.field_1076));
        tooltip.add(class_2561.method_43471("tooltip.alnovo.moonclaw.bonus").method_27692(class_124.field_1075));
    }
}
