/*
 * Builds the landform layer in the same way as the other grids. Cells are scattered from the
 * centre with spacing driven by density and elevation, then each gets chunk data and a landform
 * key. The key is drawn from registry landforms whose elevation band and climate regions match the
 * cell. The build finishes by appending eight fixed cells outside the grid, each carrying the
 * default landform.
 */
package com.zennolor.builder.grid;

import com.zennolor.World;
import com.zennolor.api.categorization.Climate;
import com.zennolor.api.categorization.Placement;
import com.zennolor.api.grid.mesh.cell.LandFormCell;
import com.zennolor.api.terrain.Landform;
import com.zennolor.builder.GridCtx;
import com.zennolor.core.pos.INeighbours;
import com.zennolor.math.MathUtil;
import com.zennolor.registeries.WorldRegistries;

import java.util.ArrayList;

public class LandFormGrid extends CellGrid<LandFormCell> implements INeighbours{

    private final double radius;

    public LandFormGrid(GridCtx ctx) {
        super(ctx, 256);
        this.radius = calcRadius(ctx.config.getLandformScale());
    }

    /**
     * The scale is passed to MathUtil.range with bounds 28 and 116.
     */
    public static float calcRadius(float scale){
        float s = 72f;
        float d = s - 28f;
        return MathUtil.range(scale, s - d, s + d);
    }

    public ArrayList<LandFormCell> build(){
        ArrayList<LandFormCell> sampleList = new ArrayList<>();
        ArrayList<LandFormCell> active = new ArrayList<>();
        init(sampleList, active);

        for (int i = 0; i < 10_000; i++){
            sample(sampleList, active);
            if (active.isEmpty()){
                break;
            }
        }

        for (var cell : sampleList){
            applyData(cell, cell.getX(), cell.getZ());
            cell.setConfig(buildLandform(cell));
        }
        // For each of the eight nx/nz offsets, places a cell at the centre plus the offset times
        // (half size + 32), which is 32 past the grid edge along that axis. These cells get zero
        // value and elevation, 0.5 temperature and rainfall, and the default key.
        int o = getCtx().size / 2;
        for (int i = 0; i < 8; i++){
            float dx = o + (nx[i] * (o + 32));
            float dz = o + (nz[i] * (o + 32));
            LandFormCell cell = new LandFormCell(dx, dz);
            cell.set(0f, 0f, 0.5f, 0.5f);
            cell.setConfig(WorldRegistries.LANDFORMS.getDefaultValue().getKey());
            sampleList.add(cell);
        }
        return sampleList;
    }

    @Override
    LandFormCell createCell(double x, double z) {
        return new LandFormCell(x, z);
    }

    @Override
    double getRad(double x, float y, double z) {
        var elevation = Placement.Elevation.get(y);
        // Only 57% of the density term is added. For example, radius 72 with density 0.5 gives 72
        // + 0.57 × 36 = 92.52. Ocean or mountain multiplies that by 1.57 to about 145.3, and
        // highland by 1.215 to about 112.4.
        double r = this.radius + 0.57f * (getDensity(x, z) * radius);

        if (elevation == Placement.Elevation.ocean || elevation == Placement.Elevation.mountain){
            r *= 1.57f;
        }
        if (elevation == Placement.Elevation.highland){
            r *= 1.215f;
        }
        return r;
    }

    public String buildLandform(LandFormCell cell){
        var filteredLandforms = filterLandforms(cell);
        // The index is round(value × (count − 1)), so a value of 0.5 with 5 candidates picks index
        // 2.
        return filteredLandforms.get(MathUtil.round(cell.getValue() * (filteredLandforms.size() - 1))).getKey();
    }

    public ArrayList<Landform> filterLandforms(LandFormCell cell){
        ArrayList<Landform> buffer = new ArrayList<>();

        for (var landform : WorldRegistries.LANDFORMS.getEntries().values()){
            if (Placement.Elevation.get(cell.getElevation()) == landform.getElevation()){
                // A landform is added once for each of its regions that equals the cell's region,
                // so repeated regions weight the pick.
                for (var region : landform.getRegions()){
                    if (region == Climate.getRegion(cell.getTemperature(), cell.getRainfall(), cell.getElevation())){
                        buffer.add(landform);
                    }
                }
            }
        }

        // Falls back to the default landform, so buildLandform always has an entry to index.
        if (buffer.isEmpty()){
            World.LOGGER.info("No landform config: " + Climate.getRegion(cell.getTemperature(), cell.getRainfall(), cell.getElevation()) + " / Elevation: " + Placement.Elevation.get(cell.getElevation()));
            buffer.add(WorldRegistries.LANDFORMS.getDefaultValue());
        }
        return buffer;
    }
}
