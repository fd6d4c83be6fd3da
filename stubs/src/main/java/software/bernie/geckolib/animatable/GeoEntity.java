// Stand-in for GeckoLib's GeoEntity: an animated entity; its controllers are run each tick by the
// stand-in LivingEntity (class_1309), and its clock is the entity's age.
package software.bernie.geckolib.animatable;

import net.minecraft.class_1297;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoEntity extends GeoAnimatable {
    @Override
    default double getTick(Object entity) { return ((class_1297) entity).field_6012; }
}
