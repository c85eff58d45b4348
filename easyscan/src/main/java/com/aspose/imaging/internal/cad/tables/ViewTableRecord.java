/*
 * Holds one view table entry: view name, flags, size and center, direction and target, lens and
 * clipping values, twist, view and render modes, lighting settings, several object handles kept as
 * strings, and a UCS block of its own. The constructor builds every scalar through
 * ParamFactory.createParamFromVisitor with a code, this record and the class name
 * "AcDbViewTableRecord". It builds the center as a two-code Point2D and the other points as
 * three-code DxfPoint3D objects, binding each one with writeHandles. Accessors come in two styles.
 * Final parameters expose plain values that are read and written in place. Non-final fields expose
 * the objects themselves and let a setter swap them.
 */
package com.aspose.imaging.internal.cad.tables;

import com.aspose.imaging.internal.dxf3.CadObjectBase;
import com.aspose.imaging.internal.dxf3.DxfPoint3D;
import com.aspose.imaging.internal.dxf3.Point2D;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

/// <summary>
/// Represents a view table entry (AcDbViewTableRecord).
/// </summary>
public class ViewTableRecord extends CadObjectBase {
    /**
     * The final parameters can never be replaced, so the object the constructor created stays the
     * one attached to this record; only its value changes.
     */
    private final StringParam name;
    private final ShortParam flags;
    private final DoubleParam height;
    /**
     * Non-final, so setCenter can swap it, unlike the final scalar parameters around it.
     */
    private Point2D center;
    private final DoubleParam width;
    private DxfPoint3D direction;
    private DxfPoint3D target;
    private final DoubleParam lensLength;
    private final DoubleParam frontClip;
    private final DoubleParam backClip;
    private final DoubleParam twistAngle;
    private final ShortParam viewMode;
    /**
     * Exposed as the parameter object rather than a short, so callers work on the ShortParam
     * directly.
     */
    private ShortParam renderMode;
    private final StringParam backgroundHandle;
    private final StringParam visualStyleHandle;
    private final StringParam sunHandle;
    private final StringParam shadePlotHandle;
    private DxfPoint3D ucsOrigin;
    private DxfPoint3D ucsXAxis;
    private DxfPoint3D ucsYAxis;
    private final ShortParam ucsOrthoState;
    private final DoubleParam ucsElevation;
    private final StringParam baseUcsName;
    private final StringParam baseUcsHandle;
    /**
     * Like renderMode, this and defaultLightingType are handed out and replaced as whole
     * ShortParam objects.
     */
    private ShortParam defaultLighting;
    private ShortParam defaultLightingType;

    /**
     * Every scalar is created before any accessor can run, so the value getters never meet a null
     * field.
     */
    public ViewTableRecord() {
        String className = "AcDbViewTableRecord";
        name = (StringParam) ParamFactory.createParamFromVisitor(2, this, className);
        flags = (ShortParam) ParamFactory.createParamFromVisitor(70, this, className);
        height = (DoubleParam) ParamFactory.createParamFromVisitor(40, this, className);
        // The center uses only two codes, 10 and 20, so it is built with Point2D.fromHandles
        // rather than DxfPoint3D.create.
        center = Point2D.fromHandles(10, 20);
        center.writeHandles(className, this);
        width = (DoubleParam) ParamFactory.createParamFromVisitor(41, this, className);
        // Direction and target use 11, 21, 31 and 12, 22, 32, so their codes stay apart from the
        // center's 10 and 20.
        direction = DxfPoint3D.create(11, 21, 31);
        direction.writeHandles(className, this);
        target = DxfPoint3D.create(12, 22, 32);
        target.writeHandles(className, this);
        lensLength = (DoubleParam) ParamFactory.createParamFromVisitor(42, this, className);
        frontClip = (DoubleParam) ParamFactory.createParamFromVisitor(43, this, className);
        backClip = (DoubleParam) ParamFactory.createParamFromVisitor(44, this, className);
        twistAngle = (DoubleParam) ParamFactory.createParamFromVisitor(50, this, className);
        viewMode = (ShortParam) ParamFactory.createParamFromVisitor(71, this, className);
        renderMode = (ShortParam) ParamFactory.createParamFromVisitor(281, this, className);
        defaultLighting = (ShortParam) ParamFactory.createParamFromVisitor(72, this, className);
        defaultLightingType = (ShortParam) ParamFactory.createParamFromVisitor(73, this, className);
        backgroundHandle = (StringParam) ParamFactory.createParamFromVisitor(332, this, className);
        visualStyleHandle = (StringParam) ParamFactory.createParamFromVisitor(334, this, className);
        sunHandle = (StringParam) ParamFactory.createParamFromVisitor(348, this, className);
        shadePlotHandle = (StringParam) ParamFactory.createParamFromVisitor(361, this, className);
        // The UCS points use the 110, 120, 130 family, so they never clash with the view's own
        // direction and target codes.
        ucsOrigin = DxfPoint3D.create(110, 120, 130);
        ucsOrigin.writeHandles(className, this);
        ucsXAxis = DxfPoint3D.create(111, 121, 131);
        ucsXAxis.writeHandles(className, this);
        ucsYAxis = DxfPoint3D.create(112, 122, 132);
        ucsYAxis.writeHandles(className, this);
        // This uses 79 and the next uses 146, the same codes UcsTableRecord uses for its ortho
        // state and elevation.
        ucsOrthoState = (ShortParam) ParamFactory.createParamFromVisitor(79, this, className);
        ucsElevation = (DoubleParam) ParamFactory.createParamFromVisitor(146, this, className);
        baseUcsName = (StringParam) ParamFactory.createParamFromVisitor(345, this, className);
        baseUcsHandle = (StringParam) ParamFactory.createParamFromVisitor(346, this, className);
    }

    /**
     * Unwraps the stored value; what comes back for an unset name depends on StringParam.getValue.
     */
    public final String getViewName() {
        return name.getValue();
    }

    /**
     * Writes into the existing parameter, so the object created in the constructor stays in place.
     */
    public final void setViewName(String value) {
        name.setValue(value);
    }

    public final short getFlags() {
        // Returned as a primitive short, so callers cannot tell an unset flag from a stored value
        // here.
        return flags.getValue();
    }

    public final void setFlags(short value) {
        flags.setValue(value);
    }

    public final double getHeight() {
        return height.getValue();
    }

    public final void setHeight(double value) {
        height.setValue(value);
    }

    public final Point2D getCenter() {
        return center;
    }

    /**
     * Only the field is swapped; the new point is not passed through writeHandles in this method.
     */
    public final void setCenter(Point2D value) {
        center = value;
    }

    public final double getWidth() {
        return width.getValue();
    }

    public final void setWidth(double value) {
        width.setValue(value);
    }

    public final DxfPoint3D getDirection() {
        return direction;
    }

    public final void setDirection(DxfPoint3D value) {
        direction = value;
    }

    public final DxfPoint3D getTarget() {
        return target;
    }

    public final void setTarget(DxfPoint3D value) {
        target = value;
    }

    public final double getLensLength() {
        return lensLength.getValue();
    }

    public final void setLensLength(double value) {
        lensLength.setValue(value);
    }

    public final double getFrontClip() {
        return frontClip.getValue();
    }

    public final void setFrontClip(double value) {
        frontClip.setValue(value);
    }

    public final double getBackClip() {
        return backClip.getValue();
    }

    public final void setBackClip(double value) {
        backClip.setValue(value);
    }

    public final double getTwistAngle() {
        return twistAngle.getValue();
    }

    public final void setTwistAngle(double value) {
        twistAngle.setValue(value);
    }

    public final short getViewMode() {
        return viewMode.getValue();
    }

    public final void setViewMode(short value) {
        viewMode.setValue(value);
    }

    /**
     * Returns the live parameter, so a change made through it changes this record.
     */
    public final ShortParam getDefaultLighting() {
        return defaultLighting;
    }

    public final void setDefaultLighting(ShortParam value) {
        defaultLighting = value;
    }

    public final ShortParam getDefaultLightingType() {
        return defaultLightingType;
    }

    public final void setDefaultLightingType(ShortParam value) {
        defaultLightingType = value;
    }

    public final ShortParam getRenderMode() {
        return renderMode;
    }

    public final void setRenderMode(ShortParam value) {
        renderMode = value;
    }

    /**
     * The four handle accessors work on strings, reading and writing the final StringParam created
     * in the constructor.
     */
    public final String getBackgroundHandle() {
        return backgroundHandle.getValue();
    }

    public final void setBackgroundHandle(String value) {
        backgroundHandle.setValue(value);
    }

    public final String getVisualStyleHandle() {
        return visualStyleHandle.getValue();
    }

    public final void setVisualStyleHandle(String value) {
        visualStyleHandle.setValue(value);
    }

    public final String getSunHandle() {
        return sunHandle.getValue();
    }

    public final void setSunHandle(String value) {
        sunHandle.setValue(value);
    }

    public final String getShadePlotHandle() {
        return shadePlotHandle.getValue();
    }

    public final void setShadePlotHandle(String value) {
        shadePlotHandle.setValue(value);
    }

    /**
     * The UCS points are non-final and handed out whole, in the same way as direction and target.
     */
    public final DxfPoint3D getUcsOrigin() {
        return ucsOrigin;
    }

    public final void setUcsOrigin(DxfPoint3D value) {
        ucsOrigin = value;
    }

    public final DxfPoint3D getUcsXAxis() {
        return ucsXAxis;
    }

    public final void setUcsXAxis(DxfPoint3D value) {
        ucsXAxis = value;
    }

    public final DxfPoint3D getUcsYAxis() {
        return ucsYAxis;
    }

    public final void setUcsYAxis(DxfPoint3D value) {
        ucsYAxis = value;
    }

    /**
     * The UCS ortho state and elevation are final, so like the other scalars they are read and
     * written as values.
     */
    public final short getUcsOrthoState() {
        return ucsOrthoState.getValue();
    }

    public final void setUcsOrthoState(short value) {
        ucsOrthoState.setValue(value);
    }

    public final double getUcsElevation() {
        return ucsElevation.getValue();
    }

    public final void setUcsElevation(double value) {
        ucsElevation.setValue(value);
    }

    public final String getBaseUcsName() {
        return baseUcsName.getValue();
    }

    public final void setBaseUcsName(String value) {
        baseUcsName.setValue(value);
    }

    /**
     * Reads the same kind of base UCS handle that UcsTableRecord exposes, but here it is returned
     * as a plain string.
     */
    public final String getBaseUcsHandle() {
        return baseUcsHandle.getValue();
    }

    public final void setBaseUcsHandle(String value) {
        baseUcsHandle.setValue(value);
    }

    /// <summary>
    /// Accepts a visitor.
    /// </summary>
    @Override
    public void accept(ObjectVisitor visitor) {
        // Passing this with its static type ViewTableRecord makes the compiler choose the matching
        // visit overload.
        visitor.visit(this);
    }
}
