// Stand-in for Minecraft's Text (intermediary class_2561), not the real game class.
package net.minecraft;

public interface class_2561 extends class_5348 {
    static class_5250 method_43469(String key, Object... args) { return new class_5250(key, true, args); }

    static class_5250 method_43470(String text) { return new class_5250(text, false, new Object[0]); }

    static class_5250 method_43471(String key) { return new class_5250(key, true, new Object[0]); }

    static class_5250 method_43473() { return method_43470(""); }

    /** The resolved text: translation keys looked up in the language files on the class path. */
    String method_10851();

    /** Text.getString (keeps its plain name in intermediary): the resolved string. */
    default String getString() { return method_10851(); }

    class_5481 method_30937();

    /** Stand-in for Text.Serializer. */
    final class class_2562 {
        private class_2562() {}

        public static String method_10867(class_2561 text) {
            // Flattens to the resolved text; the game's JSON keeps translation keys, arguments and
            // style.
            return "{\"text\":\"" + text.method_10851().replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        }
    }
}
