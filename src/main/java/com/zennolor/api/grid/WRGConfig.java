/*
 * Holds world-generation settings in two forms. The Builder keeps raw values, most defaulting to
 * 0.5, and is what GridLoader serializes to .config files and what setters edit. build() converts
 * part of these values through the static calc helpers and the grid classes' calcRadius into this
 * immutable record. The Builder also carries height, temperature, rainfall, erosion, river and
 * structure settings that build() does not copy, so those are read from the Builder itself.
 * build() fills the record positionally, so its argument order must follow the component list.
 */
package com.zennolor.api.grid;

import com.zennolor.api.categorization.Placement;
import com.zennolor.builder.grid.BiomeGrid;
import com.zennolor.builder.grid.EcosystemGrid;
import com.zennolor.builder.grid.LandFormGrid;
import com.zennolor.math.MapType;
import com.zennolor.math.MathUtil;

import java.io.Serializable;

/**
 * Components are passed positionally by Builder.build(); reordering or inserting one here requires
 * the same change there. age, flowBrushSize and flowPower are the only int components.
 */
public record WRGConfig(int age, float scaleMultiplier, float landformScale, float ecoSystemScale, float biomeScale,
                        float continentFactor, float landformFactor, float biomeFactor,
                        float waterLevel,
                        boolean flowEnabled, float flowInertia, float flowFriction, float flowRate,
                        float flowCapacity, int flowBrushSize, int flowPower,
                        boolean thermalEnabled, float thermalThalusAngle, float thermalThreshold,
                        boolean hydroEnabled, float hydroInertia, float hydroFriction, float hydroCapacity,
                        float erosionMask,
                        float flowBlend
) implements Serializable {
    /**
     * Static converters from a raw Builder value to the value stored in the record, each built on
     * MathUtil.range with fixed bounds. Saved configs keep raw values, so changing a bound here
     * changes every world built afterwards, including worlds built from presets saved earlier.
     */
    public static float calcContinentFactor(float factor) {
        return MathUtil.range(factor, 64, 1024);
    }
    public static float calcLandformFactor(float factor) {
        return MathUtil.range(factor, 64, 768);
    }
    public static float calcBiomeFactor(float factor) {
        return MathUtil.range(factor, 0, 1, 2, 32);
    }
    /**
     * Takes the raw continent value and converts it itself, so the upper bound matches the
     * continentFactor that calcContinentFactor puts in the record. Callers must pass the raw
     * value, otherwise the conversion is applied twice.
     */
    public static float calcSeaFactor(float sea, float continent) { return MathUtil.range(sea, 0, 1, 0, calcContinentFactor(continent)); }
    public static float calcFlowCapacity(float value) {
        return MathUtil.range(value, 2f, 16f);
    }
    /**
     * Rounded because the record stores the brush size and flow power as int.
     */
    public static int calcFlowBrush(float value) {
        return MathUtil.round(MathUtil.range(value, 2, 9));
    }
    public static int calcFlowPower(float value) {
        return MathUtil.round(MathUtil.range(value, 1, 7));
    }

    /**
     * build() applies this to the thermal thalus angle. The hydro offset below is applied to both
     * hydro inertia and hydro friction.
     */
    public static float calcThermalOffset(float value) {
        return MathUtil.range(value, -5, 5);
    }
    public static float calcHydroCapacity(float value) {
        return MathUtil.range(value, 2, 8);
    }
    public static float calcHydroOffset(float value) {
        return MathUtil.range(value, -0.3f, 0.3f);
    }
    public static float calcCaveNodeDist(float value) {
        return MathUtil.range(value, 2.4f, 16f);
    }
    /**
     * Sum of the three already-converted factors; for example, 512 + 400 + 16 gives 928.
     */
    public float getFactor() {
        return continentFactor + landformFactor +biomeFactor;
    }



    /**
     * Mutable and serialized whole into .config files. No serialVersionUID is declared, so Java
     * derives one from the class, and adding, removing or retyping a field makes older files
     * unreadable: listConfigs skips them and getConfig throws. The fields are package-private, so
     * classes in this package can set them without going through the setters.
     */
    public static class Builder implements Serializable {
        //world generation discrete
        int worldAge = 1;


        //world generation scalar
        float scaleMultiplier = 1f;
        /**
         * The three scales are converted by the matching grid class's calcRadius in build(), and
         * the record stores whatever those return.
         */
        float landformScale = 0.5f;
        float ecoSystemScale = 0.5f;
        float biomeScale = 0.5f;
        /**
         * Converted by calcContinentFactor, calcLandformFactor and calcBiomeFactor.
         * continentFactor also bounds the sea level computed from waterLevel.
         */
        float continentFactor = 0.5f;
        float landformFactor = 0.5f;
        float biomeFactor = 0.5f;
        /**
         * Raw sea level, converted in build() against the raw continentFactor, so changing either
         * one moves the built water level.
         */
        float waterLevel = Placement.Elevation.coast.elevation;

        /**
         * heightMod, its clamp and its MapType are not copied into the record; they take effect
         * only through calcHeightMod.
         */
        float heightMod = 0;
        float heightModClamp = 0;

        MapType heightType = MapType.linear;

        /**
         * Used only by calcTemperatureMod, in the same way the height values feed calcHeightMod.
         */
        float temperature = 0;
        float temperatureClamp = 0;

        MapType temperatureType = MapType.linear;

        /**
         * Used only by calcRainfallMod.
         */
        float rainfall = 0;
        float rainfallClamp = 0;

        MapType rainfallType = MapType.linear;

        /**
         * Erosion and river values stay in the Builder; build() reads none of them.
         */
        float erosionInertia = 0.34f;
        float erosionFriction = 0.65f;
        float erosionCapacity = 0.75f;
        float erosionRate = 0.22f;

        float mainRiverInertia = 0.38f;
        float mainRiverFriction = 0.62f;
        float riverInertia = 0.32f;
        float riverFriction = 0.78f;

        /**
         * flowEnabled, flowInertia, flowFriction and flowRate go into the record unchanged, while
         * capacity, brush and power are converted first.
         */
        boolean flowEnabled = true;
        float flowFriction = 0.72f;
        float flowInertia = 0.32f;
        float flowRate = 0.65f;
        float flowCapacity = 0.5f;
        float flowBrush = 0.5f;
        float flowPower = 0.5f;
        /**
         * thermalThreshold is copied as is, and thermalThalusAngle goes through calcThermalOffset.
         */
        boolean thermalEnabled = true;
        float thermalThreshold = 0.98f;
        float thermalThalusAngle = 0.5f;
        /**
         * Hydro inertia and friction both go through calcHydroOffset, and capacity goes through
         * calcHydroCapacity.
         */
        boolean hydroEnabled = true;
        float hydrologyInertia = 0.5f;
        float hydrologyFriction = 0.5f;
        float hydrologyCapacity = 0.5f;
        /**
         * erosionMask and flowBlend are copied unchanged.
         */
        float erosionMask = 0;
        float flowBlend = 0.57f;

        /**
         * structureDistance and the distance/size pairs below are not put into the record; other
         * code gets them only through the getters.
         */
        float structureDistance = 0.2f;

        float branchworksDistance = 0.5f;
        float branchworksSize = 0.5f;

        float elongatedDistance = 0.5f;
        float elongatedSize = 0.5f;

        float fractureDistance = 0.5f;
        float fractureSize = 0.5f;

        float anastomoticDistance = 0.5f;
        float anastomoticSize = 0.5f;

        /**
         * Field initializers apply only to Builders created here. A Builder restored from a
         * .config file takes every field from the stream instead.
         */
        public Builder() {}

        /**
         * Each call makes a new record from the current field values and leaves the Builder
         * unchanged, so it can be edited and built again. waterLevel is converted using the raw
         * continentFactor, not the converted one, because calcSeaFactor performs that conversion
         * itself.
         */
        public WRGConfig build() {
            return new WRGConfig(
                    worldAge,
                    scaleMultiplier,
                    LandFormGrid.calcRadius(landformScale),
                    EcosystemGrid.calcRadius(ecoSystemScale),
                    BiomeGrid.calcRadius(biomeScale),
                    calcContinentFactor(continentFactor),
                    calcLandformFactor(landformFactor),
                    calcBiomeFactor(biomeFactor),
                    calcSeaFactor(waterLevel, continentFactor),
                    flowEnabled,
                    flowInertia,
                    flowFriction,
                    flowRate,
                    calcFlowCapacity(flowCapacity),
                    calcFlowBrush(flowBrush),
                    calcFlowPower(flowPower),
                    thermalEnabled,
                    calcThermalOffset(thermalThalusAngle),
                    thermalThreshold,
                    hydroEnabled,
                    calcHydroOffset(hydrologyInertia),
                    calcHydroOffset(hydrologyFriction),
                    calcHydroCapacity(hydrologyCapacity),
                    erosionMask,
                    flowBlend);
        }

        public int getWorldAge() {
            return worldAge;
        }
        /**
         * Not range-checked; the value becomes the record's age unchanged.
         */
        public void setWorldAge(int age) {
            worldAge = age;
        }
        public float getHeightMod() {
            return heightMod;
        }
        public void setHeightMod(float heightMod) {
            this.heightMod = heightMod;
        }
        public float getHeightModClamp() {
            return heightModClamp;
        }
        public void setHeightModClamp(float heightModClamp) {
            this.heightModClamp = heightModClamp;
        }
        public MapType getHeightType() {
            return heightType;
        }
        public void setHeightType(MapType heightType) {
            this.heightType = heightType;
        }
        /**
         * The clamp c gives the bounds c and 1 - c to the MapType's apply. For example, a clamp of
         * 0.2 passes 0.2 and 0.8, and 0 passes 0 and 1. heightMod is then added and the sum is
         * passed to MathUtil.float01.
         */
        public float calcHeightMod(float noise) {
            return MathUtil.float01(heightMod + heightType.apply(noise, heightModClamp, 1 - heightModClamp));
        }
        public float getTemperature() {
            return temperature;
        }
        public void setTemperature(float temperature) {
            this.temperature = temperature;
        }
        public float getTemperatureClamp() {
            return temperatureClamp;
        }
        public void setTemperatureClamp(float clamp) {
            this.temperatureClamp = clamp;
        }
        public MapType getTemperatureType() {
            return temperatureType;
        }
        public void setTemperatureType(MapType type) {
            this.temperatureType = type;
        }
        /**
         * Same scheme as calcHeightMod, using the temperature offset, clamp and MapType.
         */
        public float calcTemperatureMod(float noise) {
            return MathUtil.float01(temperature + temperatureType.apply(noise, temperatureClamp, 1 - temperatureClamp));
        }
        public float getRainfall() {
            return rainfall;
        }
        public void setRainfall(float rainfall) {
            this.rainfall = rainfall;
        }
        public float getRainfallClamp() {
            return rainfallClamp;
        }
        public void setRainfallClamp(float clamp) {
            this.rainfallClamp = clamp;
        }
        public MapType getRainfallType() {
            return rainfallType;
        }
        public void setRainfallType(MapType type) {
            this.rainfallType = type;
        }
        /**
         * Same scheme as calcHeightMod, using the rainfall offset, clamp and MapType.
         */
        public float calcRainfallMod(float noise) {
            return MathUtil.float01(rainfall + rainfallType.apply(noise, rainfallClamp, 1 - rainfallClamp));
        }
        public float getScaleMultiplier() {
            return scaleMultiplier;
        }

        /**
         * Copied into the record unchanged.
         */
        public void setScaleMultiplier(float scaleMultiplier) {
            this.scaleMultiplier = scaleMultiplier;
        }
        public float getLandformScale() {
            return landformScale;
        }
        public float getEcoSystemScale() {
            return ecoSystemScale;
        }
        public float getBiomeScale() {
            return biomeScale;
        }
        public void setLandformScale(float scale) {
            this.landformScale = scale;
        }
        public void setEcoSystemScale(float scale) {
            this.ecoSystemScale = scale;
        }
        public void setBiomeScale(float scale) {
            this.biomeScale = scale;
        }
        public float getLandformFactor() {
            return landformFactor;
        }
        public void setLandformFactor(float landformFactor) {
            this.landformFactor = landformFactor;
        }
        public float getContinentFactor() {
            return continentFactor;
        }
        /**
         * Also moves the built sea level, since calcSeaFactor uses this raw value as its bound.
         */
        public void setContinentFactor(float continentFactor) {
            this.continentFactor = continentFactor;
        }
        public float getBiomeFactor() {
            return biomeFactor;
        }
        public void setBiomeFactor(float value) {
            this.biomeFactor = value;
        }
        public float getWaterLevel() {
            return waterLevel;
        }

        /**
         * Stores the raw value; the conversion against the continent factor happens only in
         * build().
         */
        public void setWaterLevel(float value) {
            this.waterLevel = value;
        }
        public void setErosionInertia(float erosionInertia) {
            this.erosionInertia = erosionInertia;
        }
        public float getErosionInertia() {
            return erosionInertia;
        }

        public void setErosionFriction(float erosionFriction) {
            this.erosionFriction = erosionFriction;
        }
        public float getErosionFriction() {
            return erosionFriction;
        }
        public float getErosionCapacity() {
            return erosionCapacity;
        }

        public void setErosionCapacity(float erosionCapacity) {
            this.erosionCapacity = erosionCapacity;
        }

        public float getErosionRate() {
            return erosionRate;
        }

        public void setErosionRate(float erosionRate) {
            this.erosionRate = erosionRate;
        }

        public void setMainRiverFriction(float mainRiverFriction) {
            this.mainRiverFriction = mainRiverFriction;
        }

        public float getMainRiverFriction() {
            return mainRiverFriction;
        }

        public void setMainRiverInertia(float mainRiverInertia) {
            this.mainRiverInertia = mainRiverInertia;
        }

        public float getMainRiverInertia() {
            return mainRiverInertia;
        }

        public float getRiverInertia() {
            return riverInertia;
        }

        public void setRiverInertia(float riverInertia) {
            this.riverInertia = riverInertia;
        }

        public float getRiverFriction() {
            return riverFriction;
        }

        public void setRiverFriction(float riverFriction) {
            this.riverFriction = riverFriction;
        }
        public void setFlowEnabled(boolean flowEnabled) {
            this.flowEnabled = flowEnabled;
        }
        public boolean getFlowEnabled() {
            return flowEnabled;
        }
        public float getFlowInertia() {
            return flowInertia;
        }

        public void setFlowInertia(float flowInertia) {
            this.flowInertia = flowInertia;
        }
        public float getFlowFriction() {
            return flowFriction;
        }
        public void setFlowFriction(float flowFriction) {
            this.flowFriction = flowFriction;
        }
        public float getFlowRate() {
            return flowRate;
        }
        public void setFlowRate(float flowRate) {
            this.flowRate = flowRate;
        }
        public float getFlowCapacity() {
            return flowCapacity;
        }
        /**
         * Raw value; calcFlowCapacity is applied in build().
         */
        public void setFlowCapacity(float flowCapacity) {
            this.flowCapacity = flowCapacity;
        }
        public float getFlowBrush() {
            return flowBrush;
        }
        /**
         * Raw value; build() converts it with calcFlowBrush and rounds it to an int.
         */
        public void setFlowBrush(float flowBrush) {
            this.flowBrush = flowBrush;
        }
        public float getFlowPower() {
            return flowPower;
        }
        /**
         * Raw value; build() converts it with calcFlowPower and rounds it to an int.
         */
        public void setFlowPower(float flowPower) {
            this.flowPower = flowPower;
        }
        public void setThermalEnabled(boolean thermalEnabled) {
            this.thermalEnabled = thermalEnabled;
        }
        public boolean getThermalEnabled() {
            return thermalEnabled;
        }
        public float getThermalThalusAngle() {
            return thermalThalusAngle;
        }
        /**
         * Raw value; build() stores calcThermalOffset of it.
         */
        public void setThermalThalusAngle(float thermalThalusAngle) {
            this.thermalThalusAngle = thermalThalusAngle;
        }
        public float getThermalThreshold() {
            return thermalThreshold;
        }
        public void setThermalThreshold(float thermalThreshold) {
            this.thermalThreshold = thermalThreshold;
        }

        public void setHydroEnabled(boolean hydroEnabled) {
            this.hydroEnabled = hydroEnabled;
        }

        public boolean getHydroEnabled() {
            return hydroEnabled;
        }

        public float getHydrologyCapacity() {
            return hydrologyCapacity;
        }

        public void setHydrologyCapacity(float hydrologyCapacity) {
            this.hydrologyCapacity = hydrologyCapacity;
        }

        public float getHydrologyFriction() {
            return hydrologyFriction;
        }

        public void setHydrologyFriction(float hydrologyFriction) {
            this.hydrologyFriction = hydrologyFriction;
        }

        public float getHydrologyInertia() {
            return hydrologyInertia;
        }

        /**
         * Raw value; build() stores calcHydroOffset of it, the same conversion as hydro friction.
         */
        public void setHydrologyInertia(float hydrologyInertia) {
            this.hydrologyInertia = hydrologyInertia;
        }

        public float getErosionMask() {
            return erosionMask;
        }

        /**
         * Copied into the record unchanged by build().
         */
        public void setErosionMask(float erosionMask) {
            this.erosionMask = erosionMask;
        }

        public void setStructureDistance(float structureDistance) {
            this.structureDistance = structureDistance;
        }

        public float getStructureDistance() {
            return structureDistance;
        }

        public float getFlowBlend() {
            return flowBlend;
        }

        /**
         * Copied into the record unchanged by build().
         */
        public void setFlowBlend(float flowBlend) {
            this.flowBlend = flowBlend;
        }

        /**
         * These accessors only store and return the raw value. build() reads none of the
         * branchworks, elongated, fracture or anastomotic settings.
         */
        public void setBranchworksDistance(float branchworksDistance) {
            this.branchworksDistance = branchworksDistance;
        }

        public float getBranchworksDistance() {
            return branchworksDistance;
        }

        public float getBranchworksSize() {
            return branchworksSize;
        }

        public void setBranchworksSize(float branchworksSize) {
            this.branchworksSize = branchworksSize;
        }

        public float getElongatedDistance() {
            return elongatedDistance;
        }

        public void setElongatedDistance(float elongatedDistance) {
            this.elongatedDistance = elongatedDistance;
        }

        public float getElongatedSize() {
            return elongatedSize;
        }

        public void setElongatedSize(float elongatedSize) {
            this.elongatedSize = elongatedSize;
        }

        public float getFractureDistance() {
            return fractureDistance;
        }

        public void setFractureDistance(float fractureDistance) {
            this.fractureDistance = fractureDistance;
        }

        public float getFractureSize() {
            return fractureSize;
        }

        public void setFractureSize(float fractureSize) {
            this.fractureSize = fractureSize;
        }

        public float getAnastomoticDistance() {
            return anastomoticDistance;
        }

        public void setAnastomoticDistance(float anastomoticDistance) {
            this.anastomoticDistance = anastomoticDistance;
        }

        public float getAnastomoticSize() {
            return anastomoticSize;
        }

        public void setAnastomoticSize(float anastomoticSize) {
            this.anastomoticSize = anastomoticSize;
        }
    }

}
