/*
 * Models a spline entity whose values sit in code-numbered parameters, point objects and lists,
 * and writes them after an "AcDbSpline" subclass marker. Several interface accessors map onto
 * spline data under other names. getStyle reads the count under code 73, getColorIndex the count
 * under 72, getLayerIndex the count under 74 and getLineType the value under 71. getWeights
 * returns the knots list, while getWeights2 returns the weights. writeData runs writeUnnamed for
 * the shared entity part, then writeFields, then the layer entry.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.booleans.DoubleList;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class DxfSpline extends DxfEntity implements DxfShapeEntity {
    private final com.aspose.imaging.internal.records.DoubleParam knotTolerance;
    private List<DxfPoint3D> controlPoints;
    private final com.aspose.imaging.internal.records.ShortParam controlPointCount;
    private final com.aspose.imaging.internal.records.ShortParam degree;
    private final com.aspose.imaging.internal.records.IntParam stateFlags;
    private DxfPoint3D endTangent;
    private List<DxfPoint3D> fitPoints;
    private final com.aspose.imaging.internal.records.ShortParam fitPointCount;
    private final com.aspose.imaging.internal.records.DoubleParam controlTolerance;
    private final com.aspose.imaging.internal.records.DoubleParam fitTolerance;
    private DoubleList knots;
    private DoubleList weights;
    private final com.aspose.imaging.internal.records.ShortParam knotCount;
    private final com.aspose.imaging.internal.records.ShortParam closedFlag;
    private final com.aspose.imaging.internal.records.ShortParam periodicFlag;
    private final com.aspose.imaging.internal.records.ShortParam flags;
    private DxfPoint3D startTangent;
    private DoubleList fitValues;
    private com.aspose.imaging.internal.records.ShortParam colorIndex5;
    private com.aspose.imaging.internal.records.StringParam linetypeName;
    private DxfPoint3D normal;

    /**
     * The point parts are registered with registerOwner, and colour and linetype go through the
     * factory with this object as owner. The eight values under codes 70 to 74 and 42 to 44 are
     * each created first and then passed to addEntry under "AcDbSpline".
     */
    public DxfSpline() {
        setObjectType(37);
        normal =  DxfPoint3D.create(210, 220, 230);
        normal.registerOwner("AcDbSpline", this);
        colorIndex5 = (com.aspose.imaging.internal.records.ShortParam) com.aspose.imaging.internal.records.ParamFactory.createParamNamedObject(62, this, "AcDbSpline");
        linetypeName = (com.aspose.imaging.internal.records.StringParam) com.aspose.imaging.internal.records.ParamFactory.createParamNamedObject(6, this, "AcDbSpline");
        flags = (com.aspose.imaging.internal.records.ShortParam) com.aspose.imaging.internal.records.ParamFactory.createParam(70);
        addEntry("AcDbSpline", flags);
        degree = (com.aspose.imaging.internal.records.ShortParam) com.aspose.imaging.internal.records.ParamFactory.createParam(71);
        addEntry("AcDbSpline", degree);
        knotCount = (com.aspose.imaging.internal.records.ShortParam) com.aspose.imaging.internal.records.ParamFactory.createParam(72);
        addEntry("AcDbSpline", knotCount);
        controlPointCount = (com.aspose.imaging.internal.records.ShortParam) com.aspose.imaging.internal.records.ParamFactory.createParam(73);
        addEntry("AcDbSpline", controlPointCount);
        fitPointCount = (com.aspose.imaging.internal.records.ShortParam) com.aspose.imaging.internal.records.ParamFactory.createParam(74);
        addEntry("AcDbSpline", fitPointCount);
        // Each tolerance is built directly rather than through the factory, with its code followed
        // by the extra arguments 0 and 1e-07.
        fitTolerance = new com.aspose.imaging.internal.records.DoubleParam(42, 0, Double.valueOf(1e-07));
        addEntry("AcDbSpline", fitTolerance);
        controlTolerance = new com.aspose.imaging.internal.records.DoubleParam(44, 0, Double.valueOf(1e-07));
        addEntry("AcDbSpline", controlTolerance);
        knotTolerance = new com.aspose.imaging.internal.records.DoubleParam(43, 0, Double.valueOf(1e-07));
        addEntry("AcDbSpline", knotTolerance);
        startTangent =  DxfPoint3D.create(12, 22, 32);
        startTangent.registerOwner("AcDbSpline", this);
        endTangent =  DxfPoint3D.create(13, 23, 33);
        endTangent.registerOwner("AcDbSpline", this);
        knots = new DoubleList();
        weights = new DoubleList();
        controlPoints = new List<DxfPoint3D>();
        fitPoints = new List<DxfPoint3D>();
        fitValues = new DoubleList();
        // These three are built with no code and are never passed to addEntry, and writeFields
        // does not emit them. They only back getSegmentCount, getPattern and getFillMode.
        stateFlags = new com.aspose.imaging.internal.records.IntParam();
        periodicFlag = new com.aspose.imaging.internal.records.ShortParam();
        closedFlag = new com.aspose.imaging.internal.records.ShortParam();
    }

    @Override
    public final short getStyle() {
        return controlPointCount.getValue();
    }

    /**
     * Stores the count under code 73 and sets the control-point list's capacity to it. The null
     * check lets setVertices(null) reset the count to 0 when there is no list.
     */
    @Override
    public final void setStyle(short value) {
        controlPointCount.setValue(value);
        if (controlPoints != null) {
            controlPoints.setCapacity(value);
        }
    }

    @Override
    public final short getColorIndex() {
        return knotCount.getValue();
    }

    @Override
    public final void setColorIndex(short value) {
        knotCount.setValue(value);
    }

    public final com.aspose.imaging.internal.records.ShortParam getColorIndex2() {
        return colorIndex5;
    }

    /**
     * Replaces the object that writeFields emits under code 62 through writeEntryIfVisible.
     */
    public final void setColorIndex2(com.aspose.imaging.internal.records.ShortParam value) {
        colorIndex5 = value;
    }

    public final com.aspose.imaging.internal.records.StringParam getLinetypeName() {
        return linetypeName;
    }

    public final void setLinetypeName(com.aspose.imaging.internal.records.StringParam value) {
        linetypeName = value;
    }

    @Override
    public final double getThickness() {
        return fitTolerance.getValue();
    }

    @Override
    public final void setThickness(double value) {
        fitTolerance.setValue(value);
    }

    @Override
    public final double getOffset() {
        return knotTolerance.getValue();
    }

    @Override
    public final void setOffset(double value) {
        knotTolerance.setValue(value);
    }

    @Override
    public final List<DxfPoint3D> getVertices() {
        return controlPoints;
    }

    /**
     * Keeps code 73 in step with the new list: a list of 5 points stores 5, and null stores 0. The
     * size is cast to short, so a list of 40000 points would store -25536.
     */
    @Override
    public final void setVertices(List<DxfPoint3D> value) {
        controlPoints = value;
        setStyle(value == null ? (short) 0 : (short) controlPoints.size());
    }

    @Override
    public final short getLineType() {
        return degree.getValue();
    }

    @Override
    public final void setLineType(short value) {
        degree.setValue(value);
    }

    @Override
    public final int getSegmentCount() {
        return stateFlags.getValue();
    }

    @Override
    public final void setSegmentCount(int value) {
        stateFlags.setValue(value);
    }

    @Override
    public final DxfPoint3D getPivot() {
        return endTangent;
    }

    /**
     * Replaces the end tangent that writeFields reads for codes 13, 23 and 33.
     */
    @Override
    public final void setPivot(DxfPoint3D value) {
        endTangent = value;
    }

    @Override
    public final List<DxfPoint3D> getPoints() {
        return fitPoints;
    }

    /**
     * Replaces the fit list without updating code 74, so the written count stays whatever
     * setLayerIndex last stored.
     */
    @Override
    public final void setPoints(List<DxfPoint3D> value) {
        fitPoints = value;
    }

    @Override
    public final short getLayerIndex() {
        return fitPointCount.getValue();
    }

    /**
     * Stores the fit-point count under code 74 and sets the fit list's capacity. Unlike setStyle
     * there is no null check, so fitPoints must be non-null here.
     */
    @Override
    public final void setLayerIndex(short value) {
        fitPointCount.setValue(value);
        fitPoints.setCapacity(value);
    }

    @Override
    public final double getScaleFactor() {
        return controlTolerance.getValue();
    }

    @Override
    public final void setScaleFactor(double value) {
        controlTolerance.setValue(value);
    }

    @Override
    public final DoubleList getWeights() {
        return knots;
    }

    /**
     * Replaces the knots list that writeFields emits under code 40; the count under code 72 is
     * left unchanged.
     */
    @Override
    public final void setWeights(DoubleList value) {
        knots = value;
    }

    @Override
    public final short getFillMode() {
        return closedFlag.getValue();
    }

    @Override
    public final void setFillMode(short value) {
        closedFlag.setValue(value);
    }

    @Override
    public final short getPattern() {
        return periodicFlag.getValue();
    }

    @Override
    public final void setPattern(short value) {
        periodicFlag.setValue(value);
    }

    public final DoubleList getWeights2() {
        return weights;
    }

    /**
     * Replaces the list whose entries writeFields pairs with control points by index under code
     * 41.
     */
    public final void setWeights2(DoubleList value) {
        weights = value;
    }

    public final short getFlags() {
        return flags.getValue();
    }

    public final void setFlags(short value) {
        flags.setValue(value);
    }

    @Override
    public final DxfPoint3D getAnchor() {
        return startTangent;
    }

    /**
     * Replaces the start tangent that writeFields reads for codes 12, 22 and 32.
     */
    @Override
    public final void setAnchor(DxfPoint3D value) {
        startTangent = value;
    }

    @Override
    public final DoubleList getPatternData() {
        return fitValues;
    }

    /**
     * The list set here is not written by writeFields.
     */
    @Override
    public final void setPatternData(DoubleList value) {
        fitValues = value;
    }

    public final DxfPoint3D getNormal() {
        return normal;
    }

    /**
     * Replaces the point that writeFields reads for codes 210 to 230; the new point is not passed
     * to registerOwner.
     */
    public final void setNormal(DxfPoint3D value) {
        normal = value;
    }

    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Writes in this order: the marker, colour and linetype if visible, the normal, codes 70 to
     * 74, the tolerances, both tangents, every knot, every control point with its weight, and
     * every fit point. The counts under 72 to 74 come from stored values, not from the list sizes
     * at write time.
     */
    public final void writeFields(DwgObjectWriter writer, StreamContainer output) {
        writer.writeSubclassMarker(output, "100", "AcDbSpline");
        writer.writeEntryIfVisible(output, colorIndex5);
        writer.writeEntryIfVisible(output, linetypeName);
        writer.writeOptionalDouble(extensionValues, output, 210, normal.getX(), "AcDbSpline");
        writer.writeOptionalDouble(extensionValues, output, 220, normal.getY(), "AcDbSpline");
        writer.writeOptionalDouble(extensionValues, output, 230, normal.getZ(), "AcDbSpline");
        writer.writeOptionalShort(extensionValues, output, 70, getFlags(), "AcDbSpline");
        writer.writeOptionalShort(extensionValues, output, 71, getLineType(), "AcDbSpline");
        writer.writeOptionalShort(extensionValues, output, 72, getColorIndex(), "AcDbSpline");
        writer.writeOptionalShort(extensionValues, output, 73, getStyle(), "AcDbSpline");
        writer.writeOptionalShort(extensionValues, output, 74, getLayerIndex(), "AcDbSpline");
        // getThickness, getOffset and getScaleFactor yield the tolerances under codes 42, 43 and
        // 44, in that order.
        writer.writeOptionalDouble(extensionValues, output, 42, getThickness(), "AcDbSpline");
        writer.writeOptionalDouble(extensionValues, output, 43, getOffset(), "AcDbSpline");
        writer.writeOptionalDouble(extensionValues, output, 44, getScaleFactor(), "AcDbSpline");
        writer.writeOptionalDouble(extensionValues, output, 12, startTangent.getX(), "AcDbSpline");
        writer.writeOptionalDouble(extensionValues, output, 22, startTangent.getY(), "AcDbSpline");
        writer.writeOptionalDouble(extensionValues, output, 32, startTangent.getZ(), "AcDbSpline");
        writer.writeOptionalDouble(extensionValues, output, 13, endTangent.getX(), "AcDbSpline");
        writer.writeOptionalDouble(extensionValues, output, 23, endTangent.getY(), "AcDbSpline");
        writer.writeOptionalDouble(extensionValues, output, 33, endTangent.getZ(), "AcDbSpline");
        // Each knot is written under code 40 with the default format context. The cursor is
        // disposed in finally, and only when it is IDisposable, so an exception thrown by a write
        // still releases it.
        DoubleList.DoubleListCursor cursor = knots.iterator();
        com.aspose.imaging.internal.formatting.FormatContext context = com.aspose.imaging.internal.formatting.FormatContext.getDefault();
        try {
            while (cursor.moveNext()) {
                double knot = cursor.current();
                writer.writeDouble(output, com.aspose.imaging.internal.conversion.DxfCodes.forCode(40, context), knot);
            }
        } finally {
            if (TypeHelper.isInstance(cursor, IDisposable.class))
                ((IDisposable) cursor).dispose();

        }
        // Control points go out as 10, 20 and 30 triples in list order. With 4 points and 2
        // weights, the index test below gives points 0 and 1 a code 41 value, and points 2 and 3
        // go without one.
        for (int i = 0; i < controlPoints.size(); i++) {
            writer.writeDouble(output, com.aspose.imaging.internal.conversion.DxfCodes.forCode(10, context), controlPoints.get_Item(i).getX());
            writer.writeDouble(output, com.aspose.imaging.internal.conversion.DxfCodes.forCode(20, context), controlPoints.get_Item(i).getY());
            writer.writeDouble(output, com.aspose.imaging.internal.conversion.DxfCodes.forCode(30, context), controlPoints.get_Item(i).getZ());
            // the weight of a control point is written only when one is present
            if (weights.size() > i) {
                writer.writeDouble(output, com.aspose.imaging.internal.conversion.DxfCodes.forCode(41, context), weights.getItem(i));
            }
        }
        {
            // Fit points follow as 11, 21 and 31 triples. The enumerator is disposed in finally
            // when it is assignable to IDisposable.
            Iterator<DxfPoint3D> enumerator = fitPoints.iterator();
            try {
                while (enumerator.hasNext()) {
                    DxfPoint3D fitPoint = enumerator.next();
                    writer.writeDouble(output, com.aspose.imaging.internal.conversion.DxfCodes.forCode(11, context), fitPoint.getX());
                    writer.writeDouble(output, com.aspose.imaging.internal.conversion.DxfCodes.forCode(21, context), fitPoint.getY());
                    writer.writeDouble(output, com.aspose.imaging.internal.conversion.DxfCodes.forCode(31, context), fitPoint.getZ());
                }
            } finally {
                if (TypeHelper.isAssignable(enumerator, IDisposable.class))
                    ((IDisposable) enumerator).dispose();

            }
        }
    }

    /**
     * The output order is fixed: shared entity fields from writeUnnamed first, then the spline
     * fields, and the layer entry last.
     */
    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer output) {
     writeUnnamed(writer, output);
     writeFields(writer, output);
     writer.writeEntryIfVisible(output, getLayer());
    }
}
