// Stand-in for Minecraft's DataProvider (net.minecraft.data.DataProvider): writes its files when run.
package net.minecraft;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public interface class_2405 {
    void run() throws IOException;

    String method_10321();

    static void writeToPath(JsonElement json, Path path) throws IOException {
        Files.createDirectories(path.getParent());
        // Writes straight to disk; vanilla writes through a hashing DataWriter.
        Files.writeString(path, new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(json));
    }
}
