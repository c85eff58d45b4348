package com.aspose.imaging.internal.icoutil;

import com.aspose.imaging.internal.booleans.BooleanList;
import com.aspose.imaging.internal.helpers.BitReverser;
import com.aspose.imaging.internal.bitio.BitPackWriter;
import com.aspose.imaging.internal.collections.ObjectBuffer;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Utility for packing/unpacking boolean[] bit arrays used by ICO image processing.
 */
public final class BitArrayPacker {

    /**
     * Packs a boolean array into a byte array without reordering bits.
     *
     * @param bits the bit array to pack
     * @return packed byte array
     */
    public static byte[] packBits(boolean[] bits) {
        return packBitsWithOrder(bits, false);
    }

    /**
     * Packs a boolean array into a byte array, optionally reversing the bit order within each byte.
     *
     * @param bits  the bit array to pack
     * @param lsbFirst if true, reverses bits within each byte before packing
     * @return packed byte array
     */
    public static byte[] packBitsWithOrder(boolean[] bits, boolean lsbFirst) {
        BitPackWriter writer = new BitPackWriter(lsbFirst ? reverseBitsWithinBytes(bits) : bits);
        // The result holds bits.length / 8 bytes, so trailing bits past the last full byte are not
        // packed. Callers in IcoRowPacker always pass rows padded to a multiple of 32 bits.
        byte[] result = new byte[bits.length / 8];
        writer.copyTo(result, 0);
        return result;
    }

    /**
     * Unpacks a byte array into a boolean array.
     *
     * @param data byte array to unpack
     * @return bit array (8 booleans per byte)
     */
    public static boolean[] unpackBits(byte[] data) {
        BooleanList result = new BooleanList(data.length * 8);
        boolean[] buffer = new boolean[8];
        for (byte b : data) {
            // Bits are read from least to most significant and then reversed, so buffer[0] ends up
            // holding the most significant bit (0x80) of each byte.
            buffer[0] = ((b & 0xff) & 0x01) != 0;
            buffer[1] = ((b & 0xff) & 0x02) != 0;
            buffer[2] = ((b & 0xff) & 0x04) != 0;
            buffer[3] = ((b & 0xff) & 0x08) != 0;
            buffer[4] = ((b & 0xff) & 0x10) != 0;
            buffer[5] = ((b & 0xff) & 0x20) != 0;
            buffer[6] = ((b & 0xff) & 0x40) != 0;
            buffer[7] = ((b & 0xff) & 0x80) != 0;
            BitReverser.reverse(buffer);
            result.addArray(buffer);
        }
        return result.toArray();
    }

    /**
     * Concatenates multiple bit arrays into one.
     *
     * @param rows array of bit arrays to concatenate
     * @return merged bit array
     */
    public static boolean[] concatBitRows(boolean[][] rows) {
        BooleanList result = new BooleanList(200);
        for (boolean[] row : rows) {
            result.addArray(row);
        }
        return result.toArray();
    }

    /**
     * Splits a bit array into rows of specified count and length.
     *
     * @param bits    the bit array to split
     * @param rowCount number of rows
     * @param rowLength target length per row in bits
     * @return 2D rows
     */
    public static boolean[][] splitBitRows(boolean[] bits, int rowCount, int rowLength) {
        boolean[][] result = new boolean[rowCount][];
        // The stride is the stored row length, which can be longer than rowLength. Copying only
        // rowLength bits per row drops the padding. For example, 64 bits over 2 rows of width 20
        // gives stride 32, and bits 20..31 of each row are skipped. rowCount must be positive.
        int rowStride = bits.length / rowCount;
        for (int i = 0; i < rowCount; i++) {
            result[i] = new boolean[rowLength];
            System.arraycopy(bits, i * rowStride, result[i], 0, rowLength);
        }
        return result;
    }

    /**
     * Reverses the order of the elements of an array in place.
     *
     * @param bits bit array to reverse
     * @return same array with bits reversed
     */
    public static boolean[] reverseBits(boolean[] bits) {
        BitReverser.reverse(bits);
        return bits;
    }

    /**
     * Reverses the order of rows in a 2D boolean array.
     *
     * @param rows 2D array of rows
     * @return rows with order reversed
     */
    public static boolean[][] reverseRows(boolean[][] rows) {
        List<boolean[]> list = new List<boolean[]>();
        for (boolean[] row : rows) {
            list.addItem(row);
        }
        list.reverse();
        return list.toArray(new boolean[0][0]);
    }

    private static boolean[] reverseBitsWithinBytes(boolean[] bits) {
        BooleanList result = new BooleanList(bits.length);
        ObjectBuffer<Boolean> bitBuffer = new ObjectBuffer<Boolean>(8);
        int i = 0;
        // Only whole groups of 8 bits are copied. An input shorter than 8 gives an empty array,
        // and any trailing partial group is dropped.
        while (i <= bits.length - 8) {
            for (int j = 0; j < 8; j++) {
                bitBuffer.push(bits[i++]);
            }
            Boolean[] arr = bitBuffer.toArray(new Boolean[0]);
            for (Boolean b : arr) {
                result.add(b);
            }
            bitBuffer.clear();
        }
        return result.toArray();
    }

    /**
     * Private constructor for utility class.
     */
    private BitArrayPacker() {
    }
}
