/*
 * Models a four-cornered 3D face and writes it as a 3DFACE record with an AcDbFace subclass. The
 * default constructor creates four points with group codes 10/20/30 through 13/23/33, registers
 * each one with this entity under AcDbFace, and adds a group 70 short flag parameter. The
 * four-argument constructor runs that setup first, then writes the given coordinates into the
 * existing points. copyFrom copies the base data first and then the corners and flags. writeData
 * emits corners 1 to 4, then the flags and the layer app data.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.common.DxfCodes;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.runtime.TypeHelper;

public class DxfFace3D extends DxfEntity
{
    /**
     * The constructor creates each corner with its own group codes. The constructors and copyFrom
     * change coordinate values in place, while the setters swap the whole point.
     */
    private DxfPoint3D corner1;
    private DxfPoint3D corner4;
    /**
     * Group 70 short parameter, created with a short 0. It is read and written through getFlags
     * and setFlags.
     */
    private ShortParam flags;
    private DxfPoint3D corner2;
    private DxfPoint3D corner3;

    public DxfFace3D()
    {
        // The group codes follow a pattern: corner n uses 10+(n-1), 20+(n-1) and 30+(n-1). For
        // example, corner 3 gets 12, 22, 32, and writeData emits those same codes for it.
        corner1 = DxfPoint3D.create(10, 20, 30);
        corner2 = DxfPoint3D.create(11, 21, 31);
        corner3 = DxfPoint3D.create(12, 22, 32);
        corner4 = DxfPoint3D.create(13, 23, 33);
        // Each point is registered with this entity under AcDbFace. That is the same subclass name
        // used for the flag parameter and written as the marker in writeData.
        corner1.addEntry("AcDbFace", this);
        corner2.addEntry("AcDbFace", this);
        corner3.addEntry("AcDbFace", this);
        corner4.addEntry("AcDbFace", this);
        flags = new ShortParam(70, 1, (short)0);
        addEntry("AcDbFace", flags);
        // Object type 1 goes to the inherited setter. getCode reports a separate fixed value, 28.
        setObjectType(1);
    }

    public DxfFace3D(DxfPoint3D firstVertex, DxfPoint3D secondVertex, DxfPoint3D thirdVertex, DxfPoint3D fourthVertex)
    {
        // this() runs first, so the four points already exist. The null checks then throw
        // ArgumentNullException before any coordinate is written, which leaves the face at its
        // default values.
        this();
        if (firstVertex == null)
        {
            throw new ArgumentNullException("firstCorner");
        }

        if (secondVertex == null)
        {
            throw new ArgumentNullException("secondCorner");
        }

        if (thirdVertex == null)
        {
            throw new ArgumentNullException("thirdCorner");
        }

        if (fourthVertex == null)
        {
            throw new ArgumentNullException("fourthCorner");
        }

        // Coordinates are copied one value at a time, and the caller's points are not kept. For
        // example, firstVertex (1, 2, 3) leaves corner1 at (1, 2, 3), still on codes 10/20/30.
        getCorner1().getXParam().setValueObject(firstVertex.getX());
        getCorner1().getYParam().setValueObject(firstVertex.getY());
        getCorner1().getZParam().setValueObject(firstVertex.getZ());
        getCorner2().getXParam().setValueObject(secondVertex.getX());
        getCorner2().getYParam().setValueObject(secondVertex.getY());
        getCorner2().getZParam().setValueObject(secondVertex.getZ());
        getCorner3().getXParam().setValueObject(thirdVertex.getX());
        getCorner3().getYParam().setValueObject(thirdVertex.getY());
        getCorner3().getZParam().setValueObject(thirdVertex.getZ());
        getCorner4().getXParam().setValueObject(fourthVertex.getX());
        getCorner4().getYParam().setValueObject(fourthVertex.getY());
        getCorner4().getZParam().setValueObject(fourthVertex.getZ());
    }

    public final short getFlags()
    {
        // Returns the current value of the group 70 parameter as a short.
        return flags.getValue().shortValue();
    }

    public final void setFlags(short value)
    {
        // Stores the value into the existing parameter instead of replacing it, so the object
        // added with addEntry in the constructor is the one that gets updated.
        flags.setValueObject(value);
    }

    public final DxfPoint3D getCorner1()
    {
        return corner1;
    }

    /**
     * Swaps only the reference. After that, copyFrom, the getters and writeData all use the new
     * point's coordinates.
     */
    public final void setCorner1(DxfPoint3D value)
    {
        corner1 = value;
    }

    public final DxfPoint3D getCorner4()
    {
        return corner4;
    }

    public final void setCorner4(DxfPoint3D value)
    {
        corner4 = value;
    }

    public final DxfPoint3D getCorner2()
    {
        return corner2;
    }

    public final void setCorner2(DxfPoint3D value)
    {
        corner2 = value;
    }

    public final DxfPoint3D getCorner3()
    {
        return corner3;
    }

    public final void setCorner3(DxfPoint3D value)
    {
        corner3 = value;
    }

    @Override
    public int getCode()
    {
        // Fixed value 28, separate from the object type 1 set in the constructor.
        return 28;
    }

    @Override
    public void copyFrom(DxfObject source)
    {
        // Base data is copied before the cast. The corner and flag values are copied only when the
        // cast result is non-null.
        super.copyFrom(source);
        DxfFace3D other = TypeHelper.castTo(source, DxfFace3D.class);
        if (other != null)
        {
            // Coordinate and flag values are copied into this face's own points and flags, so later
            // edits through either face do not affect the other.
            getCorner1().getXParam().setValueObject(other.getCorner1().getX());
            getCorner1().getYParam().setValueObject(other.getCorner1().getY());
            getCorner1().getZParam().setValueObject(other.getCorner1().getZ());
            getCorner4().getXParam().setValueObject(other.getCorner4().getX());
            getCorner4().getYParam().setValueObject(other.getCorner4().getY());
            getCorner4().getZParam().setValueObject(other.getCorner4().getZ());
            setFlags(other.getFlags());
            getCorner2().getXParam().setValueObject(other.getCorner2().getX());
            getCorner2().getYParam().setValueObject(other.getCorner2().getY());
            getCorner2().getZParam().setValueObject(other.getCorner2().getZ());
            getCorner3().getXParam().setValueObject(other.getCorner3().getX());
            getCorner3().getYParam().setValueObject(other.getCorner3().getY());
            getCorner3().getZParam().setValueObject(other.getCorner3().getZ());
        }
    }

    @Override
    public void writeData(DwgObjectWriter s, StreamContainer container)
    {
        // The record header comes first, then the AcDbFace subclass marker. Only after that come
        // the groups that belong to that subclass.
        writeNamed(s, container, "3DFACE");
        s.writeSubclassMarker(container, "100", "AcDbFace");
        // Corners are written in the order 1, 2, 3, 4, each as X, Y, Z. The codes are 10–13, 20–23
        // and 30–33, matching the codes the points were created with.
        s.writeDouble(container, DxfCodes.code(10), getCorner1().getX());
        s.writeDouble(container, DxfCodes.code(20), getCorner1().getY());
        s.writeDouble(container, DxfCodes.code(30), getCorner1().getZ());
        s.writeDouble(container, DxfCodes.code(11), getCorner2().getX());
        s.writeDouble(container, DxfCodes.code(21), getCorner2().getY());
        s.writeDouble(container, DxfCodes.code(31), getCorner2().getZ());
        s.writeDouble(container, DxfCodes.code(12), getCorner3().getX());
        s.writeDouble(container, DxfCodes.code(22), getCorner3().getY());
        s.writeDouble(container, DxfCodes.code(32), getCorner3().getZ());
        s.writeDouble(container, DxfCodes.code(13), getCorner4().getX());
        s.writeDouble(container, DxfCodes.code(23), getCorner4().getY());
        s.writeDouble(container, DxfCodes.code(33), getCorner4().getZ());
        // The flags are passed to writeOptionalShort together with extensionValues and the
        // AcDbFace name, so the writer decides whether group 70 is written.
        s.writeOptionalShort(extensionValues, container, 70, getFlags(), "AcDbFace");
        // The layer's app data is written last, after every face group.
        s.writeAppData(container, getLayer());
    }
}
