/*
 * Expands a delta-coded byte stream into big-endian 16-bit values, as TrueTypeFontWriter does for
 * the "cvt " table. A leading unsigned 16-bit count gives the number of values. Each value is the
 * running sum of deltas, and each delta is introduced by a one-byte code.
 */
package com.aspose.imaging.internal.font;

class CompressedDeltaDecoder
{

    private static final byte CODE_FF = -1;
    private static final byte CODE_F8 = -8;
    private static final byte CODE_F7 = -9;
    private static final byte CODE_F0 = -16;
    private static final byte CODE_EF = -17;
    private static final byte CODE_EE = -18;
    private static final short DELTA_LIMIT = 238;

    public static byte[] expandDeltas(byte data[])
    {
        BinaryReader binaryreader = new BinaryReader(data);
        // The output holds two bytes per value, so a count of 3 gives a 6-byte array.
        byte result[] = new byte[(binaryreader.readUInt16() & 0xffff) * 2];
        short value = 0;
        int i = 0;
        while(i < result.length) 
        {
            short delta;
            byte code = binaryreader.readByte();
            // A code below 238 is the delta itself; for example, byte 100 adds 100.
            if((code & 0xff) < 238)
                delta = (short)(code & 0xff);
            else
            if((code & 0xff) >= 248 && (code & 0xff) <= 255)
            {
                // positive delta spread over 238-wide ranges
                delta = (short)(binaryreader.readByte() & 0xff);
                com.aspose.imaging.internal.util.Preconditions.verify(delta >= 0 && delta < DELTA_LIMIT);
                // Example: code 250 followed by byte 10 gives 10 + (250 - 248 + 1) * 238 = 724.
                delta += (((code & 0xff) - 248) + 1) * 238;
            } else
            if((code & 0xff) >= 239 && (code & 0xff) <= 247)
            {
                // negative delta spread over 238-wide ranges
                delta = (short)(binaryreader.readByte() & 0xff);
                com.aspose.imaging.internal.util.Preconditions.verify(delta >= 0 && delta < DELTA_LIMIT);
                // Example: code 241 followed by byte 5 gives -(5 + (241 - 239) * 238) = -481. Code
                // 239 simply negates the next byte.
                delta = (short)-(delta + ((code & 0xff) - 239) * 238);
            } else
            {
                // The only code left is 238, which is followed by a signed 16-bit delta read as
                // is.
                com.aspose.imaging.internal.util.Preconditions.verify(code == -18);
                delta = binaryreader.readInt16();
            }
            // The sum is kept in a short, so it wraps around past 32767 or below -32768.
            value += delta;
            // Each value is stored high byte first, then low byte.
            result[i] = (byte)(value >> 8 & 0xff);
            result[i + 1] = (byte)(value & 0xff);
            i += 2;
        }
        return result;
    }
}
