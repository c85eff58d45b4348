/*
 * Reads and writes a palette-creation record: a 16-bit start value that must equal PALETTE_START,
 * a 16-bit color count, and that many 32-bit ARGB entries. The entries are stored on the object's
 * logical palette. read runs the base handler's read before these fields, while write emits them
 * directly.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.coreexceptions.ImageLoadException;
import com.aspose.imaging.fileformats.wmf.objects.WmfCreatePalette;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/// <summary>
/// Provides a handler for the <see cref="WmfCreatePalette"/> record type.
/// </summary>
public class PaletteHandler extends WmfBrushRecordHandler {
    /**
     * The value required at the head of the palette data; read rejects any other and write always
     * emits it.
     */
    public static final int PALETTE_START = 768 /*0x0300*/;

    /// <inheritdoc />
    @Override
    public void read(WmfObject value, WmfDataReader reader, WmfRecord record) {
        WmfCreatePalette obj = TypeHelper.tryCast(value, WmfCreatePalette.class);

        if (obj == null) {
            throw new ArgumentException(StringFormatter.concat(new String[] {TypeInfo.typeOf(this).getName(), " don't read object ", TypeInfo.typeOf(value).getName()}));
        }

        super.read(value, reader, record);
        // Read unsigned, so a value with the high bit set is compared as a large positive number
        // and fails the check.
        int paletteVersion = reader.readUInt16();
        if (paletteVersion != PALETTE_START) {
            throw new ImageLoadException("Palette start mast be 0x0300");
        }

        // The count is unsigned, from 0 to 65535, and sets how many 32-bit entries follow.
        int numPaletteColors = reader.readUInt16();
        obj.getLogPalette().setPaletteArgb32Entries(reader.readInt32Array(numPaletteColors));
    }

    /// <inheritdoc />
    @Override
    public void write(WmfObject value, WmfDataWriter writer) {
        WmfCreatePalette obj = TypeHelper.tryCast(value, WmfCreatePalette.class);
        if (obj == null) {
            throw new ArgumentException(StringFormatter.concat(new String[] {TypeInfo.typeOf(this).getName(), " don't write object ", TypeInfo.typeOf(value).getName()}));
        }

        writer.write((short)PALETTE_START);
        // The entry count is written in 16 bits and read back unsigned by read.
        writer.write((short)obj.getLogPalette().getPaletteArgb32Entries().length);
        writer.write(obj.getLogPalette().getPaletteArgb32Entries());
    }
}
