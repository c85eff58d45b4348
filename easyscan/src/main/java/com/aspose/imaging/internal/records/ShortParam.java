/*
 * Holds a 16-bit DXF value, such as the raster image's brightness, contrast and clip fields, read
 * with TypedValue.toShort. The code-based constructors seed 0 without marking it set.
 */
package com.aspose.imaging.internal.records;

import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.helpers.TypeHelper;

public class ShortParam extends GenericParam<Short> {

    public ShortParam(int code)
    {
        this.code = code;
        setDefaultFlagValue(Short.valueOf((short)0));
    }

    public ShortParam()
    {
        setDefaultFlagValue(Short.valueOf((short)0));
    }

    public ShortParam(int code, int valueType)
    {
        super(code, valueType);
        setDefaultFlagValue(Short.valueOf((short)0));
    }

    public ShortParam(int code, int valueType, short value)
    {
        // The supplied short becomes the default that getValue returns while no value has been
        // set.
        super(code, valueType, Short.valueOf(value));
    }

    @Override
    public void readFrom(TypedValue typedValue)
    {
        setValue(Short.valueOf(typedValue.toShort()));
    }

    @Override
    public void setValueObject(Object o)
    {
        setValue(TypeHelper.unbox(o, Short.TYPE));
    }

    @Override
    public Object getValueObject()
    {
        return getValue();
    }
}
