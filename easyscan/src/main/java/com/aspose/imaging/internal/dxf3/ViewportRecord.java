/*
 * Holds the AcDbViewport values of a viewport entity and writes them out as DXF group-code/value
 * pairs. The constructor builds each scalar as a parameter object from ParamFactory, keyed by its
 * group code and bound to this owner under the subclass name. It builds each point from one code
 * per axis. Scalar getters and setters go through those parameter objects, while setters for
 * points and the frozen-layer list swap the whole object. writeData emits the inherited groups,
 * then a subclass marker, fixed-order groups, the frozen layers and the optional groups, and ends
 * with writeEntryIfVisible.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.codes.DxfCodes;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.formatting.FormatSettings;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 * Parameter-backed fields are final and bound once in the constructor. Point and list fields are
 * not final, so writeData always reads whichever object is stored when it runs.
 */
public class ViewportRecord extends DxfEntity {
    private final ShortParam ambientColorIndex;
    private final IntParam ambientLightColor;
    private final StringParam ambientLightColorName;
    /**
     * Replaceable through setUcsXAxis. writeData reads its x, y, z under codes 111, 121, 131.
     */
    private DxfPoint3D ucsXAxis;
    private DxfPoint3D ucsYAxis;
    private final DoubleParam backClip;
    private final StringParam backgroundHandle;
    private DxfPoint3D viewPosition;
    private final ShortParam circleSides;
    private final BooleanParam defaultLightingOn;
    private final ShortParam defaultLightingType;
    private final ShortParam ucsOrthoType;
    private final DoubleParam elevation;
    private final DoubleParam frontClip;
    /**
     * Layer handles written one 331 group each, in list order. The constructor starts it empty, so
     * by default no 331 groups appear in the output.
     */
    private List<StringParam> frozenLayers;
    private final ShortParam gridMajor;
    /**
     * Two-axis point written as codes 15 and 25. It is created in the constructor and can be
     * replaced by setGridSpacing.
     */
    private Point2D gridSpacing;
    private final DoubleParam viewWidth;
    private DxfPoint3D ucsOrigin;
    private final ShortParam orthoType;
    private final DoubleParam lensLength;
    private final StringParam styleSheetName;
    private final StringParam ucsTableRecord;
    private final StringParam orthoBaseUcsRecord;
    private final ShortParam renderMode;
    private final StringParam visualStyle;
    private final ShortParam shadePlot;
    private final DoubleParam snapAngle;
    private Point2D snapBase;
    private Point2D snapSpacing;
    private final ShortParam viewportStatus;
    private final StringParam sunHandle;
    private final DoubleParam viewTwist;
    private final ShortParam ucsPerViewport;
    private final DoubleParam viewSize;
    private final DoubleParam brightness;
    private Point2D viewCenter;
    private final DoubleParam contrast;
    private DxfPoint3D viewDirection;
    private final StringParam viewportLayerHandle;
    private final StringParam namedUcsHandle;
    private final StringParam baseUcsHandle;
    private final IntParam shadePlotId;
    private final ShortParam viewportId;
    private final IntParam statusFlags;
    /**
     * Plain flag with no group code and no parameter object. writeData does not output it.
     */
    private boolean visible2 = false;
    private DxfPoint3D viewTarget;
    private final StringParam plotStyleHandle2;
    private final StringParam visualStyleHandle;
    private final DoubleParam viewHeight;

    /**
     * Every group code given to ParamFactory or to a point factory here is repeated literally in
     * writeData. Changing a code in one place without the other makes the stored parameter and the
     * written group disagree.
     */
    public ViewportRecord() {
        // Sets the object type used by the base entity. It is separate from the value returned by
        // getCode.
        this.setObjectType(47);
        // Point whose x, y and z are keyed by codes 10, 20 and 30, the same codes writeData uses
        // for the view position.
        this.viewPosition = DxfPoint3D.create(10, 20, 30);
        // Binds the point to the AcDbViewport subclass of this owner, as every constructed point
        // here is bound.
        this.viewPosition.setSubclass("AcDbViewport", this);
        // Each cast depends on ParamFactory returning the matching parameter type for that code.
        // If the type does not match, the cast throws ClassCastException at construction.
        this.viewHeight = (DoubleParam) ParamFactory.createParamNamedObject(40, this, "AcDbViewport");
        this.viewWidth = (DoubleParam) ParamFactory.createParamNamedObject(41, this, "AcDbViewport");
        this.viewportStatus = (ShortParam) ParamFactory.createParamNamedObject(68, this, "AcDbViewport");
        this.viewportId = (ShortParam) ParamFactory.createParamNamedObject(69, this, "AcDbViewport");
        // Two-axis point from a code pair: 12 for x and 22 for y. The snap and grid points below
        // follow the same pattern with 13/23, 14/24 and 15/25.
        this.viewCenter = Point2D.fromHandles(12, 22);
        this.viewCenter.setSubclass("AcDbViewport", this);
        this.snapBase = Point2D.fromHandles(13, 23);
        this.snapBase.setSubclass("AcDbViewport", this);
        this.snapSpacing = Point2D.fromHandles(14, 24);
        this.snapSpacing.setSubclass("AcDbViewport", this);
        this.gridSpacing = Point2D.fromHandles(15, 25);
        this.gridSpacing.setSubclass("AcDbViewport", this);
        this.viewDirection = DxfPoint3D.create(16, 26, 36);
        this.viewDirection.setSubclass("AcDbViewport", this);
        this.viewTarget = DxfPoint3D.create(17, 27, 37);
        this.viewTarget.setSubclass("AcDbViewport", this);
        this.lensLength = (DoubleParam) ParamFactory.createParamNamedObject(42, this, "AcDbViewport");
        this.frontClip = (DoubleParam) ParamFactory.createParamNamedObject(43, this, "AcDbViewport");
        this.backClip = (DoubleParam) ParamFactory.createParamNamedObject(44, this, "AcDbViewport");
        this.viewSize = (DoubleParam) ParamFactory.createParamNamedObject(45, this, "AcDbViewport");
        this.snapAngle = (DoubleParam) ParamFactory.createParamNamedObject(50, this, "AcDbViewport");
        this.viewTwist = (DoubleParam) ParamFactory.createParamNamedObject(51, this, "AcDbViewport");
        this.circleSides = (ShortParam) ParamFactory.createParamNamedObject(72, this, "AcDbViewport");
        // Starts empty rather than null, because writeData iterates this list without a null
        // check.
        this.frozenLayers = new List<StringParam>();
        this.statusFlags = (IntParam) ParamFactory.createParamNamedObject(90, this, "AcDbViewport");
        // Created like the others but written through writeOptionalString with code 340, not
        // through a plain write.
        this.plotStyleHandle2 = (StringParam) ParamFactory.createParamNamedObject(340, this, "AcDbViewport");
        // Code 1 holds the style sheet name. writeData writes it with a plain writeString, not the
        // optional path.
        this.styleSheetName = (StringParam) ParamFactory.createParamNamedObject(1, this, "AcDbViewport");
        this.renderMode = (ShortParam) ParamFactory.createParamNamedObject(281, this, "AcDbViewport");
        this.ucsPerViewport = (ShortParam) ParamFactory.createParamNamedObject(71, this, "AcDbViewport");
        this.ucsOrthoType = (ShortParam) ParamFactory.createParamNamedObject(74, this, "AcDbViewport");
        // UCS origin and axes use codes in steps of ten per axis: origin 110/120/130, X axis
        // 111/121/131, Y axis 112/122/132.
        this.ucsOrigin = DxfPoint3D.create(110, 120, 130);
        this.ucsOrigin.setSubclass("AcDbViewport", this);
        this.ucsXAxis = DxfPoint3D.create(111, 121, 131);
        this.ucsXAxis.setSubclass("AcDbViewport", this);
        this.ucsYAxis = DxfPoint3D.create(112, 122, 132);
        this.ucsYAxis.setSubclass("AcDbViewport", this);
        this.ucsTableRecord = (StringParam) ParamFactory.createParamNamedObject(345, this, "AcDbViewport");
        this.orthoBaseUcsRecord = (StringParam) ParamFactory.createParamNamedObject(346, this, "AcDbViewport");
        this.orthoType = (ShortParam) ParamFactory.createParamNamedObject(79, this, "AcDbViewport");
        this.elevation = (DoubleParam) ParamFactory.createParamNamedObject(146, this, "AcDbViewport");
        this.shadePlot = (ShortParam) ParamFactory.createParamNamedObject(170, this, "AcDbViewport");
        this.gridMajor = (ShortParam) ParamFactory.createParamNamedObject(61, this, "AcDbViewport");
        this.backgroundHandle = (StringParam) ParamFactory.createParamNamedObject(332, this, "AcDbViewport");
        this.visualStyle = (StringParam) ParamFactory.createParamNamedObject(333, this, "AcDbViewport");
        this.visualStyleHandle = (StringParam) ParamFactory.createParamNamedObject(348, this, "AcDbViewport");
        this.defaultLightingOn = (BooleanParam) ParamFactory.createParamNamedObject(292, this, "AcDbViewport");
        this.defaultLightingType = (ShortParam) ParamFactory.createParamNamedObject(282, this, "AcDbViewport");
        this.brightness = (DoubleParam) ParamFactory.createParamNamedObject(141, this, "AcDbViewport");
        this.contrast = (DoubleParam) ParamFactory.createParamNamedObject(142, this, "AcDbViewport");
        this.ambientColorIndex = (ShortParam) ParamFactory.createParamNamedObject(63, this, "AcDbViewport");
        this.ambientLightColor = (IntParam) ParamFactory.createParamNamedObject(421, this, "AcDbViewport");
        this.ambientLightColorName = (StringParam) ParamFactory.createParamNamedObject(431, this, "AcDbViewport");
        this.sunHandle = (StringParam) ParamFactory.createParamNamedObject(361, this, "AcDbViewport");
        this.viewportLayerHandle = (StringParam) ParamFactory.createParamNamedObject(335, this, "AcDbViewport");
        this.namedUcsHandle = (StringParam) ParamFactory.createParamNamedObject(343, this, "AcDbViewport");
        this.baseUcsHandle = (StringParam) ParamFactory.createParamNamedObject(344, this, "AcDbViewport");
        // The last parameter created. Its code 91 is also the last optional group written before
        // the entry.
        this.shadePlotId = (IntParam) ParamFactory.createParamNamedObject(91, this, "AcDbViewport");
    }

    /**
     * Returns the value held by the code 63 parameter object. Every scalar getter below reads its
     * own parameter the same way.
     */
    public final short getAmbientColorIndex() {
        return this.ambientColorIndex.getValue();
    }

    /**
     * Stores into the existing parameter object instead of replacing it, so the ParamFactory
     * binding to this owner is kept.
     */
    public final void setAmbientColorIndex(short value) {
        this.ambientColorIndex.setValue(value);
    }

    public final int getAmbientLightColor() {
        return this.ambientLightColor.getValue();
    }

    public final void setAmbientLightColor(int value) {
        this.ambientLightColor.setValue(value);
    }

    public final String getAmbientLightColorName() {
        return this.ambientLightColorName.getValue();
    }

    public final void setAmbientLightColorName(String value) {
        this.ambientLightColorName.setValue(value);
    }

    public final DxfPoint3D getUcsXAxis() {
        return this.ucsXAxis;
    }

    /**
     * Replaces the point outright. Unlike the constructor, this setter makes no setSubclass call
     * on the new point.
     */
    public final void setUcsXAxis(DxfPoint3D value) {
        this.ucsXAxis = value;
    }

    public final DxfPoint3D getUcsYAxis() {
        return this.ucsYAxis;
    }

    public final void setUcsYAxis(DxfPoint3D value) {
        this.ucsYAxis = value;
    }

    public final double getBackClip() {
        return this.backClip.getValue();
    }

    public final void setBackClip(double value) {
        this.backClip.setValue(value);
    }

    public final String getBackgroundHandle() {
        return this.backgroundHandle.getValue();
    }

    public final void setBackgroundHandle(String value) {
        this.backgroundHandle.setValue(value);
    }

    public final DxfPoint3D getViewPosition() {
        return this.viewPosition;
    }

    /**
     * Swaps the stored point. writeData later reads x, y and z from this object, so a null value
     * fails there when getX is called.
     */
    public final void setViewPosition(DxfPoint3D value) {
        this.viewPosition = value;
    }

    public final short getCircleSides() {
        return this.circleSides.getValue();
    }

    public final void setCircleSides(short value) {
        this.circleSides.setValue(value);
    }

    public final boolean isDefaultLightingOn() {
        return this.defaultLightingOn.getValue();
    }

    public final void setDefaultLightingOn(boolean value) {
        this.defaultLightingOn.setValue(value);
    }

    public final short getDefaultLightingType() {
        return this.defaultLightingType.getValue();
    }

    public final void setDefaultLightingType(short value) {
        this.defaultLightingType.setValue(value);
    }

    public final short getUcsOrthoType() {
        return this.ucsOrthoType.getValue();
    }

    public final void setUcsOrthoType(short value) {
        this.ucsOrthoType.setValue(value);
    }

    public final double getElevation() {
        return this.elevation.getValue();
    }

    public final void setElevation(double value) {
        this.elevation.setValue(value);
    }

    public final double getFrontClip() {
        return this.frontClip.getValue();
    }

    public final void setFrontClip(double value) {
        this.frontClip.setValue(value);
    }

    /**
     * Returns the live list, not a copy. Entries added to it are written as 331 groups by the next
     * writeData call.
     */
    public final List<StringParam> getFrozenLayers() {
        return this.frozenLayers;
    }

    /**
     * Replaces the list that writeData iterates. A null list fails in writeData when its iterator
     * is requested.
     */
    public final void setFrozenLayers(List<StringParam> value) {
        this.frozenLayers = value;
    }

    public final short getGridMajor() {
        return this.gridMajor.getValue();
    }

    public final void setGridMajor(short value) {
        this.gridMajor.setValue(value);
    }

    public final Point2D getGridSpacing() {
        return this.gridSpacing;
    }

    public final void setGridSpacing(Point2D value) {
        this.gridSpacing = value;
    }

    public final double getViewWidth() {
        return this.viewWidth.getValue();
    }

    public final void setViewWidth(double value) {
        this.viewWidth.setValue(value);
    }

    public final DxfPoint3D getUcsOrigin() {
        return this.ucsOrigin;
    }

    public final void setUcsOrigin(DxfPoint3D value) {
        this.ucsOrigin = value;
    }

    public final short getOrthoType() {
        return this.orthoType.getValue();
    }

    public final void setOrthoType(short value) {
        this.orthoType.setValue(value);
    }

    public final double getLensLength() {
        return this.lensLength.getValue();
    }

    public final void setLensLength(double value) {
        this.lensLength.setValue(value);
    }

    public final String getStyleSheetName() {
        return this.styleSheetName.getValue();
    }

    public final void setStyleSheetName(String value) {
        this.styleSheetName.setValue(value);
    }

    public final String getUcsTableRecord() {
        return this.ucsTableRecord.getValue();
    }

    public final void setUcsTableRecord(String value) {
        this.ucsTableRecord.setValue(value);
    }

    public final String getOrthoBaseUcsRecord() {
        return this.orthoBaseUcsRecord.getValue();
    }

    public final void setOrthoBaseUcsRecord(String value) {
        this.orthoBaseUcsRecord.setValue(value);
    }

    public final short getRenderMode() {
        return this.renderMode.getValue();
    }

    public final void setRenderMode(short value) {
        this.renderMode.setValue(value);
    }

    public final String getVisualStyle() {
        return this.visualStyle.getValue();
    }

    public final void setVisualStyle(String value) {
        this.visualStyle.setValue(value);
    }

    public final short getShadePlot() {
        return this.shadePlot.getValue();
    }

    public final void setShadePlot(short value) {
        this.shadePlot.setValue(value);
    }

    public final double getSnapAngle() {
        return this.snapAngle.getValue();
    }

    public final void setSnapAngle(double value) {
        this.snapAngle.setValue(value);
    }

    public final Point2D getSnapBase() {
        return this.snapBase;
    }

    public final void setSnapBase(Point2D value) {
        this.snapBase = value;
    }

    public final Point2D getSnapSpacing() {
        return this.snapSpacing;
    }

    public final void setSnapSpacing(Point2D value) {
        this.snapSpacing = value;
    }

    public final short getViewportStatus() {
        return this.viewportStatus.getValue();
    }

    public final void setViewportStatus(short value) {
        this.viewportStatus.setValue(value);
    }

    public final String getSunHandle() {
        return this.sunHandle.getValue();
    }

    public final void setSunHandle(String value) {
        this.sunHandle.setValue(value);
    }

    public final double getViewTwist() {
        return this.viewTwist.getValue();
    }

    public final void setViewTwist(double value) {
        this.viewTwist.setValue(value);
    }

    public final short getUcsPerViewport() {
        return this.ucsPerViewport.getValue();
    }

    public final void setUcsPerViewport(short value) {
        this.ucsPerViewport.setValue(value);
    }

    public final double getViewSize() {
        return this.viewSize.getValue();
    }

    public final void setViewSize(double value) {
        this.viewSize.setValue(value);
    }

    public final double getBrightness() {
        return this.brightness.getValue();
    }

    public final void setBrightness(double value) {
        this.brightness.setValue(value);
    }

    public final Point2D getViewCenter() {
        return this.viewCenter;
    }

    public final void setViewCenter(Point2D value) {
        this.viewCenter = value;
    }

    public final double getContrast() {
        return this.contrast.getValue();
    }

    public final void setContrast(double value) {
        this.contrast.setValue(value);
    }

    public final DxfPoint3D getViewDirection() {
        return this.viewDirection;
    }

    public final void setViewDirection(DxfPoint3D value) {
        this.viewDirection = value;
    }

    public final String getViewportLayerHandle() {
        return this.viewportLayerHandle.getValue();
    }

    public final void setViewportLayerHandle(String value) {
        this.viewportLayerHandle.setValue(value);
    }

    public final String getNamedUcsHandle() {
        return this.namedUcsHandle.getValue();
    }

    public final void setNamedUcsHandle(String value) {
        this.namedUcsHandle.setValue(value);
    }

    public final String getBaseUcsHandle() {
        return this.baseUcsHandle.getValue();
    }

    public final void setBaseUcsHandle(String value) {
        this.baseUcsHandle.setValue(value);
    }

    public final int getShadePlotId() {
        return this.shadePlotId.getValue();
    }

    public final void setShadePlotId(int value) {
        this.shadePlotId.setValue(value);
    }

    public final short getViewportId() {
        return this.viewportId.getValue();
    }

    public final void setViewportId(short value) {
        this.viewportId.setValue(value);
    }

    public final int getStatusFlags() {
        return this.statusFlags.getValue();
    }

    public final void setStatusFlags(int value) {
        this.statusFlags.setValue(value);
    }

    /**
     * Reads the plain field, which starts false and is changed only through setVisible2.
     */
    public final boolean isVisible2() {
        return this.visible2;
    }

    public final void setVisible2(boolean value) {
        this.visible2 = value;
    }

    public final DxfPoint3D getViewTarget() {
        return this.viewTarget;
    }

    public final void setViewTarget(DxfPoint3D value) {
        this.viewTarget = value;
    }

    public final String getPlotStyleHandle2() {
        return this.plotStyleHandle2.getValue();
    }

    public final void setPlotStyleHandle2(String value) {
        this.plotStyleHandle2.setValue(value);
    }

    public final String getVisualStyleHandle() {
        return this.visualStyleHandle.getValue();
    }

    public final void setVisualStyleHandle(String value) {
        this.visualStyleHandle.setValue(value);
    }

    public final double getViewHeight() {
        return this.viewHeight.getValue();
    }

    public final void setViewHeight(double value) {
        this.viewHeight.setValue(value);
    }

    /**
     * Fixed code for this entity kind, returned the same for every instance and independent of any
     * field.
     */
    @Override
    public int getCode() {
        return 34;
    }

    /**
     * Passes this record to the visitor's visit method, so the visitor's handling of a viewport
     * runs.
     */
    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Emits the entity in one fixed sequence. The order of the calls below is the order of the
     * groups in the output.
     */
    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer container) {
        // Base-entity groups are written first, so they come before the subclass marker.
        this.writeUnnamed(writer, container);
        // Subclass marker with code 100. Every group written after it belongs to the AcDbViewport
        // section.
        writer.writeString(container, "100", "AcDbViewport");
        // Shared settings instance fetched once and reused to format every group code in this
        // method.
        FormatSettings context = FormatSettings.getInstance();
        // DxfCodes.format turns numeric code 10 into the key the writer takes, using the shared
        // settings. Codes 20 and 30 follow for y and z.
        writer.writeDouble(container, DxfCodes.format(10, context), this.viewPosition.getX());
        writer.writeDouble(container, DxfCodes.format(20, context), this.viewPosition.getY());
        writer.writeDouble(container, DxfCodes.format(30, context), this.viewPosition.getZ());
        // Height and width come from the parameter getters, not straight from the fields, so any
        // value set through a setter is what gets written.
        writer.writeDouble(container, DxfCodes.format(40, context), this.getViewHeight());
        writer.writeDouble(container, DxfCodes.format(41, context), this.getViewWidth());
        // Status and id are short groups. The written value is whatever short the parameter holds,
        // including a negative one.
        writer.writeShort(container, DxfCodes.format(68, context), this.getViewportStatus());
        writer.writeShort(container, DxfCodes.format(69, context), this.getViewportId());
        // Each two-axis point is written as x then y: center 12/22, snap base 13/23, snap spacing
        // 14/24, grid spacing 15/25.
        writer.writeDouble(container, DxfCodes.format(12, context), this.viewCenter.getX());
        writer.writeDouble(container, DxfCodes.format(22, context), this.viewCenter.getY());
        writer.writeDouble(container, DxfCodes.format(13, context), this.snapBase.getX());
        writer.writeDouble(container, DxfCodes.format(23, context), this.snapBase.getY());
        writer.writeDouble(container, DxfCodes.format(14, context), this.snapSpacing.getX());
        writer.writeDouble(container, DxfCodes.format(24, context), this.snapSpacing.getY());
        writer.writeDouble(container, DxfCodes.format(15, context), this.gridSpacing.getX());
        writer.writeDouble(container, DxfCodes.format(25, context), this.gridSpacing.getY());
        // Direction and target are three-axis points: 16/26/36, then 17/27/37.
        writer.writeDouble(container, DxfCodes.format(16, context), this.viewDirection.getX());
        writer.writeDouble(container, DxfCodes.format(26, context), this.viewDirection.getY());
        writer.writeDouble(container, DxfCodes.format(36, context), this.viewDirection.getZ());
        writer.writeDouble(container, DxfCodes.format(17, context), this.viewTarget.getX());
        writer.writeDouble(container, DxfCodes.format(27, context), this.viewTarget.getY());
        writer.writeDouble(container, DxfCodes.format(37, context), this.viewTarget.getZ());
        // Lens length, clip distances, view size and the two angles are written as plain double
        // groups 42 to 45, 50 and 51.
        writer.writeDouble(container, DxfCodes.format(42, context), this.getLensLength());
        writer.writeDouble(container, DxfCodes.format(43, context), this.getFrontClip());
        writer.writeDouble(container, DxfCodes.format(44, context), this.getBackClip());
        writer.writeDouble(container, DxfCodes.format(45, context), this.getViewSize());
        writer.writeDouble(container, DxfCodes.format(50, context), this.getSnapAngle());
        writer.writeDouble(container, DxfCodes.format(51, context), this.getViewTwist());
        // Circle sides, code 72, is the last fixed group before the variable-length layer list.
        writer.writeShort(container, DxfCodes.format(72, context), this.getCircleSides());
        StringParam layer;
        // Reads the field at write time, so a list assigned through setFrozenLayers is the one
        // that gets written.
        List<StringParam> layers = this.frozenLayers;
        Iterator<StringParam> layerIterator = layers.iterator();
        try {
            // One 331 group per element in iteration order. For example, a list of two layers
            // yields two consecutive 331 lines, and an empty list yields none.
            while (layerIterator.hasNext()) {
                layer = layerIterator.next();
                // Writes each element's current string value. A null element in the list fails
                // here when getValue is called.
                writer.writeString(container, DxfCodes.format(331, context), layer.getValue());
            }
        } finally {
            // Runs in the finally block, so an iterator that is disposable is released even if a
            // write throws partway through the list.
            if (TypeHelper.is(layerIterator, IDisposable.class)) {
                ((IDisposable) layerIterator).dispose();
            }
        }
        // Status flags are written as an int group with code 90, straight after the layer list.
        writer.writeInt(container, DxfCodes.format(90, context), this.getStatusFlags());
        // The optional variants take the raw numeric code, the entity's extensionValues and the
        // subclass name instead of a formatted key. Whether the group is emitted is left to the
        // writer.
        writer.writeOptionalString(this.extensionValues, container, 340, this.getPlotStyleHandle2(), "AcDbViewport");
        // The style sheet name is always written as code 1, whatever string the parameter holds.
        writer.writeString(container, DxfCodes.format(1, context), this.getStyleSheetName());
        writer.writeShort(container, DxfCodes.format(281, context), this.getRenderMode());
        writer.writeShort(container, DxfCodes.format(71, context), this.getUcsPerViewport());
        writer.writeShort(container, DxfCodes.format(74, context), this.getUcsOrthoType());
        // UCS origin x, y, z, then the X and Y axes in the same per-axis order, nine double groups
        // in all.
        writer.writeDouble(container, DxfCodes.format(110, context), this.ucsOrigin.getX());
        writer.writeDouble(container, DxfCodes.format(120, context), this.ucsOrigin.getY());
        writer.writeDouble(container, DxfCodes.format(130, context), this.ucsOrigin.getZ());
        // The X axis comes straight after the origin. Its codes are the origin's codes plus one.
        writer.writeDouble(container, DxfCodes.format(111, context), this.ucsXAxis.getX());
        writer.writeDouble(container, DxfCodes.format(121, context), this.ucsXAxis.getY());
        writer.writeDouble(container, DxfCodes.format(131, context), this.ucsXAxis.getZ());
        writer.writeDouble(container, DxfCodes.format(112, context), this.ucsYAxis.getX());
        writer.writeDouble(container, DxfCodes.format(122, context), this.ucsYAxis.getY());
        writer.writeDouble(container, DxfCodes.format(132, context), this.ucsYAxis.getZ());
        // The two UCS record handles, 345 and 346, take the optional path, unlike the fixed groups
        // that come before them.
        writer.writeOptionalString(this.extensionValues, container, 345, this.getUcsTableRecord(), "AcDbViewport");
        writer.writeOptionalString(this.extensionValues, container, 346, this.getOrthoBaseUcsRecord(), "AcDbViewport");
        // Ortho type, elevation and shade plot are plain writes and come before the run of
        // optional groups.
        writer.writeShort(container, DxfCodes.format(79, context), this.getOrthoType());
        writer.writeDouble(container, DxfCodes.format(146, context), this.getElevation());
        writer.writeShort(container, DxfCodes.format(170, context), this.getShadePlot());
        // From here to the end, every group goes through an optional writer with extensionValues.
        // Their relative order is the one set here.
        writer.writeOptionalShort(this.extensionValues, container, 61, this.getGridMajor(), "AcDbViewport");
        writer.writeOptionalString(this.extensionValues, container, 332, this.getBackgroundHandle(), "AcDbViewport");
        writer.writeOptionalString(this.extensionValues, container, 333, this.getVisualStyle(), "AcDbViewport");
        writer.writeOptionalString(this.extensionValues, container, 348, this.getVisualStyleHandle(), "AcDbViewport");
        // The lighting flag is written through the boolean variant. It is followed by the lighting
        // type as a short.
        writer.writeOptionalBoolean(this.extensionValues, container, 292, this.isDefaultLightingOn(), "AcDbViewport");
        writer.writeOptionalShort(this.extensionValues, container, 282, this.getDefaultLightingType(), "AcDbViewport");
        // Brightness and contrast, codes 141 and 142, are optional doubles.
        writer.writeOptionalDouble(this.extensionValues, container, 141, this.getBrightness(), "AcDbViewport");
        writer.writeOptionalDouble(this.extensionValues, container, 142, this.getContrast(), "AcDbViewport");
        writer.writeOptionalShort(this.extensionValues, container, 63, this.getAmbientColorIndex(), "AcDbViewport");
        // Ambient light colour is written as an int under code 421, and its name as a string under
        // code 431.
        writer.writeOptionalInt(this.extensionValues, container, 421, this.getAmbientLightColor(), "AcDbViewport");
        writer.writeOptionalString(this.extensionValues, container, 431, this.getAmbientLightColorName(), "AcDbViewport");
        writer.writeOptionalString(this.extensionValues, container, 361, this.getSunHandle(), "AcDbViewport");
        writer.writeOptionalString(this.extensionValues, container, 335, this.getViewportLayerHandle(), "AcDbViewport");
        writer.writeOptionalString(this.extensionValues, container, 343, this.getNamedUcsHandle(), "AcDbViewport");
        writer.writeOptionalString(this.extensionValues, container, 344, this.getBaseUcsHandle(), "AcDbViewport");
        // The shade plot id, code 91, is the last AcDbViewport group. It is written through the
        // optional int variant.
        writer.writeOptionalInt(this.extensionValues, container, 91, this.getShadePlotId(), "AcDbViewport");
        // The entry is passed to writeEntryIfVisible last, after all AcDbViewport groups.
        writer.writeEntryIfVisible(container, this.getEntry());
    }
}
