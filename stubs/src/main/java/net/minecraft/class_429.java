// Stand-in for Minecraft's OptionsScreen (intermediary class_429): FOV display, Video Settings and
// Done.
package net.minecraft;

public class class_429 extends class_4667 {
    public class_429(class_437 parent, class_315 options) {
        super(parent, options, class_2561.method_43470("Options"));
    }

    @Override
    protected void method_25426() {
        int x = field_22789 / 2 - 155, y = field_22790 / 6 + 42;
        method_37063(class_4185.method_46430(class_2561.method_43470("Video Settings..."), b -> field_22787.method_1507(new class_446(this, options)))
                .method_46434(x, y, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 / 6 + 168, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // FOV is only drawn as text here; the game shows an adjustable slider and many more option
        // buttons.
        context.method_27534(field_22793, class_2561.method_43470("FOV: " + options.method_41808().method_41753()), field_22789 / 2, field_22790 / 6 + 24, 0xFFFFFFFF);
    }
}
