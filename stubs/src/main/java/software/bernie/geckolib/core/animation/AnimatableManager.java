// Stand-in for GeckoLib's AnimatableManager: the controllers the animatable registered, by name.
package software.bernie.geckolib.core.animation;

import java.util.LinkedHashMap;
import java.util.Map;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        animatable.registerControllers(new ControllerRegistrar(c -> controllers.put(c.getName(), (AnimationController<T>) c)));
    }

    public Map<String, AnimationController<T>> getAnimationControllers() { return controllers; }

    // Runs every controller's predicate once (the stand-in entity tick calls this).
    @SuppressWarnings("unchecked")
    public void tickControllersStandIn(GeoAnimatable animatable, boolean moving) {
        for (AnimationController<T> controller : controllers.values()) {
            // Limb swing and partial tick are always 0 and the swing amount only 1 or 0, unlike
            // GeckoLib, which passes the entity's real values.
            controller.process(new AnimationState<>((T) animatable, 0, moving ? 1 : 0, 0, moving));
        }
    }

    // Stand-in for AnimatableManager.ControllerRegistrar: collects the registered controllers.
    public static final class ControllerRegistrar {
        private final java.util.function.Consumer<AnimationController<?>> sink;

        ControllerRegistrar(java.util.function.Consumer<AnimationController<?>> sink) { this.sink = sink; }

        public ControllerRegistrar add(AnimationController<?>... controllers) {
            for (AnimationController<?> c : controllers) sink.accept(c);
            return this;
        }
    }
}
