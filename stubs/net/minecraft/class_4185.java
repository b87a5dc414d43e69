// Stand-in for Minecraft's ButtonWidget (intermediary class_4185), not the real game class.
package net.minecraft;

public class class_4185 extends class_4264 {
    protected final class_4241 pressAction;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 pressAction) {
        super(x, y, width, height, message);
        this.pressAction = pressAction;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 pressAction) { return new class_7840(message, pressAction); } // builder

    @Override public void onPress() { pressAction.onPress(this); }

    @FunctionalInterface
    public interface class_4241 { // PressAction
        void onPress(class_4185 button);
    }

    public static class class_7840 { // Builder
        private final class_2561 message;
        private final class_4241 pressAction;
        private int x, y, width = 150, height = 20;

        public class_7840(class_2561 message, class_4241 pressAction) { this.message = message; this.pressAction = pressAction; }

        public class_7840 method_46434(int x, int y, int width, int height) { // dimensions
            this.x = x; this.y = y; this.width = width; this.height = height;
            return this;
        }

        /**
         * Builds with no tooltip or narration, which the real builder can also set.
         */
        public class_4185 method_46431() { return new class_4185(x, y, width, height, message, pressAction); } // build
    }
}
