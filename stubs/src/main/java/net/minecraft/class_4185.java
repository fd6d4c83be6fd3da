// Stand-in for Minecraft's ButtonWidget (intermediary class_4185): a pressable button running its
// press action, built through class_7840 (Builder).
package net.minecraft;

public class class_4185 extends class_4264 {
    private final class_4241 onPress;

    /**
     * Takes no narration supplier, unlike Minecraft's ButtonWidget constructor, which also
     * receives one from the builder; this stub keeps only the bounds, message and press action.
     */
    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    // builder(message, onPress)
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    public void method_25306() { onPress.onPress(this); }

    // Stand-in for ButtonWidget.PressAction.
    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    // Stand-in for ButtonWidget.Builder.
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        // position / size / dimensions
        public class_7840 method_46433(int x, int y) { this.x = x; this.y = y; return this; }
        public class_7840 method_46437(int width, int height) { this.width = width; this.height = height; return this; }
        public class_7840 method_46434(int x, int y, int width, int height) { return method_46433(x, y).method_46437(width, height); }

        // build
        public class_4185 method_46431() { return new class_4185(x, y, width, height, message, onPress); }
    }
}
