// Stand-in for Minecraft's ItemGroup (intermediary class_1761), not the real game class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> icon;
    private final class_7914 entries;

    private class_1761(class_2561 displayName, Supplier<class_1799> icon, class_7914 entries) {
        this.displayName = displayName;
        this.icon = icon;
        this.entries = entries;
    }

    public class_2561 getDisplayName() { return displayName; }

    /** Stand-in for ItemGroup$DisplayContext. */
    public record DisplayContext(boolean hasPermissions) {}

    /** Stand-in for ItemGroup$Entries. */
    @FunctionalInterface
    public interface class_7704 {
        void add(class_1799 stack);

        default void method_45421(class_1935 item) { add(new class_1799(item)); } // add
    }

    /** Stand-in for ItemGroup$EntryCollector. */
    @FunctionalInterface
    public interface class_7914 {
        void accept(DisplayContext context, class_7704 entries);
    }

    /** Stand-in for ItemGroup$Builder. */
    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43473();
        private Supplier<class_1799> icon = () -> class_1799.field_8037;
        private class_7914 entries = (context, out) -> {};

        /**
         * Minecraft's builder is created with a row and a column for the group's tab. This one
         * takes neither, so groups built here have no tab position.
         */
        public class_7913() {}

        public class_1761.class_7913 method_47317(class_1761.class_7914 entries) { this.entries = entries; return this; } // entries

        public class_1761.class_7913 method_47320(Supplier<class_1799> icon) { this.icon = icon; return this; } // icon

        public class_1761.class_7913 method_47321(class_2561 displayName) { this.displayName = displayName; return this; } // displayName

        public class_1761 method_47324() { return new class_1761(displayName, icon, entries); } // build
    }
}
