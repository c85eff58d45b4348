/*
 * Immutable value key that combines a color mode, a compression method and a bits count, used to
 * look up decoders and loaders in dictionaries. Equality compares all three fields, and the hash
 * packs them into one int. The static isEqual and isNotEqual helpers also accept null operands.
 */
package com.aspose.imaging.internal.psd;

import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.lang.TypeInfo;
import com.aspose.imaging.internal.runtime.TypeHelper;

/**
 * Represents a fast key-class for psd color mode, compression method and bit count combination.
 */
public class PsdFormatKey {
    private final short colorMode;
    private final short compressionMethod;
    private final int bitsCount;

    public PsdFormatKey(short colorMode, short compressionMethod, int bitsCount) {
        this.colorMode = colorMode;
        this.compressionMethod = compressionMethod;
        this.bitsCount = bitsCount;
    }

    public short getColorMode() {
        return this.colorMode;
    }

    public short getCompressionMethod() {
        return this.compressionMethod;
    }

    public int getBitsCount() {
        return this.bitsCount;
    }

    /**
     * Returns true for the same reference, including two nulls. With exactly one side null the
     * result is false; otherwise the three fields are compared.
     */
    public static boolean isEqual(PsdFormatKey left, PsdFormatKey right) {
        if (TypeInfo.referenceEquals(left, right))
            return true;

        if (TypeHelper.asType(left, Object.class) != null
                && TypeHelper.asType(right, Object.class) != null) {
            return left.colorMode == right.colorMode &&
                    left.compressionMethod == right.compressionMethod &&
                    left.bitsCount == right.bitsCount;
        } else {
            return TypeHelper.asType(left, Object.class) == null
                    && TypeHelper.asType(right, Object.class) == null;
        }
    }

    public static boolean isNotEqual(PsdFormatKey left, PsdFormatKey right) {
        return !isEqual(left, right);
    }

    @Override
    public boolean equals(Object value) {
        if (value == this)
            return true;

        // A null value fails this instanceof test and so returns false.
        if (!(value instanceof PsdFormatKey))
            return false;

        PsdFormatKey other = (PsdFormatKey) value;
        return other.colorMode == this.colorMode &&
                other.compressionMethod == this.compressionMethod &&
                other.bitsCount == this.bitsCount;
    }

    @Override
    public int hashCode() {
        // Packs the low two bits of compression method, the low four bits of color mode and the
        // bits count shifted left by six. For example, mode 3, compression 1 and 8 bits give 1 |
        // 12 | 512 = 525. Keys that differ only in higher mode or compression bits share a hash,
        // and equals still tells them apart.
        return (this.compressionMethod & 0x03) | ((this.colorMode & 0x0F) << 2) | (this.bitsCount << 6);
    }

    @Override
    public String toString() {
        return StringFormatter.format("Color mode:{0} Compression method:{1} Bits count:{2}",
                new Object[]{Short.valueOf(this.colorMode), Short.valueOf(this.compressionMethod), Integer.valueOf(this.bitsCount)});
    }
}
