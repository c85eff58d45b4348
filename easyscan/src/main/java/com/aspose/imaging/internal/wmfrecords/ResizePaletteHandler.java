package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfResizePalette;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.util.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Represent WMF resize palette record handler.
 */
public class ResizePaletteHandler extends WmfRecordHandler {
    /**
     * Converts byte array to WMF resize palette record. 
     * @param obj The wmf record object.  
     * @param reader Raw data reader.
     * @param record The WMF file record header.
     */
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        final WmfResizePalette wmfResizePalette = TypeHelper.castOrNull(obj, WmfResizePalette.class);
        // Objects other than WmfResizePalette are refused before reading, leaving the reader
        // position unchanged.
        if (wmfResizePalette == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }

        // Only the entry count is read, as an unsigned 16-bit value covering 0 to 65535.
        wmfResizePalette.setNumberOfEntries(reader.readUInt16());
    }

    /**
     * Converts WMF resize palette record to byte array. 
     * @param obj The wmf record object.  
     * @param writer Raw data writer.
     */
    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        final WmfResizePalette wmfResizePalette = TypeHelper.castOrNull(obj, WmfResizePalette.class);
        if (wmfResizePalette == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }

        // Writes the one count field with the same width read uses.
        writer.writeUInt16(wmfResizePalette.getNumberOfEntries());
    }
}
