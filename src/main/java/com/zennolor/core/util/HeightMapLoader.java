/*
 * Loads heightmap images from the classpath; load assumes the .jpg extension, and read failures
 * are rethrown unchecked.
 */
package com.zennolor.core.util;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class HeightMapLoader {

    public static BufferedImage load(String name) {
        return loadImage(name, ".jpg");
    }
    public static BufferedImage loadImage(String name, String extension) {
        try {
            // The leading slash makes the path resolve from the classpath root rather than from
            // this class's package.
            URL resourceUrl = HeightMapLoader.class.getResource("/heightmaps/" + name + extension);
            assert resourceUrl != null;
            return ImageIO.read(resourceUrl);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

}
