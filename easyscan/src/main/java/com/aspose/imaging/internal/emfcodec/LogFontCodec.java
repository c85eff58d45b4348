/*
 * Reads and writes a logical font as five 32-bit metrics, eight single-byte attributes, a 64-byte
 * fixed face-name field and trailing padding. The extended font codecs call these methods first
 * and then handle their own fields. Any change in length here therefore shifts everything those
 * codecs read or write.
 */
package com.aspose.imaging.internal.emfcodec;

import com.aspose.imaging.fileformats.emf.emf.objects.EmfLogFont;
import com.aspose.imaging.fileformats.wmf.objects.WmfPitchAndFamily;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.wmfutil.PolygonCodec;

/**
 * EMF logical font codec.
 */
public final class LogFontCodec
{
    private LogFontCodec()
    {
    }

    public static EmfLogFont readLogFont(EmfDataReader reader)
    {
        EmfLogFont result = new EmfLogFont();

        result.setHeight(reader.readInt32());
        result.setWidth(reader.readInt32());
        result.setEscapement(reader.readInt32());
        result.setOrientation(reader.readInt32());
        result.setWeight(reader.readInt32());

        result.setItalic(reader.readByte());
        result.setUnderline(reader.readByte());
        result.setStrikeout(reader.readByte());
        result.setCharSet(reader.readByte());
        result.setOutPrecision(reader.readByte());
        result.setClipPrecision(reader.readByte());
        result.setQuality(reader.readByte());
        // The eighth byte is wrapped in a pitch-and-family object; writeLogFont turns it back into
        // one byte with toByte.
        result.setPitchAndFamily(new WmfPitchAndFamily(reader.readByte()));
        // Exactly 64 bytes are consumed whatever the name's length, which keeps the later fields
        // aligned.
        result.setFacename(PolygonCodec.decodeFixedString(reader.readBytes(64)));

        PolygonCodec.skipPadding(reader, 8);

        return result;
    }

    public static void writeLogFont(EmfDataWriter writer, EmfLogFont font)
    {
        writer.writeInt32(font.getHeight());
        writer.writeInt32(font.getWidth());
        writer.writeInt32(font.getEscapement());
        writer.writeInt32(font.getOrientation());
        writer.writeInt32(font.getWeight());

        writer.writeByte(font.getItalic());
        writer.writeByte(font.getUnderline());
        writer.writeByte(font.getStrikeout());
        writer.writeByte(font.getCharSet());
        writer.writeByte(font.getOutPrecision());
        writer.writeByte(font.getClipPrecision());
        writer.writeByte(font.getQuality());

        writer.writeByte(font.getPitchAndFamily().toByte());
        writer.writeBytes(PolygonCodec.encodeFixedString(font.getFacename()));

        // The padding written here matches the padding skipped on read, so read and write consume
        // and produce the same number of bytes.
        PolygonCodec.writePadding(writer, 8);
    }
}
