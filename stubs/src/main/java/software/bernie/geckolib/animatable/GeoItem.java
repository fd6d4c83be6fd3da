// Stand-in for GeckoLib's GeoItem: an animated item whose client renderer is created on demand
// through createRenderer (makeRenderer returns that lazy supplier).
package software.bernie.geckolib.animatable;

import java.util.function.Consumer;
import java.util.function.Supplier;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoItem extends GeoAnimatable {
    static Supplier<Object> makeRenderer(GeoItem item) {
        Object[] provider = new Object[1];
        boolean[] made = new boolean[1];
        return () -> {
            if (!made[0]) {
                made[0] = true;
                item.createRenderer(p -> provider[0] = p);
            }
            return provider[0];
        };
    }

    default void createRenderer(Consumer<Object> consumer) {}

    default Supplier<Object> getRenderProvider() { return null; }
}
