package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfAnimatePalette;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Object - handler of AnimatePalette record.
 */
public class AnimatePaletteHandler extends WmfRecordHandler {
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        WmfAnimatePalette wmfAnimatePalette = TypeHelper.as(obj, WmfAnimatePalette.class);
        if (wmfAnimatePalette == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }
        // ReadHead: a 16-bit integer that specifies the index of the first entry in the logical palette to be animated.
        wmfAnimatePalette.setStart(reader.readUInt16());
        // NumberOfEntries: a 16-bit integer that specifies the number of entries to read.
        int sizeBytes;
        // This value is the number of ARGB32 entries to read, not a byte length; for example, 3
        // reads three entries.
        sizeBytes = reader.readUInt16();
        //Entries: Variable sized array of PaletteEntry Objects - specifies the entries to be animated in the logical palette
        wmfAnimatePalette.getLogPalette().setPaletteArgb32Entries(reader.readArgb32Array(sizeBytes));
    }

    /**
     * The entry count written is the current array length, so it always matches the entries that
     * follow.
     */
    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        WmfAnimatePalette wmfAnimatePalette = TypeHelper.as(obj, WmfAnimatePalette.class);
        if (wmfAnimatePalette == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }

        // Start is written as a signed 16-bit value while read takes it as unsigned; values up to
        // 32767 round-trip identically.
        writer.writeInt16((short) wmfAnimatePalette.getStart());
        writer.writeUInt16(wmfAnimatePalette.getLogPalette().getPaletteArgb32Entries().length);
        writer.writeArgb32Array(wmfAnimatePalette.getLogPalette().getPaletteArgb32Entries());
    }
}
