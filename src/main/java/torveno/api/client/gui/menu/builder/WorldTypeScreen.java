/*
 * Edits the GridCtx held by a WorldBuilder in place: a settings list and a column of text fields
 * and cycling buttons write straight into ctx, and a preview image is sampled from the chosen
 * world type's noise. Each listener that changes the seed, type, size or preview mode sets image
 * to null, and the next render samples it again, so the preview is only recomputed after such a
 * change. Presets are read once and kept across widget rebuilds. Build hands the same builder to
 * ConfirmBuildScreen, and Back returns to the parent screen.
 */
package torveno.api.client.gui.menu.builder;

import com.zennolor.api.categorization.Climate;
import com.zennolor.api.categorization.Placement;
import com.zennolor.api.grid.GridLoader;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.builder.GridCtx;
import com.zennolor.builder.WorldBuilder;
import com.zennolor.core.Seed;
import com.zennolor.core.list.Pair;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;
import com.zennolor.registeries.data.WorldType;
import com.zennolor.registeries.worldtypes.Antartica;
import com.zennolor.registeries.worldtypes.Archipelago;
import com.zennolor.registeries.worldtypes.CentralLake;
import com.zennolor.registeries.worldtypes.Continent;
import com.zennolor.registeries.worldtypes.England;
import com.zennolor.registeries.worldtypes.Europa;
import com.zennolor.registeries.worldtypes.FractalContinent;
import com.zennolor.registeries.worldtypes.FullRandom;
import com.zennolor.registeries.worldtypes.GreatLakes;
import com.zennolor.registeries.worldtypes.Islands;
import com.zennolor.registeries.worldtypes.Mediterranean;
import com.zennolor.registeries.worldtypes.NewWorld;
import com.zennolor.registeries.worldtypes.OldWorld;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_11231;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5676;

import torveno.api.client.gui.menu.camera.CameraRender;
import torveno.api.client.gui.menu.camera.RenderWorldMap;
import torveno.api.client.gui.menu.widgets.ConfigsWidget;

/**
 * The "World Painter": edits the builder's GridCtx, previews the world type and opens
 * ConfirmBuildScreen to build it.
 */
@Environment(EnvType.CLIENT)
public class WorldTypeScreen extends class_437 {
    private static final String[] gameModes = {"Survival", "Creative", "Adventure", "Spectator"};
    /**
     * Sizes are multiples of 32, as GridCtx needs.
     */
    private static final List<Integer> sizes = List.of(256, 512, 1024, 1536, 2048, 3072, 4096);
    /**
     * The modes that the world type's noise gives before anything is built.
     */
    private static final List<CameraRender> previews = List.of(CameraRender.climate, CameraRender.height, CameraRender.elevation, CameraRender.temperature, CameraRender.rainfall);
    /**
     * Side of the preview grid, which has res * res samples, 4096 for 64.
     */
    private static final int res = 64;

    private final WorldBuilder builder;
    private final class_437 parent;
    /**
     * One instance per world type; the type button starts on the entry whose class matches
     * ctx.type, so ctx.type need not be one of these objects.
     */
    private final List<WorldType> types = List.of(new Antartica(), new Archipelago(), new CentralLake(), new Continent(), new England(),
            new Europa(), new FractalContinent(), new FullRandom(), new GreatLakes(), new Islands(), new Mediterranean(), new NewWorld(), new OldWorld());
    /**
     * Null before the first init and again after Save Preset; while set, widget rebuilds keep both
     * the list and the chosen preset.
     */
    private List<Pair<WRGConfig.Builder, String>> presets;
    private Pair<WRGConfig.Builder, String> preset;
    private CameraRender mode = CameraRender.climate;
    /**
     * Cached preview colours; null marks them stale, and method_25394 refills them before drawing.
     */
    private int[] image;

    public WorldTypeScreen(WorldBuilder builder, class_437 parent) {
        super(class_2561.method_43470("World Painter"));
        this.builder = builder;
        this.parent = parent;
    }

    /**
     * Runs on every widget rebuild, the one Save Preset starts included, so all the widgets read
     * their values back from ctx and the fields above.
     */
    protected void method_25426() {
        GridCtx ctx = builder.ctx;
        if (presets == null) {
            // "Custom" keeps the builder's own config, so nothing changes until a preset is chosen.
            presets = new ArrayList<>(GridLoader.listConfigs());
            presets.addFirst(new Pair<>(ctx.config, "Custom"));
            preset = presets.getFirst();
        }

        ConfigsWidget settings = new ConfigsWidget(field_22787, 150, this.field_22790 - 72, 32, 14);
        // Every getter and setter reads builder.ctx.config when it is called, not a captured
        // config, so the rows follow whichever config ctx holds at that moment, even after a
        // preset is chosen. World age is an int, so the float is rounded.
        settings.add("World Age", () -> (float) builder.ctx.config.getWorldAge(), v -> builder.ctx.config.setWorldAge(MathUtil.round(v)));
        settings.add("Scale", () -> builder.ctx.config.getScaleMultiplier(), v -> builder.ctx.config.setScaleMultiplier(v));
        settings.add("Landform Scale", () -> builder.ctx.config.getLandformScale(), v -> builder.ctx.config.setLandformScale(v));
        settings.add("Ecosystem Scale", () -> builder.ctx.config.getEcoSystemScale(), v -> builder.ctx.config.setEcoSystemScale(v));
        settings.add("Biome Scale", () -> builder.ctx.config.getBiomeScale(), v -> builder.ctx.config.setBiomeScale(v));
        settings.add("Continent Factor", () -> builder.ctx.config.getContinentFactor(), v -> builder.ctx.config.setContinentFactor(v));
        settings.add("Landform Factor", () -> builder.ctx.config.getLandformFactor(), v -> builder.ctx.config.setLandformFactor(v));
        settings.add("Biome Factor", () -> builder.ctx.config.getBiomeFactor(), v -> builder.ctx.config.setBiomeFactor(v));
        settings.add("Water Level", () -> builder.ctx.config.getWaterLevel(), v -> builder.ctx.config.setWaterLevel(v));
        settings.add("Temperature", () -> builder.ctx.config.getTemperature(), v -> builder.ctx.config.setTemperature(v));
        settings.add("Rainfall", () -> builder.ctx.config.getRainfall(), v -> builder.ctx.config.setRainfall(v));
        this.method_37063(settings);

        // One column of 150 wide widgets right of the settings list, 24 apart.
        int x = 160;
        int y = 8;
        int m = 24;

        // y is raised before each widget is placed, so with y starting at 8 the first widget sits
        // at 32, the second at 56, and so on.
        class_342 name = this.method_37063(new class_342(field_22793, x, y += m, 150, 20, class_2561.method_43470("Name")));
        name.method_1852(ctx.name);
        // The name feeds no part of the preview, so image is left as it is.
        name.method_1863(text -> ctx.name = text);
        class_342 seed = this.method_37063(new class_342(field_22793, x, y += m, 150, 20, class_2561.method_43470("Seed")));
        seed.method_1852(String.valueOf(ctx.seed));
        seed.method_1863(text -> {
            // Like vanilla, a seed that is not a number is hashed.
            try {
                ctx.seed = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                ctx.seed = text.hashCode();
            }
            // The seed feeds every noise in preview, so the cached image is dropped.
            image = null;
        });

        // Picks the list entry of the same class as the current type; when none matches, the
        // button starts on the first entry, but ctx.type stays unchanged until a value is cycled.
        WorldType type = types.stream().filter(t -> t.getClass() == ctx.type.getClass()).findFirst().orElse(types.getFirst());
        this.method_37063(cycle("World Type", types, type, String::valueOf, v -> {
            ctx.type = v;
            image = null;
        }, x, y += m));
        this.method_37063(cycle("Size", sizes, ctx.size, String::valueOf, v -> {
            ctx.setSize(v);
            image = null;
        }, x, y += m));
        // A preset only changes the config, which preview never reads, so the image is kept.
        this.method_37063(cycle("Preset", presets, preset, Pair::getV2, v -> {
            preset = v;
            ctx.setConfig(v.getV1());
        }, x, y += m));
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Save Preset"), (button) -> {
            // The preset is saved under the world's name.
            GridLoader.saveConfig(ctx.config, ctx.name);
            // The presets are read again and the widgets rebuilt, so the saved one can be picked now.
            presets = null;
            // The rebuild runs method_25426 again, which finds presets null, reloads the saved
            // configs and resets the selection to a new Custom entry holding the current config.
            this.method_41843();
        }).method_46434(x, y += m, 150, 20).method_46431());
        // The mode is stored as an index from 0 to 3 and shown by its name in gameModes.
        this.method_37063(cycle("Game Mode", List.of(0, 1, 2, 3), ctx.gamemode, v -> gameModes[v], v -> ctx.gamemode = v, x, y += m));
        this.method_37063(cycle("Spawn Climate", Arrays.asList(Climate.all_land), ctx.spawnClimate, v -> v.name, v -> ctx.spawnClimate = v, x, y += m));
        this.method_37063(cycle("Preview", previews, mode, Enum::name, v -> {
            mode = v;
            image = null;
        }, x, y += m));
        // Edits the setting selected in the list.
        class_342 value = this.method_37063(new class_342(field_22793, x, y += m, 150, 20, class_2561.method_43470("Value")));
        // The field starts empty and is not refilled when the selection changes. Text that does
        // not parse, such as a lone minus sign, is skipped, so partial input has no effect;
        // nothing happens while no ConfigEntry is selected.
        value.method_1863(text -> {
            if (settings.method_25334() instanceof ConfigsWidget.ConfigEntry entry) {
                try {
                    entry.set(Float.parseFloat(text));
                } catch (NumberFormatException ignored) {
                }
            }
        });

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Build"), (button) -> {
            // The same builder is passed on, so the build uses every edit made here.
            this.field_22787.method_1507(new ConfirmBuildScreen(builder, this));
        }).method_46434(this.field_22789 / 2 - 102, this.field_22790 - 32, 100, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), (button) -> {
            this.field_22787.method_1507(this.parent);
        }).method_46434(this.field_22789 / 2 + 2, this.field_22790 - 32, 100, 20).method_46431());
    }

    /**
     * Wraps the cycling button builder: values gives the order, initial the starting value, text
     * the label of each value, and onChange is called with each newly chosen value.
     */
    private <T> class_5676<T> cycle(String label, List<T> values, T initial, Function<T, String> text, Consumer<T> onChange, int x, int y) {
        return class_5676.<T>method_32606(v -> class_2561.method_43470(text.apply(v)))
                .method_32620(values)
                .method_32619(initial)
                .method_32617(x, y, 150, 20, class_2561.method_43470(label), (button, v) -> onChange.accept(v));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // Lazy refill, so sampling runs once after each change that cleared image, not on every
        // frame.
        if (image == null) image = preview();
        context.field_59826.method_70919(new RenderWorldMap(class_10799.field_56879, class_11231.method_70899(), context.method_51448(), image, 3 * res, res, this.field_22789 - 3 * res - 10, 32, null));
    }

    /**
     * Samples the world type's noise on a res*res grid over the whole world, column by column as
     * RenderWorldMap reads it, coloured by the preview mode.
     */
    private int[] preview() {
        GridCtx ctx = builder.ctx;
        // The noises are built anew from the current seed and size on each refill, so the preview
        // always follows ctx.
        Noise continent = ctx.type.continent(Seed.of(ctx.seed), ctx.size);
        Noise temperature = ctx.type.temparature(Seed.of(ctx.seed), ctx.size);
        Noise rainfall = ctx.type.rainfall(Seed.of(ctx.seed), ctx.size);
        int[] image = new int[res * res];
        for (int ix = 0; ix < res; ix++) {
            for (int iy = 0; iy < res; iy++) {
                float x = MathUtil.range(ix, 0, res, 0, ctx.size);
                float z = MathUtil.range(iy, 0, res, 0, ctx.size);
                float e = continent.getNoise(x, z);
                // Column-major: ix picks the column and iy the row, so ix 1, iy 0 lands at index
                // 64 when res is 64.
                image[ix * res + iy] = switch (mode) {
                    // Zero saturation gives grey, so the continent value e alone sets the
                    // brightness.
                    case height -> Color.HSBtoRGB(0, 0, e);
                    case elevation -> Placement.Elevation.get(e).rgb;
                    case temperature -> Color.HSBtoRGB(0, 0.5f, temperature.getNoise(x, z));
                    case rainfall -> Color.HSBtoRGB(0.5f, 0.2f, rainfall.getNoise(x, z));
                    // Climate is the only mode in previews that no case above names, so it lands
                    // here and is coloured by the region for temperature, rainfall and the
                    // continent value.
                    default -> Climate.getRegion(temperature.getNoise(x, z), rainfall.getNoise(x, z), e).getRgb();
                };
            }
        }
        return image;
    }
}
