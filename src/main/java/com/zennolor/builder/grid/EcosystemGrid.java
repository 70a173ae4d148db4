/*
 * Builds the ecosystem layer. Cells are sampled out from the grid centre, their spacing widened by
 * density noise and by elevation. After sampling, each cell takes its chunk data and then an
 * ecosystem key. The key is chosen from the registry entries whose climate region matches the
 * cell's temperature, rainfall and elevation, and the cell value picks among them.
 */
package com.zennolor.builder.grid;

import com.zennolor.World;
import com.zennolor.api.categorization.Climate;
import com.zennolor.api.categorization.Placement;
import com.zennolor.api.grid.mesh.cell.EcoSystemCell;
import com.zennolor.api.terrain.Ecosystem;
import com.zennolor.builder.GridCtx;
import com.zennolor.math.MathUtil;
import com.zennolor.registeries.WorldRegistries;

import java.util.ArrayList;

public class EcosystemGrid extends CellGrid<EcoSystemCell>{

    private final float radius;

    public EcosystemGrid(GridCtx ctx) {
        super(ctx, 64);
        this.radius = calcRadius(ctx.config.getEcoSystemScale());
    }

    /**
     * The scale is passed to MathUtil.range with bounds 12 and 52.
     */
    public static float calcRadius(float scale){
        float s = 32f;
        float d = s - 12f;
        return MathUtil.range(scale, s - d, s + d);
    }

    public ArrayList<EcoSystemCell> build(){
        ArrayList<EcoSystemCell> sampleList = new ArrayList<>();
        ArrayList<EcoSystemCell> active = new ArrayList<>();
        init(sampleList, active);

        // Up to 50,000 rounds, each adding at most one cell.
        for (int i = 0; i < 50_000; i++){
            sample(sampleList, active);
            if (active.isEmpty()){
                break;
            }
        }

        // Data is applied only after sampling, so getRad relies on the chunk lookup and not on
        // stored cell data. The hash offsets advance in sample-list order.
        for (var cell : sampleList){
            applyData(cell, cell.getX(), cell.getZ());
            cell.setConfig(buildEcosystem(cell));
        }
        return sampleList;
    }

    private String buildEcosystem(EcoSystemCell cell){
        var filtered = filterEcosystems(cell);
        // The cell value picks an index by rounding. For example, a value of 0.6 with 3 candidates
        // gives round(1.2) = 1.
        return filtered.get(MathUtil.round(cell.getValue() * (filtered.size() - 1))).getKey();
    }

    @Override
    EcoSystemCell createCell(double x, double z) {
        return new EcoSystemCell(x, z);
    }

    @Override
    double getRad(double x, float y, double z) {
        var elevation = Placement.Elevation.get(y);
        // Worked example: with radius 32 and density 0.5 this gives 48. Ocean or mountain then
        // gives about 150.8 (×π), and highland gives about 75.4 (×π/2).
        double radius = this.radius + getDensity(x, z) * this.radius;

        if (elevation == Placement.Elevation.ocean || elevation == Placement.Elevation.mountain){
            radius *= MathUtil.PI;
        }
        if (elevation == Placement.Elevation.highland){
            radius *= MathUtil.HALF_PI;
        }
        return radius;
    }

    public ArrayList<Ecosystem> filterEcosystems(EcoSystemCell cell) {
        ArrayList<Ecosystem> buffer = new ArrayList<>();
        var climate = Climate.getRegion(cell.getTemperature(), cell.getRainfall(), cell.getElevation());

        for (var ecoSystem : WorldRegistries.ECOSYSTEMS.getEntries().values()){
            if (ecoSystem.getClimate() == climate){
                buffer.add(ecoSystem);
            }
        }

        // Falls back to the registry default, so index selection always has at least one entry.
        if (buffer.isEmpty()) {
            var defaultVal = WorldRegistries.ECOSYSTEMS.getDefaultValue().getKey();
            World.LOGGER.info("Filtered empty!:" + defaultVal + " | " + climate);
            buffer.add(WorldRegistries.ECOSYSTEMS.getDefaultValue());
        }

        return buffer;
    }
}
