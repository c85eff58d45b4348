package com.aspose.imaging.internal.entities2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.codes.DxfCodes;
import com.aspose.imaging.internal.dxf3.DxfEntity;
import com.aspose.imaging.internal.dxf3.DxfPoint3D;
import com.aspose.imaging.internal.dxf3.Point2D;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 * Shared base for IMAGE and WIPEOUT entities; holds the DXF group-code parameters and writes them
 * in subclass order.
 */
public class RasterImageEntity extends DxfEntity {

    private ShortParam brightness;
    private IntParam version;
    private List<Point2D> vertexList;
    private IntParam clipVertexCount;
    private ShortParam clipState;
    private ShortParam contrast;
    private ShortParam fade;
    private StringParam imageDef;
    private StringParam imageDefReactor;
    private ShortParam displayFlags;
    private Point2D clipBoundary;
    private DxfPoint3D origin;
    private Point2D sizeVector;
    private DxfPoint3D uVector;
    private DxfPoint3D vVector;
    private ShortParam clipType;
    private BooleanParam extendedData;

    public RasterImageEntity()
    {
        // Object type 48 is set here for every subclass.
        setObjectType(48);
        // A non-null empty list, so writeData can iterate even when no vertex has been added.
        setVertexList((List<Point2D>) new List<Point2D>());
    }

    /// <summary>
    /// 290 - extended data flag
    /// </summary>
    /// <value>code is 290</value>
    public final BooleanParam getExtendedData()
    {
        return extendedData;
    }

    /// <summary>
    /// 290 - extended data flag
    /// </summary>
    /// <value>code is 290</value>
    public final void setExtendedData(BooleanParam value)
    {
        extendedData = value;
    }

    /// <summary>
    /// 71 - clip type
    /// </summary>
    /// <value>code is 71</value>
    public final ShortParam getClipType()
    {
        return clipType;
    }

    /// <summary>
    /// 71 - clip type
    /// </summary>
    /// <value>code is 71</value>
    public final void setClipType(ShortParam value)
    {
        clipType = value;
    }

    /// <summary>
    /// 281 - brightness value (default = 50)
    /// </summary>
    /// <value>code is 281</value>
    public final ShortParam getBrightness()
    {
        return brightness;
    }

    /// <summary>
    /// 281 - brightness value (default = 50)
    /// </summary>
    /// <value>code is 281</value>
    public final void setBrightness(ShortParam value)
    {
        brightness = value;
    }

    /// <summary>
    /// Version (code 90).
    /// </summary>
    /// <value>code is 90</value>
    public final IntParam getVersion()
    {
        return version;
    }

    /// <summary>
    /// Version (code 90)
    /// </summary>
    /// <value>code is 90</value>
    public final void setVersion(IntParam value)
    {
        version = value;
    }

    /// <summary>
    /// Vertices, written as 14 (X) and 24 (Y) pairs
    /// </summary>
    /// <value>codes are 14 and 24</value>
    public final List<Point2D> getVertexList()
    {
        return vertexList;
    }

    /// <summary>
    /// Vertices, written as 14 (X) and 24 (Y) pairs
    /// </summary>
    /// <value>codes are 14 and 24</value>
    public final void setVertexList(List<Point2D> value)
    {
        vertexList = value;
    }

    /// <summary>
    /// 91 - vertex count
    /// </summary>
    /// <value>code is 91</value>
    public final IntParam getClipVertexCount()
    {
        return clipVertexCount;
    }

    /// <summary>
    /// 91 - vertex count
    /// </summary>
    /// <value>code is 91</value>
    public final void setClipVertexCount(IntParam value)
    {
        clipVertexCount = value;
    }

    /// <summary>
    /// 280 - clip state
    /// </summary>
    /// <value>code is 280</value>
    public final ShortParam getClipState()
    {
        return clipState;
    }

    /// <summary>
    /// 280 - clip state
    /// </summary>
    /// <value>code is 280</value>
    public final void setClipState(ShortParam value)
    {
        clipState = value;
    }

    /// <summary>
    /// 282 - contrast value (default = 50)
    /// </summary>
    /// <value>code is 282</value>
    public final ShortParam getContrast()
    {
        return contrast;
    }

    /// <summary>
    /// 282 - contrast value (default = 50)
    /// </summary>
    /// <value>code is 282</value>
    public final void setContrast(ShortParam value)
    {
        contrast = value;
    }

    /// <summary>
    /// 283 - fade value
    /// </summary>
    /// <value>code is 283</value>
    public final ShortParam getFade()
    {
        return fade;
    }

    /// <summary>
    /// 283 - fade value
    /// </summary>
    /// <value>code is 283</value>
    public final void setFade(ShortParam value)
    {
        fade = value;
    }

    /// <summary>
    /// 360 - image definition
    /// </summary>
    /// <value>code is 360</value>
    public final StringParam getImageDef()
    {
        return imageDef;
    }

    /// <summary>
    /// 360 - image definition
    /// </summary>
    /// <value>code is 360</value>
    public final void setImageDef(StringParam value)
    {
        imageDef = value;
    }

    /// <summary>
    /// 340 - image definition reactor
    /// </summary>
    /// <value>code is 340</value>
    public final StringParam getImageDefReactor()
    {
        return imageDefReactor;
    }

    /// <summary>
    /// 340 - image definition reactor
    /// </summary>
    /// <value>code is 340</value>
    public final void setImageDefReactor(StringParam value)
    {
        imageDefReactor = value;
    }

    /// <summary>
    /// 70 - image display flags
    /// </summary>
    /// <value>code is 70</value>
    public final ShortParam getDisplayFlags()
    {
        return displayFlags;
    }

    /// <summary>
    /// 70 - image display flags
    /// </summary>
    /// <value>code is 70</value>
    public final void setDisplayFlags(ShortParam value)
    {
        displayFlags = value;
    }

    /// <summary>
    /// 13 (X), 23 (Y)
    /// </summary>
    /// <value>codes are 13 and 23</value>
    public final Point2D getClipBoundary()
    {
        return clipBoundary;
    }

    /// <summary>
    /// 13 (X), 23 (Y)
    /// </summary>
    /// <value>codes are 13 and 23</value>
    public final void setClipBoundary(Point2D value)
    {
        clipBoundary = value;
    }

    /// <summary>
    /// 10 (X), 20 (Y), 30 (Z)
    /// </summary>
    /// <value>codes are 10, 20, 30</value>
    public final DxfPoint3D getOrigin()
    {
        return origin;
    }

    /// <summary>
    /// 10 (X), 20 (Y), 30 (Z)
    /// </summary>
    /// <value>codes are 10, 20, 30</value>
    public final void setOrigin(DxfPoint3D value)
    {
        origin = value;
    }

    /// <summary>
    /// 11 (X), 21 (Y), 31 (Z)
    /// </summary>
    /// <value>codes are 11, 21, 31</value>
    public final DxfPoint3D getUVector()
    {
        return uVector;
    }

    /// <summary>
    /// 11 (X), 21 (Y), 31 (Z)
    /// </summary>
    /// <value>codes are 11, 21, 31</value>
    public final void setUVector(DxfPoint3D value)
    {
        uVector = value;
    }

    /// <summary>
    /// 12 (X), 22 (Y), 32 (Z)
    /// </summary>
    /// <value>codes are 12, 22, 32</value>
    public final DxfPoint3D getVVector()
    {
        return vVector;
    }

    /// <summary>
    /// 12 (X), 22 (Y), 32 (Z)
    /// </summary>
    /// <value>codes are 12, 22, 32</value>
    public final void setVVector(DxfPoint3D value)
    {
        vVector = value;
    }

    /**
     * Not written by writeData and not set by either subclass constructor, so it stays null unless
     * assigned.
     */
    public final Point2D getSizeVector()
    {
        return sizeVector;
    }

    public final void setSizeVector(Point2D value)
    {
        sizeVector = value;
    }

    /// <param name="visitor">Visitor of the object (visitor pattern).</param>
    @Override
    public void acceptReader(ObjectVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer container)
    {
        // The common entity data is written before the subclass marker, which must precede the
        // subclass fields.
        writeUnnamed(writer, container);
        // The marker text depends on the runtime type; any other subclass is written as
        // "AcDbRasterImage".
        if (TypeHelper.isInstance(this, Wipeout.class))
        {
            writer.writeSubclassMarker(container, "100", "AcDbWipeout");
        }
        else
        {
            writer.writeSubclassMarker(container, "100", "AcDbRasterImage");
        }

        // Each writeEntryIfVisible call may skip its entry, but the fields after it are always
        // written. These calls throw NullPointerException if a subclass left the field null.
        writer.writeEntryIfVisible(container, version);
        // Coordinates are written without explicit codes, in the order origin, U, V, then the clip
        // boundary; Z uses getZHolder.
        writer.writeDouble(container, origin.getX());
        writer.writeDouble(container, origin.getY());
        writer.writeDouble(container, origin.getZHolder());
        writer.writeDouble(container, uVector.getX());
        writer.writeDouble(container, uVector.getY());
        writer.writeDouble(container, uVector.getZHolder());
        writer.writeDouble(container, vVector.getX());
        writer.writeDouble(container, vVector.getY());
        writer.writeDouble(container, vVector.getZHolder());
        writer.writeDouble(container, clipBoundary.getXSource());
        writer.writeDouble(container, clipBoundary.getYSource());
        writer.writeEntryIfVisible(container, imageDefReactor);
        writer.writeEntryIfVisible(container, displayFlags);
        writer.writeEntryIfVisible(container, clipState);
        writer.writeEntryIfVisible(container, brightness);
        writer.writeEntryIfVisible(container, contrast);
        writer.writeEntryIfVisible(container, fade);
        writer.writeEntryIfVisible(container, imageDef);
        writer.writeEntryIfVisible(container, clipType);
        writer.writeEntryIfVisible(container, clipVertexCount);

        // Each vertex is written as a 14/24 pair. An empty list writes nothing, and the 91 count
        // above is not recomputed from the list size.
        Iterator iterator = vertexList.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Point2D vertex = (Point2D) iterator.next();
                writer.writeDouble(container, DxfCodes.getCode(14), vertex.getX());
                writer.writeDouble(container, DxfCodes.getCode(24), vertex.getY());
            }
        }
        finally {
            // Disposes the iterator when it implements IDisposable, mirroring a using-block.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeAppData(container, getLayer());
    }
}
