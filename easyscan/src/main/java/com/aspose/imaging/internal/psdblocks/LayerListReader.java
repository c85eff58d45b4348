package com.aspose.imaging.internal.psdblocks;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.adjustments2.ChannelData;
import com.aspose.imaging.internal.adjustments2.LayerListEntry;
import com.aspose.imaging.internal.adjustments2.LayerListResource;
import com.aspose.imaging.internal.adjustments2.Padding;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.geometry3.PsdBlockReader;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;
import com.aspose.imaging.internal.psd.PsdStreamHelper;
import com.aspose.imaging.internal.text.StringFormatter;
import com.aspose.imaging.system.collections.Generic.List;

public class LayerListReader implements PsdBlockReader {
    /**
     * @param stream Data stream reader.
     * @param length Block data length.
     * @return True if  data stream reader contains current block data.
     */
    @Override
    public final boolean matches(StreamContainer stream, int length) {
        boolean flag = false;
        byte[] buffer = new byte[8];
        int count = stream.read(buffer);
        if (count == 8) {
            int sign = ByteConverter.toInt32(buffer, 0);
            int resources = ByteConverter.toInt32(buffer, 4);
            flag = sign == 943868237 && (1348564084 == resources
                    || 1348564018 == resources || 1348564019 == resources);
        }
        return flag;
    }

    /**
     * Reads a psd block from data stream reader.
     *
     * @param stream Data stream reader.
     * @param length Block length value.
     * @return The extracted block data.
     */
    @Override
    public final PsdBlock read(StreamContainer stream, int length) {
        stream.seek(4, 0);
        int key = ByteConverter.toInt32(PsdStreamHelper.readBytes(stream, 4), 0);

        // Data length
        int dataLength = ByteConverter.toInt32(PsdStreamHelper.readBytes(stream, 4), 0);
        long end = stream.getPosition() + dataLength;

        List<LayerListEntry> layers = new List<LayerListEntry>();

        while (stream.getPosition() < end) {
            // Position of current record
            long dataPosition = stream.getPosition();

            // Record length
            int divierSetLength = ByteConverter.toInt32(PsdStreamHelper.readBytes(stream, 4), 0);
            byte[] rawLayerData = PsdStreamHelper.readBytes(stream, divierSetLength);
            LayerListEntry record = parseEntry(rawLayerData);
            layers.addItem(record);
            Padding.writePadding(stream, dataPosition);
        }
        return new LayerListResource(key, (LayerListEntry[]) layers.toArray(new LayerListEntry[0]));
    }

    private static LayerListEntry parseEntry(byte[] rawData) {
        int result = ByteConverter.toInt32(rawData, 0);
        short opacity = (short) ByteConverter.toInt32(rawData, 4);
        short top = ByteConverter.toInt16(rawData, 8);
        short left = ByteConverter.toInt16(rawData, 10);

        int offset = 12;

        String name = StringFormatter.trim(PsdStreamHelper.readSwappedAsciiStringAt(rawData, offset), new char[]{'\u0000'});
        offset += PsdStreamHelper.getUnicodeStringSize(name) + 1;

        String label = StringFormatter.trim(PsdStreamHelper.readUtf16PascalStringAt(rawData, offset), new char[]{'\u0000'});

        int labelLength = PsdStreamHelper.getPascalStringSize(label);
        offset += labelLength + labelLength % 2;

        byte[] content = new byte[rawData.length - offset];
        System.arraycopy(rawData, offset, content, 0, content.length);

        ChannelData channel = new ChannelData(content, opacity);

        LayerListEntry entry = new LayerListEntry();
        entry.setId(result);
        entry.setOpacity(opacity);
        entry.setTop(top);
        entry.setLeft(left);

        entry.setName(name);
        entry.setLabel(label);

        entry.setChannel(channel);
        return entry;
    }
}
