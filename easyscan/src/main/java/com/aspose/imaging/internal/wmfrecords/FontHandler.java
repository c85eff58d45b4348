/*
 * Reads and writes a font-creation record into the EmfLogFont of a WmfCreateFontInDirect. read
 * lets the base handler read first, then takes five 16-bit metrics, eight single-byte attributes
 * and a face name. The face name's length depends on how much of the record remains, and any
 * surplus is kept as extended bytes. That remainder comes from DimStyleTable.getStructEnd,
 * compared against how far the reader has moved since the record start. write emits the same
 * fields in the same order, then the face name and any extended bytes.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.emf.emf.objects.EmfLogFont;
import com.aspose.imaging.fileformats.wmf.objects.WmfCreateFontInDirect;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfPitchAndFamily;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.wmfutil.DimStyleTable;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/// <summary>
/// Provides a handler for the <see cref="WmfCreateFontInDirect"/> record type.
/// </summary>
public class FontHandler extends WmfBrushRecordHandler {
    /// <inheritdoc />
    @Override
    public void read(WmfObject value, WmfDataReader reader, WmfRecord record) {
        WmfCreateFontInDirect obj = TypeHelper.tryCast(value, WmfCreateFontInDirect.class);
        if (obj == null) {
            throw new ArgumentException(StringFormatter.concat(new String[] {TypeInfo.typeOf(this).getName(), " don't read object ", TypeInfo.typeOf(value).getName()}));
        }

        super.read(value, reader, record);

        EmfLogFont logFont = obj.getLogFont();
        // Height, width, escapement, orientation and weight are each 16 bits. The eight attributes
        // after them are single bytes, ending with the pitch-and-family byte wrapped in
        // WmfPitchAndFamily.
        logFont.setHeight(reader.readInt16());
        logFont.setWidth(reader.readInt16());
        logFont.setEscapement(reader.readInt16());
        logFont.setOrientation(reader.readInt16());
        logFont.setWeight(reader.readInt16());
        logFont.setItalic(reader.readByte());
        logFont.setUnderline(reader.readByte());
        logFont.setStrikeout(reader.readByte());
        logFont.setCharSet(reader.readByte());
        logFont.setOutPrecision(reader.readByte());
        logFont.setClipPrecision(reader.readByte());
        logFont.setQuality(reader.readByte());
        logFont.setPitchAndFamily(new WmfPitchAndFamily(reader.readByte()));

        // The struct end is an offset from the record start, so it is compared below with the
        // reader position minus getRecordStartPosition.
        long structEndPos = DimStyleTable.getStructEnd(record);
        // the face name takes at most 32 bytes of the bytes left in the record
        int fontNameLenght = (int)Math.min(32, structEndPos - (reader.getPosition() - reader.getRecordStartPosition()));
        // For example, with a struct end of 40 and 18 bytes consumed since the record start, 22
        // bytes are read. With 60 and 18, the cap of 32 applies instead.
        obj.getLogFont().setFacename(reader.readFixedLengthString(fontNameLenght));

        // whatever is still left after the face name is kept as extended bytes
        int extendedBytesLenght = (int)(structEndPos - (reader.getPosition() - reader.getRecordStartPosition()));
        // One or two leftover bytes are not kept as extended bytes; only more than 2 are read.
        if (extendedBytesLenght > 2) {
            obj.setExtendedBytes(reader.readBytes(extendedBytesLenght));
        }
    }

    /// <inheritdoc />
    @Override
    public void write(WmfObject value, WmfDataWriter writer) {
        WmfCreateFontInDirect obj = TypeHelper.tryCast(value, WmfCreateFontInDirect.class);
        if (obj == null) {
            throw new ArgumentException(StringFormatter.concat(new String[] {TypeInfo.typeOf(this).getName(), " don't write object ", TypeInfo.typeOf(value).getName()}));
        }

        EmfLogFont logFont = obj.getLogFont();
        // The metrics are narrowed to 16 bits to match the readInt16 calls in read.
        writer.write((short)logFont.getHeight());
        writer.write((short)logFont.getWidth());
        writer.write((short)logFont.getEscapement());
        writer.write((short)logFont.getOrientation());
        writer.write((short)logFont.getWeight());
        writer.write(logFont.getItalic());
        writer.write(logFont.getUnderline());
        writer.write(logFont.getStrikeout());
        writer.write(logFont.getCharSet());
        writer.write(logFont.getOutPrecision());
        writer.write(logFont.getClipPrecision());
        writer.write(logFont.getQuality());
        writer.write(logFont.getPitchAndFamily().getByteData());
        // The face name is written with writeString rather than the fixed-length read used in
        // read.
        writer.writeString(logFont.getFacename());
        if (obj.getExtendedBytes() != null) {
            writer.write(obj.getExtendedBytes());
        }
    }
}
