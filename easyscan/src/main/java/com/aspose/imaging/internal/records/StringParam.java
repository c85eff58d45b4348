/*
 * Holds a string DXF value taken from TypedValue.getStringValue. ParamFactory builds this class
 * for codes such as 0–9, 100, 330–369 and 999.
 */
package com.aspose.imaging.internal.records;

import com.aspose.imaging.internal.dxf.TypedValue;

public class StringParam extends GenericParam<String> {

    /**
     * No starting value is seeded, so getValue returns null until a value is read or set.
     */
    public StringParam(int code)
    {
        this.code = code;
    }

    public StringParam(int code, int valueType)
    {
        super(code, valueType);
    }

    public StringParam()
    {
    }

    public StringParam(int code, int valueType, String value)
    {
        super(code, valueType, value);
    }

    @Override
    public void readFrom(TypedValue typedValue)
    {
        setValue(typedValue.getStringValue());
    }

    @Override
    public void setValueObject(Object o)
    {
        setValue((String) o);
    }

    @Override
    public Object getValueObject()
    {
        return getValue();
    }
}
