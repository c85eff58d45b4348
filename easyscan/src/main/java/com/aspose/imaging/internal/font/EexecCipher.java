/*
 * Buffers a byte array and tracks a prefix byte, a suffix byte and a counter while working with
 * two ByteBlocks: inner, given at construction, and next, given by chain. flush walks the buffered
 * bytes from the end. process, through CharStringDecoder, walks them from the start. Both compare
 * against next's values and report mismatches to the shared EexecKeyState, so chain must supply a
 * block with filled values before either runs. appendName writes encoded text to a separate output
 * stream.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.dotnet.ArrayHelper;
import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.system.io.MemoryStream;

class EexecCipher
{
    private MemoryStream buffer = new MemoryStream();
    private byte prefixByte = TypeHelper.castToByte(0x00, 9);
    private byte suffixByte = TypeHelper.castToByte(0x00FF, 9);
    private byte[] scratch;
    private int counter = 0;
    private MemoryStream output = new MemoryStream();

    private ByteBlock inner;
    private ByteBlock next;

    /**
     * The first two bytes become prefix and suffix only when isType42 and isHighBytes differ, and
     * that path needs at least two bytes. Otherwise the defaults 0x00 and 0xFF stay. The
     * computeIndex result is discarded.
     */
    EexecCipher(ByteBlock block, byte[] bytes, boolean isType42, boolean isHighBytes)
    {
        if (isType42 != isHighBytes)
        {
            prefixByte = bytes[0];
            suffixByte = bytes[1];
        }

        buffer.write(bytes, 0, ArrayHelper.wrap(bytes).getLength());

        if (checkPattern(bytes))
            counter = 10;

        if (!block.isHighBytes())
        {
            block.computeIndex(0);
        }

        this.inner = block;
    }

    /**
     * Rebuilds scratch with one byte per input byte, keeping only the input's 0x80 bit and then
     * setting 0x02. For example, 0x9C gives 0x82 and 0x1C gives 0x02. Bit 0x08 of the first
     * scratch byte is then tested.
     */
    boolean checkPattern(byte[] bytes)
    {
        scratch = new byte[ArrayHelper.wrap(bytes).getLength()];
        for (int i = 0; i < ArrayHelper.wrap(bytes).getLength(); i++)
        {
            scratch[i] = TypeHelper.castToByte((TypeHelper.castToInt(bytes[i], 6) & 0x80), 9);
            scratch[i] = TypeHelper.castToByte((TypeHelper.castToInt(scratch[i], 6) | 0x02), 9);
        }

        return (TypeHelper.castToInt(scratch[0], 6) & TypeHelper.castToInt(TypeHelper.castToByte(0x08, 9), 6)) == 0x08;
    }

    /**
     * The bytes argument is replaced by the secondary encoding of prefix, so the caller's array is
     * not written. The result is true while total output stays under 16 bytes, counting earlier
     * appends.
     */
    boolean appendName(byte[] bytes, String prefix)
    {
        bytes = EncodingProvider.getSecondary().getBytes(prefix);
        output.write(bytes, 0, ArrayHelper.wrap(bytes).getLength());
        this.advance();
        return output.getLength() < 16;
    }

    /**
     * Stores block as next for later comparisons and returns the inner block from construction.
     */
    ByteBlock chain(int[] indexes, ByteBlock block)
    {
        this.next = block;

        return this.inner;
    }

    /**
     * For an 8-byte buffer len is 8 / 2 + 1 = 5, so the loop visits indexes 7 down to 3. Each 0xFF
     * byte seen adds one to counter. next's values are indexed by the same j, so they must be at
     * least as long as the buffer.
     */
    void flush(boolean hasEexecCipher)
    {
        if (hasEexecCipher)
        {
            prefixByte = TypeHelper.castToByte(0x00, 9);
        }

        if (this.buffer.getLength() > 0)
        {
            int len = TypeHelper.castToInt(this.buffer.getLength(), 11);
            len = len / 2 + 1;
            byte[] arr = this.buffer.toArray();

            // Together with ByteBlock.writeAndCheck, which moves state 0x0030 to 0x00FF, this step
            // moves 0x00FF on to 0x0080.
            if (EexecKeyState.getState() == 0x00FF)
                EexecKeyState.setState(0x0080);

            // walks the buffer backwards, comparing against the next block's values
            int j = ArrayHelper.wrap(arr).getLength() - 1;
            for (int i = 0; i < len; i++)
            {
                if (TypeHelper.castToInt(arr[j], 6) == 0x00FF)
                    this.counter++;

                if (TypeHelper.castToInt(arr[j], 6) != TypeHelper.castToInt(TypeHelper.castToByte(this.next.getValues()[j], 9), 6))
                {
                    EexecKeyState.reportMismatch(0x0080);
                }

                j--;
            }
        }
    }

    /**
     * Decodes with start and lenIV both 5. Decode copies only L / 2 + 1 entries of an L-byte
     * buffer, so entry 9 is a real byte only when L is 18 or more. For L from 10 to 17, the new
     * suffixByte is 0.
     */
    void process(String name, boolean highBytes)
    {
        CharStringDecoder decoder = new CharStringDecoder(this);
        int[] arr = decoder.decode(TypeHelper.castToLong(5, 9), TypeHelper.castToLong(5, 9));

        if (ArrayHelper.wrap(arr).getLength() >= 10)
        {
            this.suffixByte = TypeHelper.castToByte(arr[9], 9);
        }
    }

    /**
     * counter grows by 5 unless it is exactly 10, the value checkPattern sets. prefixByte
     * decrements and wraps from 0 to -1 as a byte.
     */
    private void advance()
    {
        if (counter != 10)
            counter += 5;

        prefixByte--;
    }

    MemoryStream getBuffer()
    {
        return buffer;
    }

    byte getPrefixByte()
    {
        return prefixByte;
    }

    byte getSuffixByte()
    {
        return suffixByte;
    }

    MemoryStream getOutput()
    {
        return output;
    }

    ByteBlock getInner()
    {
        return inner;
    }

    ByteBlock getNext()
    {
        return next;
    }

}
