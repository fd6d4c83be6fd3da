// Stand-in for Minecraft's MessageScreen (intermediary class_424): a plain screen showing one
// centered message (e.g. "Saving world").
package net.minecraft;

public class class_424 extends class_437 {
    public class_424(class_2561 message) {
        super(message);
    }

    @Override
    public boolean method_25422() { return false; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 70, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
