// Stand-in for Minecraft's SliderWidget (intermediary class_357): holds a value in 0..1 set by
// clicking/dragging along it or by the arrow keys; on every change it calls the subclass's
// applyValue (method_25344) and updateMessage (method_25346).
package net.minecraft;

/**
 * Releasing this slider plays no click sound, whereas the game's slider plays one on release.
 */
public abstract class class_357 extends class_339 {
    protected double field_22753; // value

    public class_357(int x, int y, int width, int height, class_2561 text, double value) {
        super(x, y, width, height, text);
        this.field_22753 = value;
    }

    // updateMessage / applyValue
    protected abstract void method_25346();
    protected abstract void method_25344();

    private void setValue(double value) {
        double old = field_22753;
        field_22753 = Math.max(0.0, Math.min(1.0, value));
        if (old != field_22753) method_25344();
        method_25346();
    }

    private void setValueFromMouse(double mouseX) {
        setValue((mouseX - (method_46426() + 4)) / (double) (field_22758 - 8));
    }

    @Override
    public void method_25348(double mouseX, double mouseY) { setValueFromMouse(mouseX); }

    @Override
    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) { setValueFromMouse(mouseX); }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode != 263 && keyCode != 262) return false;
        setValue(field_22753 + (keyCode == 263 ? -1.0 : 1.0) / (field_22758 - 8));
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        context.method_25294(x, y, x + field_22758, y + field_22759, 0xFF303030);
        context.method_49601(x, y, field_22758, field_22759, 0xFF000000);
        int handle = x + (int) (field_22753 * (field_22758 - 8));
        context.method_25294(handle, y, handle + 8, y + field_22759, method_49606() ? 0xFFC0C0C0 : 0xFF8A8A8A);
        drawCenteredMessage(context, 0xFFFFFFFF);
    }

    @Override
    protected void method_47399(class_6382 builder) { method_37021(builder); }
}
