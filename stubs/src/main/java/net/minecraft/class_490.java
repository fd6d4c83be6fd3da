// Stand-in for Minecraft's InventoryScreen (intermediary class_490): the player's inventory over
// the player's screen handler; the player model is drawn as a placeholder figure.
package net.minecraft;

public class class_490 extends class_465<class_1723> {
    public class_490(class_1657 player) {
        super(new class_1723(player.method_31548(), true, player), player.method_31548(), class_2561.method_43470("Crafting"));
        this.field_25267 = 97;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        context.method_25294(field_2776, field_2800, field_2776 + field_2792, field_2800 + field_2779, 0xFFC6C6C6);
        method_2486(context, field_2776 + 51, field_2800 + 75, 30, field_2776 + 51 - mouseX, field_2800 + 25 - mouseY, class_310.method_1551().field_1724);
    }

    // drawEntity(context, x, y, size, mouseX, mouseY, entity): a placeholder figure standing on (x, y)
    public static void method_2486(class_332 context, int x, int y, int size, float mouseX, float mouseY, class_1309 entity) {
        if (entity == null) return;
        int w = Math.max(2, size * 6 / 10), h = size * 18 / 10;
        context.method_25294(x - w / 2, y - h, x + w / 2, y, 0x80404858);
        context.method_25294(x - w / 4, y - h, x + w / 4, y - h + w / 2, 0xA0C8A070);
        context.method_49601(x - w / 2, y - h, w, h, 0xFF202020);
    }
}
