// Stand-in for Minecraft's ConnectScreen (intermediary class_412): shows "Connecting to host:port"
// with a Cancel button. Only the in-process server exists here, so the connection itself is left
// to CONNECT_HANDLER when a launcher sets one.
package net.minecraft;

import java.util.function.BiConsumer;

public class class_412 extends class_437 {
    public static BiConsumer<class_639, class_642> CONNECT_HANDLER;
    private final class_437 parent;
    public final class_639 address;

    private class_412(class_437 parent, class_639 address) {
        super(class_2561.method_43470("Connecting to the server..."));
        this.parent = parent;
        this.address = address;
    }

    // connect(parent, client, address, info, quickPlay)
    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 info, boolean quickPlay) {
        client.serverInfo = info;
        client.method_1507(new class_412(parent, address));
        if (CONNECT_HANDLER != null) CONNECT_HANDLER.accept(address, info);
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> field_22787.method_1507(parent))
                .method_46434(field_22789 / 2 - 100, field_22790 / 4 + 132, 200, 20).method_46431());
    }

    @Override
    public boolean method_25422() { return false; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context);
        context.method_27534(field_22793, field_22785, field_22789 / 2, field_22790 / 2 - 50, 0xFFFFFFFF);
        context.method_27534(field_22793, class_2561.method_43470(address.toString()), field_22789 / 2, field_22790 / 2 - 36, 0xFFA0A0A0);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
