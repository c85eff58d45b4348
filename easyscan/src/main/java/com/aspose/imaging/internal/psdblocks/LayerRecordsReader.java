/*
 * Parses a block holding a sequence of layer records into a LayerRecordsBlock. read takes a
 * version and a byte length from the header. It then calls readLayerRecord until the stream
 * reaches the end of that length, padding after each record to a 4-byte boundary. readLayerRecord
 * reads fixed fields, a marker-terminated list of channel entries, an optional clip-mask entry and
 * one final entry. readEntry decodes each entry's size, compression type and bytes.
 */
package com.aspose.imaging.internal.psdblocks;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.adjustments2.LayerRecord;
import com.aspose.imaging.internal.adjustments2.LayerRecordsBlock;
import com.aspose.imaging.internal.converters.BigEndianBitConverter;
import com.aspose.imaging.internal.geometry3.BlockReader;
import com.aspose.imaging.internal.geometry3.ChannelInfo;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.psd.PsdStreamHelper;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * "FEid" / "FXid" block reader.
 */
public final class LayerRecordsReader implements BlockReader
{
    @Override
    public final boolean canRead(StreamContainer stream, int length)
    {
        boolean result = false;
        int sign, blockId;
        byte[] data = new byte[8];
        if ((stream.read(data)) == 8)
        {
            sign = BigEndianBitConverter.toInt32(data, 0);
            blockId = BigEndianBitConverter.toInt32(data, 4);
            // Either of two block keys is accepted with the same signature.
            if (sign == 943868237 && (1178954084 == blockId || 1180199268 == blockId))
                result = true;
        }

        return result;
    }

    @Override
    public final PsdBlock read(StreamContainer stream, int length)
    {
        // This is an absolute seek to offset 4: the version is the 32-bit value at offsets 4-7,
        // and the length follows at offsets 8-11.
        stream.seek(4L, 0);

        int version = BigEndianBitConverter.toInt32(PsdStreamHelper.readBytes(stream,4), 0);
        int dataSize = BigEndianBitConverter.toInt32(PsdStreamHelper.readBytes(stream,4), 0);
        // Records are bounded by a byte length measured from here, just after the length field, so
        // that length includes the 4-byte layer count read next.
        long startPos = stream.getPosition();

        // The count is passed to the result but does not limit the loop; parsing stops on byte
        // position alone.
        int layerCount = BigEndianBitConverter.toInt32(PsdStreamHelper.readBytes(stream,4), 0);
        List<LayerRecord> layersAdded = new List<>();

        while (stream.getPosition() < dataSize + startPos)
        {
            LayerRecord proprties = readLayerRecord(stream);
            layersAdded.addItem(proprties);

            // Padding brings the record's length to a multiple of 4. A length of 13 gives 13 % 4 =
            // 1, so 3 bytes are skipped; a length of 16 skips none.
            int alignment = proprties.getLength() % 4 == 0 ? 0 : 4 - proprties.getLength() % 4;
            stream.seek(stream.getPosition() + alignment, 0);       //Align data to a four byte border
        }

        return new LayerRecordsBlock(version, layerCount, layersAdded.toArray(new LayerRecord[]{}));
    }

    private static LayerRecord readLayerRecord(StreamContainer stream)
    {
        long layerId = BigEndianBitConverter.toInt64(PsdStreamHelper.readBytes(stream,8), 0);

        // Fields come in a fixed order: an 8-byte id, the name string, a 1-byte channel count, an
        // 8-byte channel data length, and then four 4-byte edges.
        String layerName = PsdStreamHelper.readString(stream);

        // Masking with 0xff reads the byte as unsigned, giving 0-255.
        int channelCount = PsdStreamHelper.readBytes(stream,1)[0] & 0xff;

        long channelDataLength = BigEndianBitConverter.toInt64(PsdStreamHelper.readBytes(stream,8), 0);

        int top, left, bottom, right;

        top = BigEndianBitConverter.toInt32(PsdStreamHelper.readBytes(stream,4), 0);
        left = BigEndianBitConverter.toInt32(PsdStreamHelper.readBytes(stream,4), 0);
        bottom = BigEndianBitConverter.toInt32(PsdStreamHelper.readBytes(stream,4), 0);
        right = BigEndianBitConverter.toInt32(PsdStreamHelper.readBytes(stream,4), 0);

        // The edges become an origin plus a size. For example, top 10, left 20, bottom 110 and
        // right 220 give x 20, y 10, width 200 and height 100.
        Rectangle channelDataRect = new Rectangle(left, top, right - left, bottom - top);
        int flags = BigEndianBitConverter.toInt32(PsdStreamHelper.readBytes(stream,4), 0);
        int extraDataSize = BigEndianBitConverter.toInt32(PsdStreamHelper.readBytes(stream,4), 0);

        List<ChannelInfo> channels = new List<>();

        // Each channel entry is preceded by a 4-byte marker: 1 means an entry follows, and any
        // other value ends the list.
        boolean isChannelInfoPresent = BigEndianBitConverter.toInt32(PsdStreamHelper.readBytes(stream,4), 0) == 1;
        while (isChannelInfoPresent)
        {
            // The channel number is the entry's zero-based position in the list.
            channels.addItem(readEntry(stream, (short) channels.size()));

            isChannelInfoPresent = BigEndianBitConverter.toInt32(PsdStreamHelper.readBytes(stream,4), 0) == 1;
        }

        //skip the remaining channel slots
        PsdStreamHelper.readBytes(stream,extraDataSize * 4 - channels.size() * 4);


        // A marker of 1 means a clip-mask entry follows; otherwise clipMaskInfo stays null and no
        // entry bytes are read.
        boolean isClipMaskInfoPresent = BigEndianBitConverter.toInt32(PsdStreamHelper.readBytes(stream,4), 0) == 1;
        ChannelInfo clipMaskInfo = null;
        if (isClipMaskInfoPresent)
        {
            // The clip-mask entry and the final entry both get channel number 0.
            clipMaskInfo = readEntry(stream, (short) 0);
        }

        int maskFlags = PsdStreamHelper.readBytes(stream,1)[0] & 0xff;

        int maskTop, maskLeft, maskBottom, maskRight;
        maskTop = BigEndianBitConverter.toInt32(PsdStreamHelper.readBytes(stream,4), 0);
        maskLeft = BigEndianBitConverter.toInt32(PsdStreamHelper.readBytes(stream,4), 0);
        maskBottom = BigEndianBitConverter.toInt32(PsdStreamHelper.readBytes(stream,4), 0);
        maskRight = BigEndianBitConverter.toInt32(PsdStreamHelper.readBytes(stream,4), 0);

        // The mask rectangle is built like the channel bounds, from edges to an origin plus a
        // size.
        Rectangle maskRect = new Rectangle(maskLeft, maskTop, maskRight - maskLeft, maskBottom - maskTop);
        // This last entry is read unconditionally; no presence marker precedes it.
        ChannelInfo cInf = readEntry(stream, (short) 0);

        return new LayerRecord(
            layerName,
            channelDataRect.Clone(),
            flags,
            extraDataSize,
            channels.toArray(new com.aspose.imaging.internal.geometry3.ChannelInfo[]{}),
            clipMaskInfo,
            maskRect.Clone(),
            cInf);
    }

    private static ChannelInfo readEntry(StreamContainer stream, short channelNumber)
    {
        // The 8-byte size covers the 2-byte compression type plus the data, so a dataSize of 10
        // leaves 8 data bytes.
        long dataSize = BigEndianBitConverter.toInt64(PsdStreamHelper.readBytes(stream, 8), 0);
        short compressionType = BigEndianBitConverter.toInt16(PsdStreamHelper.readBytes(stream,2), 0);
        byte[] channelData = PsdStreamHelper.readBytes(stream, dataSize - 2);

        ChannelInfo chInf = new ChannelInfo();
        chInf.setChannelNumber(channelNumber);
        // The stored length is the full size including the compression field, narrowed from long
        // to int.
        chInf.setDataLength((int) dataSize);
        chInf.setCompressionType(compressionType);
        chInf.setData(channelData);

        return chInf;
    }
}
