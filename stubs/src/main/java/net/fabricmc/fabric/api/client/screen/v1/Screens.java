// Stand-in for Fabric API's Screens: getButtons gives a live list of the screen's widgets; adding
// to it makes the widget drawn and clickable.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.List;

import net.minecraft.class_339;
import net.minecraft.class_437;

public final class Screens {
    private Screens() {
    }

    public static List<class_339> getButtons(class_437 screen) { return screen.buttonList(); }
}
