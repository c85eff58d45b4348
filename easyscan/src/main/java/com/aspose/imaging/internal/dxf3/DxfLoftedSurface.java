/*
 * Holds the parameters of a lofted surface entity and writes them after the shared modeler-surface
 * geometry. The constructor creates one parameter object per DXF code under the
 * "AcDbLoftedSurface" subclass name and starts an empty knot list. Getters and setters hand out
 * and replace those objects directly. writeData emits the inherited data and geometry, the
 * subclass marker, every knot under code 40, then the scalar and flag parameters in a fixed code
 * order, and finally extended data. acceptReader passes the entity to a visitor.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.codes.DxfCodes;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.types.TypeChecks;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class DxfLoftedSurface extends ModelerSurfaceEntity {
    private List<DoubleParam> knots;
    private ShortParam flags;
    private DoubleParam startScale;
    private DoubleParam endScale;
    private DoubleParam startTangentScale;
    private DoubleParam endTangentScale;
    private BooleanParam closedU;
    private BooleanParam closedV;
    private BooleanParam periodicU;
    private BooleanParam periodicV;
    private BooleanParam degreeU;
    private BooleanParam degreeV;
    private BooleanParam surfaceType;
    private BooleanParam shapeFlags;

    /**
     * The list of knots starts empty with room for 16 entries. Each scalar parameter is created
     * here with this entity as owner, so none of them is null unless a setter later stores null.
     */
    public DxfLoftedSurface() {
        setObjectType(58);
        knots = new List<DoubleParam>(16);
        // Flags use code 70, the four scales use 41 to 44, and the eight boolean parameters take
        // consecutive codes 290 to 297 in field order.
        flags = (ShortParam) ParamFactory.createParamNamedObject(70, this, "AcDbLoftedSurface");
        startScale = (DoubleParam) ParamFactory.createParamNamedObject(41, this, "AcDbLoftedSurface");
        endScale = (DoubleParam) ParamFactory.createParamNamedObject(42, this, "AcDbLoftedSurface");
        startTangentScale = (DoubleParam) ParamFactory.createParamNamedObject(43, this, "AcDbLoftedSurface");
        endTangentScale = (DoubleParam) ParamFactory.createParamNamedObject(44, this, "AcDbLoftedSurface");
        closedU = (BooleanParam) ParamFactory.createParamNamedObject(290, this, "AcDbLoftedSurface");
        closedV = (BooleanParam) ParamFactory.createParamNamedObject(291, this, "AcDbLoftedSurface");
        periodicU = (BooleanParam) ParamFactory.createParamNamedObject(292, this, "AcDbLoftedSurface");
        periodicV = (BooleanParam) ParamFactory.createParamNamedObject(293, this, "AcDbLoftedSurface");
        degreeU = (BooleanParam) ParamFactory.createParamNamedObject(294, this, "AcDbLoftedSurface");
        degreeV = (BooleanParam) ParamFactory.createParamNamedObject(295, this, "AcDbLoftedSurface");
        surfaceType = (BooleanParam) ParamFactory.createParamNamedObject(296, this, "AcDbLoftedSurface");
        shapeFlags = (BooleanParam) ParamFactory.createParamNamedObject(297, this, "AcDbLoftedSurface");
    }

    public final BooleanParam getPeriodicU() {
        return periodicU;
    }

    public final void setPeriodicU(BooleanParam value) {
        periodicU = value;
    }

    public final BooleanParam getClosedU() {
        return closedU;
    }

    public final void setClosedU(BooleanParam value) {
        closedU = value;
    }

    public final BooleanParam getDegreeU() {
        return degreeU;
    }

    public final void setDegreeU(BooleanParam value) {
        degreeU = value;
    }

    public final DoubleParam getEndScale() {
        return endScale;
    }

    public final void setEndScale(DoubleParam value) {
        endScale = value;
    }

    public final DoubleParam getEndTangentScale() {
        return endTangentScale;
    }

    public final void setEndTangentScale(DoubleParam value) {
        endTangentScale = value;
    }

    public final BooleanParam getClosedV() {
        return closedV;
    }

    public final void setClosedV(BooleanParam value) {
        closedV = value;
    }

    public final ShortParam getFlags() {
        return flags;
    }

    public final void setFlags(ShortParam value) {
        flags = value;
    }

    public final BooleanParam getSurfaceType() {
        return surfaceType;
    }

    public final void setSurfaceType(BooleanParam value) {
        surfaceType = value;
    }

    public final BooleanParam getPeriodicV() {
        return periodicV;
    }

    public final void setPeriodicV(BooleanParam value) {
        periodicV = value;
    }

    public final BooleanParam getDegreeV() {
        return degreeV;
    }

    public final void setDegreeV(BooleanParam value) {
        degreeV = value;
    }

    public final DoubleParam getStartScale() {
        return startScale;
    }

    public final void setStartScale(DoubleParam value) {
        startScale = value;
    }

    public final DoubleParam getStartTangentScale() {
        return startTangentScale;
    }

    public final void setStartTangentScale(DoubleParam value) {
        startTangentScale = value;
    }

    /**
     * Returns the live list. Knots added by the caller are written by the next writeData call
     * without any copy.
     */
    public final List<DoubleParam> getKnots() {
        return knots;
    }

    /**
     * The new list replaces the old one as a whole. A null list makes writeData throw at
     * knots.iterator().
     */
    public final void setKnots(List<DoubleParam> value) {
        knots = value;
    }

    public final BooleanParam getShapeFlags() {
        return shapeFlags;
    }

    public final void setShapeFlags(BooleanParam value) {
        shapeFlags = value;
    }

    @Override
    public int getCode() {
        return 536;
    }

    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer container) {
        writeUnnamed(writer, container);
        writeGeometry(writer, container);
        writer.writeString(container, "100", "AcDbLoftedSurface");
        // Every knot is written with code 40 in list order. For example, knots [0, 0, 1, 1] yield
        // four code 40 values, and an empty list yields none.
        Iterator iterator = knots.iterator();
        try {
            while (iterator.hasNext()) {
                DoubleParam knot = (DoubleParam) iterator.next();
                writer.writeCodedParam(container, DxfCodes.toCode(40), knot);
            }
        } finally {
            // Release the iterator when it holds resources
            if (TypeChecks.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // The remaining parameters follow the constructor's code order: 70, 41, 42, 43, 44, then
        // 290 to 297. The extended data is written last.
        writer.writeParam(container, flags);
        writer.writeParam(container, startScale);
        writer.writeParam(container, endScale);
        writer.writeParam(container, startTangentScale);
        writer.writeParam(container, endTangentScale);
        writer.writeParam(container, closedU);
        writer.writeParam(container, closedV);
        writer.writeParam(container, periodicU);
        writer.writeParam(container, periodicV);
        writer.writeParam(container, degreeU);
        writer.writeParam(container, degreeV);
        writer.writeParam(container, surfaceType);
        writer.writeParam(container, shapeFlags);
        writer.writeParam(container, getExtendedData());
    }
}
