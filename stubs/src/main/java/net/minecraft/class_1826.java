// Stand-in for Minecraft's SpawnEggItem (intermediary class_1826): used on a block it creates its
// entity type (method_5883) on the clicked face and spawns it into the world (method_8649).
package net.minecraft;

public class class_1826 extends class_1792 {
    private final class_1299<? extends class_1308> type;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
    }

    @Override public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        if (world.field_9236) return class_1269.field_5812;
        class_2338 pos = context.method_8037();
        if (world.method_8320(pos).isSolidStandIn()) pos = pos.method_10093(context.method_8038());
        class_1297 entity = type.method_5883(world);
        if (entity == null) return class_1269.field_5814;
        entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, world.field_9229.method_43057() * 360f, 0);
        world.method_8649(entity);
        class_1657 player = context.method_8036();
        if (player == null || !player.method_31549().field_7477) context.method_8041().method_7934(1);
        return class_1269.field_21466;
    }
}
