/*
 * Holds a boolean DXF value read through TypedValue.toBoolean. It starts at false unless built
 * with the three-argument constructor.
 */
package com.aspose.imaging.internal.records;

import com.aspose.imaging.internal.dxf.TypedValue;

public class BooleanParam extends GenericParam<Boolean> {

    public BooleanParam(int code)
    {
        this.code = code;
        setDefaultFlagValue(Boolean.valueOf(false));
    }

    public BooleanParam()
    {
        setDefaultFlagValue(Boolean.valueOf(false));
    }

    public BooleanParam(int code, int valueType)
    {
        super(code, valueType);
        setDefaultFlagValue(Boolean.valueOf(false));
    }

    public BooleanParam(int code, int valueType, boolean value)
    {
        // This form stores the value as the default, which getValue returns until a value is set.
        super(code, valueType, Boolean.valueOf(value));
    }

    @Override
    public void readFrom(TypedValue typedValue)
    {
        setValue(Boolean.valueOf(typedValue.toBoolean()));
    }

    @Override
    public Object getValueObject()
    {
        return getValue();
    }
}
