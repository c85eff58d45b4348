/*
 * Builds a sun record from parameter objects made by ParamFactory for groups 40, 63, 70, 71, 90,
 * 91, 92, 280, 290, 291 and 292. Those groups are registered under AcDbSun with addEntry, in a
 * fixed order. The group 421 parameter is made with createParamNamedObject, which receives this
 * entity and the AcDbSun name, instead of being passed to addEntry. Some accessor names differ
 * from their field names: getOwner returns the group 421 parameter, getColor the group 63 short,
 * and getAmbientFlag the group 292 boolean. The setters only swap field references and make no
 * addEntry call.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;

public class DxfSun2 extends DxfRecordEntity
{
    /**
     * Group 63 short, exposed through getColor and setColor.
     */
    private ShortParam owner;
    /**
     * Group 292 boolean, exposed through getAmbientFlag and setAmbientFlag.
     */
    private BooleanParam color;
    private DoubleParam intensity;
    private IntParam sunPosition;
    private ShortParam shadowType;
    private ShortParam shadowsEnabled;
    private ShortParam version;
    private BooleanParam daylightFlag;
    private BooleanParam skyFlag;
    private IntParam sunDirection;
    /**
     * Group 90 parameter. It is created by the field initializer, which runs before the
     * constructor body.
     */
    private IntParam sunTarget = (IntParam)ParamFactory.createParam(90);
    /**
     * Group 421 parameter, exposed through getOwner and setOwner.
     */
    private IntParam sunOwner;

    public DxfSun2()
    {
        // Each cast assumes ParamFactory returns the matching parameter class for that group code.
        // Any other class would throw ClassCastException during construction.
        skyFlag = (BooleanParam)ParamFactory.createParam(290);
        owner = (ShortParam)ParamFactory.createParam(63);
        intensity = (DoubleParam)ParamFactory.createParam(40);
        daylightFlag = (BooleanParam)ParamFactory.createParam(291);
        sunPosition = (IntParam)ParamFactory.createParam(91);
        sunDirection = (IntParam)ParamFactory.createParam(92);
        color = (BooleanParam)ParamFactory.createParam(292);
        version = (ShortParam)ParamFactory.createParam(70);
        shadowType = (ShortParam)ParamFactory.createParam(71);
        shadowsEnabled = (ShortParam)ParamFactory.createParam(280);
        sunOwner = (IntParam)ParamFactory.createParamNamedObject(421, this, "AcDbSun");
        // Registration order is 63, 292, 40, 91, 71, 280, 70, 291, 290, 92, 90. This is not the
        // order in which the parameters were created above.
        addEntry("AcDbSun", owner);
        addEntry("AcDbSun", color);
        addEntry("AcDbSun", intensity);
        addEntry("AcDbSun", sunPosition);
        addEntry("AcDbSun", shadowType);
        addEntry("AcDbSun", shadowsEnabled);
        addEntry("AcDbSun", version);
        addEntry("AcDbSun", daylightFlag);
        addEntry("AcDbSun", skyFlag);
        addEntry("AcDbSun", sunDirection);
        addEntry("AcDbSun", sunTarget);
        // The flag value is set after every entry has been added. DxfEntityLists passes 82 to the
        // same setter.
        setFlags(84);
    }

    public final IntParam getOwner()
    {
        // Returns the group 421 parameter held in sunOwner, not the group 63 parameter held in the
        // field named owner.
        return sunOwner;
    }

    public final void setOwner(IntParam value)
    {
        sunOwner = value;
    }

    public final ShortParam getColor()
    {
        // Returns the group 63 short stored in the owner field.
        return owner;
    }

    public final void setColor(ShortParam value)
    {
        owner = value;
    }

    public final BooleanParam getAmbientFlag()
    {
        // Returns the group 292 boolean stored in the color field.
        return color;
    }

    public final void setAmbientFlag(BooleanParam value)
    {
        color = value;
    }

    public final DoubleParam getIntensity()
    {
        return intensity;
    }

    public final void setIntensity(DoubleParam value)
    {
        intensity = value;
    }

    public final IntParam getSunPosition()
    {
        return sunPosition;
    }

    public final void setSunPosition(IntParam value)
    {
        sunPosition = value;
    }

    public final ShortParam getShadowType()
    {
        return shadowType;
    }

    public final void setShadowType(ShortParam value)
    {
        shadowType = value;
    }

    public final ShortParam getShadowsEnabled()
    {
        return shadowsEnabled;
    }

    public final void setShadowsEnabled(ShortParam value)
    {
        shadowsEnabled = value;
    }

    public final ShortParam getVersion()
    {
        return version;
    }

    public final void setVersion(ShortParam value)
    {
        version = value;
    }

    public final BooleanParam getDaylightFlag()
    {
        return daylightFlag;
    }

    public final void setDaylightFlag(BooleanParam value)
    {
        daylightFlag = value;
    }

    public final BooleanParam getSkyFlag()
    {
        return skyFlag;
    }

    public final void setSkyFlag(BooleanParam value)
    {
        skyFlag = value;
    }

    public final IntParam getSunDirection()
    {
        return sunDirection;
    }

    public final void setSunDirection(IntParam value)
    {
        sunDirection = value;
    }

    public final IntParam getSunTarget()
    {
        return sunTarget;
    }

    public final void setSunTarget(IntParam value)
    {
        // This only replaces the field. The constructor's addEntry call is the only registration
        // made in this class.
        sunTarget = value;
    }
}
