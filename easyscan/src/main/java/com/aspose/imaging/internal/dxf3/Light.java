/*
 * Models a LIGHT entity as a set of typed parameters. Each parameter is tied to a group code and
 * created with this entity and the subclass name "AcDbLight". Field initializers build most scalar
 * parameters and the target point; the constructor then registers both points, builds the
 * remaining parameters and sets object type 19. Most accessors read or write the value inside a
 * parameter, but color index, true color, target and position hand out the objects themselves.
 * writeData passes every field to the writer in a fixed group-code order, after the common unnamed
 * data and before the app data.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

/**
 * <p>
 * Represents a LIGHT entity.
 * </p>
 */
public class Light extends DxfEntity {
    /**
     * Field initializers run after the superclass constructor and before the constructor body, in
     * declaration order. Each one hands the factory a this whose later fields are still
     * unassigned.
     */
    private IntParam lightType = (IntParam) ParamFactory.createParamFromVisitor(90,
            this, "AcDbLight");
    private StringParam name = (StringParam) ParamFactory.createParamFromVisitor(1,
            this, "AcDbLight");
    private ShortParam flags = (ShortParam) ParamFactory.createParamFromVisitor(70,
            this, "AcDbLight");
    private BooleanParam isOn = (BooleanParam) ParamFactory.createParamFromVisitor(290,
            this, "AcDbLight");
    private ShortParam colorIndex = (ShortParam) ParamFactory.createParamFromVisitor(63,
            this, "AcDbLight");
    /**
     * True color is held as an int parameter under code 421, separate from the short ACI index
     * under code 63.
     */
    private IntParam trueColor = (IntParam) ParamFactory.createParamFromVisitor(421,
            this, "AcDbLight");
    private BooleanParam hasShadow = (BooleanParam) ParamFactory.createParamFromVisitor(291,
            this, "AcDbLight");
    private DoubleParam intensity = (DoubleParam) ParamFactory.createParamFromVisitor(40,
            this, "AcDbLight");
    /**
     * Target gets codes 10, 20 and 30 for X, Y and Z here, but it is registered only in the
     * constructor body, which relies on this initializer having run first.
     */
    private DxfPoint3D target = DxfPoint3D.create(10, 20, 30);
    /**
     * The fields from here on stay null until the constructor body assigns them, so no field
     * initializer above may read them.
     */
    private DxfPoint3D position;
    private ShortParam attenuationType;
    private BooleanParam attenuationEnabled;
    private DoubleParam intensityFactor;
    private DoubleParam colorTemperature;
    private DoubleParam hotspotAngle;
    private DoubleParam falloffAngle;
    private BooleanParam attenuationLimited;
    private ShortParam shadowType;
    private IntParam shadowMapSize;
    private ShortParam shadowSoftness;

    /**
     * <p>
     * Initializes a new instance of the {@link Light} class.
     * </p>
     */
    public Light() {
        // Registration needs a finished point, so it follows creation. Target was built by its
        // initializer; position is created on the next line with codes 11, 21 and 31.
        target.register("AcDbLight", this);
        position = DxfPoint3D.create(11, 21, 31);
        position.register("AcDbLight", this);
        attenuationType = (ShortParam) ParamFactory.createParamFromVisitor(72, this, "AcDbLight");
        attenuationEnabled = (BooleanParam) ParamFactory.createParamFromVisitor(292, this, "AcDbLight");
        intensityFactor = (DoubleParam) ParamFactory.createParamFromVisitor(41, this, "AcDbLight");
        colorTemperature = (DoubleParam) ParamFactory.createParamFromVisitor(42, this, "AcDbLight");
        hotspotAngle = (DoubleParam) ParamFactory.createParamFromVisitor(50, this, "AcDbLight");
        falloffAngle = (DoubleParam) ParamFactory.createParamFromVisitor(51, this, "AcDbLight");
        attenuationLimited = (BooleanParam) ParamFactory.createParamFromVisitor(293, this, "AcDbLight");
        shadowType = (ShortParam) ParamFactory.createParamFromVisitor(73, this, "AcDbLight");
        shadowMapSize = (IntParam) ParamFactory.createParamFromVisitor(91, this, "AcDbLight");
        shadowSoftness = (ShortParam) ParamFactory.createParamFromVisitor(280, this, "AcDbLight");
        // The object type is set only after every parameter and point exists; nothing in this
        // constructor reads it.
        setObjectType(19);
    }

    /**
     * <p>
     * Gets or sets the ACI color index.
     * </p>
     */
    public final ShortParam getColorIndex() {
        // Returns the parameter object itself, so a caller can change its state directly, and
        // writeData writes whatever object this field holds at the time.
        return this.colorIndex;
    }

    /**
     * Replacing the object changes what writeData emits, because writeEntryIfVisible receives the
     * current field.
     */
    public final void setColorIndex(ShortParam value) {
        this.colorIndex = value;
    }

    /**
     * <p>
     * Gets or sets the True color value.
     * </p>
     */
    public final IntParam getTrueColor() {
        return this.trueColor;
    }

    public final void setTrueColor(IntParam value) {
        this.trueColor = value;
    }

    /**
     * <p>
     * Gets or sets value representing the type of light source.
     * </p>
     */
    public final int getLightType() {
        return lightType.getValue();
    }

    public final void setLightType(int value) {
        lightType.setValue(value);
    }

    /**
     * <p>
     * Gets or sets the name of the light.
     * </p>
     */
    public final String getName() {
        return name.getValue();
    }

    public final void setName(String value) {
        name.setValue(value);
    }

    /**
     * <p>
     * Gets or sets bitcode value controlling the characteristics of the light.
     * </p>
     */
    public final short getFlags() {
        return flags.getValue();
    }

    public final void setFlags(short value) {
        flags.setValue(value);
    }

    /**
     * <p>
     * Indicates whether the light is on or off.
     * </p>
     */
    public final boolean isOn() {
        // The field and the method share the name isOn, which Java allows because fields and
        // methods have separate namespaces; this reads the BooleanParam field.
        return isOn.getValue();
    }

    public final void setOn(boolean value) {
        isOn.setValue(value);
    }

    /**
     * <p>
     * Indicates whether the light casts shadows.
     * </p>
     */
    public final boolean hasShadow() {
        return hasShadow.getValue();
    }

    public final void setHasShadow(boolean value) {
        hasShadow.setValue(value);
    }

    /**
     * <p>
     * Gets or sets light intensity.
     * </p>
     */
    public final double getIntensity() {
        return intensity.getValue();
    }

    public final void setIntensity(double value) {
        intensity.setValue(value);
    }

    /**
     * <p>
     * Gets or sets light target point.
     * </p>
     */
    public final DxfPoint3D getTarget() {
        return target;
    }

    /**
     * Stores the reference only and does not call register on the new point as the constructor
     * does. Because writeData reads coordinates through getTarget, the new point's X, Y and Z are
     * what get written.
     */
    public final void setTarget(DxfPoint3D value) {
        target = value;
    }

    /**
     * <p>
     * Gets or sets light position.
     * </p>
     */
    public final DxfPoint3D getPosition() {
        return position;
    }

    /**
     * Like setTarget, this swaps the reference without registering. writeData reads the new
     * point's coordinates for codes 11, 21 and 31.
     */
    public final void setPosition(DxfPoint3D value) {
        position = value;
    }

    /**
     * <p>
     * Gets or sets light attenuation type.
     * </p>
     */
    public final short getAttenuationType() {
        return attenuationType.getValue();
    }

    public final void setAttenuationType(short value) {
        attenuationType.setValue(value);
    }

    /**
     * <p>
     * Indicates whether light attenuation is enabled.
     * </p>
     */
    public final boolean isAttenuationEnabled() {
        return attenuationEnabled.getValue();
    }

    public final void setAttenuationEnabled(boolean value) {
        attenuationEnabled.setValue(value);
    }

    /**
     * <p>
     * Gets or sets light intensity factor value.
     * </p>
     */
    public final double getIntensityFactor() {
        return intensityFactor.getValue();
    }

    public final void setIntensityFactor(double value) {
        intensityFactor.setValue(value);
    }

    /**
     * <p>
     * Gets or sets light color temperature value.
     * </p>
     */
    public final double getColorTemperature() {
        return colorTemperature.getValue();
    }

    public final void setColorTemperature(double value) {
        colorTemperature.setValue(value);
    }

    /**
     * <p>
     * Gets or sets light hotspot angle value.
     * </p>
     */
    public final double getHotspotAngle() {
        // The angle is stored as given, with no unit conversion or range check here.
        return hotspotAngle.getValue();
    }

    public final void setHotspotAngle(double value) {
        hotspotAngle.setValue(value);
    }

    /**
     * <p>
     * Gets or sets light falloff angle value.
     * </p>
     */
    public final double getFalloffAngle() {
        return falloffAngle.getValue();
    }

    public final void setFalloffAngle(double value) {
        falloffAngle.setValue(value);
    }

    /**
     * <p>
     * Indicates if light attenuation is limited.
     * </p>
     */
    public final boolean isAttenuationLimited() {
        return attenuationLimited.getValue();
    }

    public final void setAttenuationLimited(boolean value) {
        attenuationLimited.setValue(value);
    }

    /**
     * <p>
     * Gets or sets light shadow type.
     * </p>
     */
    public final short getShadowType() {
        return shadowType.getValue();
    }

    public final void setShadowType(short value) {
        shadowType.setValue(value);
    }

    /**
     * <p>
     * Gets or sets light shadow map size value.
     * </p>
     */
    public final int getShadowMapSize() {
        // The shadow map size is an int parameter under code 91, written with writeOptionalInt
        // rather than the short writer.
        return shadowMapSize.getValue();
    }

    public final void setShadowMapSize(int value) {
        shadowMapSize.setValue(value);
    }

    /**
     * <p>
     * Gets or sets light shadow softness value.
     * </p>
     */
    public final short getShadowSoftness() {
        return shadowSoftness.getValue();
    }

    public final void setShadowSoftness(short value) {
        shadowSoftness.setValue(value);
    }

    /**
     * Emits the shared entity data first, then code 100 with "AcDbLight" to open the subclass
     * group that every later entry belongs to. App data is written last.
     */
    @Override
    public void writeData(DwgObjectWriter ow, StreamContainer streamWriter) {
        writeUnnamed(ow, streamWriter);
        ow.writeSubclassMarker(streamWriter, "100", "AcDbLight");
        // Each optional write receives ignoredCodes, a group code, the current value and the
        // subclass name. The code matches the one the field's parameter was created with; for
        // example, lightType uses 90 in both places.
        ow.writeOptionalInt(ignoredCodes, streamWriter, 90, getLightType(), "AcDbLight");
        ow.writeOptionalString(ignoredCodes, streamWriter, 1, getName(), "AcDbLight");
        ow.writeOptionalShort(ignoredCodes, streamWriter, 70, getFlags(), "AcDbLight");
        ow.writeOptionalBoolean(ignoredCodes, streamWriter, 290, isOn(), "AcDbLight");
        // Color index and true color go through writeEntryIfVisible with the parameter objects, so
        // their codes 63 and 421 come from those objects. These two calls receive neither
        // ignoredCodes nor the subclass name.
        ow.writeEntryIfVisible(streamWriter, getColorIndex());
        ow.writeEntryIfVisible(streamWriter, getTrueColor());
        ow.writeOptionalBoolean(ignoredCodes, streamWriter, 291, hasShadow(), "AcDbLight");
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 40, getIntensity(), "AcDbLight");
        // Points are written one axis at a time. For a target at (1, 2, 3), codes 10, 20 and 30
        // carry 1, 2 and 3. A null target after setTarget(null) would throw NullPointerException
        // here.
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 10, getTarget().getX(), "AcDbLight");
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 20, getTarget().getY(), "AcDbLight");
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 30, getTarget().getZ(), "AcDbLight");
        // The position follows the target, using codes 11, 21 and 31 in the same axis order.
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 11, getPosition().getX(), "AcDbLight");
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 21, getPosition().getY(), "AcDbLight");
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 31, getPosition().getZ(), "AcDbLight");
        // The attenuation and shadow entries follow the declaration order of their fields, so
        // codes run 72, 292, 41, 42, 50, 51, 293, 73, 91 and 280.
        ow.writeOptionalShort(ignoredCodes, streamWriter, 72, getAttenuationType(), "AcDbLight");
        ow.writeOptionalBoolean(ignoredCodes, streamWriter, 292, isAttenuationEnabled(), "AcDbLight");
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 41, getIntensityFactor(), "AcDbLight");
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 42, getColorTemperature(), "AcDbLight");
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 50, getHotspotAngle(), "AcDbLight");
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 51, getFalloffAngle(), "AcDbLight");
        ow.writeOptionalBoolean(ignoredCodes, streamWriter, 293, isAttenuationLimited(), "AcDbLight");
        ow.writeOptionalShort(ignoredCodes, streamWriter, 73, getShadowType(), "AcDbLight");
        ow.writeOptionalInt(ignoredCodes, streamWriter, 91, getShadowMapSize(), "AcDbLight");
        ow.writeOptionalShort(ignoredCodes, streamWriter, 280, getShadowSoftness(), "AcDbLight");
        ow.writeAppData(streamWriter, getAppData());
    }
}
