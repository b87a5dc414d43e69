// Stand-in for Minecraft's NbtIo (intermediary class_2507), not the real game class: writes the compound's text form.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

public final class class_2507 {
    private class_2507() {}

    public static void method_30614(class_2487 nbt, File file) throws IOException {
        try (GZIPOutputStream out = new GZIPOutputStream(Files.newOutputStream(file.toPath()))) {
            out.write(nbt.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
