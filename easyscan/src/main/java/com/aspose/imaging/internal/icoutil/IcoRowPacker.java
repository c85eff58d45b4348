package com.aspose.imaging.internal.icoutil;

/**
 * Utility for packing/unpacking ICO row data with alpha mask.
 */
public final class IcoRowPacker {

    /**
     * Builds a bottom-up 1bpp mask from ARGB pixels, with rows padded to 32 bits;
     * fully transparent pixels set their bit.
     *
     * @param argbPixels ARGB pixel data (0xAARRGGBB)
     * @param width      image width
     * @param height     image height
     * @return packed byte array
     */
    public static byte[] packArgbRows(int[] argbPixels, int width, int height) {
        int paddedWidth = alignTo32Bits(width);
        byte[] dst = new byte[paddedRowBytes(width, height)];
        // The buffer is reused across rows. Only the first width bits are ever written, so the
        // padding bits stay false.
        boolean[] mask = new boolean[paddedWidth];
        for (int row = 0; row < height; row++) {
            int srcPos = row * width;
            for (int col = 0, x = 0; col < width; col++, x++) {
                // An arithmetic shift leaves 0 only for alpha exactly 0. Any other alpha,
                // including values of 0x80 and above that shift to negative, clears the bit.
                mask[x] = argbPixels[srcPos + col] >> 24 == 0;
            }
            // Rows are stored bottom-up. For example, with width 20 (4 bytes per row) and height
            // 2, row 0 goes to byte 4.
            int dstPos = (height - row - 1) * paddedWidth / 8;
            System.arraycopy(BitArrayPacker.packBitsWithOrder(mask, true), 0, dst, dstPos, paddedWidth / 8);
        }
        return dst;
    }

    /**
     * Unpacks the mask stored at the end of the data into top-down rows.
     *
     * @param data   ICO data including mask
     * @param width  image width
     * @param height image height
     * @return bit array of mask rows
     */
    public static boolean[] unpackRows(byte[] data, int width, int height) {
        // The mask is expected at the very end of data, so data must be at least this long.
        int maskBytes = 1 * paddedRowBytes(width, height);
        int offset = data.length - maskBytes;
        byte[] mask = new byte[maskBytes];
        System.arraycopy(data, offset, mask, 0, maskBytes);
        // splitBitRows drops the row padding, and reverseRows turns the bottom-up storage into
        // top-down order.
        return BitArrayPacker.concatBitRows(
                BitArrayPacker.reverseRows(
                        BitArrayPacker.splitBitRows(BitArrayPacker.unpackBits(mask), height, width)));
    }

    /**
     * Packs a bit array into bottom-up mask rows padded to 32 bits.
     *
     * @param bits   logical bit array
     * @param width  bitmap width
     * @param height number of rows
     * @return raw byte array suitable for ICO row data
     */
    public static byte[] packBoolRows(boolean[] bits, int width, int height) {
        int paddedWidth = alignTo32Bits(width);
        byte[] dst = new byte[paddedRowBytes(width, height)];
        for (int row = 0; row < height; row++) {
            int srcPos = row * width;
            // A fresh row per iteration leaves the padding bits false.
            boolean[] rowData = new boolean[paddedWidth];
            for (int col = 0, x = 0; col < width; col++, x++) {
                rowData[x] = bits[srcPos + col];
            }
            int targetPos = (height - row - 1) * paddedWidth / 8;
            System.arraycopy(BitArrayPacker.packBitsWithOrder(rowData, true), 0, dst, targetPos, paddedWidth / 8);
        }
        return dst;
    }

    /**
     * Calculates the byte size of a 1bpp mask whose rows are aligned to 32 bits.
     *
     * @param width  image width
     * @param height image height
     * @return number of bytes
     */
    public static int paddedRowBytes(int width, int height) {
        // Example: width 20 and height 16 give 32 * 16 / 8 = 64 bytes.
        return alignTo32Bits(width) * height / 8;
    }

    /**
     * Aligns the given width to 32 bits.
     *
     * @param n raw width
     * @return aligned width
     */
    public static int alignTo32Bits(int n) {
        // Steps up one at a time to the next multiple of 32. For example, 33 becomes 64, and
        // multiples of 32, including 0, are returned unchanged.
        return n % 32 == 0 ? n : alignTo32Bits(n + 1);
    }

    /**
     * Private constructor for utility class.
     */
    private IcoRowPacker() {
    }
}
