// Stand-in for Minecraft's ClickableWidget (intermediary class_339): a rectangle with a message,
// active/visible/focused flags, hover tracking and mouse/key handlers the screen dispatches to.
package net.minecraft;

public abstract class class_339 {
    private int x, y;
    protected int field_22758; // width
    protected int field_22759; // height
    public boolean field_22763 = true; // active
    public boolean field_22764 = true; // visible
    protected boolean field_22762; // hovered
    private boolean focused;
    private class_2561 message;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    // getX / getY / setX / setY / getWidth / getHeight / setWidth
    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public void method_46421(int x) { this.x = x; }
    public void method_46419(int y) { this.y = y; }
    public int method_25368() { return field_22758; }
    public int method_25364() { return field_22759; }
    public void method_25358(int width) { this.field_22758 = width; }

    // getMessage / setMessage
    public class_2561 method_25369() { return message; }
    public void method_25355(class_2561 message) { this.message = message; }

    // isHovered / isFocused / setFocused
    public boolean method_49606() { return field_22762; }
    public boolean method_25370() { return focused; }
    public void method_25365(boolean focused) { this.focused = focused; }

    // render: remembers hover, then draws through renderButton
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        field_22762 = method_25405(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, delta);
    }

    // renderButton
    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    // appendClickableNarrations / appendDefaultNarrations
    protected abstract void method_47399(class_6382 builder);
    protected void method_37021(class_6382 builder) {
    }

    /** Draws the plain widget frame the vanilla widgets share. */
    protected void drawFrame(class_332 context, boolean highlighted) {
        int fill = !field_22763 ? 0xFF2A2A2A : highlighted ? 0xFF7D8CA8 : 0xFF5A5A5A;
        context.method_25294(x, y, x + field_22758, y + field_22759, fill);
        context.method_49601(x, y, field_22758, field_22759, highlighted && field_22763 ? 0xFFFFFFFF : 0xFF000000);
    }

    protected void drawCenteredMessage(class_332 context, int color) {
        class_327 font = class_310.method_1551() == null ? new class_327() : class_310.method_1551().field_1772;
        context.method_27534(font, message, x + field_22758 / 2, y + (field_22759 - 8) / 2, color);
    }

    // isMouseOver
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    // mouseClicked: a left click on an active, visible widget plays the click sound and runs onClick
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || !field_22764 || button != 0 || !method_25405(mouseX, mouseY)) return false;
        class_310 client = class_310.method_1551();
        if (client != null) method_25354(client.method_1483());
        method_25348(mouseX, mouseY);
        return true;
    }

    // mouseReleased / mouseDragged / mouseScrolled
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button != 0) return false;
        method_25357(mouseX, mouseY);
        return true;
    }

    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (button != 0) return false;
        method_25349(mouseX, mouseY, deltaX, deltaY);
        return true;
    }

    public boolean method_25401(double mouseX, double mouseY, double amount) { return false; }

    // keyPressed / charTyped
    public boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; }
    public boolean method_25400(char chr, int modifiers) { return false; }

    // onClick / onRelease / onDrag
    public void method_25348(double mouseX, double mouseY) {
    }

    public void method_25357(double mouseX, double mouseY) {
    }

    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
    }

    // playDownSound (the vanilla click sound is not played here)
    public void method_25354(class_1144 soundManager) {
    }
}
