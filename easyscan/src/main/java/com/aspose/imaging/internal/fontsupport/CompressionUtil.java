/*
 * Compresses and decompresses byte arrays and streams with either codec from CompressionMethod2,
 * where 0 is Deflate and 1 is Zlib. The byte-array methods wrap their input in a MemoryStream and
 * delegate to the stream methods, which disposing that wrapper in a finally block. Every path goes
 * through createCodecStream, which wraps the source or target in the matching codec stream;
 * direction 1 is used for reading and 0 for writing. Any other method value throws
 * InvalidOperationException.
 */
package com.aspose.imaging.internal.fontsupport;

import com.aspose.imaging.internal.Exceptions.InvalidOperationException;
import com.aspose.imaging.internal.common.CoreUtils;
import com.aspose.imaging.internal.compression.DeflateStream;
import com.aspose.imaging.internal.compression.ZlibStream;
import com.aspose.imaging.internal.streamutil.StreamCopier;
import com.aspose.imaging.system.io.MemoryStream;
import com.aspose.imaging.system.io.Stream;

public final class CompressionUtil {
    private CompressionUtil() {
    }

    public static byte[] decompressBytes(byte[] gzippedData, int decompressedLength, int method) {
        byte[] decompressedData;
        MemoryStream inputStream = new MemoryStream(gzippedData);
        try {
            decompressedData = decompressStream(inputStream, decompressedLength, method);
        } finally {
            inputStream.dispose();
        }

        return decompressedData;
    }

    public static byte[] decompressStream(Stream inputStream, int decompressedLength, int method) {
        int actualDecompressedLength;
        // A decompressedLength of 0 means the size is unknown, so the compressed input length is
        // used as the starting capacity. For example, 0 with a 4096-byte input starts the buffer
        // at 4096 bytes.
        if (decompressedLength != 0) {
            actualDecompressedLength = decompressedLength;
        } else {
            actualDecompressedLength = (int) inputStream.getLength();
        }

        MemoryStream outputStream = new MemoryStream(actualDecompressedLength);

        // The codec reads from the current position of inputStream, so the caller must position it
        // at the start of the compressed data.
        Stream codecStream = createCodecStream(method, inputStream, 1);

        try {
            CoreUtils.copyStream(codecStream, outputStream);
        } finally {
            codecStream.dispose();
        }

        return outputStream.toArray();
    }

    public static byte[] compressBytes(byte[] decompressedData, int compressionMethod) {
        byte[] compressedData;
        MemoryStream inputStream = new MemoryStream(decompressedData);

        try {
            compressedData = compressStream(inputStream, compressionMethod);
        } finally {
            inputStream.dispose();
        }

        return compressedData;
    }

    public static byte[] compressStream(Stream dataStream, int compressionMethod) {
        byte[] compressedData;
        MemoryStream outputStream = new MemoryStream();

        try {
            compressInto(dataStream, outputStream, compressionMethod);
            compressedData = outputStream.toArray();
        } finally {
            outputStream.dispose();
        }

        return compressedData;
    }

    public static int compressInto(Stream dataStream, Stream targetStream, int compressionMethod) {
        // Recording the start position lets the method report only the bytes it added, even when
        // targetStream already holds data.
        int startPosition = (int) targetStream.getPosition();

        Stream codecStream = createCodecStream(compressionMethod, targetStream, 0);

        try {
            StreamCopier.copy(dataStream, codecStream);
        } finally {
            codecStream.dispose();
        }

        // This position is read after the codec stream has been disposed, so any bytes the codec
        // writes on disposal are counted. For example, a start of 100 and an end of 340 returns
        // 240.
        int endPosition = (int) targetStream.getPosition();

        return endPosition - startPosition;
    }

    /**
     * The third argument is true for both codecs. Callers pass direction 1 to decompress from
     * sourceStream and 0 to compress into it.
     */
    private static Stream createCodecStream(int method, Stream sourceStream, int direction) {
        switch (method) {
            case 0:
                return new DeflateStream(sourceStream, direction, true);
            case 1:
                return new ZlibStream(sourceStream, direction, true);
            default:
                throw new InvalidOperationException("Unknown compression method specified.");
        }
    }
}
