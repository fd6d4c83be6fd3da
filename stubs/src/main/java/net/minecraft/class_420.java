// Stand-in for Minecraft's DirectConnectScreen (intermediary class_420): one address field filled
// from the ServerInfo; Join Server stores the address in it and calls back true, Cancel calls back
// false.
package net.minecraft;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

public class class_420 extends class_437 {
    private final class_437 parent;
    private final BooleanConsumer callback;
    private final class_642 serverEntry;
    private class_342 addressField;

    public class_420(class_437 parent, BooleanConsumer callback, class_642 server) {
        super(class_2561.method_43470("Direct Connection"));
        this.parent = parent;
        this.callback = callback;
        this.serverEntry = server;
    }

    @Override
    protected void method_25426() {
        addressField = new class_342(field_22793, field_22789 / 2 - 100, 116, 200, 20, class_2561.method_43470("Server Address"));
        addressField.method_1880(128);
        addressField.method_1852(serverEntry.field_3761 == null ? "" : serverEntry.field_3761);
        method_37063(addressField);
        method_48265(addressField);
        // Join Server is always active in this stub, while the game disables it until the text is
        // a valid server address.
        method_37063(class_4185.method_46430(class_2561.method_43470("Join Server"), b -> saveAndClose())
                .method_46434(field_22789 / 2 - 100, field_22790 / 4 + 96 + 12, 200, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> callback.accept(false))
                .method_46434(field_22789 / 2 - 100, field_22790 / 4 + 120 + 12, 200, 20).method_46431());
    }

    private void saveAndClose() {
        serverEntry.field_3761 = addressField.method_1882();
        callback.accept(true);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // The game also needs focus on the field and a valid address before Enter joins; this stub
        // only needs non-blank text.
        if ((keyCode == 257 || keyCode == 335) && !addressField.method_1882().isBlank()) {
            saveAndClose();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25419() { field_22787.method_1507(parent); }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 20, 0xFFFFFFFF);
        context.method_25303(field_22793, "Server Address", field_22789 / 2 - 100, 104, 0xFFA0A0A0);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
