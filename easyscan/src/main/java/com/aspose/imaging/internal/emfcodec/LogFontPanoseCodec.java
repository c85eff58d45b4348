/*
 * Reads a logical font followed by several fields; there is no matching writer here. After the
 * font come a 192-byte UTF-16 block holding a 128-byte full name and a 64-byte style, then three
 * 32-bit values each preceded by four skipped bytes. A Panose block and a 16-bit padding value end
 * the record.
 */
package com.aspose.imaging.internal.emfcodec;

import com.aspose.imaging.fileformats.emf.emf.objects.EmfLogFont;
import com.aspose.imaging.fileformats.emf.emf.objects.EmfLogFontPanose;
import com.aspose.imaging.internal.encoding.EncodingProvider;
import com.aspose.imaging.internal.emfio.EmfDataReader;

/**
 * EMF logical font with Panose codec.
 */
public final class LogFontPanoseCodec
{
    private LogFontPanoseCodec()
    {
    }

    public static EmfLogFontPanose readLogFontPanose(EmfDataReader reader)
    {
        EmfLogFont logFont = LogFontCodec.readLogFont(reader);

        EmfLogFontPanose result = new EmfLogFontPanose(logFont);

        byte[] chars = reader.readBytes(192);
        result.setFullName(EncodingProvider.getUnicode().getString(chars, 0, 128));
        result.setStyle(EncodingProvider.getUnicode().getString(chars, 128, 64));

        // Skip 4 bytes before each of the next three values, relative to the current position.
        reader.getBaseStream().seek(4L, 1);
        result.setStyleSize(reader.readInt32());
        reader.getBaseStream().seek(4L, 1);
        // This value is read only to advance the stream and is not stored.
        reader.readInt32();
        reader.getBaseStream().seek(4L, 1);
        result.setCulture(reader.readInt32());

        result.setPanose(PanoseCodec.readPanose(reader));
        result.setPadding(reader.readInt16());

        return result;
    }
}
