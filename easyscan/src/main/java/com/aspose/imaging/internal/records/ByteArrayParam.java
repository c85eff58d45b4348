/*
 * Holds a byte-array DXF value filled from TypedValue.toByteArray. getBytes and setBytes just call
 * getValue and setValue.
 */
package com.aspose.imaging.internal.records;

import com.aspose.imaging.internal.dxf.TypedValue;

public class ByteArrayParam extends GenericParam<byte[]> {

    /**
     * No starting value is seeded, so getBytes returns null until a value is read or set.
     */
    public ByteArrayParam(int code)
    {
        this.code = code;
    }

    public ByteArrayParam(int code, int valueType)
    {
        super(code, valueType);
    }

    public final byte[] getBytes()
    {
        return getValue();
    }

    public final void setBytes(byte[] value)
    {
        setValue(value);
    }

    @Override
    public void readFrom(TypedValue typedValue)
    {
        setBytes(typedValue.toByteArray());
    }

    @Override
    public Object getValueObject()
    {
        return getBytes();
    }
}
