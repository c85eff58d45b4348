package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.conversion.DxfCodes;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.globalization.CultureInfo;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 * <p>
 * Represents a leader (lead line).
 * </p>
 */
public class Leader2 extends DxfEntity {
    private final StringParam dimStyleName;
    private final StringParam dimStyleHandle;
    private ShortParam creationFlag;
    private final ShortParam hookDirection;
    private final ShortParam pathType;
    private final ShortParam arrowheadFlag;
    private final ShortParam lineTypeFlag;
    private final DoubleParam horizontalLength;
    private final DoubleParam verticalLength;
    private final ShortParam pointCount;
    private List<DxfPoint3D> vertices;
    private DxfPoint3D normal;
    private DxfPoint3D horizontalDirection;
    private DxfPoint3D offsetFromText;
    private DxfPoint3D offsetToBlock;
    private final ShortParam annotationFlag;
    private final ShortParam nameFlag;

    /**
     * <p>
     * Initializes a new instance of the {@link Leader2} class.
     * </p>
     */
    public Leader2() {
        setObjectType(18);
        dimStyleName = (StringParam) ParamFactory.createParamFromVisitor(3, this, "AcDbLeader");
        creationFlag = (ShortParam) ParamFactory.createParamWithValue(71, 1);
        addEntry("AcDbLeader", creationFlag);
        hookDirection = (ShortParam) ParamFactory.createParamFromVisitor(72, this, "AcDbLeader");
        pathType = new ShortParam(73, 0, (short) 3);
        addEntry("AcDbLeader", pathType);
        arrowheadFlag = (ShortParam) ParamFactory.createParamFromVisitor(74, this, "AcDbLeader");
        lineTypeFlag = (ShortParam) ParamFactory.createParamFromVisitor(75, this, "AcDbLeader");
        horizontalLength = (DoubleParam) ParamFactory.createParamFromVisitor(40, this, "AcDbLeader");
        verticalLength = (DoubleParam) ParamFactory.createParamFromVisitor(41, this, "AcDbLeader");
        pointCount = (ShortParam) ParamFactory.createParamFromVisitor(76, this, "AcDbLeader");
        annotationFlag = (ShortParam) ParamFactory.createParamFromVisitor(77, this, "AcDbLeader");
        dimStyleHandle = (StringParam) ParamFactory.createParamFromVisitor(340, this, "AcDbLeader");
        // The vertex list starts empty. It is written straight from this list, so pointCount must
        // be kept in step with it by hand.
        vertices = new List<DxfPoint3D>();
        // Points use codes 210–233 under "AcDbLeader": 210 for normal, 211 for horizontal
        // direction, 212 for offset to block and 213 for offset from text. Each is registered
        // right after it is created.
        normal = DxfPoint3D.create(210, 220, 230);
        normal.register("AcDbLeader", this);
        horizontalDirection = DxfPoint3D.create(211, 221, 231);
        horizontalDirection.register("AcDbLeader", this);
        offsetToBlock = DxfPoint3D.create(212, 222, 232);
        offsetToBlock.register("AcDbLeader", this);
        offsetFromText = DxfPoint3D.create(213, 223, 233);
        offsetFromText.register("AcDbLeader", this);
        nameFlag = (ShortParam) ParamFactory.createParamFromVisitor(1062, this, "AcDbLeader");
    }

    /**
     * <p>
     * Gets or sets the offset from the block reference used for the last segment of
     * the leader.
     * </p>
     */
    public final DxfPoint3D getOffsetToBlock() {
        return offsetToBlock;
    }

    /**
     * Unlike Layout's point setters, this one only replaces the field and does not go through
     * chainVertex. The point registered in the constructor is no longer the one this field holds.
     */
    public final void setOffsetToBlock(DxfPoint3D value) {
        offsetToBlock = value;
    }

    /**
     * <p>
     * Gets or sets the horizontal direction for the leader.
     * </p>
     */
    public final DxfPoint3D getHorizontalDirection() {
        return horizontalDirection;
    }

    public final void setHorizontalDirection(DxfPoint3D value) {
        horizontalDirection = value;
    }

    /**
     * <p>
     * Gets or sets the annotation type.
     * </p>
     */
    public final short getAnnotationFlag() {
        return annotationFlag.getValue();
    }

    public final void setAnnotationFlag(short value) {
        annotationFlag.setValue(value);
    }

    /**
     * <p>
     * Gets or sets the dimension style name.
     * </p>
     */
    public final String getDimStyleName() {
        if ((dimStyleName.hasValue())) {
            return dimStyleName.getValue();
        }
        return "Standard";
    }

    public final void setDimStyleName(String value) {
        dimStyleName.setValue(value);
    }

    /**
     * <p>
     * Gets or sets the dimension style handle.
     * </p>
     */
    public final String getDimStyleHandle() {
        return dimStyleHandle.getValue();
    }

    public final void setDimStyleHandle(String value) {
        dimStyleHandle.setValue(value);
    }

    /**
     * <p>
     * Gets or sets the normal vector for the leader.
     * </p>
     */
    public final DxfPoint3D getNormal() {
        return normal;
    }

    public final void setNormal(DxfPoint3D value) {
        normal = value;
    }

    /**
     * <p>
     * Gets or sets the offset from the last point to the text label.
     * </p>
     */
    public final DxfPoint3D getOffsetFromText() {
        return offsetFromText;
    }

    public final void setOffsetFromText(DxfPoint3D value) {
        offsetFromText = value;
    }

    /**
     * <p>
     * Gets or sets the creation flag parameter.
     * </p>
     */
    public final ShortParam getCreationFlag() {
        return this.creationFlag;
    }

    /**
     * This swaps the whole param object. writeData writes whichever object the field holds when it
     * is called.
     */
    public final void setCreationFlag(ShortParam value) {
        creationFlag = value;
    }

    /**
     * <p>
     * Gets or sets the hook direction (X axis)
     * </p>
     */
    public final short getHookDirection() {
        return hookDirection.getValue();
    }

    public final void setHookDirection(short value) {
        hookDirection.setValue(value);
    }

    /**
     * <p>
     * Gets or sets the path type
     * </p>
     */
    public final short getPathType() {
        return pathType.getValue();
    }

    public final void setPathType(short value) {
        pathType.setValue(value);
    }

    /**
     * <p>
     * Gets or sets the Arrowhead flag.
     * </p>
     */
    public final short getArrowheadFlag() {
        return arrowheadFlag.getValue();
    }

    public final void setArrowheadFlag(short value) {
        arrowheadFlag.setValue(value);
    }

    /**
     * <p>
     * Gets or sets the Line type flag.
     * </p>
     */
    public final short getLineTypeFlag() {
        return lineTypeFlag.getValue();
    }

    public final void setLineTypeFlag(short value) {
        lineTypeFlag.setValue(value);
    }

    /**
     * <p>
     * Gets or sets the total horizontal length of the overall leader line.
     * </p>
     */
    public final double getHorizontalLength() {
        return horizontalLength.getValue();
    }

    public final void setHorizontalLength(double value) {
        horizontalLength.setValue(value);
    }

    /**
     * <p>
     * Gets or sets the total vertical length of the overall leader line.
     * </p>
     */
    public final double getVerticalLength() {
        return verticalLength.getValue();
    }

    public final void setVerticalLength(double value) {
        verticalLength.setValue(value);
    }

    /**
     * <p>
     * Gets or sets the number of points (vertices) in the leader.
     * </p>
     */
    public final short getPointCount() {
        return pointCount.getValue();
    }

    public final void setPointCount(short value) {
        pointCount.setValue(value);
    }

    /**
     * <p>
     * Gets or sets the list of the leader points (vertices).
     * </p>
     */
    public final List<DxfPoint3D> getVertices() {
        return vertices;
    }

    public final void setVertices(List<DxfPoint3D> value) {
        vertices = value;
    }

    /**
     * <p>
     * Gets or sets the name flag (group code 1062).
     * </p>
     */
    public final short getNameFlag() {
        return nameFlag.getValue();
    }

    public final void setNameFlag(short value) {
        nameFlag.setValue(value);
    }

    /**
     * <p>
     * Gets entity group code in the DWG file.
     * </p>
     */
    @Override
    public int getCode() {
        return 45;
    }

    @Override
    public void acceptReader(ObjectVisitor reader) {
        reader.visit(this);
    }

    @Override
    public void writeData(DwgObjectWriter ow, StreamContainer streamWriter) {
        writeUnnamed(ow, streamWriter);
        ow.writeSubclassMarker(streamWriter, "100", "AcDbLeader");
        ow.writeSubclassMarker(streamWriter, DxfCodes.toCodeString(3, CultureInfo.getInvariantCulture()), getDimStyleName());
        ow.writeOptionalEntry(ignoredCodes, streamWriter, 71, creationFlag, "AcDbLeader");
        ow.writeOptionalShort(ignoredCodes, streamWriter, 72, getHookDirection(), "AcDbLeader");
        ow.writeOptionalShort(ignoredCodes, streamWriter, 73, getPathType(), "AcDbLeader");
        ow.writeOptionalShort(ignoredCodes, streamWriter, 74, getArrowheadFlag(), "AcDbLeader");
        ow.writeOptionalShort(ignoredCodes, streamWriter, 75, getLineTypeFlag(), "AcDbLeader");
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 40, getHorizontalLength(), "AcDbLeader");
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 41, getVerticalLength(), "AcDbLeader");
        ow.writeShort(streamWriter, DxfCodes.toCodeString(76, CultureInfo.getInvariantCulture()), getPointCount());
        // Each vertex is written as a 10/20/30 triple in list order. An empty list writes only the
        // count.
        Iterator iterator = vertices.iterator();
        try {
            while (iterator.hasNext()) {
                DxfPoint3D point = (DxfPoint3D) iterator.next();
                ow.writeDouble(streamWriter, DxfCodes.toCodeString(10, CultureInfo.getInvariantCulture()), point.getX());
                ow.writeDouble(streamWriter, DxfCodes.toCodeString(20, CultureInfo.getInvariantCulture()), point.getY());
                ow.writeDouble(streamWriter, DxfCodes.toCodeString(30, CultureInfo.getInvariantCulture()), point.getZ());
            }
        } finally {
            // The iterator is disposed in the finally block when it implements IDisposable, so
            // this also happens if a write throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        ow.writeOptionalShort(ignoredCodes, streamWriter, 77, getAnnotationFlag(), "AcDbLeader");
        ow.writeOptionalString(ignoredCodes, streamWriter, 340, getDimStyleHandle(), "AcDbLeader");
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 210, normal.getX(), "AcDbLeader");
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 220, normal.getY(), "AcDbLeader");
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 230, normal.getZ(), "AcDbLeader");
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 211, horizontalDirection.getX(), "AcDbLeader");
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 221, horizontalDirection.getY(), "AcDbLeader");
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 231, horizontalDirection.getZ(), "AcDbLeader");
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 212, offsetToBlock.getX(), "AcDbLeader");
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 222, offsetToBlock.getY(), "AcDbLeader");
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 232, offsetToBlock.getZ(), "AcDbLeader");
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 213, offsetFromText.getX(), "AcDbLeader");
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 223, offsetFromText.getY(), "AcDbLeader");
        ow.writeOptionalDouble(ignoredCodes, streamWriter, 233, offsetFromText.getZ(), "AcDbLeader");
        // App data goes last, after all AcDbLeader codes.
        ow.writeAppData(streamWriter, getAppData());
    }
}
