/*
 * Extends the logical font with three UTF-16 strings stored in a 256-byte block: a 128-byte full
 * name, then 64-byte style and script fields. Both reading and writing start with the base logical
 * font codec and then handle the block.
 */
package com.aspose.imaging.internal.emfcodec;

import com.aspose.imaging.fileformats.emf.emf.objects.EmfLogFont;
import com.aspose.imaging.fileformats.emf.emf.objects.EmfLogFontEx;
import com.aspose.imaging.internal.encoding.EncodingProvider;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;

/**
 * EMF logical font extension codec.
 */
public final class LogFontExCodec
{
    private LogFontExCodec()
    {
    }

    public static EmfLogFontEx readLogFontEx(EmfDataReader reader)
    {
        EmfLogFont logFont = LogFontCodec.readLogFont(reader);
        EmfLogFontEx result = new EmfLogFontEx(logFont);

        byte[] chars = reader.readBytes(256);
        // Offsets 0, 128 and 192 with lengths 128, 64 and 64 split the block exactly, so all 256
        // bytes are used.
        result.setFullName(EncodingProvider.getUnicode().getString(chars, 0, 128));
        result.setStyle(EncodingProvider.getUnicode().getString(chars, 128, 64));
        result.setScript(EncodingProvider.getUnicode().getString(chars, 192, 64));

        return result;
    }

    public static void writeLogFontEx(EmfDataWriter writer, EmfLogFontEx logFontEx)
    {
        EncodingProvider encoding = EncodingProvider.getUnicode();
        LogFontCodec.writeLogFont(writer, logFontEx);

        writer.writeBytes(toFixedLength(encoding.getBytes(logFontEx.getFullName()), 128));
        writer.writeBytes(toFixedLength(encoding.getBytes(logFontEx.getStyle()), 64));
        writer.writeBytes(toFixedLength(encoding.getBytes(logFontEx.getScript()), 64));
    }

    /**
     * Truncates or zero-pads to size. A 10-character name (20 bytes) becomes those 20 bytes
     * followed by 108 zeros, and anything longer than the field is cut off.
     */
    private static byte[] toFixedLength(byte[] bytes, int size)
    {
        byte[] result = new byte[size];
        System.arraycopy(bytes, 0, result, 0, Math.min(bytes.length, size));
        return result;
    }
}
