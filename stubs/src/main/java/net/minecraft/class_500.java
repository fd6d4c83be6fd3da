// Stand-in for Minecraft's MultiplayerScreen (intermediary class_500): no saved server list here,
// only Direct Connection and Back.
package net.minecraft;

public class class_500 extends class_437 {
    private final class_437 parent;

    public class_500(class_437 parent) {
        super(class_2561.method_43470("Play Multiplayer"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        class_642 entry = new class_642("Minecraft Server", "", false);
        // Literal English labels stand in for the game's translatable keys.
        method_37063(class_4185.method_46430(class_2561.method_43470("Direct Connection"), b -> field_22787.method_1507(new class_420(this, accepted -> {
            if (accepted) class_412.method_36877(this, field_22787, class_639.method_2950(entry.field_3761), entry, false);
            else field_22787.method_1507(this);
        }, entry))).method_46434(field_22789 / 2 - 154, field_22790 - 52, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> method_25419())
                .method_46434(field_22789 / 2 + 4, field_22790 - 52, 150, 20).method_46431());
    }

    @Override
    public void method_25419() { field_22787.method_1507(parent); }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 20, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
