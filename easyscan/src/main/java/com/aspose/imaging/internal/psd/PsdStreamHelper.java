package com.aspose.imaging.internal.psd;

import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.charset.EncodingFactory;
import com.aspose.imaging.internal.conversion.EndianConverters;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;
import com.aspose.imaging.internal.text.EncodingProvider;

/**
 * Reader helper class.
 */
public final class PsdStreamHelper {
    private static final String utf16Charset = "utf-16";
    private static final String usAsciiCharset = "us-ascii";
    private static final String notEnoughDataMessage = "Cannot load data. There is not enough bytes to read from stream.";
    /**
     * The length is written as a single byte, so 255 is the largest value it can hold.
     */
    private static final int pascalMaxLength = 255;

    public static final int defaultBufferSize = 512;

    private PsdStreamHelper() {
    }

    private static final EncodingProvider latin1Charset = EncodingFactory.getEncoding("Latin1");

    /**
     * Validates the length of the pascal string.
     *
     * @param value String.
     */
    public static void validatePascalString(String value) {
        // Null passes, and so does any string of 255 characters or fewer.
        if (value != null && value.length() > pascalMaxLength) {
            throw new PsdImageException(StringFormatter.format("The pascal string cannot exceed {0} characters",
                    new Object[]{Integer.valueOf(pascalMaxLength)}));
        }
    }

    /**
     * Gets the size of the string with size as UNICODE string representation.
     *
     * @param value String.
     * @return Size in bytes.
     */
    public static int getUnicodeStringSize(String value) {
        // Four bytes for the length prefix, plus the UTF-16 byte count. Null counts as the prefix
        // alone.
        int stringLength = 4;

        if (value != null) {
            stringLength += EncodingFactory.getEncoding(utf16Charset).getByteCount(value);
        }
        return stringLength;
    }

    /**
     * Read bytes from stream.
     * If error is occurred during loading from stream will throws an exception.
     *
     * @param streamContainer Stream container.
     * @param length          Data size.
     * @return Byte array.
     */
    public static byte[] readBytes(StreamContainer streamContainer, long length) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        // Checked before allocating, so the int cast below cannot wrap, and a negative length
        // throws before any read.
        checkByteArrayLength(length);

        byte[] result = new byte[(int) length];
        // One read call with no retry: a short read throws, even if more data would arrive later.
        long readBytes = streamContainer.read(result);

        if (readBytes != length) {
            throw new PsdImageException(notEnoughDataMessage);
        }

        return result;
    }

    public static String decodeLatin1(byte[] data, int offset, int length) {
        return latin1Charset.decode(data, offset, length);
    }

    /**
     * Writes a fixed-length Latin-1 string padded with spaces. An empty value
     * is written as zero bytes.
     */
    public static void writePaddedString(StreamContainer streamContainer, String value, int fieldLength) {
        // Longer values are cut to fieldLength. Example: "AB" in a field of 4 writes 'A', 'B', '
        // ', ' '. Null or empty writes fieldLength zero bytes.
        int charsToWrite = value == null ? 0 : MathUtils.minInt(value.length(), fieldLength);
        byte[] encoded = new byte[fieldLength];
        if (!StringFormatter.isNullOrEmpty(value)) {
            byte[] stringBytes = latin1Charset.encode(value);
            for (int i = 0; i < fieldLength; i++) {
                encoded[i] = (i < charsToWrite) ? stringBytes[i] : (byte) ' ';
            }
        }
        streamContainer.write(encoded);
    }

    /**
     * Reads an ASCII string of a fixed length from the stream.
     *
     * @param streamContainer Stream container.
     * @param bytesToReadNumber String length
     * @return String.
     */
    public static String readAsciiString(StreamContainer streamContainer, int bytesToReadNumber) {
        checkByteArrayLength(bytesToReadNumber);
        byte[] buffer = new byte[bytesToReadNumber];
        long bytesNumber = streamContainer.read(buffer);

        if (bytesNumber != bytesToReadNumber) {
            throw new PsdImageException(notEnoughDataMessage);
        }

        return EncodingFactory.getEncoding(usAsciiCharset).decode(buffer, 0, bytesToReadNumber);
    }

    /**
     * Reads pascal string.
     * Note:Stream position always have to be aligned by 4 bytes.
     *
     * @param streamContainer Stream container.
     * @return String.
     */
    public static String readPascalString(StreamContainer streamContainer) {
        // A result of -1 means the stream has ended.
        int length = streamContainer.readByte();

        if (length < 0) {
            throw new PsdImageException(notEnoughDataMessage);
        }

        int totalLength = length;
        // read pascal string with packaging to 4 bytes multiple
        if ((length + 1) % 4 != 0) {
            totalLength += 4 - (length + 1) % 4;
        }

        byte[] buffer = new byte[totalLength];

        int readBytes = streamContainer.read(buffer);
        if (readBytes != totalLength)
            throw new PsdImageException(notEnoughDataMessage);

        // Only the first length bytes are decoded; the padding is dropped.
        return EncodingFactory.getEncoding(usAsciiCharset).decode(buffer, 0, length);
    }

    /**
     * Reads padded pascal string.
     *
     * @param streamContainer Stream container.
     * @return String.
     */
    public static String readPaddedPascalString(StreamContainer streamContainer) {
        String result = readLengthPrefixedString(streamContainer);

        // skip the padding byte that keeps the total length even
        if (result.length() % 2 == 0) {
            // Example: "" takes the length byte plus one pad byte, 2 in total, while "A" takes 2
            // bytes with no pad.
            streamContainer.readByte();
        }

        return result;
    }

    /**
     * Reads a length-prefixed US-ASCII string (one length byte followed by
     * that many bytes). Does not consume padding.
     *
     * @param streamContainer Stream container.
     * @return String.
     */
    public static String readLengthPrefixedString(StreamContainer streamContainer) {
        int length = streamContainer.readByte();

        if (length < 0) {
            throw new PsdImageException(notEnoughDataMessage);
        }

        byte[] buffer = new byte[length];

        int readBytes = streamContainer.read(buffer);
        if (readBytes != length)
            throw new PsdImageException(notEnoughDataMessage);

        return EncodingFactory.getEncoding(usAsciiCharset).decode(buffer, 0, length);
    }

    /**
     * Gets the size of the pascal string.
     *
     * @param value String value.
     * @return Pascal string size.
     */
    public static int getPascalStringSize(String value) {
        // Counts one byte per character, with no padding and no 255 cap. A null value throws.
        return 1 + value.length();
    }

    /**
     * Writes the pascal string.
     * Note: Length of the string cannot be more than 255 symbols.
     *
     * @param streamContainer Stream container.
     * @param value           Pascal string.
     * @return Number of bytes written.
     */
    public static int writePascalString(StreamContainer streamContainer, String value) {
        if (value == null) {
            value = StringFormatter.EMPTY;
        }

        byte[] buff = EncodingFactory.getEncoding(usAsciiCharset).encode(value);
        // Longer text is cut silently to 255 bytes, unlike validatePascalString, which throws. The
        // return value includes the length byte and never any padding.
        int length = MathUtils.minInt(255, buff.length);

        streamContainer.writeByte((byte) length);
        streamContainer.write(buff, 0, length);
        return length + 1;
    }

    public static int writePascalBytes(StreamContainer streamContainer, byte[] data) {
        if (data == null) {
            data = new byte[0];
        }

        // Same limits as writePascalString: at most 255 data bytes, and null is written as a bare
        // zero length byte.
        int length = MathUtils.minInt(255, data.length);

        streamContainer.writeByte((byte) length);
        streamContainer.write(data, 0, length);
        return length + 1;
    }

    /**
     * Reads an ImageResource style four-byte(4) length, then a block
     * of that length. However, if the length is zero, then the next
     * four(4) bytes are read as the data itself.
     *
     * @param streamContainer -  StreamContainer.
     * @return byte[].
     */
    public static byte[] readSizedBytes(StreamContainer streamContainer) {
        // A negative length reaches readBytes and raises ArgumentOutOfRangeException.
        int length = ByteConverter.toInt32(readBytes(streamContainer, 4), 0);

        byte[] data;
        if (length == 0) {
            // A zero length is followed by a four-byte value.
            data = readBytes(streamContainer, 4);
        } else {
            data = readBytes(streamContainer, length);
        }

        return data;
    }

    /**
     * Reads an ImageResource style four-byte(4) length, then a block
     * of that length. However, if the length is zero, then the next
     * four(4) bytes are read as the data itself.
     *
     * @param streamContainer -  container.
     * @param is4SizeStringNullFlag Receives whether the length was zero.
     * @return byte[].
     */
    public static byte[] readSizedBytesFlagged(StreamContainer streamContainer, boolean[] is4SizeStringNullFlag) {
        int length = ByteConverter.toInt32(readBytes(streamContainer, 4), 0);

        // The caller must pass an array with at least one element; element 0 receives the flag.
        is4SizeStringNullFlag[0] = length == 0;
        byte[] data;
        if (is4SizeStringNullFlag[0]) {
            // A zero length is followed by a four-byte value.
            data = readBytes(streamContainer, 4);
        } else {
            data = readBytes(streamContainer, length);
        }

        return data;
    }

    /**
     * Reads a four(4)-length-prefixed ASCII string from the stream.
     *
     * @param streamContainer Stream container.
     * @return String.
     */
    public static String readSizedAsciiString(StreamContainer streamContainer) {
        byte[] buffer = readSizedBytes(streamContainer);
        return EncodingFactory.getEncoding(usAsciiCharset).decode(buffer, 0, buffer.length);
    }

    /**
     * Reads a four(4)-length-prefixed UTF-16 (byte-swapped) string.
     *
     * @param streamContainer Stream container.
     * @return String.
     */
    public static String readSizedUtf16String(StreamContainer streamContainer) {
        int stringLength = ByteConverter.toInt32(readBytes(streamContainer, 4), 0);
        // The prefix counts characters. Multiplying as a long keeps a large count from overflowing
        // int before the length check.
        byte[] buffer = readBytes(streamContainer, stringLength * 2L);

        // Swaps the two bytes of every character before decoding.
        for (int i = 0; i < stringLength; i++) {
            byte temp = buffer[i * 2];
            buffer[i * 2] = buffer[(i * 2) + 1];
            buffer[(i * 2) + 1] = temp;
        }

        return EncodingFactory.getEncoding(utf16Charset).decode(buffer, 0, buffer.length);
    }

    /**
     * Reads a length-prefixed UTF-16 string at the given offset within a byte buffer.
     *
     * @param data   Source buffer.
     * @param offset Offset of the length prefix.
     * @return String.
     */
    public static String readUtf16PascalStringAt(byte[] data, int offset) {
        // Unlike the other readers, this prefix is two bytes and counts bytes, not characters. The
        // text starts at offset + 2.
        int bytesOfString = ByteConverter.toUInt16(data, offset);
        byte[] buffer = new byte[bytesOfString];
        System.arraycopy(data, offset + 2, buffer, 0, buffer.length);
        return EncodingFactory.getEncoding(utf16Charset).decode(buffer, 0, buffer.length);
    }

    /**
     * Reads a byte-swapped ASCII string with a leading four-byte (4) length,
     * at the given offset within a byte buffer.
     *
     * @param data   Source buffer.
     * @param offset Offset of the length prefix.
     * @return String.
     */
    public static String readSwappedAsciiStringAt(byte[] data, int offset) {
        int length = ByteConverter.toInt32(data, offset);
        // Checked in long arithmetic so a large length cannot overflow. Example: offset 0 and
        // length 3 need 4 + 6 = 10 bytes.
        if (length < 0 || (long) offset + 4L + 2L * length > data.length) {
            throw new PsdImageException(notEnoughDataMessage);
        }
        byte[] buffer = new byte[length * 2];
        System.arraycopy(data, offset + 4, buffer, 0, buffer.length);

        // Swaps each byte pair the same way as readSizedUtf16String.
        for (int i = 0; i < length; i++) {
            byte temp = buffer[i * 2];
            buffer[i * 2] = buffer[(i * 2) + 1];
            buffer[(i * 2) + 1] = temp;
        }

        return EncodingFactory.getEncoding(usAsciiCharset).decode(buffer, 0, buffer.length);
    }

    /**
     * Reads a byte-swapped ASCII string with a leading four-byte (4) length,
     * starting at offset zero.
     *
     * @param data Source buffer.
     * @return String.
     */
    public static String readSwappedAsciiString(byte[] data) {
        return readSwappedAsciiStringAt(data, 0);
    }

    /**
     * Checks if the length is a positive value and does not exceed the Array.MaxLength value.
     *
     * @param length Array length.
     */
    public static void checkByteArrayLength(long length) {
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", length, "Byte array cannot have a negative length.");
        }

        // The length is a long here, so this runs before any cast to int.
        if (length > 2147483591) {
            throw new OutOfMemoryError("Byte array cannot exceed 2,147,483,591 in length.");
        }
    }

    /**
     * Gets the scanline stride of the {@code imageSize} in bytes.
     *
     * @param imageSize Images size.
     * @param bitDepth  Bits count per pixel.
     * @return Scanline stride in bytes.
     */
    public static int getScanlineStride(Size imageSize, int bitDepth) {
        if (bitDepth == 1) {
            // One-bit rows round up to whole bytes: a width of 10 gives (10 + 7) / 8 = 2.
            return (imageSize.getWidth() + 7) / 8;
        }

        // Example: width 100 at 16 bits gives 100 * 2 = 200 bytes.
        return imageSize.getWidth() * getBytesPerSample(bitDepth);
    }

    /**
     * Gets bytes per sample.
     *
     * @param bitDepth Bit depth.
     * @return Bytes per sample.
     */
    public static int getBytesPerSample(int bitDepth) {
        switch (bitDepth) {
            case 1:
            // Depth 1 maps to 1 byte per sample here. getScanlineStride handles 1-bit rows before
            // reaching this.
            case 8:
                return 1;

            case 16:
                return 2;

            case 24:
                return 3;

            case 32:
                return 4;

            default:
                // Any depth not listed raises ArgumentException, including depths whose strides
                // would otherwise be computed.
                throw new ArgumentException("Invalid bit depth.");
        }
    }

    /**
     * Encodes a string as UTF-16 with the two bytes of each character swapped.
     */
    public static byte[] encodeUtf16Swapped(String text) {
        int length = text.length();
        byte[] encoded = new byte[length * 2];
        EncodingProvider utf16 = EncodingFactory.getEncoding(utf16Charset);
        char[] charBuffer = new char[1];
        byte[] charBytes = new byte[2];
        for (int i = 0; i < length; i++) {
            charBuffer[0] = text.charAt(i);
            // Each character is encoded on its own into two bytes, which are then stored in
            // reverse order.
            utf16.encodeInto(charBuffer, 0, 1, charBytes, 0, charBytes.length);
            encoded[i * 2] = charBytes[1];
            encoded[i * 2 + 1] = charBytes[0];
        }
        return encoded;
    }

    /**
     * Encodes a UTF-16 string as a length-prefixed text block: four-byte
     * (4) character count followed by the byte-swapped UTF-16 data, padded
     * with two zero bytes when the count is odd.
     */
    public static byte[] encodeLengthPrefixedUtf16(String value) {
        if (value == null)
            value = StringFormatter.EMPTY;
        byte[] utf16SwappedData = encodeUtf16Swapped(value);
        // An odd count adds two zero bytes. Example: "abc" gives 4 + 6 + 2 = 12 bytes.
        byte[] data = new byte[utf16SwappedData.length + 4 + (((value.length() % 2) == 0) ? 0 : 2)];
        // The character count, not the byte count, is written big-endian at offset 0.
        EndianConverters.BigEndian.putInt32(value.length(), data, 0);
        System.arraycopy(utf16SwappedData, 0, data, 4, utf16SwappedData.length);
        return data;
    }

    /**
     * Encodes a string as a byte-swapped UTF-16 payload prefixed with the
     * FE FF byte-order mark.
     */
    public static byte[] encodeUtf16WithBom(String text) {
        byte[] utf16SwappedData = encodeUtf16Swapped(text);
        byte[] result = new byte[utf16SwappedData.length + 2];
        // The FE FF marker goes before the swapped data, making the result two bytes longer.
        result[0] = (byte) 0xFE;
        result[1] = (byte) 0xFF;
        System.arraycopy(utf16SwappedData, 0, result, 2, utf16SwappedData.length);
        return result;
    }

    /**
     * Writes a UTF-16 string.
     *
     * @param streamContainer Stream container.
     * @param text            String value.
     */
    public static void writeUtf16String(StreamContainer streamContainer, String text) {
        if (text == null)
            text = StringFormatter.EMPTY;

        // The prefix is the character count, written with ByteConverter, ahead of two bytes per
        // character.
        streamContainer.write(ByteConverter.getBytes(text.length()));

        byte[] buffer = new byte[text.length() * 2];

        for (int i = 0; i < text.length(); i++) {
            byte[] texts = EncodingFactory.getEncoding(utf16Charset).encodeChars(new char[]{text.charAt(i)});
            buffer[i * 2] = texts[1];
            buffer[(i * 2) + 1] = texts[0];
        }

        streamContainer.write(buffer);
    }

    /**
     * Clamps the specified value.
     *
     * @param value Value to clamp.
     * @param min   Minimum.
     * @param max   Maximum.
     * @return Clamped value.
     */
    public static double clamp(double value, double min, double max) {
        // If min exceeds max, max wins: clamp(5, 10, 3) gives 3.
        return MathUtils.minDouble(MathUtils.maxDouble(value, min), max);
    }

    /**
     * Encodes an ASCII (US-ASCII) string.
     *
     * @param value String value.
     * @return Encoded data.
     */
    public static byte[] encodeAscii(String value) {
        if (value == null)
            value = StringFormatter.EMPTY;
        return EncodingFactory.getEncoding(usAsciiCharset).encode(value);
    }

    /**
     * Reads a length that takes eight bytes for version 2 and four bytes
     * for version 1.
     */
    public static long readVersionedLength(StreamContainer streamContainer, int psdVersion) {
        // Only versions 1 and 2 are accepted; any other value throws.
        switch (psdVersion) {
            case 2:
                return ByteConverter.toInt64(readBytes(streamContainer, 8), 0);
            case 1:
                // The four-byte value is widened to long, so a negative length stays negative for
                // the caller to check.
                return ByteConverter.toInt32(readBytes(streamContainer, 4), 0);
            default:
                throw new PsdImageException("Unsupported format");
        }
    }
}
