package com.aspose.imaging.internal.emfcodec;

import com.aspose.imaging.fileformats.emf.emf.objects.EmfText;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.bytes.conversion.ByteWriter;
import com.aspose.imaging.internal.convert.ByteConverter;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.encoding.EncodingProvider;
import com.aspose.imaging.internal.wmfutil.PointArrayCodec;
import com.aspose.imaging.internal.wmfutil.PolygonCodec;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;
import com.aspose.imaging.system.io.Stream;

/**
 * EMF text codec.
 */
public class EmfTextCodec
{

    /**
     * baseOffset is used only by readText, where seeks are relative to it. writeText computes its
     * offsets from the writer's own position.
     */
    private final long baseOffset;
    private final int charWidth;

    public EmfTextCodec(long baseOffset, int stringBufferCharLength)
    {
        // Base position that the string and DX offsets are relative to when reading.
        this.baseOffset = baseOffset;
        // Only width 1 (single-byte text) and width 2 (UTF-16) are accepted. Any other value
        // throws before the codec can be used.
        if (stringBufferCharLength != 1 && stringBufferCharLength != 2)
            throw new ArgumentOutOfRangeException("stringBufferCharLength");

        this.charWidth = stringBufferCharLength;
    }

    public EmfText readText(EmfDataReader reader)
    {
        EmfText result = new EmfText();

        // A 32-bit logical point.
        result.setReference(PointArrayCodec.readPoint(reader));
        // A 32-bit unsigned integer that specifies the number of characters in the string.
        result.setChars(reader.readInt32());
        // A 32-bit unsigned integer that specifies the offset to the output string, in bytes, from the start of the record in which this object is contained.
        int stringOffset = reader.readInt32();
        // Text output options.
        result.setOptions(reader.readInt32());
        // A 16-byte rectangle object.
        result.setRectangle(RectangleUtils.readRectangle(reader));
        // Undefined.
        PolygonCodec.skipPadding(reader, 4);
        // A 32-bit unsigned integer that specifies the offset to the array of glyph separations, in bytes, from the start of the record in which this object is contained.
        int dxOffset = reader.readInt32();

        final Stream stream = reader.getBaseStream();
        // Read raw data, seeking from the beginning of the stream.
        stream.seek(baseOffset + stringOffset, 0);
        // The byte count is the character count times the width; for example, 5 characters at
        // width 2 read 10 bytes. The stream is left after the string rather than after the fixed
        // fields.
        byte[] rawString = reader.readBytes(result.getChars() * this.charWidth);
        // Parse raw string; option 0x10 marks glyph indices instead of characters.
        if ((result.getOptions() & 0x10) == 0x10)
        {
            // At width 1, each glyph index is one unsigned byte, so the index buffer has as many
            // entries as there are bytes.
            if (this.charWidth == 1)
            {
                int[] glyphIndexBuffer = new int[rawString.length];
                result.setGlyphIndexBuffer(glyphIndexBuffer);
                for (int i = 0; i < glyphIndexBuffer.length; i++)
                    glyphIndexBuffer[i] = rawString[i] & 0xFF;
            }
            else
            {
                // At width 2, each index is a little-endian 16-bit pair. j advances by 2 per
                // index, so 5 characters fill indices 0 to 4 from 10 bytes.
                int[] glyphIndexBuffer = new int[result.getChars()];
                result.setGlyphIndexBuffer(glyphIndexBuffer);
                for (int i = 0, j = 0; j < rawString.length; j += 2)
                    glyphIndexBuffer[i++] = (rawString[j] & 0xFF) | ((rawString[j + 1] & 0xFF) << 8);
            }
        }
        else
        {
            if (this.charWidth == 1)
            {
                // The string is decoded from exactly chars bytes.
                result.setStringBuffer(EncodingProvider.getSingleByte().getString(rawString, 0, result.getChars()));
            }
            else
            {
                // The UTF-16 string spans chars << 1 bytes; for example, 5 characters decode from
                // 10 bytes.
                result.setStringBuffer(EncodingProvider.getUnicode().getString(rawString, 0, result.getChars() << 1));
            }

        }

        // Parse DX buffer.
        if (dxOffset > 0)
        {
            // A DX offset of 0 or less means the text has no spacing array, and no seek takes
            // place.
            stream.seek(baseOffset + dxOffset, 0);
            // Option 0x2000 gives two values per character.
            int dxCount = ((result.getOptions() & 0x2000) == 0x2000)
                ? result.getChars() * 2
                : result.getChars();
            // Each DX value is 4 bytes. For example, 5 characters with option 0x2000 set give 10
            // values and read 40 bytes.
            byte[] dxBytes = reader.readBytes(dxCount * 4);
            int[] dxBuufer = new int[dxCount];
            // i << 2 is the byte offset of the i-th 32-bit value.
            for (int i = 0; i < dxBuufer.length; i++)
                dxBuufer[i] = ByteConverter.toInt32(dxBytes, i << 2);

            result.setDxBuffer(dxBuufer);
        }

        return result;
    }

    public void writeText(EmfDataWriter writer, EmfText extTextOut)
    {
        // Update count of characters.
        extTextOut.setChars((extTextOut.getStringBuffer() == null) ? 0 : extTextOut.getStringBuffer().length());

        // Prepare raw data.
        byte[] rawString = com.aspose.imaging.internal.arrays.EmptyArrays.EMPTY_BYTES;
        // Chars has just been reset from the length of the string buffer (0 when it is null).
        // Glyph index buffers are therefore never written, and a text without a string is written
        // with zero characters.
        if (extTextOut.getChars() > 0)
        {
            if (this.charWidth == 1)
            {
                rawString = EncodingProvider.getSingleByte().getBytes(extTextOut.getStringBuffer());
            }
            else
            {
                rawString = EncodingProvider.getUnicode().getBytes(extTextOut.getStringBuffer());
            }
        }

        byte[] rawDx = null;
        int[] dxBuffer = extTextOut.getDxBuffer();
        // This is the DX size in bytes: 4 per character, doubled under option 0x2000. For example,
        // 3 characters give 12 or 24 bytes.
        int dxBufferLength = ((extTextOut.getOptions() & 0x2000) == 0x2000)
                ? extTextOut.getChars() * 4 * 2
                : extTextOut.getChars() * 4;
        // rawDx stays null when there are no DX values or no characters, and in that case the DX
        // offset is written as 0.
        if (dxBuffer != null && dxBuffer.length > 0 && dxBufferLength > 0)
        {
            rawDx = new byte[dxBufferLength];
            // Values are stored at 4-byte steps. Any trailing bytes that dxBuffer does not reach
            // stay zero.
            for (int i = 0; i < dxBuffer.length; i++)
                ByteWriter.putInt32(dxBuffer[i], rawDx, i << 2);
        }

        // Prepare stream in order to compute paddings.
        final Stream stream = writer.getOutputStream();

        // Compute string offset.
        final int computedStringOffset = (int) stream.getPosition()
                + 8
                + 8 + 4 + 4 + 4 + 16 + 4;
        // The string offset is the current position plus 8, plus the 40-byte fixed part of the
        // text (8+4+4+4+16+4), plus the padding that computePadding returns for alignment 4.
        int length = PolygonCodec.computePadding(writer, computedStringOffset, 4);
        int stringOffset = computedStringOffset + length;

        // Write fields.
        PointArrayCodec.writePoint(writer, extTextOut.getReference());      // Reference.
        writer.writeInt32(extTextOut.getChars());                           // Chars length.
        writer.writeInt32(stringOffset);                                    // String offset.
        writer.writeInt32(extTextOut.getOptions());                         // Options.
        RectangleUtils.writeRectangle(writer, extTextOut.getRectangle());   // Rectangle.
        if (rawDx == null)
        {
            // A DX offset of 0 marks "no DX array"; readText skips any offset that is not
            // positive.
            writer.writeInt32(0);
        }
        else
        {
            // Proceed with raw string.
            int dxOffset = stringOffset + rawString.length;
            // length is reused here: from this point on it holds the padding before the DX array,
            // and that is the value written before rawDx. For example, a string offset of 48 with
            // 5 single-byte characters gives a raw DX offset of 53 before padding.
            length = PolygonCodec.computePadding(writer, dxOffset, 4);
            writer.writeInt32(dxOffset + length);
        }

        // Reserved field.
        PolygonCodec.writePadding(writer, 4);

        // Write strings.
        writer.write(rawString, 0, rawString.length);

        // Write DX strings.
        if (rawDx != null)
        {
            // Write padding.
            PolygonCodec.writePadding(writer, length);
            // The DX bytes follow the string and its padding, so they land at the offset written
            // above.
            writer.write(rawDx, 0, rawDx.length);
        }
    }

}
