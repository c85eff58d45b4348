/*
 * Wraps a byte array as a font table record whose tag is given and whose length is the array
 * length. Fixed-size values are then patched into the array at chosen offsets through a
 * BinaryWriter built over it.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.diagnostics.Preconditions;

class CharStringWriter2
{
    public static final int DEFAULT_TAG_COUNT = 4;

    public FontTableRecord record;
    public byte[] data;

    private BinaryWriter writer;

    /**
     * Null data fails the precondition check before anything is built. record.length is taken once
     * here and does not follow later changes.
     */
    public CharStringWriter2(String tag, byte[] data)
    {
        Preconditions.check(data != null, "Data cannot be null");

        this.record = new FontTableRecord();
        this.record.tag = tag;
        this.record.length = data.length;
        this.data = data;

        this.writer = new BinaryWriter(data);
    }

    /**
     * Every write helper seeks before writing, so the calls do not depend on the writer's current
     * position and may come in any order.
     */
    protected void writeIntValue(int offset, int value)
    {
        this.writer.seek(offset);
        this.writer.writeInt(value);
    }

    protected void writeLongValue(int offset, long value)
    {
        this.writer.seek(offset);
        this.writer.writeLong(value);
    }

    protected void writeShortValue(int offset, short value)
    {
        this.writer.seek(offset);
        this.writer.writeShort(value);
    }

    /**
     * An int value is written here through writeWord rather than writeInt.
     */
    protected void writeOffset(int offset, int value)
    {
        this.writer.seek(offset);
        this.writer.writeWord(value);
    }

    protected void writeByteValue(int offset, byte data)
    {
        this.writer.seek(offset);
        this.writer.writeByte(data);
    }
}
