/*
 * Reads a byte array sequentially from a cursor that starts at zero, with single-byte peeks and
 * reads and bulk reads of bytes as chars. Parser tokens and DescriptorException's error context
 * both consume the same reader, so they share one position.
 */
package com.aspose.imaging.internal.descriptor;

import com.aspose.imaging.internal.Exceptions.IndexOutOfRangeException;
import com.aspose.imaging.internal.lang.ByteConverter;
import com.aspose.imaging.internal.lang.StringFormatter;

public class ByteStreamReader
{
    private byte[] data;
    private long position;

    public ByteStreamReader(byte[] stringBagBytes)
    {
        // The array is kept by reference, so later changes to it are seen by the reader.
        this.data = stringBagBytes;
        this.position = 0;
    }

    public long remaining()
    {
        return data.length - position;
    }
    public boolean hasRemaining()
    {
        return remaining() > 0;
    }

    public int peekByte()
    {
        checkPosition();
        // Masks the byte to 0..255 and leaves the cursor in place, so a byte 0xFF yields 255 here,
        // whereas readByte returns -1 for it.
        return (int)data[(int)position] & 0xff;
    }

    public byte readByte()
    {
        checkPosition();
        return data[(int)position++];
    }

    public char readChar()
    {
        checkPosition();
        return ByteConverter.toChar(Byte.valueOf(data[(int)position++]));
    }

    public char[] readChars(int count)
    {
        // The bounds check runs before the count is examined, so even a zero count throws once the
        // cursor is at the end.
        checkPosition();
        if (count > remaining())
            throw new IndexOutOfRangeException(StringFormatter.format("Can not take {0} bytes from source", new Object[] {count}));
        char[] buf = new char[count];
        int from = (int)position;
        int to = (int)(position + count);
        int idx = 0;
        for (int i = from; i < to; i++)
        {
            buf[idx++] = (char)data[i];
        }
        position += count;
        return buf;
    }

    private void checkPosition()
    {
        if (position < 0 || position >= data.length)
            throw new IndexOutOfRangeException("Can not peek data. Out of bounds");
    }
}
