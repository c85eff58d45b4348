/*
 * Models a layer table record whose data lives in typed parameter objects obtained from
 * ParamFactory under numeric codes and the AcDbLayerTableRecord group name. Color, flags, name and
 * linetype are read and written as plain values through their parameter objects. True color,
 * lineweight, plot flag and the handle parameters are exposed as the objects themselves and can be
 * replaced wholesale by their setters. The name parameter is registered by its field initializer,
 * which Java runs before the constructor body, so code 2 is requested before every other code.
 */
package com.aspose.imaging.internal.cad.tables;

import com.aspose.imaging.internal.dxf3.CadObjectBase;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

public class LayerTableRecord extends CadObjectBase {
    /**
     * Backs getColor and setColor and is registered under code 62.
     */
    private final ShortParam widthColor;
    private final ShortParam flags;
    private IntParam trueColor;
    private final StringParam linetype;
    private ShortParam lineweight;
    private StringParam materialHandle;
    private StringParam visualStyleHandle;
    private final StringParam name = (StringParam) ParamFactory.register(2,this, "AcDbLayerTableRecord");
    private BooleanParam plotFlag;
    private StringParam plotStyleHandle;


    public final IntParam getTrueColor()
    {
        return trueColor;
    }

    public final  void setTrueColor(IntParam value)
    {
        trueColor = value;
    }

    /**
     * Reads through the 62-coded parameter; setColor writes into that same object rather than
     * replacing it, so both always see one shared value.
     */
    public final short getColor()
    {
        return widthColor.getValue().shortValue();
    }

    public final void setColor(short value)
    {
        widthColor.setValue(value);
    }

    public final short getFlags()
    {
        return flags.getValue().shortValue();
    }

    public final void setFlags(short value)
    {
        flags.setValue(value);
    }

    public final String getName4()
    {
        return name.getValue();
    }

    public final void setName4(String value)
    {
        name.setValue(value);
    }

    public final String getLinetype()
    {
        return linetype.getValue();
    }

    public final void setLinetype(String value)
    {
        linetype.setValue(value);
    }

    /**
     * Returns the parameter object itself, so callers can change its value in place; setLineweight
     * instead points the field at another object.
     */
    public final ShortParam getLineweight()
    {
        return lineweight;
    }

    public final void setLineweight(ShortParam value)
    {
        lineweight = value;
    }

    public final StringParam getVisualStyleHandle()
    {
        return visualStyleHandle;
    }

    public final void setVisualStyleHandle(StringParam value)
    {
        visualStyleHandle = value;
    }

    public final StringParam getMaterialHandle()
    {
        return materialHandle;
    }

    public final void setMaterialHandle(StringParam value)
    {
        materialHandle = value;
    }

    /**
     * The plot flag is a BooleanParam from code 290, returned as the object rather than as a
     * boolean.
     */
    public final BooleanParam getPlotFlag()
    {
        return plotFlag;
    }
    public final void setPlotFlag(BooleanParam value)
    {
        plotFlag = value;
    }

    public final StringParam getPlotStyleHandle()
    {
        return plotStyleHandle;
    }
    public final void setPlotStyleHandle(StringParam value)
    {
        plotStyleHandle = value;
    }

    public LayerTableRecord() {
        // Code 5 is registered under the same group but the result is not kept in a field, so no
        // accessor reaches it.
        ParamFactory.register(5, this, "AcDbLayerTableRecord");
        this.flags = (ShortParam) ParamFactory.register(70, this, "AcDbLayerTableRecord");
        this.widthColor = (ShortParam) ParamFactory.register(62, this, "AcDbLayerTableRecord");
        this.trueColor = (IntParam) ParamFactory.register(420, this, "AcDbLayerTableRecord");
        this.linetype = (StringParam) ParamFactory.register(6, this, "AcDbLayerTableRecord");
        this.plotFlag = (BooleanParam) ParamFactory.register(290, this, "AcDbLayerTableRecord");
        this.lineweight = (ShortParam) ParamFactory.register(370, this, "AcDbLayerTableRecord");
        this.plotStyleHandle = (StringParam) ParamFactory.register(390, this, "AcDbLayerTableRecord");
        this.materialHandle = (StringParam) ParamFactory.register(347, this, "AcDbLayerTableRecord");
        this.visualStyleHandle = (StringParam) ParamFactory.register(348, this, "AcDbLayerTableRecord");
    }
}
