// Stand-in for Minecraft's Screen (intermediary class_437): initialised by the client with its
// scaled size (init then ScreenEvents.AFTER_INIT), keeps its child widgets (drawn ones and
// input-only ones), dispatches mouse clicks/drags/releases/scroll, keys and typed characters to
// them (focus follows clicks; Escape closes), and renders its drawn widgets. Like the game's 1.20.1
// screens, render draws only the widgets: backgrounds come from method_25420 when a screen asks.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public abstract class class_437 {
    protected final class_2561 field_22785; // title
    protected class_310 field_22787; // client
    public int field_22789; // width
    public int field_22790; // height
    protected class_327 field_22793; // textRenderer
    private final List<class_339> children = new ArrayList<>();
    private final List<class_339> drawables = new ArrayList<>();
    private class_339 focused;
    private boolean dragging;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    // getTitle
    public class_2561 method_25440() { return field_22785; }

    // init(client, width, height): sets the size, rebuilds the widgets, then fires AFTER_INIT
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        clearChildren();
        method_25426();
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    // resize
    public void method_25410(class_310 client, int width, int height) { method_25423(client, width, height); }

    // init: screens add their widgets here
    protected void method_25426() {
    }

    // clearAndInit
    protected void method_41843() {
        clearChildren();
        method_25426();
    }

    private void clearChildren() {
        children.clear();
        drawables.clear();
        focused = null;
    }

    // addDrawableChild: drawn and receives input
    protected <T extends class_339> T method_37063(T widget) {
        drawables.add(widget);
        children.add(widget);
        return widget;
    }

    // addSelectableChild: receives input, the screen draws it itself
    protected <T extends class_339> T method_25429(T widget) {
        children.add(widget);
        return widget;
    }

    // remove(child)
    protected void method_37066(class_339 widget) {
        drawables.remove(widget);
        children.remove(widget);
        if (focused == widget) focused = null;
    }

    public List<class_339> children() { return children; }

    /** The drawn widgets as a live list; adding puts the widget on screen (Fabric's Screens.getButtons). */
    public List<class_339> buttonList() {
        return new AbstractList<>() {
            @Override public class_339 get(int i) { return drawables.get(i); }
            @Override public int size() { return drawables.size(); }
            @Override public void add(int i, class_339 w) {
                drawables.add(i, w);
                children.add(w);
            }
            @Override public class_339 remove(int i) {
                class_339 w = drawables.remove(i);
                children.remove(w);
                return w;
            }
        };
    }

    // getFocused / setFocused / setInitialFocus
    public class_339 method_25399() { return focused; }

    public void method_25395(class_339 widget) {
        if (focused != null && focused != widget) focused.method_25365(false);
        focused = widget;
        if (widget != null) widget.method_25365(true);
    }

    protected void method_48265(class_339 widget) { method_25395(widget); }

    // render: draws the drawn widgets
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 widget : new ArrayList<>(drawables)) widget.method_25394(context, mouseX, mouseY, delta);
    }

    // renderBackground: a dark gradient over a world, a dark earth-brown backdrop otherwise
    public void method_25420(class_332 context) {
        if (field_22787 != null && field_22787.field_1687 != null) {
            context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);
        } else {
            context.method_25294(0, 0, field_22789, field_22790, 0xFF2B2118);
        }
    }

    // mouseClicked: the first child under the mouse that takes the click becomes focused
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 child : new ArrayList<>(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                if (children.contains(child)) method_25395(child);
                if (button == 0) dragging = true;
                return true;
            }
        }
        return false;
    }

    // mouseReleased
    public boolean method_25406(double mouseX, double mouseY, int button) {
        dragging = false;
        for (class_339 child : new ArrayList<>(children)) {
            if (child.method_25405(mouseX, mouseY) && child.method_25406(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    // mouseDragged
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return focused != null && dragging && button == 0 && focused.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    // mouseScrolled
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        for (class_339 child : new ArrayList<>(children)) {
            if (child.method_25405(mouseX, mouseY) && child.method_25401(mouseX, mouseY, amount)) return true;
        }
        return false;
    }

    // keyPressed: Escape closes (when allowed), Tab moves focus, anything else goes to the focused child
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        if (focused != null && focused.method_25404(keyCode, scanCode, modifiers)) return true;
        if (keyCode == 258 && !children.isEmpty()) {
            int i = children.indexOf(focused);
            method_25395(children.get((i + 1) % children.size()));
            return true;
        }
        return false;
    }

    // keyReleased
    public boolean method_16803(int keyCode, int scanCode, int modifiers) { return false; }

    // charTyped
    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }

    // close: back to the game (no screen)
    public void method_25419() {
        if (field_22787 != null) field_22787.method_1507(null);
    }

    // shouldCloseOnEsc / shouldPause
    public boolean method_25422() { return true; }
    public boolean method_25421() { return true; }

    // tick / removed
    public void method_25393() {
    }

    public void method_25432() {
    }
}
