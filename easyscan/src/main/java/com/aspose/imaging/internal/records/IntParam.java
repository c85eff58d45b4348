/*
 * Holds an int DXF value read with TypedValue.toInt. The code-based constructors seed 0 in the
 * value field. ParamFactory builds this class for codes 90–99, 420–429, 440–449 and 1071.
 */
package com.aspose.imaging.internal.records;

import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.helpers.TypeHelper;

public class IntParam extends GenericParam<Integer> {

    public IntParam(int code)
    {
        this.code = code;
        setDefaultFlagValue(Integer.valueOf(0));
    }

    public IntParam()
    {
        setDefaultFlagValue(Integer.valueOf(0));
    }

    public IntParam(int code, int valueType)
    {
        super(code, valueType);
        setDefaultFlagValue(Integer.valueOf(0));
    }

    public IntParam(int code, int valueType, int value)
    {
        super(code, valueType, Integer.valueOf(value));
    }

    @Override
    public void readFrom(TypedValue typedValue)
    {
        setValue(Integer.valueOf(typedValue.toInt()));
    }

    @Override
    public void setValueObject(Object o)
    {
        // The input is unboxed to the primitive int type and stored with setValue, which marks the
        // parameter as set.
        setValue(TypeHelper.unbox(o, Integer.TYPE));
    }

    @Override
    public Object getValueObject()
    {
        return getValue();
    }
}
