/*
 * Holds the data of a swept-surface entity and writes it after the shared modeler-surface
 * geometry. The data is four group 90 integer parameters, two group 310 byte arrays, four
 * DoubleLists, six doubles, booleans and shorts, and one point. The constructor sets object type
 * 57 and creates every part. Parameters made with createParamNamedObject receive this entity and
 * the AcDbSweptSurface name, while the group 90 and 310 ones get only their group code. writeData
 * uses a fixed sequence: header, geometry, subclass marker, integers and blobs, the group 40 and
 * 41 lists, six doubles, the group 46 and 47 lists, booleans and shorts, the sweep point, then the
 * layer app data. Getters return live objects, and setters only replace references.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.booleans.DoubleList;
import com.aspose.imaging.internal.common.DxfCodes;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.ByteArrayParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.system.IDisposable;

public class DxfSweptSurface extends ModelerSurfaceEntity
{
    /**
     * profile1, profile2, sweepPath and sweepAxis all use group 90. In the output they can be told
     * apart only by their position in writeData's sequence.
     */
    private IntParam profile1;
    private IntParam profile2;
    /**
     * Group 310 binary data. It starts as an empty array, so a freshly built object hands
     * writeBinaryData zero bytes rather than no array.
     */
    private ByteArrayParam profileData;
    private IntParam sweepPath;
    private IntParam sweepAxis;
    private ByteArrayParam pathData;
    /**
     * Written one value per entry, as group 40 for xValues and group 41 for yValues. An empty list
     * writes nothing.
     */
    private DoubleList xValues;
    private DoubleList yValues;
    /**
     * The scale parameters use groups 42, 43, 44, 45, 48 and 49. Groups 46 and 47 go to pointsA
     * and pointsB.
     */
    private DoubleParam scale1;
    private DoubleParam scale2;
    private DoubleParam scale3;
    private DoubleParam scale4;
    private DoubleParam scale5;
    private DoubleParam scale6;
    /**
     * Written one value per entry, as group 46 for pointsA and group 47 for pointsB.
     */
    private DoubleList pointsA;
    private DoubleList pointsB;
    private BooleanParam flagSweep;
    private ShortParam modeInt;
    private ShortParam modeShort;
    private BooleanParam flag1;
    private BooleanParam flag2;
    private BooleanParam flag3;
    private BooleanParam flag4;
    private BooleanParam flag5;
    /**
     * Point whose X, Y and Z use groups 11, 21 and 31. It is the last surface data written before
     * the app data.
     */
    private DxfPoint3D sweepOptions;

    public DxfSweptSurface()
    {
        // Object type 57 goes to the inherited setter before any parameter is built.
        setObjectType(57);
        // Built with new from only a group code, unlike the parameters below that receive this
        // entity and a subclass name.
        profile1 = new IntParam(90);
        profile2 = new IntParam(90);
        // The createParam result is cast to ByteArrayParam. If the factory returned another class,
        // construction would fail with ClassCastException.
        profileData = (ByteArrayParam)ParamFactory.createParam(310);
        profileData.setBytes(new byte[0]);
        sweepPath = new IntParam(90);
        // Uses group 90, the same code as profile1, profile2 and sweepPath.
        sweepAxis = new IntParam(90);
        pathData = (ByteArrayParam)ParamFactory.createParam(310);
        pathData.setBytes(new byte[0]);
        xValues = new DoubleList(16);
        yValues = new DoubleList(16);
        // These use groups 42–45 and then 48–49, each tied to this entity under AcDbSweptSurface.
        scale1 = (DoubleParam)ParamFactory.createParamNamedObject(42, this, "AcDbSweptSurface");
        scale2 = (DoubleParam)ParamFactory.createParamNamedObject(43, this, "AcDbSweptSurface");
        scale3 = (DoubleParam)ParamFactory.createParamNamedObject(44, this, "AcDbSweptSurface");
        scale4 = (DoubleParam)ParamFactory.createParamNamedObject(45, this, "AcDbSweptSurface");
        scale5 = (DoubleParam)ParamFactory.createParamNamedObject(48, this, "AcDbSweptSurface");
        scale6 = (DoubleParam)ParamFactory.createParamNamedObject(49, this, "AcDbSweptSurface");
        pointsA = new DoubleList(16);
        pointsB = new DoubleList(16);
        flagSweep = (BooleanParam)ParamFactory.createParamNamedObject(290, this, "AcDbSweptSurface");
        modeInt = (ShortParam)ParamFactory.createParamNamedObject(70, this, "AcDbSweptSurface");
        modeShort = (ShortParam)ParamFactory.createParamNamedObject(71, this, "AcDbSweptSurface");
        flag1 = (BooleanParam)ParamFactory.createParamNamedObject(292, this, "AcDbSweptSurface");
        flag2 = (BooleanParam)ParamFactory.createParamNamedObject(293, this, "AcDbSweptSurface");
        flag3 = (BooleanParam)ParamFactory.createParamNamedObject(294, this, "AcDbSweptSurface");
        flag4 = (BooleanParam)ParamFactory.createParamNamedObject(295, this, "AcDbSweptSurface");
        flag5 = (BooleanParam)ParamFactory.createParamNamedObject(296, this, "AcDbSweptSurface");
        // Creates the sweep point on groups 11/21/31 and registers it with this entity under the
        // subclass name, the same pattern DxfFace3D uses for its corners.
        sweepOptions = DxfPoint3D.create(11, 21, 31);
        sweepOptions.addEntry("AcDbSweptSurface", this);
    }

    public final DoubleParam getScale6()
    {
        return scale6;
    }

    public final void setScale6(DoubleParam value)
    {
        scale6 = value;
    }

    public final BooleanParam getFlag1()
    {
        return flag1;
    }

    public final void setFlag1(BooleanParam value)
    {
        flag1 = value;
    }

    public final BooleanParam getFlag2()
    {
        return flag2;
    }

    public final void setFlag2(BooleanParam value)
    {
        flag2 = value;
    }

    public final BooleanParam getFlag3()
    {
        return flag3;
    }

    public final void setFlag3(BooleanParam value)
    {
        flag3 = value;
    }

    public final DoubleParam getScale1()
    {
        return scale1;
    }

    public final void setScale1(DoubleParam value)
    {
        scale1 = value;
    }

    public final DoubleParam getScale3()
    {
        return scale3;
    }

    public final void setScale3(DoubleParam value)
    {
        scale3 = value;
    }

    public final DoubleParam getScale2()
    {
        return scale2;
    }

    public final void setScale2(DoubleParam value)
    {
        scale2 = value;
    }

    public final IntParam getSweepPath()
    {
        return sweepPath;
    }

    public final void setSweepPath(IntParam value)
    {
        sweepPath = value;
    }

    public final IntParam getProfile1()
    {
        return profile1;
    }

    public final void setProfile1(IntParam value)
    {
        profile1 = value;
    }

    public final ByteArrayParam getPathData()
    {
        return pathData;
    }

    public final void setPathData(ByteArrayParam value)
    {
        pathData = value;
    }

    public final ByteArrayParam getProfileData()
    {
        return profileData;
    }

    public final void setProfileData(ByteArrayParam value)
    {
        profileData = value;
    }

    public final IntParam getProfile2()
    {
        return profile2;
    }

    public final void setProfile2(IntParam value)
    {
        profile2 = value;
    }

    public final BooleanParam getFlag4()
    {
        return flag4;
    }

    public final void setFlag4(BooleanParam value)
    {
        flag4 = value;
    }

    public final BooleanParam getFlagSweep()
    {
        return flagSweep;
    }

    public final void setFlagSweep(BooleanParam value)
    {
        flagSweep = value;
    }

    public final IntParam getSweepAxis()
    {
        return sweepAxis;
    }

    public final void setSweepAxis(IntParam value)
    {
        sweepAxis = value;
    }

    public final BooleanParam getFlag5()
    {
        return flag5;
    }

    public final void setFlag5(BooleanParam value)
    {
        flag5 = value;
    }

    public final DoubleList getYValues()
    {
        return yValues;
    }

    public final void setYValues(DoubleList value)
    {
        yValues = value;
    }

    public final DoubleList getPointsB()
    {
        return pointsB;
    }

    public final void setPointsB(DoubleList value)
    {
        pointsB = value;
    }

    public final DoubleParam getScale5()
    {
        return scale5;
    }

    public final void setScale5(DoubleParam value)
    {
        scale5 = value;
    }

    public final DoubleList getPointsA()
    {
        return pointsA;
    }

    public final void setPointsA(DoubleList value)
    {
        pointsA = value;
    }

    public final DoubleParam getScale4()
    {
        return scale4;
    }

    public final void setScale4(DoubleParam value)
    {
        scale4 = value;
    }

    public final DxfPoint3D getSweepOptions()
    {
        return sweepOptions;
    }

    public final void setSweepOptions(DxfPoint3D value)
    {
        sweepOptions = value;
    }

    public final ShortParam getModeInt()
    {
        return modeInt;
    }

    public final void setModeInt(ShortParam value)
    {
        modeInt = value;
    }

    public final ShortParam getModeShort()
    {
        return modeShort;
    }

    public final void setModeShort(ShortParam value)
    {
        modeShort = value;
    }

    public final DoubleList getXValues()
    {
        return xValues;
    }

    public final void setXValues(DoubleList value)
    {
        xValues = value;
    }

    @Override
    public void acceptReader(ObjectVisitor value)
    {
        // Same double dispatch as DxfEntityLists: the visitor overload is chosen from the static
        // type DxfSweptSurface.
        value.visit(this);
    }

    @Override
    public void writeData(DwgObjectWriter s, StreamContainer container)
    {
        // The header is written with no record name, unlike DxfFace3D. The inherited geometry
        // comes before the AcDbSweptSurface marker, so the subclass data follows it.
        writeUnnamed(s, container);
        writeGeometry(s, container);
        s.writeSubclassMarker(container, "100", "AcDbSweptSurface");
        // writeEntryIfVisible hands the visibility decision to the writer. The two blobs written
        // between these calls are written without that check.
        s.writeEntryIfVisible(container, profile1);
        s.writeEntryIfVisible(container, profile2);
        s.writeBinaryData(profileData.getBytes(), container);
        s.writeEntryIfVisible(container, sweepPath);
        s.writeEntryIfVisible(container, sweepAxis);
        s.writeBinaryData(pathData.getBytes(), container);
        // The list is walked with its cursor, writing one group 40 double per value in list order.
        // For example, xValues {1.5, 2.0} writes two group 40 lines.
        DoubleList.DoubleListCursor cursor = xValues.iterator();
        try
        {
            while (cursor.moveNext())
            {
                double v = cursor.current();
                s.writeDouble(container, DxfCodes.code(40), v);
            }
        }
        finally
        {
            // The cursor is disposed in finally only if it implements IDisposable, so it is still
            // released when the writer throws mid-loop.
            if (TypeHelper.isInstance(cursor, IDisposable.class))
            {
                ((IDisposable)cursor).dispose();
            }
        }

        // The same cursor variable is reused for yValues with group 41. The pattern repeats for
        // pointsA with 46 and pointsB with 47.
        cursor = yValues.iterator();
        try
        {
            while (cursor.moveNext())
            {
                double v = cursor.current();
                s.writeDouble(container, DxfCodes.code(41), v);
            }
        }
        finally
        {
            if (TypeHelper.isInstance(cursor, IDisposable.class))
            {
                ((IDisposable)cursor).dispose();
            }
        }

        // The six doubles come in group order 42, 43, 44, 45, 48, 49, between the group 41 list
        // and the group 46 list.
        s.writeEntryIfVisible(container, scale1);
        s.writeEntryIfVisible(container, scale2);
        s.writeEntryIfVisible(container, scale3);
        s.writeEntryIfVisible(container, scale4);
        s.writeEntryIfVisible(container, scale5);
        s.writeEntryIfVisible(container, scale6);
        cursor = pointsA.iterator();
        try
        {
            while (cursor.moveNext())
            {
                double v = cursor.current();
                s.writeDouble(container, DxfCodes.code(46), v);
            }
        }
        finally
        {
            if (TypeHelper.isInstance(cursor, IDisposable.class))
            {
                ((IDisposable)cursor).dispose();
            }
        }

        // The group 47 list is the last of the four lists.
        cursor = pointsB.iterator();
        try
        {
            while (cursor.moveNext())
            {
                double v = cursor.current();
                s.writeDouble(container, DxfCodes.code(47), v);
            }
        }
        finally
        {
            if (TypeHelper.isInstance(cursor, IDisposable.class))
            {
                ((IDisposable)cursor).dispose();
            }
        }

        // Booleans and shorts are written in the order 290, 70, 71, 292, 293, 294, 295, 296.
        s.writeEntryIfVisible(container, flagSweep);
        s.writeEntryIfVisible(container, modeInt);
        s.writeEntryIfVisible(container, modeShort);
        s.writeEntryIfVisible(container, flag1);
        s.writeEntryIfVisible(container, flag2);
        s.writeEntryIfVisible(container, flag3);
        s.writeEntryIfVisible(container, flag4);
        s.writeEntryIfVisible(container, flag5);
        // The sweep point is written one coordinate at a time as groups 11, 21 and 31, each with
        // the same visibility check.
        s.writeEntryIfVisible(container, sweepOptions.getXParam());
        s.writeEntryIfVisible(container, sweepOptions.getYParam());
        s.writeEntryIfVisible(container, sweepOptions.getZParam());
        // The layer app data ends the record, as it does in DxfFace3D.
        s.writeAppData(container, getLayer());
    }
}
