/*
 * Models an extruded-surface entity as a set of parameter objects and writes them out in a fixed
 * order. The constructor builds each field. Scalar params are registered through ParamFactory with
 * this entity under the "AcDbExtrudedSurface" subclass name, and the two points get that name and
 * this entity as owner. writeData first emits the inherited parts, then a subclass marker, then
 * the fields one after another, so the order of calls in it is the layout of the output. Accessors
 * hand out and replace the field objects directly, and acceptReader routes the entity to an
 * ObjectVisitor.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.cadcodes.DxfCodes;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.ByteArrayParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.booleans.DoubleList;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.IDisposable;

public class ExtrudedSurface extends ModelerSurfaceEntity {
    private IntParam uSegments;
    private IntParam vSegments;
    private ByteArrayParam meshBytes;
    private DxfPoint3D extrusionDir;
    private DoubleList knots;
    private DoubleParam startA;
    private DoubleParam startB;
    private DoubleParam startC;
    private DoubleParam endA;
    private DoubleParam endB;
    private DoubleParam endC;
    private DoubleList knotsU;
    private DoubleList knotsV;
    private BooleanParam closedFlag;
    private ShortParam flagA;
    private ShortParam flagB;
    private BooleanParam boolA;
    private BooleanParam boolB;
    private BooleanParam boolC;
    private BooleanParam boolD;
    private BooleanParam boolE;
    private DxfPoint3D direction2;

    private static final int CAPACITY = 16;

    /**
     * Every field is assigned here, before any accessor or writeData call can read it.
     */
    public ExtrudedSurface() {
        setObjectType(56);
        this.uSegments = new IntParam(90);
        this.vSegments = new IntParam(90);
        this.meshBytes = new ByteArrayParam(310, 1);
        // Starts as an empty array rather than null because writeData passes getBytes() straight
        // to writeBinaryData.
        this.meshBytes.setBytes(new byte[0]);
        this.extrusionDir = DxfPoint3D.create(10, 20, 30);
        // The constructor ties the point to this entity and subclass name. A point given later to
        // setExtrusionDir gets no such call.
        this.extrusionDir.setOwner("AcDbExtrudedSurface", this);
        this.knots = new DoubleList(CAPACITY);
        // Each cast assumes the factory returns the param class matching the code. A different
        // class would throw ClassCastException here, during construction.
        this.startA = (DoubleParam) ParamFactory.createParamFromVisitor(42, this, "AcDbExtrudedSurface");
        this.startB = (DoubleParam) ParamFactory.createParamFromVisitor(43, this, "AcDbExtrudedSurface");
        this.startC = (DoubleParam) ParamFactory.createParamFromVisitor(44, this, "AcDbExtrudedSurface");
        this.endA = (DoubleParam) ParamFactory.createParamFromVisitor(45, this, "AcDbExtrudedSurface");
        this.endB = (DoubleParam) ParamFactory.createParamFromVisitor(48, this, "AcDbExtrudedSurface");
        this.endC = (DoubleParam) ParamFactory.createParamFromVisitor(49, this, "AcDbExtrudedSurface");
        this.knotsU = new DoubleList(CAPACITY);
        this.knotsV = new DoubleList(CAPACITY);
        this.closedFlag = (BooleanParam) ParamFactory.createParamFromVisitor(290, this, "AcDbExtrudedSurface");
        this.flagA = (ShortParam) ParamFactory.createParamFromVisitor(70, this, "AcDbExtrudedSurface");
        this.flagB = (ShortParam) ParamFactory.createParamFromVisitor(71, this, "AcDbExtrudedSurface");
        this.boolA = (BooleanParam) ParamFactory.createParamFromVisitor(292, this, "AcDbExtrudedSurface");
        this.boolB = (BooleanParam) ParamFactory.createParamFromVisitor(293, this, "AcDbExtrudedSurface");
        this.boolC = (BooleanParam) ParamFactory.createParamFromVisitor(294, this, "AcDbExtrudedSurface");
        this.boolD = (BooleanParam) ParamFactory.createParamFromVisitor(295, this, "AcDbExtrudedSurface");
        this.boolE = (BooleanParam) ParamFactory.createParamFromVisitor(296, this, "AcDbExtrudedSurface");
        this.direction2 = DxfPoint3D.create(11, 21, 31);
        this.direction2.setOwner("AcDbExtrudedSurface", this);
    }

    public final ShortParam getFlagA() {
        return flagA;
    }

    public final void setFlagA(ShortParam value) {
        flagA = value;
    }

    public final ShortParam getFlagB() {
        return flagB;
    }

    public final void setFlagB(ShortParam value) {
        flagB = value;
    }

    public final BooleanParam getBoolA() {
        return boolA;
    }

    public final void setBoolA(BooleanParam value) {
        boolA = value;
    }

    public final BooleanParam getBoolB() {
        return boolB;
    }

    public final void setBoolB(BooleanParam value) {
        boolB = value;
    }

    public final BooleanParam getBoolC() {
        return boolC;
    }

    public final void setBoolC(BooleanParam value) {
        boolC = value;
    }

    public final BooleanParam getBoolD() {
        return boolD;
    }

    public final void setBoolD(BooleanParam value) {
        boolD = value;
    }

    public final BooleanParam getBoolE() {
        return boolE;
    }

    public final void setBoolE(BooleanParam value) {
        boolE = value;
    }

    public final DoubleParam getEndC() {
        return endC;
    }

    public final void setEndC(DoubleParam value) {
        endC = value;
    }

    public final DoubleParam getEndB() {
        return endB;
    }

    public final void setEndB(DoubleParam value) {
        endB = value;
    }

    public final ByteArrayParam getMeshBytes() {
        return meshBytes;
    }

    /**
     * writeData calls getBytes() on this value, so storing null makes a later writeData throw
     * NullPointerException.
     */
    public final void setMeshBytes(ByteArrayParam value) {
        meshBytes = value;
    }

    public final IntParam getVSegments() {
        return vSegments;
    }

    public final void setVSegments(IntParam value) {
        vSegments = value;
    }

    public final IntParam getUSegments() {
        return uSegments;
    }

    public final void setUSegments(IntParam value) {
        uSegments = value;
    }

    public final DxfPoint3D getExtrusionDir() {
        return extrusionDir;
    }

    /**
     * Only swaps the reference and makes no setOwner call, unlike the constructor. writeData reads
     * X, Y and getZHolder from whatever point is stored.
     */
    public final void setExtrusionDir(DxfPoint3D value) {
        extrusionDir = value;
    }

    public final DxfPoint3D getDirection2() {
        return direction2;
    }

    /**
     * Same as setExtrusionDir: no owner is set, and writeData dereferences the stored point.
     */
    public final void setDirection2(DxfPoint3D value) {
        direction2 = value;
    }

    public final DoubleParam getStartA() {
        return startA;
    }

    public final void setStartA(DoubleParam value) {
        startA = value;
    }

    public final DoubleParam getStartC() {
        return startC;
    }

    public final void setStartC(DoubleParam value) {
        startC = value;
    }

    public final BooleanParam getClosedFlag() {
        return closedFlag;
    }

    public final void setClosedFlag(BooleanParam value) {
        closedFlag = value;
    }

    public final DoubleParam getStartB() {
        return startB;
    }

    public final void setStartB(DoubleParam value) {
        startB = value;
    }

    public final DoubleList getKnots() {
        return knots;
    }

    /**
     * writeData iterates this list, so null here fails there with NullPointerException.
     */
    public final void setKnots(DoubleList value) {
        knots = value;
    }

    public final DoubleList getKnotsU() {
        return knotsU;
    }

    public final void setKnotsU(DoubleList value) {
        knotsU = value;
    }

    public final DoubleList getKnotsV() {
        return knotsV;
    }

    public final void setKnotsV(DoubleList value) {
        knotsV = value;
    }

    public final DoubleParam getEndA() {
        return endA;
    }

    public final void setEndA(DoubleParam value) {
        endA = value;
    }

    @Override
    public int getCode() {
        return 527;
    }

    /**
     * Passes this with its own static type, so overload resolution picks the visitor method for
     * this class.
     */
    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer stream) {
        // Inherited parts go first. The subclass marker must follow them and precede every field
        // of this class.
        writeUnnamed(writer, stream);
        writeGeometry(writer, stream);
        writer.writeSubclassMarker(stream, "100", "AcDbExtrudedSurface");
        writer.writeEntryIfVisible(stream, uSegments);
        writer.writeEntryIfVisible(stream, vSegments);
        // The mesh bytes and both direction points are written with plain writer calls rather than
        // through writeEntryIfVisible.
        writer.writeBinaryData(meshBytes.getBytes(), stream);
        // Three bare doubles with no code argument, in the order X, Y, then getZHolder(). The
        // codes given to DxfPoint3D.create are not used here.
        writer.writeDouble(stream, extrusionDir.getX());
        writer.writeDouble(stream, extrusionDir.getY());
        writer.writeDouble(stream, extrusionDir.getZHolder());
        // Writes one entry per value under DxfCodes.getCode(40). For example, knots [0.0, 0.0,
        // 1.0] yield three entries in that order, and an empty list yields none.
        DoubleList.DoubleListCursor currentItem = knots.iterator();
        try {
            while (currentItem.moveNext()) {
                double knot = currentItem.current();
                writer.writeDoubleWithCode(stream, DxfCodes.getCode(40), knot);
            }
        } finally {
            // Runs even when a write throws. It disposes the cursor only if the cursor implements
            // IDisposable.
            if (TypeHelper.isInstance(currentItem, IDisposable.class)) {
                ((IDisposable) currentItem).dispose();
            }
        }
        writer.writeEntryIfVisible(stream, startA);
        writer.writeEntryIfVisible(stream, startB);
        writer.writeEntryIfVisible(stream, startC);
        writer.writeEntryIfVisible(stream, endA);
        writer.writeEntryIfVisible(stream, endB);
        writer.writeEntryIfVisible(stream, endC);
        // Reuses the cursor variable; the previous cursor was already disposed in its finally
        // block.
        currentItem = knotsU.iterator();
        try {
            while (currentItem.moveNext()) {
                double knotU = currentItem.current();
                // Same pattern as the knots loop, with code 46 for each value.
                writer.writeDoubleWithCode(stream, DxfCodes.getCode(46), knotU);
            }
        } finally {
            if (TypeHelper.isInstance(currentItem, IDisposable.class)) {
                ((IDisposable) currentItem).dispose();
            }
        }
        currentItem = knotsV.iterator();
        try {
            while (currentItem.moveNext()) {
                double knotV = currentItem.current();
                // Same pattern again, with code 47 for each value.
                writer.writeDoubleWithCode(stream, DxfCodes.getCode(47), knotV);
            }
        } finally {
            if (TypeHelper.isInstance(currentItem, IDisposable.class)) {
                ((IDisposable) currentItem).dispose();
            }
        }
        writer.writeEntryIfVisible(stream, closedFlag);
        writer.writeEntryIfVisible(stream, flagA);
        writer.writeEntryIfVisible(stream, flagB);
        writer.writeEntryIfVisible(stream, boolA);
        writer.writeEntryIfVisible(stream, boolB);
        writer.writeEntryIfVisible(stream, boolC);
        writer.writeEntryIfVisible(stream, boolD);
        writer.writeEntryIfVisible(stream, boolE);
        // The second point is written like the first: three bare doubles, X, Y, then getZHolder().
        writer.writeDouble(stream, direction2.getX());
        writer.writeDouble(stream, direction2.getY());
        writer.writeDouble(stream, direction2.getZHolder());
        // Modeler geometry from the base class is the last item written.
        writer.writeEntryIfVisible(stream, getModelerGeometry());
    }
}
