/*
 * Recognises DXF content in a stream and reads its header version. matchesFormat checks the
 * leading bytes for either the text form (the $ACADVER marker within the first 255 bytes) or the
 * binary form (a fixed 22-byte sentinel), and treats any runtime error as a negative answer.
 * detectVersion rewinds to the start and scans tag pairs for the value that follows $ACADVER. It
 * scans first with reader type 0 and, only if that finds nothing, again from the start with type
 * 1. hasSection walks text pairs until EOF text, looking for one particular section name.
 */
package com.aspose.imaging.internal.cadregistry;

import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.codepage.DecoderState;
import com.aspose.imaging.internal.dxf.AsciiDxfReader;
import com.aspose.imaging.internal.dxf.DxfTagReader;
import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.dxfenums.DxfSectionFlags;
import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.system.EnumExtensions;
import com.aspose.imaging.system.io.Stream;

/**
 * DXF format detection utility methods.
 */
public final class DxfFormatDetector {
    /**
     * Returns null when neither pass finds a $ACADVER pair followed by a pair with text. Both
     * passes restart at offset 0, so the caller's stream position is not preserved.
     */
    public static String detectVersion(Stream stream, DecoderState decoderState) {
        // Try the ASCII reader first, then the binary one
        stream.seek(0L, 0);
        String ver = readAcadVersion(stream, 0, decoderState);

        if (ver == null) {
            stream.seek(0L, 0);
            return readAcadVersion(stream, 1, decoderState);
        }

        return ver;
    }

    /**
     * Determine the file format
     *
     * @param fileFormat Format to check: 0 for ASCII, 1 for binary DXF.
     * @param stream     The stream to check.
     * @return Returns true if stream matches specified format.
     */
    public static boolean matchesFormat(int fileFormat, Stream stream) {
        // Reads from the stream's current position without seeking, so the caller must position
        // the stream first. Any code other than 0 or 1 throws instead of returning false.
        switch (fileFormat) {
            case 0:
                return isAsciiDxf(stream);
            case 1:
                return isBinaryDxf(stream);
            default:
                throw new ArgumentOutOfRangeException("fileFormat", "Unknown file format");
        }
    }

    /**
     * Reads pairs with the text reader from the current position. It returns true only when a pair
     * whose text is SECTION is directly followed by a pair whose text equals the registered name
     * of DxfSectionFlags value 16. Reaching EOF text or running out of pairs gives false.
     */
    public static boolean hasSection(Stream stream, DecoderState decoderState) {
        DxfTagReader rd = new AsciiDxfReader(stream, decoderState);

        TypedValue tv = rd.tryReadPair();
        if (tv == null) {
            return false;
        }

        while (!"EOF".equals(tv.getText())) {
            if ("SECTION".equals(tv.getText())) {
                tv = rd.tryReadPair();
                if (tv == null) {
                    return false;
                }
                // If the pair after SECTION does not match, the read below replaces it before the
                // loop test runs. That pair is therefore never checked as SECTION or EOF: in the
                // sequence SECTION, SECTION, X, the second SECTION is consumed as the name.
                if (StringFormatter.equals(EnumExtensions.toString(DxfSectionFlags.class, 16L), tv.getText())) {
                    return true;
                }
            }
            tv = rd.tryReadPair();
            if (tv == null) {
                return false;
            }
        }

        return false;
    }

    /**
     * The type argument picks the reader through DxfReaderFactory. Pairs with null text are
     * skipped. The loop ends when tryReadPair returns null, or right after the version value is
     * taken.
     */
    private static String readAcadVersion(Stream stream, int type, DecoderState decoderState) {
        // The version is the value following the $ACADVER header variable name
        DxfTagReader rd = DxfReaderFactory.create(stream, type, decoderState);
        rd.reset();
        String ver = null;

        TypedValue tv = null;
        do {
            tv = rd.tryReadPair();

            if (tv == null || tv.getText() == null) {
                continue;
            }

            if ("$ACADVER".equals(tv.getText())) {
                tv = rd.tryReadPair();

                // A null here leaves ver null and ends the loop. A non-null pair without text
                // resumes the scan for another $ACADVER.
                if (tv == null || tv.getText() == null) {
                    continue;
                }

                ver = tv.getText();
                break;
            }

        }
        while (tv != null);

        return ver;
    }

    // Check if data stream is ASCII DXF file
    private static boolean isAsciiDxf(Stream stream) {

        boolean res = false;
        // One read call must return all 255 bytes. A shorter stream or a short read reports false,
        // even if the marker lies within the bytes that were read.
        byte[] buffer = new byte[255];
        // Any RuntimeException from reading or decoding leaves the result false.
        try {
            int read = stream.read(buffer, 0, buffer.length);
            if (read == buffer.length) {
                String asciiStr = EncodingProvider.getDefault().decode(buffer);
                // The marker may appear anywhere in the decoded 255-byte window.
                res = StringFormatter.contains(asciiStr, "$ACADVER");
            }
        } catch (RuntimeException ex) {
        }
        return res;
    }

    // Check if data stream is Binary DXF file
    private static boolean isBinaryDxf(Stream stream) {

        boolean isDxf = false;
        // 22 bytes in total: the first 18 (length minus 4) are decoded as the sentinel text, and
        // the four fixed bytes at offsets 18 to 21 must match exactly.
        byte[] sentinelBuffer = new byte[22];
        // Any RuntimeException from reading or decoding leaves isDxf false.
        try {
            int read = stream.read(sentinelBuffer, 0, sentinelBuffer.length);
            if (read == sentinelBuffer.length) {
                String sentinel = EncodingProvider.getDefault().decode(sentinelBuffer, 0, sentinelBuffer.length - 4);
                isDxf = StringFormatter.equals(sentinel, "AutoCAD Binary DXF")

                        && (sentinelBuffer[18] & 0xFF) == 13
                        && (sentinelBuffer[19] & 0xFF) == 10
                        && (sentinelBuffer[20] & 0xFF) == 26
                        && (sentinelBuffer[21] & 0xFF) == 0;
            }
        } catch (RuntimeException ex) {
        }
        return isDxf;
    }

    private DxfFormatDetector() {
    }
}
