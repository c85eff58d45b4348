/*
 * Reads and writes an extended logical pen: five 32-bit fields (style, width, brush style, color,
 * hatch), then a style entry count and that many 32-bit entries. computeSize counts each of the
 * five leading fields as four bytes. Its result matches the layout writeLogPenEx emits.
 */
package com.aspose.imaging.internal.emfcodec;

import com.aspose.imaging.fileformats.emf.emf.objects.EmfLogPenEx;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.wmfutil.ColorCodec;

/**
 * EMF logical pen extension codec.
 */
public final class LogPenExCodec
{
    private LogPenExCodec()
    {
    }

    public static EmfLogPenEx readLogPenEx(EmfDataReader reader)
    {
        EmfLogPenEx result = new EmfLogPenEx();

        result.setPenStyle(reader.readInt32());
        result.setWidth(reader.readInt32());
        result.setBrushStyle(reader.readInt32());
        result.setArgb32ColorRef(ColorCodec.readColor(reader));
        result.setBrushHatch(reader.readInt32());

        int numStyleEntries = reader.readInt32();
        // A count of zero or less reads no entries and leaves the style entries unset on the
        // result.
        if (numStyleEntries > 0)
        {
            int[] styleEntries = new int[numStyleEntries];
            for (int i = 0; i < styleEntries.length; i++)
                styleEntries[i] = reader.readInt32();

            result.setStyleEntry(styleEntries);
        }

        return result;
    }

    public static int computeSize(EmfLogPenEx logPenEx)
    {
        int size = 5 * 4;

        int[] styleEntries = logPenEx.getStyleEntry();
        // The count field is always included. With three entries the size is 20 + (1 + 3) * 4 =
        // 36; with none it is 24.
        if (styleEntries == null || styleEntries.length <= 0)
            size += 4;
        else
            size += (1 + styleEntries.length) * 4;

        return size;
    }

    public static void writeLogPenEx(EmfDataWriter writer, EmfLogPenEx logPenEx)
    {
        writer.writeInt32(logPenEx.getPenStyle());
        writer.writeInt32(logPenEx.getWidth());
        writer.writeInt32(logPenEx.getBrushStyle());
        ColorCodec.writeColor(writer, logPenEx.getArgb32ColorRef());
        writer.writeInt32(logPenEx.getBrushHatch());

        int[] styleEntries = logPenEx.getStyleEntry();
        // Null and empty arrays both write a count of zero, matching how readLogPenEx treats a
        // non-positive count.
        if (styleEntries == null || styleEntries.length <= 0)
        {
            writer.writeInt32(0);
        }
        else
        {
            writer.writeInt32(styleEntries.length);
            for (int i = 0; i < styleEntries.length; i++)
            {
                writer.writeInt32(styleEntries[i]);
            }
        }
    }
}
