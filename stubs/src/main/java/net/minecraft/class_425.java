// Stand-in for Minecraft's SplashOverlay (intermediary class_425): the loading overlay. Each frame
// its shown progress (field_17770) eases toward the reload progress, then it paints a plain red
// background with a progress bar; once the reload is complete it takes itself off the client after
// that frame.
package net.minecraft;

import java.util.function.DoubleSupplier;

public class class_425 {
    private final DoubleSupplier reloadProgress;
    private float field_17770; // progress shown on the bar, 0..1

    public class_425(DoubleSupplier reloadProgress) {
        this.reloadProgress = reloadProgress;
    }

    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        float target = (float) Math.max(0.0, Math.min(1.0, reloadProgress.getAsDouble()));
        field_17770 += (target - field_17770) * 0.25F;
        int width = context.method_51421();
        int height = context.method_51443();
        context.method_25294(0, 0, width, height, 0xFFEF323D);
        int barWidth = width / 2;
        int x = (width - barWidth) / 2;
        int y = height * 3 / 4;
        context.method_25294(x - 1, y - 1, x + barWidth + 1, y + 6, 0xFFFFFFFF);
        context.method_25294(x, y, x + barWidth, y + 5, 0xFFEF323D);
        context.method_25294(x, y, x + Math.round(barWidth * field_17770), y + 5, 0xFFFFFFFF);
        if (target >= 1.0F) class_310.method_1551().method_18502(null);
    }
}
