// Stand-in for Minecraft's VideoOptionsScreen (intermediary class_446): View Bobbing toggle, GUI Scale
// (Auto, 1, 2, 3) and Done.
package net.minecraft;

public class class_446 extends class_4667 {
    public class_446(class_437 parent, class_315 options) {
        super(parent, options, class_2561.method_43470("Video Settings"));
    }

    private class_2561 bobbingText() {
        return class_2561.method_43470("View Bobbing: " + (options.method_42448().method_41753() ? "ON" : "OFF"));
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(bobbingText(), b -> {
            options.method_42448().method_41748(!options.method_42448().method_41753());
            b.method_25355(bobbingText());
        }).method_46434(field_22789 / 2 - 155, 32, 150, 20).method_46431());
        int scale = options.method_42474().method_41753();
        method_37063(class_4185.method_46430(class_2561.method_43470("GUI Scale: " + (scale == 0 ? "Auto" : scale)), b -> {
            // Unlike the game, the scale wraps through 0 to 3 whatever the window size, not capped
            // by what the window fits.
            options.method_42474().method_41748((scale + 1) % 4);
            field_22787.method_15993();
        }).method_46434(field_22789 / 2 + 5, 32, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 27, 200, 20).method_46431());
    }
}
