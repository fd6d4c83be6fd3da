// Stand-in for Minecraft's HandledScreen (intermediary class_465): a screen over a screen handler,
// centred as a backgroundWidth x backgroundHeight panel at (field_2776, field_2800); render draws
// the background layer, the widgets, the slots' items, then the foreground layer shifted to the
// panel's corner.
// The inventory key or Escape closes it.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797; // handler
    protected int field_2792 = 176; // backgroundWidth
    protected int field_2779 = 166; // backgroundHeight
    protected int field_2776; // x
    protected int field_2800; // y
    protected int field_25267 = 8, field_25268 = 6; // titleX, titleY

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    // getScreenHandler
    public T method_17577() { return field_2797; }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    // drawBackground / drawForeground
    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0x404040, false);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        context.pushOffset(field_2776, field_2800);
        for (class_1735 slot : field_2797.field_7761) {
            context.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
            context.method_51431(field_22793, slot.method_7677(), slot.field_7873, slot.field_7872);
        }
        method_2388(context, mouseX, mouseY);
        context.popOffset();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) return true;
        if (field_22787 != null && field_22787.field_1690.field_1822.method_1417(keyCode, scanCode)) {
            method_25419();
            return true;
        }
        return false;
    }
}
