package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetPalentries;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Object - handler of SetPalentries record
 */
public class SetPalEntriesHandler extends WmfRecordHandler {

    /**
     * Reads Start, then the entry count, then that many ARGB32 palette entries.
     */
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        WmfSetPalentries wmfSetPalentries = TypeHelper.as(obj, WmfSetPalentries.class);
        if (wmfSetPalentries == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }
        // ReadHead: a 16-bit integer that defines the first entry to be set in the palette.
        wmfSetPalentries.setStart(reader.readUInt16());
        // NumEntries: a 16-bit integer that defines the number of entries
        // to be set in the palette. The Start and NumEntries values MUST specify entries that are within the bounds of the palette.
        int numEntries;
        // This is a count of ARGB32 entries to read; bounds against the palette are not checked
        // here.
        numEntries = reader.readUInt16();
        // palette entries as ARGB32 values
        wmfSetPalentries.getLogPalette().setPaletteArgb32Entries(reader.readArgb32Array(numEntries));
    }

    /**
     * Writes Start, then an entry count taken from the array length, then the entries themselves.
     */
    @Override
    public void write(WmfObject obj, WmfDataWriter writer)
    {
        WmfSetPalentries wmfSetPalentries = TypeHelper.as(obj, WmfSetPalentries.class);
        if (wmfSetPalentries == null)
        {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }

        // check PaletteArgb32Entries
        if (wmfSetPalentries.getLogPalette().getPaletteArgb32Entries() == null)
        {
            // A null entry array is rejected up front, because the length is needed for the count
            // field written below.
            throw new ArgumentException("wmfSetPalentries PaletteArgb32Entries not be null");
        }

        // write start
        writer.writeUInt16(wmfSetPalentries.getStart());
        // write UInt16
        writer.writeUInt16(wmfSetPalentries.getLogPalette().getPaletteArgb32Entries().length);
        // write palette entries
        writer.writeArgb32Array(wmfSetPalentries.getLogPalette().getPaletteArgb32Entries());
    }
}
