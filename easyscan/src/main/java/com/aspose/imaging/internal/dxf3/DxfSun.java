/*
 * Models a sun entity as eleven parameters: colour, an on flag, intensity, day and time values,
 * shadow settings, a twilight flag, a visibility flag and a version. The constructor creates each
 * one through the parameter factory by its code and registers each under "AcDbSun", and the
 * accessors read and write their values. writeData emits the shared entity part, then the
 * "AcDbSun" marker, then each value by its code in a fixed order, and the layer entry last.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;

public class DxfSun extends DxfEntity {
    private com.aspose.imaging.internal.records.ShortParam colorIndex6;
    private com.aspose.imaging.internal.records.BooleanParam sunOn;
    private com.aspose.imaging.internal.records.DoubleParam intensity;
    private com.aspose.imaging.internal.records.IntParam julianDay;
    private com.aspose.imaging.internal.records.ShortParam shadowType;
    private com.aspose.imaging.internal.records.ShortParam visibilityFlag;
    private com.aspose.imaging.internal.records.ShortParam shadowFlags;
    private com.aspose.imaging.internal.records.BooleanParam shadowsEnabled;
    private com.aspose.imaging.internal.records.BooleanParam twilightEnabled;
    private com.aspose.imaging.internal.records.IntParam timeOfDay;
    /**
     * Created in its initializer, which runs before the constructor body, so it already exists
     * when the constructor adds it as the last entry.
     */
    private com.aspose.imaging.internal.records.IntParam version = (com.aspose.imaging.internal.records.IntParam) com.aspose.imaging.internal.records.ParamFactory.createParam(90);

    /**
     * Entries are added in an order that differs both from the order in which they are created and
     * from the order writeData uses. writeData names each code explicitly rather than walking
     * these entries.
     */
    public DxfSun() {
        twilightEnabled = (com.aspose.imaging.internal.records.BooleanParam) com.aspose.imaging.internal.records.ParamFactory.createParam(290);
        colorIndex6 = (com.aspose.imaging.internal.records.ShortParam) com.aspose.imaging.internal.records.ParamFactory.createParam(63);
        intensity = (com.aspose.imaging.internal.records.DoubleParam) com.aspose.imaging.internal.records.ParamFactory.createParam(40);
        shadowsEnabled = (com.aspose.imaging.internal.records.BooleanParam) com.aspose.imaging.internal.records.ParamFactory.createParam(291);
        julianDay = (com.aspose.imaging.internal.records.IntParam) com.aspose.imaging.internal.records.ParamFactory.createParam(91);
        timeOfDay = (com.aspose.imaging.internal.records.IntParam) com.aspose.imaging.internal.records.ParamFactory.createParam(92);
        sunOn = (com.aspose.imaging.internal.records.BooleanParam) com.aspose.imaging.internal.records.ParamFactory.createParam(292);
        shadowFlags = (com.aspose.imaging.internal.records.ShortParam) com.aspose.imaging.internal.records.ParamFactory.createParam(70);
        shadowType = (com.aspose.imaging.internal.records.ShortParam) com.aspose.imaging.internal.records.ParamFactory.createParam(71);
        visibilityFlag = (com.aspose.imaging.internal.records.ShortParam) com.aspose.imaging.internal.records.ParamFactory.createParam(280);
        addEntry("AcDbSun", colorIndex6);
        addEntry("AcDbSun", sunOn);
        addEntry("AcDbSun", intensity);
        addEntry("AcDbSun", julianDay);
        addEntry("AcDbSun", shadowType);
        addEntry("AcDbSun", visibilityFlag);
        addEntry("AcDbSun", shadowFlags);
        addEntry("AcDbSun", shadowsEnabled);
        addEntry("AcDbSun", twilightEnabled);
        addEntry("AcDbSun", timeOfDay);
        addEntry("AcDbSun", version);
        setObjectType(38);
    }

    public final short getColorIndex() {
        return colorIndex6.getValue();
    }

    public final void setColorIndex(short value) {
        colorIndex6.setValue(value);
    }

    public final boolean getSunOn() {
        return sunOn.getValue();
    }

    /**
     * The booleans use codes 290 to 292: twilight under 290, shadows under 291 and sun on under
     * 292.
     */
    public final void setSunOn(boolean value) {
        sunOn.setValue(value);
    }

    public final double getIntensity() {
        return intensity.getValue();
    }

    /**
     * Stored under code 40 as given; no range is enforced here.
     */
    public final void setIntensity(double value) {
        intensity.setValue(value);
    }

    /**
     * The Julian day and the time of day are plain ints under codes 91 and 92, stored as given
     * with no range check.
     */
    public final int getJulianDay() {
        return julianDay.getValue();
    }

    public final void setJulianDay(int value) {
        julianDay.setValue(value);
    }

    public final short getShadowType() {
        return shadowType.getValue();
    }

    /**
     * Shadow type and shadow flags are separate shorts under codes 71 and 70.
     */
    public final void setShadowType(short value) {
        shadowType.setValue(value);
    }

    public final short getVisibilityFlag() {
        return visibilityFlag.getValue();
    }

    public final void setVisibilityFlag(short value) {
        // Code 280 is written last among the sun values, just before the layer entry.
        visibilityFlag.setValue(value);
    }

    public final short getShadowFlags() {
        return shadowFlags.getValue();
    }

    public final void setShadowFlags(short value) {
        shadowFlags.setValue(value);
    }

    public final boolean getShadowsEnabled() {
        return shadowsEnabled.getValue();
    }

    public final void setShadowsEnabled(boolean value) {
        shadowsEnabled.setValue(value);
    }

    public final boolean getTwilightEnabled() {
        return twilightEnabled.getValue();
    }

    public final void setTwilightEnabled(boolean value) {
        twilightEnabled.setValue(value);
    }

    public final int getTimeOfDay() {
        return timeOfDay.getValue();
    }

    public final void setTimeOfDay(int value) {
        timeOfDay.setValue(value);
    }

    public final int getVersion() {
        return version.getValue();
    }

    /**
     * The version under code 90 is the first value writeData emits after the marker.
     */
    public final void setVersion(int value) {
        version.setValue(value);
    }

    /**
     * Writes the version first, then twilight, colour, intensity, shadows, day, time and the on
     * flag, then codes 70, 71 and 280. Each value goes through a writeOptional call together with
     * extensionValues and the "AcDbSun" name. The layer entry comes last, through
     * writeEntryIfVisible.
     */
    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer output) {
     writeUnnamed(writer, output);
     // The marker must come before the values so that they fall under the "AcDbSun" subclass in
     // the output.
     writer.writeSubclassMarker(output, "100", "AcDbSun");
     writer.writeOptionalInt(extensionValues, output, 90, getVersion(), "AcDbSun");
     writer.writeOptionalBoolean(extensionValues, output, 290, getTwilightEnabled(), "AcDbSun");
     writer.writeOptionalShort(extensionValues, output, 63, getColorIndex(), "AcDbSun");
     writer.writeOptionalDouble(extensionValues, output, 40, getIntensity(), "AcDbSun");
     writer.writeOptionalBoolean(extensionValues, output, 291, getShadowsEnabled(), "AcDbSun");
     writer.writeOptionalInt(extensionValues, output, 91, getJulianDay(), "AcDbSun");
     writer.writeOptionalInt(extensionValues, output, 92, getTimeOfDay(), "AcDbSun");
     writer.writeOptionalBoolean(extensionValues, output, 292, getSunOn(), "AcDbSun");
     writer.writeOptionalShort(extensionValues, output, 70, getShadowFlags(), "AcDbSun");
     writer.writeOptionalShort(extensionValues, output, 71, getShadowType(), "AcDbSun");
     writer.writeOptionalShort(extensionValues, output, 280, getVisibilityFlag(), "AcDbSun");
     writer.writeEntryIfVisible(output, getLayer());
    }
}
