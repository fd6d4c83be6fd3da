// Stand-in for Minecraft's GameOptionsScreen (intermediary class_4667): an options page over a
// parent screen; closing it saves the options and goes back; it draws the background and title.
package net.minecraft;

public abstract class class_4667 extends class_437 {
    protected final class_437 parent;
    protected final class_315 options;

    protected class_4667(class_437 parent, class_315 options, class_2561 title) {
        super(title);
        this.parent = parent;
        this.options = options;
    }

    @Override
    public void method_25419() {
        options.method_1640();
        field_22787.method_1507(parent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 15, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
