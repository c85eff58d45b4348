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
        result.setFullName(EncodingProvider.getUnicode().getString(chars, 0, 128));
        result.setStyle(EncodingProvider.getUnicode().getString(chars, 128, 64));
        result.setScript(EncodingProvider.getUnicode().getString(chars, 192, 64));

        return result;
    }

    public static void writeLogFontEx(EmfDataWriter writer, EmfLogFontEx logFontEx)
    {
        EncodingProvider encoding = EncodingProvider.getUnicode();
        LogFontCodec.writeLogFont(writer, logFontEx);

        writer.writeBytes(encoding.getBytes(logFontEx.getFullName()));
        writer.writeBytes(encoding.getBytes(logFontEx.getStyle()));
        writer.writeBytes(encoding.getBytes(logFontEx.getScript()));
    }
}
