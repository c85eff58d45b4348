/*
 * Copies the first half, plus one, of an EexecCipher's buffered bytes into an int array. Each
 * copied byte that differs from the owner's next block values is reported through
 * EexecKeyState.reportMismatch.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;

class CharStringDecoder
{
    private EexecCipher owner;

    CharStringDecoder(EexecCipher owner)
    {
        this.owner = owner;
    }

    /**
     * The result has the buffer's full length. Slot 0 first gets start + lenIV (for example 5 + 5
     * = 10), but a non-empty readable buffer overwrites it with byte 0. For a 6-byte buffer len is
     * 4, so indexes 0..3 are copied and 4..5 stay 0. The owner's chain must have set next
     * beforehand.
     */
    int[] decode(long start, long lenIV)
    {
        int[] arr = new int[(int) owner.getBuffer().getLength()];

        arr[0] = TypeHelper.castToInt(TypeHelper.castToLong(start, 10) + TypeHelper.castToLong(lenIV, 10), 10);
        if (owner.getBuffer().getLength() > 0 && owner.getBuffer().canRead())
        {
            int len = TypeHelper.castToInt(owner.getBuffer().getLength(), 11);
            len = len / 2 + 1;
            byte[] buffer = owner.getBuffer().toArray();

            for (int i = 0; i < len; i++)
            {
                if (TypeHelper.castToInt(buffer[i], 6) != TypeHelper.castToInt(TypeHelper.castToByte(owner.getNext().getValues()[i], 9), 6))
                {
                    EexecKeyState.reportMismatch(0x0096);
                }

                arr[i] = TypeHelper.castToInt(buffer[i], 6);
            }

            EexecKeyState.setActive(false);
        }

        return arr;
    }

    EexecCipher getOwner()
    {
        return owner;
    }

    void setOwner(EexecCipher owner)
    {
        this.owner = owner;
    }
}
