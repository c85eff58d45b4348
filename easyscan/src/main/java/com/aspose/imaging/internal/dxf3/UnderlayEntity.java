/*
 * Models an underlay reference under AcDbUnderlayReference. It holds a referenced handle, an
 * origin point, three scale factors, a rotation, flags, contrast, fade, file and underlay names,
 * and a list of 2D clip boundary vertices. Most scalars are exposed as plain values, while
 * contrast, fade and the handle are exposed and replaced as whole parameter objects. writeData
 * emits the header fields through the optional writers, then writes each clip vertex as an
 * unconditional 11/21 pair, and disposes the list iterator afterwards.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.runtime.DxfCodes;
import com.aspose.imaging.internal.types.TypeUtils;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class UnderlayEntity extends DxfColoredEntity {
    private DxfPoint3D origin;
    private final com.aspose.imaging.internal.records.DoubleParam rotationAngle;
    private final com.aspose.imaging.internal.records.StringParam fileName;
    private final com.aspose.imaging.internal.records.StringParam name;
    private final com.aspose.imaging.internal.records.DoubleParam scaleX;
    private final com.aspose.imaging.internal.records.DoubleParam scaleY;
    private final com.aspose.imaging.internal.records.DoubleParam scaleZ;
    private final com.aspose.imaging.internal.records.ShortParam flags;
    /**
     * Field initializers run before the constructor body, so this handle parameter is created
     * before the origin and every other parameter.
     */
    private com.aspose.imaging.internal.records.StringParam referenceHandle = (com.aspose.imaging.internal.records.StringParam) ParamFactory.createParamFromVisitor(340, this, "AcDbUnderlayReference");
    private com.aspose.imaging.internal.records.ShortParam contrast;
    private com.aspose.imaging.internal.records.ShortParam fade;
    private List<Point2D> clipBoundaryVertices;

    public UnderlayEntity() {
        this.origin = DxfPoint3D.create(10, 20, 30);
        this.origin.attachTo("AcDbUnderlayReference", this);
        this.scaleX = (com.aspose.imaging.internal.records.DoubleParam) ParamFactory.createParamFromVisitor(41, this, "AcDbUnderlayReference");
        this.scaleY = (com.aspose.imaging.internal.records.DoubleParam) ParamFactory.createParamFromVisitor(42, this, "AcDbUnderlayReference");
        this.scaleZ = (com.aspose.imaging.internal.records.DoubleParam) ParamFactory.createParamFromVisitor(43, this, "AcDbUnderlayReference");
        // default scale values, not marked as explicitly set
        this.scaleX.setValue(100.0);
        this.scaleY.setValue(100.0);
        this.scaleZ.setValue(100.0);
        // After the flags are cleared, the getters still return 100.0; only the set flag differs
        // from a value assigned through setScaleX.
        this.scaleX.setSet(false);
        this.scaleY.setSet(false);
        this.scaleZ.setSet(false);
        this.rotationAngle = (com.aspose.imaging.internal.records.DoubleParam) ParamFactory.createParamFromVisitor(50, this, "AcDbUnderlayReference");
        // The inherited position is attached after the rotation parameter and is later written as
        // codes 210, 220 and 230.
        this.getPosition().attachTo("AcDbUnderlayReference", this);
        this.flags = (com.aspose.imaging.internal.records.ShortParam) ParamFactory.createParamFromVisitor(280, this, "AcDbUnderlayReference");
        this.contrast = (com.aspose.imaging.internal.records.ShortParam) ParamFactory.createParamFromVisitor(281, this, "AcDbUnderlayReference");
        this.fade = (com.aspose.imaging.internal.records.ShortParam) ParamFactory.createParamFromVisitor(282, this, "AcDbUnderlayReference");
        // Starts empty, so a fresh entity writes no clip vertices.
        this.clipBoundaryVertices = new List<Point2D>();
        this.fileName = (com.aspose.imaging.internal.records.StringParam) ParamFactory.createParamFromVisitor(1, this, "AcDbUnderlayReference");
        this.name = (com.aspose.imaging.internal.records.StringParam) ParamFactory.createParamFromVisitor(2, this, "AcDbUnderlayReference");
    }

    /**
     * Returns the parameter object itself, not its value; writeData passes this same object to
     * writeOptionalEntry, so changes made through it show up in the output.
     */
    public final com.aspose.imaging.internal.records.StringParam getReferenceHandle() {
        return referenceHandle;
    }

    public final void setReferenceHandle(com.aspose.imaging.internal.records.StringParam value) {
        referenceHandle = value;
    }

    public final com.aspose.imaging.internal.records.ShortParam getContrast() {
        return contrast;
    }

    /**
     * Replaces the whole parameter object; writeData passes whichever object is stored here under
     * code 281, and setFade does the same for code 282.
     */
    public final void setContrast(com.aspose.imaging.internal.records.ShortParam value) {
        contrast = value;
    }

    public final com.aspose.imaging.internal.records.ShortParam getFade() {
        return fade;
    }

    public final void setFade(com.aspose.imaging.internal.records.ShortParam value) {
        fade = value;
    }

    public final List<Point2D> getClipBoundaryVertices() {
        return clipBoundaryVertices;
    }

    /**
     * The list must be non-null before writeData runs, because writeData iterates it directly.
     */
    public final void setClipBoundaryVertices(List<Point2D> value) {
        clipBoundaryVertices = value;
    }

    public final DxfPoint3D getOrigin() {
        return origin;
    }

    public final void setOrigin(DxfPoint3D value) {
        origin = value;
    }

    public final double getRotationAngle() {
        return rotationAngle.getValue();
    }

    public final void setRotationAngle(double value) {
        rotationAngle.setValue(value);
    }

    public final String getFileName() {
        return fileName.getValue();
    }

    public final void setFileName(String value) {
        fileName.setValue(value);
    }

    public final String getName() {
        return name.getValue();
    }

    public final void setName(String value) {
        name.setValue(value);
    }

    public final double getScaleX() {
        return scaleX.getValue();
    }

    public final void setScaleX(double value) {
        scaleX.setValue(value);
    }

    public final double getScaleY() {
        return scaleY.getValue();
    }

    public final void setScaleY(double value) {
        scaleY.setValue(value);
    }

    public final double getScaleZ() {
        return scaleZ.getValue();
    }

    public final void setScaleZ(double value) {
        scaleZ.setValue(value);
    }

    /**
     * Widens the stored short to int, so negative stored values stay negative.
     */
    public final int getFlags() {
        return flags.getValue();
    }

    public final void setFlags(int value) {
        // The cast keeps only the low 16 bits: 70000 becomes 4464, and 40000 becomes -25536.
        flags.setValue((short) value);
    }

    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer container) {
        writeUnnamed(writer, container);
        {
            writer.writeSubclassMarker(container, "100", "AcDbUnderlayReference");
            {
                // The write order is: handle 340, origin 10/20/30, scales 41/42/43, rotation 50,
                // position 210/220/230, flags 280, contrast 281, fade 282, then the clip vertices.
                writer.writeOptionalEntry(extensionValues, container, 340, this.referenceHandle,
                        "AcDbUnderlayReference");
            }
            {
                writer.writeOptionalDouble(extensionValues, container, 10, this.origin.getX(),
                        "AcDbUnderlayReference");
                writer.writeOptionalDouble(extensionValues, container, 20, this.origin.getY(),
                        "AcDbUnderlayReference");
                writer.writeOptionalDouble(extensionValues, container, 30, this.origin.getZ(),
                        "AcDbUnderlayReference");
            }
            {
                writer.writeOptionalDouble(extensionValues, container, 41, this.getScaleX(),
                        "AcDbUnderlayReference");
                writer.writeOptionalDouble(extensionValues, container, 42, this.getScaleY(),
                        "AcDbUnderlayReference");
                writer.writeOptionalDouble(extensionValues, container, 43, this.getScaleZ(),
                        "AcDbUnderlayReference");
            }
            {
                writer.writeOptionalDouble(extensionValues, container, 50, this.getRotationAngle(),
                        "AcDbUnderlayReference");
            }
            {
                writer.writeOptionalDouble(extensionValues, container, 210, this.getPosition().getX(),
                        "AcDbUnderlayReference");
                writer.writeOptionalDouble(extensionValues, container, 220, this.getPosition().getY(),
                        "AcDbUnderlayReference");
                writer.writeOptionalDouble(extensionValues, container, 230, this.getPosition().getZ(),
                        "AcDbUnderlayReference");
            }
            {
                // getFlags widened the stored short to int, so casting back here restores the
                // stored value unchanged.
                writer.writeOptionalShort(extensionValues, container, 280, (short) this.getFlags(),
                        "AcDbUnderlayReference");
            }
            {
                // Contrast and fade are passed as parameter objects, like the handle, rather than
                // as unwrapped values.
                writer.writeOptionalEntry(extensionValues, container, 281, this.contrast,
                        "AcDbUnderlayReference");
                writer.writeOptionalEntry(extensionValues, container, 282, this.fade,
                        "AcDbUnderlayReference");
            }
            {
                // The iterator is raw and each element is cast, so a list element that is not a
                // Point2D fails with ClassCastException at the cast.
                Iterator iterator = this.clipBoundaryVertices.iterator();
                // The try/finally makes the dispose step run even when a write throws partway
                // through the vertex list.
                try {
                    while (iterator.hasNext()) {
                        Point2D vertex = (Point2D) iterator.next();
                        // Each vertex becomes an X under code 11 followed by a Y under code 21,
                        // written unconditionally. Three vertices give six values in list order;
                        // an empty list writes none.
                        writer.writeDoubleValue(container,
                                DxfCodes.getCode(11), vertex.getX());
                        writer.writeDoubleValue(container,
                                DxfCodes.getCode(21), vertex.getY());
                    }
                } finally {
                    // release the iterator if it holds resources
                    if (TypeUtils.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
        }
        // Layer app data is written after the last clip vertex.
        writer.writeAppData(container, this.getLayer());
    }
}
