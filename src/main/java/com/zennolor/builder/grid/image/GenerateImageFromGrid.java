/*
 * Renders debug images of the grid context. The per-pixel renderers walk a res by res image and
 * map each pixel index to a grid coordinate with translatePos. They then colour the pixel from
 * values read through the ICtxAccessor helpers, so the image size does not depend on ctx.size. The
 * mesh renderer draws circles, edges and markers in unscaled grid coordinates on a ctx.size square
 * image. Every drawing primitive goes through setPixel, which drops pixels that fall off the
 * image.
 */
package com.zennolor.builder.grid.image;

import com.zennolor.api.categorization.Climate;
import com.zennolor.api.features.Colors;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.api.grid.mesh.Triangle;
import com.zennolor.builder.GridCtx;
import com.zennolor.builder.ICtxAccessor;
import com.zennolor.core.Seed;
import com.zennolor.core.pos.Pos2;
import com.zennolor.math.MathUtil;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.function.BiConsumer;

@SuppressWarnings("unused")
public class GenerateImageFromGrid implements ICtxAccessor {
    private final GridCtx ctx;

    public GenerateImageFromGrid(GridCtx ctx) {
        this.ctx = ctx;
    }

    /**
     * Colours each pixel by climate region; rainfall here comes straight from the context type's
     * rainfall noise, not from getRainfall, and is combined with temperature and the position
     * value.
     */
    public BufferedImage apply(int res) {
        BufferedImage image = new BufferedImage(res, res, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < res; i++) {
            for (int j = 0; j < res; j++) {
                int x = translatePos(i, res);
                int z = translatePos(j, res);
                float rainfall = ctx.type.rainfall(Seed.of(ctx.seed), ctx.size).getNoise(x, z);
                image.setRGB(i, j, Climate.getRegion(getTemperature(ctx, x, z), rainfall, getPos(ctx, x, z)).getRgb());
            }
        }
        return image;
    }

    /**
     * Rainfall becomes the brightness of a pale cyan (hue 0.5, saturation 0.2), so drier cells
     * come out darker.
     */
    public BufferedImage rainfall(int res) {
        return generateImage((pos, image) -> {
            image.setRGB(pos.getX(), pos.getZ(), Color.HSBtoRGB(0.5f, 0.2f, getRainfall(ctx, translatePos(pos.getX(), res), translatePos(pos.getZ(), res))));
        }, res);
    }

    /**
     * Same colouring as rainfall, with brightness taken from the flow value.
     */
    public BufferedImage flow(int res) {
        return generateImage((pos, image) -> {
            image.setRGB(pos.getX(), pos.getZ(), Color.HSBtoRGB(0.5f, 0.2f, getFlowPos(ctx, translatePos(pos.getX(), res), translatePos(pos.getZ(), res))));
        }, res);
    }

    /**
     * Grey scale of total height over the sum of both factors: a total height of 1.5 with factors
     * 2 and 1 gives brightness 0.5, mid grey.
     */
    public BufferedImage heightmap(int res) {
        return generateImage((pos, image) -> {
            image.setRGB(pos.getX(), pos.getZ(), Color.HSBtoRGB(0, 0, getTotalHeight(ctx, translatePos(pos.getX(), res), translatePos(pos.getZ(), res)) / (WRGConfig.calcLandformFactor(ctx.config.getLandformFactor()) + WRGConfig.calcContinentFactor(ctx.config.getContinentFactor()))));
        }, res);
    }

    /**
     * Visits every pixel once, with i as the x column and j as the z row; the consumer does the
     * writing.
     */
    public BufferedImage generateImage(BiConsumer<Pos2, BufferedImage> function, int res) {
        BufferedImage image = new BufferedImage(res, res, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < res; i++) {
            for (int j = 0; j < res; j++) {
                // The consumer receives pixel indices and maps them to grid cells with translatePos.
                function.accept(new Pos2(i, j), image);
            }
        }
        return image;
    }

    /**
     * Rescales a pixel index from the 0..res span to the 0..ctx.size grid span and truncates it to
     * a cell index.
     */
    private int translatePos(int pos, int res) {
        return (int) MathUtil.range(pos, 0, res, 0, ctx.size);
    }

    /**
     * Draws in layers so that later marks sit on top: dark grey circles first, then yellow edges,
     * then red vertex markers, then a lilac pixel at each triangle's X/Z point.
     */
    public BufferedImage mesh(ArrayList<Triangle> mesh) {
        BufferedImage image = new BufferedImage(ctx.size, ctx.size, BufferedImage.TYPE_INT_RGB);
        for (Triangle tri : mesh)
            plotCircle(image, (int) tri.getX(), (int) tri.getZ(), (int) tri.getRadius());

        for (Triangle tri : mesh) {
            plotLine(image, tri.getP0().getFlooredX(), tri.getP0().getFlooredZ(), tri.getP1().getFlooredX(), tri.getP1().getFlooredZ(), Colors.pastelYellow);
            plotLine(image, tri.getP1().getFlooredX(), tri.getP1().getFlooredZ(), tri.getP2().getFlooredX(), tri.getP2().getFlooredZ(), Colors.pastelYellow);
            plotLine(image, tri.getP0().getFlooredX(), tri.getP0().getFlooredZ(), tri.getP2().getFlooredX(), tri.getP2().getFlooredZ(), Colors.pastelYellow);
        }
        for (Triangle tri : mesh) {
            // P0 gets a five-pixel plus while P1 and P2 get one pixel each; neighbours that fall
            // off the image are ignored by setPixel.
            setPixel(image, tri.getP0().getFlooredX(), tri.getP0().getFlooredZ(), Colors.pastelRed);
            setPixel(image, tri.getP0().getFlooredX(), tri.getP0().getFlooredZ() - 1, Colors.pastelRed);
            setPixel(image, tri.getP0().getFlooredX(), tri.getP0().getFlooredZ() + 1, Colors.pastelRed);
            setPixel(image, tri.getP0().getFlooredX() - 1, tri.getP0().getFlooredZ(), Colors.pastelRed);
            setPixel(image, tri.getP0().getFlooredX() + 1, tri.getP0().getFlooredZ(), Colors.pastelRed);
            setPixel(image, tri.getP1().getFlooredX(), tri.getP1().getFlooredZ(), Colors.pastelRed);
            setPixel(image, tri.getP2().getFlooredX(), tri.getP2().getFlooredZ(), Colors.pastelRed);
        }
        for (Triangle tri : mesh) {
            setPixel(image, (int) tri.getX(), (int) tri.getZ(), Colors.lilac);
        }

        return image;
    }

    /**
     * Error-term line stepping: (0,0) to (2,1) gives dx 2, dy 1, err 1 and plots (0,0), (1,0),
     * (2,1); a step in both axes in one pass makes a diagonal move.
     */
    public void plotLine(BufferedImage image, int x0, int z0, int x1, int z1, int color) {
        int dx = MathUtil.abs(x1 - x0);
        int dy = MathUtil.abs(z1 - z0);
        int sx = x0 < x1 ? 1 : -1;
        int sy = z0 < z1 ? 1 : -1;
        int err = dx - dy;

        while (true) {
            setPixel(image, x0, z0, color);
            if (x0 == x1 && z0 == z1) break;
            int e2 = 2 * err;
            if (e2 > -dy) {
                err -= dy;
                x0 += sx;
            }
            if (e2 < dx) {
                err += dx;
                z0 += sy;
            }
        }
    }

    /**
     * Steps x from -r up to 0 and plots one mirrored point in each quadrant per step; after the
     * first pass, r holds the previous error.
     */
    private void plotCircle(BufferedImage image, int xm, int ym, int r) {
        int x = -r, y = 0, err = 2 - 2 * r; /* II. Quadrant */

        do {
            setPixel(image, xm - x, ym + y, Colors.darkGrey); /* I. Quadrant */
            setPixel(image, xm - y, ym - x, Colors.darkGrey); /* II. Quadrant */
            setPixel(image, xm + x, ym - y, Colors.darkGrey); /* III. Quadrant */
            setPixel(image, xm + y, ym + x, Colors.darkGrey); /* IV. Quadrant */

            r = err;
            if (r <= y) err += ++y * 2 + 1;           /* e_xy+e_y < 0 */
            if (r > x || err > y) err += ++x * 2 + 1; /* e_xy+e_x > 0 or no 2nd y-step */
        } while (x < 0);
    }

    /**
     * Clipped because setRGB throws outside the raster, and circles, lines and markers can reach
     * past the edges.
     */
    private void setPixel(BufferedImage image, int x, int z, int rgb) {
        if (x >= 0 && x < image.getWidth() && z >= 0 && z < image.getHeight())
            image.setRGB(x, z, rgb);
    }

}
