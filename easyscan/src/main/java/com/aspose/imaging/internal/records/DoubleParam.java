/*
 * Holds a double DXF value. It starts at 0.0 for the code-based constructors and otherwise at the
 * default passed in.
 */
package com.aspose.imaging.internal.records;

import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.helpers.TypeHelper;

public class DoubleParam extends GenericParam<Double> {

    public DoubleParam(int code)
    {
        this.code = code;
        // The 0.0 goes into the value field without marking it set, so isSet stays false while
        // getValue still yields 0.0.
        setDefaultFlagValue(Double.valueOf(0d));
    }

    public DoubleParam()
    {
        setDefaultFlagValue(Double.valueOf(0d));
    }

    public DoubleParam(int code, int valueType)
    {
        super(code, valueType);
        setDefaultFlagValue(Double.valueOf(0d));
    }

    public DoubleParam(int code, int valueType, Double value)
    {
        super(code, valueType, value);
    }

    @Override
    public void readFrom(TypedValue typedValue)
    {
        setValue(Double.valueOf(typedValue.toDouble()));
        // Reading and setValueObject both mark the parameter as set, so getValue then returns the
        // stored double rather than any default.
        setSet(true);
    }

    @Override
    public void setValueObject(Object o)
    {
        setValue(TypeHelper.unbox(o, Double.class));
        setSet(true);
    }

    @Override
    public Object getValueObject()
    {
        return getValue();
    }
}
