/*
 * Recognizes a block by two 32-bit values and checks that its descriptor version is 16. It then
 * reads a class name, a class id and a list of properties into a SoCoResource, keeping only a
 * color decoded from properties whose key matches "Clr ". Finally, the stream is set to the block
 * end derived from the stored length.
 */
package com.aspose.imaging.internal.psdblocks;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.adjustments2.PropertyReader;
import com.aspose.imaging.internal.adjustments2.SoCoResource;
import com.aspose.imaging.internal.descriptors.Descriptor;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.geometry3.PsdBlockReader;
import com.aspose.imaging.internal.gradient.EffectDescriptorCodec;
import com.aspose.imaging.internal.lookup.EnumLookup;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;
import com.aspose.imaging.internal.psd.PsdStreamHelper;

public class SoCoResourceReader implements PsdBlockReader {
    /**
     * compare returns 0 when a key name matches this tag, and readEntries uses that as its match
     * test.
     */
    public static final EnumLookup clrTag = new EnumLookup("Clr ");

    private static void readEntries(StreamContainer stream, SoCoResource details) {
        // read name
        String name = PsdStreamHelper.readSizedUtf16String(stream);
        // read classID
        byte[] idInBytes = PsdStreamHelper.readSizedBytes(stream);
        details.setClassInfo(name, new ClassIdentifier(idInBytes));

        // number of items
        byte[] buffer = PsdStreamHelper.readBytes(stream, 4);
        int count = ByteConverter.toInt32(buffer, 0);

        // Every property is read, including those that are ignored, so the stream advances past
        // each one; each further match calls setColor again.
        for (int i = 0; i < count; i++) {
            PropertyBase entry = PropertyReader.read(stream.getInnerStream());
            int key = clrTag.compare(entry.getKey().getName());
            if (key == 0) {
                // The cast requires a matching entry to be a Descriptor; any other PropertyBase
                // type here raises a ClassCastException.
                details.setColor(EffectDescriptorCodec.readColorFromDescriptor((Descriptor) entry));
            }
        }
    }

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
            flag = sign == 943868237 && 1399800687 == resources;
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
        stream.seek(8, 0);
        // The eight bytes hold the data length followed by the descriptor version.
        byte[] lenBuffer = PsdStreamHelper.readBytes(stream, 8);
        int dataLength = ByteConverter.toInt32(lenBuffer, 0);

        // Version of descriptor
        int version = ByteConverter.toInt32(lenBuffer, 4);
        if (version != 16) {
            throw new PsdImageException("Wrong descriptor version specified for SoCoResource");
        }

        SoCoResource details = new SoCoResource();
        readEntries(stream, details);

        // Example: dataLength 60 puts the stream at 8 + 4 + 60 = 72; the version bytes are counted
        // inside dataLength.
        stream.seek(8 + 4L + dataLength, 0);
        return details;
    }
}
