// Stand-in for Minecraft's GameMenuScreen (intermediary class_433): the pause menu opened with
// Escape in game: Back to Game, Options and Disconnect.
package net.minecraft;

public class class_433 extends class_437 {
    private final boolean showMenu;

    public class_433(boolean showMenu) {
        super(class_2561.method_43470(showMenu ? "Game Menu" : "Game Paused"));
        this.showMenu = showMenu;
    }

    @Override
    protected void method_25426() {
        if (!showMenu) return;
        int x = field_22789 / 2 - 102, y = field_22790 / 4 + 8;
        method_37063(class_4185.method_46430(class_2561.method_43470("Back to Game"), b -> field_22787.method_1507(null))
                .method_46434(x, y + 16, 204, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Options..."), b -> field_22787.method_1507(new class_429(this, field_22787.field_1690)))
                .method_46434(x, y + 88, 204, 20).method_46431());
        // The game's pause menu also offers Advancements, Statistics, feedback and Open to LAN
        // buttons; this stub has only these three.
        method_37063(class_4185.method_46430(class_2561.method_43470("Disconnect"), b -> {
            field_22787.method_18099();
            field_22787.method_1507(new class_442());
        }).method_46434(x, y + 112, 204, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (showMenu) method_25420(context);
        context.method_27534(field_22793, field_22785, field_22789 / 2, showMenu ? 40 : 10, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
