/*
 * Recognizes a block by two 32-bit values and checks that its descriptor version is 16. It reads
 * the descriptor items into a PatternSettings holder and builds a PtFlResource from it with name,
 * id, scale, angle, link flag and offset. After parsing, the stream is placed at the block end
 * computed from the stored length, not from how much the descriptor consumed.
 */
package com.aspose.imaging.internal.psdblocks;

import com.aspose.imaging.Point;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.adjustments2.PropertyReader;
import com.aspose.imaging.internal.adjustments2.PtFlResource;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.geometry3.PsdBlockReader;
import com.aspose.imaging.internal.gradient.EffectDescriptorCodec;
import com.aspose.imaging.internal.gradient.PatternSettings;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;
import com.aspose.imaging.internal.psd.PsdStreamHelper;

public class PtFlResourceReader implements PsdBlockReader {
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
            flag = sign == 943868237 && 1349797484 == resources;
        }
        return flag;
    }

    /**
     * Reads a psd block from data stream reader.
     *
     * @param stream   Data stream reader.
     * @param position Block length value.
     * @return The extracted block data.
     */
    @Override
    public final PsdBlock read(StreamContainer stream, int position) {
        // Absolute offset 8 skips the two matched values; the position parameter is not used.
        stream.seek(8, 0);
        // block data length
        byte[] lenBuffer = PsdStreamHelper.readBytes(stream, 4);
        int dataLength = ByteConverter.toInt32(lenBuffer, 0);

        // Version of descriptor
        byte[] verBuffer = PsdStreamHelper.readBytes(stream, 4);
        int version = ByteConverter.toInt32(verBuffer, 0);
        if (version != 16) {
            // Any version other than 16 stops parsing with a PsdImageException before the
            // descriptor is read.
            throw new PsdImageException("Wrong descriptor version specified for PtFlResource");
        }

        // read descriptor
        PtFlResource descr = readDescriptor(stream);

        // Example: with dataLength 100 the stream ends at 8 + 100 + 4 = 112, covering the 8
        // leading bytes, the length field and the data; the version field is counted inside
        // dataLength.
        stream.seek(8 + dataLength + 4L, 0);
        return descr;
    }

    private static PtFlResource readDescriptor(StreamContainer stream) {
        // skip name
        PsdStreamHelper.readSizedUtf16String(stream);
        // skip classID
        PsdStreamHelper.readSizedBytes(stream);
        // read number of items
        byte[] buffer = PsdStreamHelper.readBytes(stream, 4);
        // The item count drives the loop; zero items leaves the holder as create() returned it.
        int count = ByteConverter.toInt32(buffer, 0);

        PatternSettings settingsHolder = PatternSettings.create();
        for (int i = 0; i < count; i++) {
            // Each property is read from the inner stream and passed to readPatternItem, which
            // decides what it sets on the shared holder.
            EffectDescriptorCodec.readPatternItem(settingsHolder, PropertyReader.read(stream.getInnerStream()));
        }
        final PtFlResource result = new PtFlResource(settingsHolder.getPatternName(), settingsHolder.getPatternId());
        result.setScale(settingsHolder.getScale());
        result.setAngle(settingsHolder.getAngle());
        result.setLinked(settingsHolder.getLinked());
        result.setOffset(new Point(settingsHolder.getOffsetX(), settingsHolder.getOffsetY()));

        return result;
    }
}
