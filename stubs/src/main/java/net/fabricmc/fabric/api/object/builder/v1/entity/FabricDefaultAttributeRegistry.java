// Stand-in for Fabric API's FabricDefaultAttributeRegistry: the default attributes per entity type,
// read by LivingEntity (class_1309) when an entity is created.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_5132;

public final class FabricDefaultAttributeRegistry {
    private static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();

    private FabricDefaultAttributeRegistry() {}

    public static void register(class_1299<? extends class_1309> type, class_5132.class_5133 builder) {
        register(type, builder.method_26866());
    }

    public static synchronized void register(class_1299<? extends class_1309> type, class_5132 container) {
        DEFAULTS.put(type, container);
    }

    // The registered defaults of a type, or null.
    public static synchronized class_5132 getStandIn(class_1299<?> type) { return DEFAULTS.get(type); }
}
