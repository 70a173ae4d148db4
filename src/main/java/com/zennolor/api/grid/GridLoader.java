/*
 * Finds the game's saves folder from where the code was loaded, then stores and loads things under
 * it. World-generation configs are serialized Builder objects: four bundled presets come from the
 * classpath, and user presets come from a "configs" subfolder. Each generated world gets its own
 * folder holding a serialized WorldGrid plus six PNG images. read loads the grid back from such a
 * folder. Every path here goes through savePath, so moving the saves location only requires
 * changing that method.
 */
package com.zennolor.api.grid;

import com.zennolor.World;
import com.zennolor.api.grid.mesh.cell.LandFormCell;
import com.zennolor.core.list.Pair;
import com.zennolor.registeries.WorldRegistries;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public class GridLoader {
    /**
     * Fixed file names. ".config" is the suffix appended to a preset name and stripped again when
     * listing. The others name the files inside each world folder, and writeNewWorld and read must
     * agree on gridFile.
     */
    private static final String configFile = ".config";
    private static final String gridFile = "grid.data";
    private static final String icon = "icon.png";
    private static final String map = "map.png";
    private static final String rainfall = "rainfall.png";
    private static final String flows = "flows.png";
    private static final String heightmap = "heightmap.png";
    private static final String mesh = "mesh.png";

    /**
     * True only when a directory named "run" exists relative to the process's working directory;
     * savePath then prefixes its result with "run/".
     */
    public static boolean inDev() {
        File f = new File("run");
        return f.exists() && f.isDirectory();
    }
    public static String savePath() {
        // The code-source location is URL-encoded (a space appears as %20), so it is decoded
        // before being split and used as a file path.
        String savePath = URLDecoder.decode(World.class.getProtectionDomain().getCodeSource().getLocation().getPath(), StandardCharsets.UTF_8);
        // A split limit of 0 drops trailing empty strings, so a path ending in "/mods/" yields a
        // single piece and takes the relative "saves/" branch below.
        String[] modFolder = savePath.split("/mods/", 0);
        //truncate location path for jar file
        savePath = modFolder.length == 1 ? "saves/" : String.join("", Arrays.copyOf(modFolder, modFolder.length - 1)) + "/saves/";
        if(inDev())
            savePath = "run/" + savePath;
        return savePath;
    }

    /**
     * The name is appended directly to savePath, which ends in "/", so a name may also contain
     * subfolders.
     */
    public static boolean exists(String name) {
        File file = new File(savePath() + name);
        return file.exists();
    }
    /**
     * Walks two levels: files directly in the saves folder and files in its immediate subfolders.
     * Since writeNewWorld puts "grid.data" inside a subfolder of this folder, any folder already
     * holding a world (or a file whose name contains "level") reports false.
     */
    public static boolean isPathValid() {
        String path = savePath();
        Set<String> files = listFilesInDir(path, 2);
        for(String file : files) {
            World.LOGGER.info("Pry folder: " + file + " | " + path);
            if(file.contains("level") || file.contains("grid")) {
                World.LOGGER.info("Found faulty!");
                return false;
            }
        }
        return true;
    }
    /**
     * Returns bare file names without their folders, so equal names in different subfolders
     * collapse into one entry. A missing directory makes Files.walk throw, which surfaces as
     * RuntimeException.
     */
    public static Set<String> listFilesInDir(String dirPath, int depth) {
        try (Stream<Path> stream = Files.walk(Paths.get(dirPath), depth)) {
            return stream
                    .filter(file -> !Files.isDirectory(file))
                    .map(Path::getFileName)
                    .map(Path::toString)
                    .collect(Collectors.toSet());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Serializes the whole Builder, which holds the raw values rather than the built record, to
     * configs/<name>.config. A preset with the same name is overwritten; listConfigs reads it back
     * under that name.
     */
    public static void saveConfig(WRGConfig.Builder config, String name) {
        String savePath = savePath() + "configs/";
        File file = new File(savePath);
        World.LOGGER.info("Saving config to: " + file.getPath());
        try {
            // The result of mkdirs is ignored; if the folder cannot be created, the
            // FileOutputStream constructor fails and the error is rethrown.
            file.mkdirs();
            FileOutputStream fileOutputStream = new FileOutputStream(file.getPath() + "/" + name + configFile);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(config);

            fileOutputStream.close();
            objectOutputStream.close();
            World.LOGGER.info("file stream closed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * The four bundled presets come first, in this fixed order, each paired with its display name,
     * followed by user presets. A missing bundled resource makes the whole call throw through
     * getConfig.
     */
    public static List<Pair<WRGConfig.Builder, String>> listConfigs() {
        List<Pair<WRGConfig.Builder, String>> col = new ArrayList<>();
        col.add(new Pair<>(getConfig("VanillaPlus"), "Vanilla Plus"));
        col.add(new Pair<>(getConfig("WildNature"), "Wild Nature"));
        col.add(new Pair<>(getConfig("TorveNo"), "Wilds Regrown"));
        col.add(new Pair<>(getConfig("Velvia"), "Velvia"));
        col.addAll(listConfigs(savePath() + "configs/"));
        return col;
    }
    /**
     * If the folder cannot be listed, listFiles returns null, the loop throws, and the outer catch
     * turns this into an empty list.
     */
    private static List<Pair<WRGConfig.Builder, String>> listConfigs(String path) {
        File file = new File(path);
        World.LOGGER.info(path);
        try {
            file.mkdirs();
            List<Pair<WRGConfig.Builder, String>> list = new ArrayList<>();
            for(File entry : file.listFiles()){
                World.LOGGER.info("entry: " + entry.getAbsolutePath());
                // An unreadable or foreign file is skipped; the other configs are still listed.
                try (FileInputStream fi = new FileInputStream(entry); ObjectInputStream oi = new ObjectInputStream(fi)) {
                    if(oi.readObject() instanceof WRGConfig.Builder config) {
                        // The display name is the file name with every ".config" occurrence
                        // removed, so "Islands.config" becomes "Islands".
                        list.add(new Pair<>(config, entry.getName().replace(GridLoader.configFile, "")));
                    }
                } catch(Exception ignored) {
                }
            }
            return list;
        } catch(Exception e) {
            return new ArrayList<>();
        }
    }
    /**
     * Reads /configs/<name>.config from the classpath. A missing resource or unreadable data
     * becomes a RuntimeException. A readable object of another type yields a new default Builder
     * instead.
     */
    public static WRGConfig.Builder getConfig(String name) {
        try (InputStream fi = GridLoader.class.getResourceAsStream("/configs/" + name + GridLoader.configFile);
             ObjectInputStream oi = new ObjectInputStream(fi)) {
            if (oi.readObject() instanceof WRGConfig.Builder config) {
                World.LOGGER.info("Loaded: " + name);
                return config;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return new WRGConfig.Builder();
    }

    /**
     * Never overwrites an existing world: the folder is named after the grid, with a number
     * appended when that name is taken.
     */
    public static void writeNewWorld(WorldGrid grid, BufferedImage icon, BufferedImage map, BufferedImage rainfall, BufferedImage flows, BufferedImage heightmap, BufferedImage mesh) {
        String savePath = GridLoader.savePath() + grid.getName();
        File file = new File(savePath);
        World.LOGGER.info("Saving world grid to: " + file.getPath());
        int n = 0;
        // If "Terra" and "Terra (1)" both exist, n climbs to 2 and the grid is written to "Terra
        // (2)".
        while(file.exists()) {
            n++;
            file = new File(savePath + " (" + n + ")");
        }
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            file.mkdirs();
            fileOutputStream = new FileOutputStream(file.getPath() + "/" + gridFile);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            // The grid is written before the images, so an IOException from any later
            // ImageIO.write leaves grid.data and the earlier images on disk and then rethrows.
            objectOutputStream.writeObject(grid);
            ImageIO.write(icon, "png", new File(file.getPath() + "/" + GridLoader.icon));
            ImageIO.write(map, "png", new File(file.getPath() + "/" + GridLoader.map));
            ImageIO.write(rainfall, "png", new File(file.getPath() + "/" + GridLoader.rainfall));
            ImageIO.write(flows, "png", new File(file.getPath() + "/" + GridLoader.flows));
            ImageIO.write(heightmap, "png", new File(file.getPath() + "/" + GridLoader.heightmap));
            ImageIO.write(mesh, "png", new File(file.getPath() + "/" + GridLoader.mesh));
            World.LOGGER.info("Validate path : " + file.getPath());
        } catch(IOException e) {
            throw new RuntimeException(e);
        } finally{
            try{
                if(fileOutputStream != null) {
                    World.LOGGER.info("file stream closed");
                    fileOutputStream.close();
                }
            } catch (IOException ioe1){
                World.LOGGER.error("Cannot close file stream");
            }
            try{
                if(objectOutputStream != null) {
                    World.LOGGER.info("object stream closed");
                    objectOutputStream.close();
                }
            } catch (IOException ioe2){
                World.LOGGER.error("Cannot close object stream");

            }
        }
    }
    /**
     * Expects the path of a world folder as created by writeNewWorld. Only grid.data is read,
     * never the images.
     */
    public static WorldGrid read(Path path) {

        WorldGrid grid;
        try (FileInputStream fi = new FileInputStream(path + "/" + GridLoader.gridFile);
             ObjectInputStream oi = new ObjectInputStream(fi)) {
            // An object of another type throws ClassCastException, which is not among the caught
            // exceptions and passes straight through.
            grid = (WorldGrid) oi.readObject();

            // Logs the registry entry for each landform cell's config, one log line per cell.
            for(LandFormCell cell : grid.getLandforms())
                World.LOGGER.info(WorldRegistries.LANDFORMS.get(cell.getConfig()).toString());
        } catch (ClassNotFoundException | IOException e) {
            World.LOGGER.info("failed path: " + path + "/" + GridLoader.gridFile);
            throw new RuntimeException(e);
        }
        return grid;
    }
}
