/*
 * Reads and writes a logical palette: a 16-bit version, a 16-bit entry count and that many 32-bit
 * color entries. In the stream each entry holds red in its low byte; in memory entries are ARGB
 * integers.
 */
package com.aspose.imaging.internal.emfcodec;

import com.aspose.imaging.fileformats.emf.emf.objects.EmfLogPalette;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;

/**
 * EMF logical palette codec.
 */
public final class LogPaletteCodec
{
    private LogPaletteCodec()
    {
    }

    public static EmfLogPalette readLogPalette(EmfDataReader reader)
    {
        EmfLogPalette result = new EmfLogPalette();
        result.setVersion(reader.readInt16());
        int[] pe = readArgbEntries(reader, reader.readInt16());
        result.setPaletteArgb32Entries(pe);
        return result;
    }

    public static void writeLogPalette(EmfDataWriter writer, EmfLogPalette palette)
    {
        writer.writeInt16(palette.getVersion());
        writer.writeInt16((short) palette.getPaletteArgb32Entries().length);
        writeArgbEntries(writer, palette.getPaletteArgb32Entries());
    }

    public static int[] readArgbEntries(EmfDataReader reader, int numberOfColors)
    {
        int[] entries = new int[numberOfColors];
        for (int i = 0; i < numberOfColors; i++)
        {
            int colorref = reader.readInt32();

            // Red and blue swap places and alpha is forced opaque. A stream value of 0x00332211
            // gives red 0x11, green 0x22 and blue 0x33, so the entry becomes 0xFF112233.
            entries[i] = 0xff000000 | (colorref & 0xff) << 16 | (colorref & 0xff00) | (colorref >> 16 & 0xff);
        }

        return entries;
    }

    public static void writeArgbEntries(EmfDataWriter writer, int[] colors)
    {
        for (int i = 0; i < colors.length; i++)
        {
            int argb = colors[i];
            // The reverse swap drops alpha, so 0xFF112233 is written as 0x00332211 and any alpha
            // set in memory is not stored.
            writer.writeInt32((argb >> 16 & 0xff) | (argb & 0xff00) | (argb & 0xff) << 16);
        }
    }
}
