// Stand-in for Minecraft's LevelStorage (net.minecraft.world.level.storage.LevelStorage): the save folders under one directory, each with its level.dat.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

public class class_32 {
    private final Path savesDirectory;

    public class_32(Path savesDirectory) {
        this.savesDirectory = savesDirectory;
    }

    public class_7411 method_43417() {
        List<Path> levels = new ArrayList<>();
        if (Files.isDirectory(savesDirectory)) {
            try (Stream<Path> stream = Files.list(savesDirectory)) {
                stream.filter(Files::isDirectory).sorted().forEach(levels::add);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return new class_7411(levels);
    }

    public CompletableFuture<List<class_34>> method_43416(class_7411 levels) {
        List<class_34> summaries = new ArrayList<>();
        for (Path level : levels.levels()) {
            String name = level.getFileName().toString();
            String displayName = name;
            boolean hasLevel = Files.exists(level.resolve("level.dat"));
            // A level.dat_old alone does not count here, unlike Minecraft.
            if (!hasLevel) continue; // a folder with no level.dat is no world
            try {
                displayName = data(readLevel(level)).method_10558("LevelName");
            } catch (IOException e) {
                hasLevel = false;
            }
            summaries.add(new class_34(name, displayName, hasLevel));
        }
        return CompletableFuture.completedFuture(summaries);
    }

    public class_5143 method_27002(String directoryName) throws IOException {
        Path directory = savesDirectory.resolve(directoryName);
        // Minecraft creates the folder and takes a session lock; this stub needs the folder to
        // exist and locks nothing.
        if (!Files.isDirectory(directory)) {
            throw new IOException("No save folder " + directory);
        }
        return new class_5143(directory);
    }

    static class_2487 readLevel(Path directory) throws IOException {
        try (InputStream stream = Files.newInputStream(directory.resolve("level.dat"))) {
            return class_2507.method_10629(stream);
        }
    }

    static class_2487 data(class_2487 level) {
        return (class_2487) level.values.get("Data");
    }

    public record class_7411(List<Path> levels) {
    }

    public static class class_5143 implements AutoCloseable {
        private final Path directory;

        class_5143(Path directory) {
            this.directory = directory;
        }

        public Path method_27010(class_5218 path) {
            return directory.resolve(path.relativePath()).normalize();
        }

        public class_2487 readLevel() throws IOException {
            return class_32.readLevel(directory);
        }

        public void method_27008(String levelName) throws IOException {
            class_2487 level = readLevel();
            data(level).method_10582("LevelName", levelName);
            // Writes level.dat in place, with no backup copy as Minecraft keeps.
            try (OutputStream stream = Files.newOutputStream(directory.resolve("level.dat"))) {
                class_2507.method_10634(level, stream);
            }
        }

        public void method_27015() throws IOException {
            try (Stream<Path> paths = Files.walk(directory)) {
                for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(path);
                }
            }
        }

        /**
         * Empty body: there is no lock to release.
         */
        @Override
        public void close() {
        }
    }
}
