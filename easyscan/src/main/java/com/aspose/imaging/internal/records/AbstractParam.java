/*
 * Defines the base of a DXF parameter: a group code, an optional name, and abstract hooks for the
 * value, its value type, a set flag and reading from a TypedValue. setCodeAndRead and
 * setCodeAndValue replace the code before delegating, so one call both retargets and fills a
 * parameter.
 */
package com.aspose.imaging.internal.records;

import com.aspose.imaging.internal.dxf.TypedValue;

public abstract class AbstractParam
{
    protected int code;

    private String name;

    public AbstractParam(int code)
    {
        this.code = code;
        // This calls the subclass's setValueType while the object is still being built. In
        // GenericParam it clears the value-type bit, and any value type other than 0 or 1 would
        // throw.
        setValueType(0);
    }

    public AbstractParam(int code, int valueType)
    {
        this.code = code;
        setValueType(valueType);
    }

    public AbstractParam(int code, Object value)
    {
        this.code = code;
    }

    public AbstractParam()
    {
        setValueType(0);
    }

    public abstract int getValueType();

    public abstract void setValueType(int value);

    public abstract boolean isBoolean();

    public abstract boolean isZero();

    public abstract boolean isSet();

    public abstract void setSet(boolean value);

    public final String getName()
    {
        return name;
    }

    public final void setName(String value)
    {
        name = value;
    }

    public final int getCode()
    {
        return code;
    }

    public final void setCodeAndRead(int value, TypedValue typedValue)
    {
        code = value;
        readFrom(typedValue);
    }

    public final void setCodeAndValue(int value, Object o)
    {
        code = value;
        setValueObject(o);
    }

    public abstract void readFrom(TypedValue typedValue);

    public abstract void setValueObject(Object o);

    public final void setCode(int value)
    {
        code = value;
    }

    public abstract Object getValueObject();
}
