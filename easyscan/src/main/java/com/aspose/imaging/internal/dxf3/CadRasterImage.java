/*
 * Represents a raster image placed in a drawing: an insertion point, U and V vectors, a clip
 * boundary, a handle to its image definition and display settings such as brightness, contrast and
 * fade, all registered under "AcDbRasterImage". The four-argument constructor fills these from a
 * CadRasterImageDef, copying its object handle into the definition handle and its image size into
 * the clip boundary. writeData writes the values in a fixed order and ends with the clip vertices,
 * substituting a full-image rectangle when the clip type is 1 and the vertex count is 0.
 * acceptVisitor hands the instance to an ObjectVisitor.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.helpers.DxfCodes;
import com.aspose.imaging.internal.helpers.StringFormatter;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.internal.reflection.TypeHelper;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class CadRasterImage extends DxfColoredEntity {
    private DxfPoint3D insertionPoint;
    private DxfPoint3D uVector;
    private DxfPoint3D vVector;

    private final StringParam imageDictionaryHandle;

    private final StringParam imageDefinitionHandle;

    private final DoubleParam clipBoundaryX;

    private final DoubleParam clipBoundaryY;

    private final ShortParam flags;

    private final ShortParam clippingEnabled;

    private final ShortParam brightness;

    private final ShortParam contrast;

    private final ShortParam fade;

    private final IntParam classVersion;

    private final ShortParam clipType;

    /**
     * Holds the vertex count written under code 91; it is not derived from clipVertices, so the
     * two have to be set together.
     */
    private final IntParam clipVertexCount;

    /**
     * Clip vertices are kept in a plain list rather than a param; writeData writes them only
     * outside the default-rectangle branch, and their number is written separately from
     * clipVertexCount.
     */
    private List<Point2D> clipVertices;

    private final BooleanParam inverted;

    public CadRasterImage() {
        setObjectType(14);
        // Most params are created through ParamFactory.createAttached, which attaches them under
        // the subclass in the same call; the points use attachTo and the remaining params use
        // addEntry.
        classVersion = (IntParam) ParamFactory.createAttached(90, this, "AcDbRasterImage");

        insertionPoint = DxfPoint3D.create(10, 20, 30);
        insertionPoint.attachTo("AcDbRasterImage", this);
        uVector = DxfPoint3D.create(11, 21, 31);
        uVector.attachTo("AcDbRasterImage", this);
        vVector = DxfPoint3D.create(12, 22, 32);
        vVector.attachTo("AcDbRasterImage", this);

        clipBoundaryX = (DoubleParam) ParamFactory.createAttached(13, this, "AcDbRasterImage");
        clipBoundaryY = (DoubleParam) ParamFactory.createAttached(23, this, "AcDbRasterImage");

        imageDefinitionHandle = (StringParam) ParamFactory.createAttached(340, this, "AcDbRasterImage");

        flags = new ShortParam(70);
        addEntry("AcDbRasterImage", flags);

        clippingEnabled = (ShortParam) ParamFactory.createAttached(280, this, "AcDbRasterImage");
        // Brightness, contrast and fade are built directly with the values 50, 50 and 0 and
        // registered by the addEntry calls at the end of the constructor.
        brightness = new ShortParam(281, 0, (short) 50);
        contrast = new ShortParam(282, 0, (short) 50);
        fade = new ShortParam(283, 0, (short) 0);
        imageDictionaryHandle = (StringParam) ParamFactory.createAttached(360, this, "AcDbRasterImage");
        clipType = (ShortParam) ParamFactory.createAttached(71, this, "AcDbRasterImage");
        clipVertexCount = (IntParam) ParamFactory.createAttached(91, this, "AcDbRasterImage");
        clipVertices = new List<Point2D>();
        inverted = (BooleanParam) ParamFactory.createAttached(290, this, "AcDbRasterImage");

        addEntry("AcDbRasterImage", brightness);
        addEntry("AcDbRasterImage", contrast);
        addEntry("AcDbRasterImage", fade);
    }

    public CadRasterImage(CadRasterImageDef imageDef, DxfPoint3D insertionPoint, DxfPoint3D uVector, DxfPoint3D vVector) {
        // Runs the no-argument constructor first so the attached points and params exist; the
        // arguments are then checked, including that the definition already has an object handle,
        // because that handle is what gets stored.
        this();
        if (imageDef == null) {
            throw new ArgumentNullException("imageDef");
        }
        if (StringFormatter.isNullOrEmpty(imageDef.getObjectHandle())) {
            throw new ArgumentException("CadRasterImageDef.ObjectHandle must be defined");
        }
        if (insertionPoint == null) {
            throw new ArgumentNullException("insertionPoint");
        }
        if (uVector == null) {
            throw new ArgumentNullException("uVector");
        }
        if (vVector == null) {
            throw new ArgumentNullException("vVector");
        }

        // Each coordinate is copied as a double into the attached points instead of storing the
        // caller's objects, so later changes to the argument points do not reach this image.
        this.insertionPoint.getXSource().setValue(insertionPoint.getX());
        this.insertionPoint.getYSource().setValue(insertionPoint.getY());
        this.insertionPoint.getZHolder().setValue(insertionPoint.getZ());

        this.uVector.getXSource().setValue(uVector.getX());
        this.uVector.getYSource().setValue(uVector.getY());
        this.uVector.getZHolder().setValue(uVector.getZ());

        this.vVector.getXSource().setValue(vVector.getX());
        this.vVector.getYSource().setValue(vVector.getY());
        this.vVector.getZHolder().setValue(vVector.getZ());

        setImageDefinitionHandle(imageDef.getObjectHandle());
        // The clip boundary takes the definition's image size; for example, a 640 by 480
        // definition gives a boundary of 640.0 and 480.0, which writeData turns into the default
        // clip corners.
        setClipBoundaryX(imageDef.getImageSizeU());
        setClipBoundaryY(imageDef.getImageSizeV());
        // Clip type 1 makes writeData emit the default rectangle as long as the vertex count is 0;
        // the flags are set to 0x7.
        setClipType((short) 1);
        setFlags((short) 0x7);
    }

    public final boolean isInverted() {
        return this.inverted.getValue();
    }

    public final void setInverted(boolean value) {
        this.inverted.setValue(value);
    }

    public final List<Point2D> getClipVertices() {
        return this.clipVertices;
    }

    public final void setClipVertices(List<Point2D> value) {
        this.clipVertices = value;
    }

    public final int getClipVertexCount() {
        return this.clipVertexCount.getValue();
    }

    public final void setClipVertexCount(int value) {
        this.clipVertexCount.setValue(value);
    }

    public final short getClipType() {
        return this.clipType.getValue();
    }

    public final void setClipType(short value) {
        this.clipType.setValue(value);
    }

    public final int getClassVersion() {
        return this.classVersion.getValue();
    }

    public final void setClassVersion(int value) {
        this.classVersion.setValue(value);
    }

    public final short getBrightness() {
        return this.brightness.getValue();
    }

    public final void setBrightness(short value) {
        this.brightness.setValue(value);
    }

    public final short getContrast() {
        return this.contrast.getValue();
    }

    public final void setContrast(short value) {
        this.contrast.setValue(value);
    }

    public final short getFade() {
        return this.fade.getValue();
    }

    public final void setFade(short value) {
        this.fade.setValue(value);
    }

    public final short getFlags() {
        return this.flags.getValue();
    }

    public final void setFlags(short value) {
        this.flags.setValue(value);
    }

    public final short getClippingEnabled() {
        return this.clippingEnabled.getValue();
    }

    public final void setClippingEnabled(short value) {
        this.clippingEnabled.setValue(value);
    }

    public final String getImageDefinitionHandle() {
        return this.imageDefinitionHandle.getValue();
    }

    public final void setImageDefinitionHandle(String value) {
        this.imageDefinitionHandle.setValue(value);
    }

    public final String getImageDictionaryHandle() {
        return this.imageDictionaryHandle.getValue();
    }

    public final void setImageDictionaryHandle(String value) {
        this.imageDictionaryHandle.setValue(value);
    }

    public final DxfPoint3D getInsertionPoint() {
        return insertionPoint;
    }

    /**
     * Replacing a point object changes what writeData reads, and the new point is written under
     * the codes fixed there, not the codes it was created with.
     */
    public final void setInsertionPoint(DxfPoint3D value) {
        this.insertionPoint = value;
    }

    public final double getClipBoundaryX() {
        return this.clipBoundaryX.getValue();
    }

    public final void setClipBoundaryX(double value) {
        this.clipBoundaryX.setValue(value);
    }

    public final double getClipBoundaryY() {
        return this.clipBoundaryY.getValue();
    }

    public final void setClipBoundaryY(double value) {
        this.clipBoundaryY.setValue(value);
    }

    public final DxfPoint3D getUVector() {
        return uVector;
    }

    public final void setUVector(DxfPoint3D value) {
        this.uVector = value;
    }

    public final DxfPoint3D getVVector() {
        return vVector;
    }

    public final void setVVector(DxfPoint3D value) {
        this.vVector = value;
    }

    @Override
    public void acceptVisitor(ObjectVisitor visitor) {
        // The visitor overload for CadRasterImage is chosen at compile time from the static type
        // of this.
        visitor.visit(this);
    }

    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer o) {
        // Insertion point, U and V vectors, clip boundary and definition handle are written
        // unconditionally; every other value goes through an optional writer that also receives
        // extensionValues and the subclass name.
        writeUnnamed(writer, o);
        writer.writeString(o, "100", "AcDbRasterImage");

        writer.writeOptionalInt(extensionValues, o, 90, getClassVersion(), "AcDbRasterImage");
        writer.writeDouble(o, DxfCodes.codeOf(10), insertionPoint.getX());
        writer.writeDouble(o, DxfCodes.codeOf(20), insertionPoint.getY());
        writer.writeDouble(o, DxfCodes.codeOf(30), insertionPoint.getZ());
        writer.writeDouble(o, DxfCodes.codeOf(11), uVector.getX());
        writer.writeDouble(o, DxfCodes.codeOf(21), uVector.getY());
        writer.writeDouble(o, DxfCodes.codeOf(31), uVector.getZ());
        writer.writeDouble(o, DxfCodes.codeOf(12), vVector.getX());
        writer.writeDouble(o, DxfCodes.codeOf(22), vVector.getY());
        writer.writeDouble(o, DxfCodes.codeOf(32), vVector.getZ());
        writer.writeDouble(o, DxfCodes.codeOf(13), getClipBoundaryX());
        writer.writeDouble(o, DxfCodes.codeOf(23), getClipBoundaryY());
        writer.writeString(o, DxfCodes.codeOf(340), getImageDefinitionHandle());
        writer.writeOptionalShort(extensionValues, o, 70, getFlags(), "AcDbRasterImage");
        writer.writeOptionalShort(extensionValues, o, 280, getClippingEnabled(), "AcDbRasterImage");
        writer.writeOptionalShort(extensionValues, o, 281, getBrightness(), "AcDbRasterImage");
        writer.writeOptionalShort(extensionValues, o, 282, getContrast(), "AcDbRasterImage");
        writer.writeOptionalShort(extensionValues, o, 283, getFade(), "AcDbRasterImage");
        writer.writeOptionalBoolean(extensionValues, o, 290, isInverted(), "AcDbRasterImage");
        writer.writeOptionalString(extensionValues, o, 360, getImageDictionaryHandle(), "AcDbRasterImage");
        writer.writeOptionalShort(extensionValues, o, 71, getClipType(), "AcDbRasterImage");

        // The default branch applies only to clip type 1 with a zero count; any other combination
        // writes the stored count and then the list, even when the list is empty.
        if (getClipType() == 1 && getClipVertexCount() == 0) {
            // No vertices given: write a rectangle covering the whole image
            writer.writeOptionalInt(extensionValues, o, 91, 2, "AcDbRasterImage");

            Point2D ptMin = new Point2D(-0.5, -0.5);
            // The corners sit half a unit outside the image: with a 640 by 480 boundary they are
            // (-0.5, -0.5) and (639.5, 479.5), written as two code 14/24 pairs after a count of 2.
            Point2D ptMax = new Point2D(getClipBoundaryX() - 0.5, getClipBoundaryY() - 0.5);
            writer.writeDouble(o, DxfCodes.codeOf(14), ptMin.getX());
            writer.writeDouble(o, DxfCodes.codeOf(24), ptMin.getY());
            writer.writeDouble(o, DxfCodes.codeOf(14), ptMax.getX());
            writer.writeDouble(o, DxfCodes.codeOf(24), ptMax.getY());
        } else {
            // The count written comes from the clipVertexCount param, while the pairs come from
            // the list, so callers keep the two equal.
            writer.writeOptionalInt(extensionValues, o, 91, getClipVertexCount(), "AcDbRasterImage");
            Iterator<Point2D> point2DIterator = clipVertices.iterator();
            try {
                while (point2DIterator.hasNext())
                {
                    Point2D vertex = point2DIterator.next();
                    writer.writeDouble(o, DxfCodes.codeOf(14), vertex.getX());
                    writer.writeDouble(o, DxfCodes.codeOf(24), vertex.getY());
                }
            } finally {
                // The iterator is disposed only when it implements IDisposable, and inside finally
                // so that this also happens when a write throws.
                if (TypeHelper.isInstance(point2DIterator, IDisposable.class))
                    ((IDisposable)point2DIterator).dispose();
            }
        }

        // App data for the layer is written last, after the clip vertices.
        writer.writeAppData(o, getLayer());
    }
}
