/*
 * Samples the terrain at a grid position into a Tile. Continent values are bilinearly interpolated
 * from grid data, landform height is blended from the mesh triangle around the point, and the
 * ecosystem is looked up last. The ecosystem step reads the landform edge, so it has to run after
 * the landform step. apply works in grid coordinates, while applyGlobal converts global
 * coordinates to grid first. slope builds on apply by sampling four neighbours.
 */
package com.zennolor.builder.tile;

import com.zennolor.api.PosTranslator;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.api.grid.mesh.Triangle;
import com.zennolor.api.grid.mesh.cell.EcoSystemCell;
import com.zennolor.api.grid.mesh.cell.LandFormCell;
import com.zennolor.builder.GridCtx;
import com.zennolor.builder.ICtxAccessor;
import com.zennolor.generator.heightmap.task.height.EcosystemLayer;
import com.zennolor.generator.heightmap.task.height.LandformLayer;
import com.zennolor.generator.heightmap.task.height.TileCell;
import com.zennolor.math.MapType;
import com.zennolor.math.MathUtil;

public class TileGenerator implements ICtxAccessor {
    private final GridCtx ctx;
    private final float continentFactor;
    private final float landformFactor;
    private final float flowBlend;

    public TileGenerator(GridCtx ctx)
    {
        this.ctx = ctx;
        continentFactor = WRGConfig.calcContinentFactor(ctx.config.getContinentFactor());
        landformFactor = WRGConfig.calcLandformFactor(ctx.config.getLandformFactor());
        flowBlend = ctx.config.getFlowBlend();
    }
    public int getSize()
    {
        return ctx.size;
    }

    //Returns normalized slope
    public float slope(float x, float z, float run)
    {
        // Height differences run units to either side: gradients 0.3 and 0.5 with run 1 give
        // sqrt(0.8) / 2 ≈ 0.45 before float01.
        float gradX = MathUtil.abs(apply(x - run, z).getHeight() - apply(x + run, z).getHeight());
        float gradZ = MathUtil.abs(apply(x, z - run).getHeight() - apply(x, z + run).getHeight());
        float per = MathUtil.sqrt((gradX + gradZ)) / (run * 2f);
        return MathUtil.float01(per);
    }

    public Tile applyGlobal(int x, int z) {
        Tile tile = new Tile();
        float dx = PosTranslator.globalToGrid(x, ctx.size, ctx.config.getScaleMultiplier());
        float dz = PosTranslator.globalToGrid(z, ctx.size, ctx.config.getScaleMultiplier());
        applyContinent(tile, dx, dz);
        applyLandform(tile, dx, dz);
        applyEcosystem(tile, dx, dz);
        return tile;
    }

    public Tile apply(float x, float z)
    {
        Tile tile = new Tile();
        applyContinent(tile, x, z);
        applyLandform(tile, x, z);
        applyEcosystem(tile, x, z);
        return tile;
    }

    private void applyEcosystem(Tile tile, float x, float z)
    {
        // Ecosystem lookup works in global coordinates, so the grid point is converted back first.
        int gx = PosTranslator.gridToGlobal(x, ctx.size, ctx.config.getScaleMultiplier());
        int gz = PosTranslator.gridToGlobal(z, ctx.size, ctx.config.getScaleMultiplier());
        TileCell<EcoSystemCell> t = EcosystemLayer.getPos(ctx.ecosystems, gx, gz, ctx.seed, ctx.size, ctx.config.getScaleMultiplier());
        tile.ecosystem = t.getCell().getConfig();
        tile.ecosystemValue = t.getCell().getValue();
        // The ecosystem edge is scaled by a hermite mapping of the landform edge over 0 to 0.125.
        tile.ecosystemEdge = MapType.hermite.apply(tile.landformEdge, 0, 0.125f) * t.getEdge();
    }

    public Tile applyLandform(Tile tile, float x, float z){
        int gx = PosTranslator.gridToGlobal(x, ctx.size, ctx.config.getScaleMultiplier());
        int gz = PosTranslator.gridToGlobal(z, ctx.size, ctx.config.getScaleMultiplier());

        TileCell<LandFormCell> t =  LandformLayer.getPos(ctx.landForms, gx, gz, ctx.seed, ctx.size, ctx.config.getScaleMultiplier());
        float flow = 0;
        if (MathUtil.inBounds((int) x, (int) z, 0, this.getSize())) flow = getFlowPos(ctx, (int) x, (int) z);
        Triangle triangle = LandformLayer.getTriangle(ctx.mesh, gx, gz, ctx.size, ctx.config.getScaleMultiplier());
        // With no triangle around the point, landformHeight stays 0 and only the continent height
        // counts.
        if (triangle != null) {
            tile.landformHeight = LandformLayer.blender(t, triangle.collectCells(ctx.landForms), triangle, ctx.seed, gx, gz, ctx.size, ctx.config.getScaleMultiplier(), this.landformFactor);
                }

        tile.landform = t.getCell().getConfig();
        tile.landformValue = t.getCell().getValue();
        tile.landformElevation = t.getCell().getElevation();
        tile.landformEdge = t.getEdge();
        return tile;
    }

    private void applyContinent(Tile tile, float gridX, float gridZ) {
        int x = MathUtil.floor(gridX);
        int z = MathUtil.floor(gridZ);
        // A point whose four corners are not all on the grid keeps continent height, temperature
        // and rainfall at 0.
        if (outOfBounds(x,z)) return;
        float tx = MathUtil.float01(gridX - x);
        float tz = MathUtil.float01(gridZ - z);
        // Bilinear blend of the four surrounding grid values: gridX 10.25 reads columns 10 and 11
        // with tx 0.25.
        tile.continentHeight = MathUtil.biLerp(getPos(ctx, x,z), getPos(ctx, x+1,z), getPos(ctx, x,z+1), getPos(ctx, x+1,z+1), tx, tz) * continentFactor;
        tile.temperature = MathUtil.biLerp(getTemperature(ctx, x,z), getTemperature(ctx, x+1,z), getTemperature(ctx, x,z+1), getTemperature(ctx, x+1,z+1), tx, tz);
        tile.rainfall = MathUtil.biLerp(getRainfall(ctx,x,z), getRainfall(ctx,x+1,z), getRainfall(ctx,x,z+1), getRainfall(ctx,x+1,z+1), tx, tz);
        tile.moisture = MathUtil.biLerp(getRainfall(ctx,x,z), getRainfall(ctx,x+1,z), getRainfall(ctx,x,z+1), getRainfall(ctx,x+1,z+1), tx, tz);
    }

    private boolean outOfBounds(int x, int z)  {
        // The upper limit is size - 2 because interpolation reads x + 1 and z + 1: with size 64, x
        // may reach 62 and x + 1 = 63.
        return x < 0 || x > ctx.size - 2 || z < 0 || z > ctx.size - 2;
    }
}
