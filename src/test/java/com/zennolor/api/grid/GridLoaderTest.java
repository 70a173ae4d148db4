/*
 * Checks GridLoader's preset and path handling against the real saves folder. The built-in presets
 * come first in listConfigs, and a preset saved under a user name lists back with its values. A
 * world folder holding grid.data makes isPathValid false, and an unknown preset name throws.
 * clean() runs after every test and removes the preset file and folder a test may have written, so
 * no test sees another's files.
 */
package com.zennolor.api.grid;

import com.zennolor.TestContent;
import com.zennolor.core.list.Pair;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class GridLoaderTest {
    private static final String NAME = "zennolor-test-preset";

    @AfterEach
    void clean() throws Exception {
        TestContent.deleteSave("configs/" + NAME + ".config");
        TestContent.deleteSave(NAME);
    }

    @Test
    void listsTheFourPresetsThenSavesAndLoadsAUserPreset() {
        // Each pair is a config builder and its display name. The four built-ins fill positions 0
        // to 3, and saved presets follow them.
        List<Pair<WRGConfig.Builder, String>> presets = GridLoader.listConfigs();
        assertEquals(List.of("Vanilla Plus", "Wild Nature", "Wilds Regrown", "Velvia"), presets.subList(0, 4).stream().map(Pair::getV2).toList());
        assertNotNull(GridLoader.getConfig("Velvia").build());

        WRGConfig.Builder config = new WRGConfig.Builder();
        config.setWorldAge(3);
        config.setScaleMultiplier(2f);
        GridLoader.saveConfig(config, NAME);
        Pair<WRGConfig.Builder, String> saved = GridLoader.listConfigs().stream().filter(p -> p.getV2().equals(NAME)).findFirst().orElseThrow();
        assertEquals(3, saved.getV1().build().age());
        assertEquals(2f, saved.getV1().build().scaleMultiplier());
    }

    @Test
    void thePathCheckWalksTheSavesFolder() throws Exception {
        Files.createDirectories(Path.of(GridLoader.savePath(), NAME));
        Files.createFile(Path.of(GridLoader.savePath(), NAME, "grid.data"));
        // The folder and file made just above are what turn the check false.
        assertFalse(GridLoader.isPathValid());
    }

    @Test
    void aMissingPresetFails() {
        assertThrows(RuntimeException.class, () -> GridLoader.getConfig("NoSuchPreset"));
    }
}
