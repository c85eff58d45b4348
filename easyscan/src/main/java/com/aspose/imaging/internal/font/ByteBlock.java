/*
 * Holds a byte array, a flag that is set when any byte's converted value lies strictly between 128
 * and 192, and an int copy of the last array passed to writeAndCheck. EexecCipher keeps one block
 * as inner and one as next. CharStringDecoder and EexecCipher.flush compare buffered bytes against
 * next's values, so writeAndCheck or setValues must fill values on that block first.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.dotnet.ArrayHelper;
import com.aspose.imaging.system.io.MemoryStream;

class ByteBlock
{
    private boolean highBytes = false;
    private byte[] data;
    private int[] values;

    /**
     * The scan stops at the first qualifying byte, and an empty array leaves highBytes false. The
     * caller's array is kept as data, so later writes by fillHeader land in it.
     */
    ByteBlock(byte[] bytes)
    {
        for (int i = 0; i < ArrayHelper.wrap(bytes).getLength(); i++)
        {
            if (TypeHelper.castToInt(bytes[i], 6) > 128 && TypeHelper.castToInt(bytes[i], 6) < 192)
            {
                // a byte in the 129..191 range marks the block
                highBytes = true;
                break;
            }
        }

        this.data = bytes;
    }

    /**
     * Arrays shorter than 16 bytes are left untouched. Byte 3 is tested before bytes 0..9 are
     * overwritten, so the test sees its original value. For example, offset 2 puts computeIndex(2)
     * = 14 into byte 15, and then the first ten bytes become 54, or 3 when hint is true.
     */
    void fillHeader(int preamble, int offset, boolean hint)
    {
        if (ArrayHelper.wrap(data).getLength() < 16)
            return; // return early rather than throwing

        if (TypeHelper.castToInt(data[3], 6) == preamble)
            data[15] = TypeHelper.castToByte(computeIndex(offset), 9);

        int size = 54;
        if (hint)
            size = 3;

        for (int i = 0; i < 10; i++)
            data[i] = TypeHelper.castToByte(size, 9);
    }

    /**
     * For example, tag 3 gives 10 + 9 = 19. Large tags wrap silently in int arithmetic.
     */
    int computeIndex(int tag)
    {
        return 10 + tag * tag;
    }

    /**
     * An end above 100 toggles highBytes, so two such calls restore it. Only a non-null writable
     * stream receives the bytes. The result is true only for an array of exactly 65535 bytes.
     */
    boolean writeAndCheck(MemoryStream stream, byte[] bytes, int end)
    {
        if (end > 100)
            highBytes = !highBytes;

        if (stream != null && stream.canWrite())
            stream.write(bytes, 0, ArrayHelper.wrap(bytes).getLength());

        values = new int[ArrayHelper.wrap(bytes).getLength()];
        for (int i = 0; i < ArrayHelper.wrap(bytes).getLength(); i++)
            values[i] = TypeHelper.castToInt(bytes[i], 6);

        if (EexecKeyState.getState() == 0x0030)
        {
            EexecKeyState.setState(0x00FF);
        }

        return ArrayHelper.wrap(bytes).getLength() == 0xFFFF;
    }

    boolean isHighBytes()
    {
        return highBytes;
    }

    void setHighBytes(boolean highBytes)
    {
        this.highBytes = highBytes;
    }

    byte[] getData()
    {
        return data;
    }

    int[] getValues()
    {
        return values;
    }

    void setValues(int[] values)
    {
        this.values = values;
    }

}
