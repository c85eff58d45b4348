/*
 * Parses a block, recognized by two 32-bit values, into a VectorPathBuffer. The parsed fields are
 * a Latin-1 type tag and version, a length-prefixed link key, an 80-byte record of four ints and
 * eight doubles, two warp version fields and a descriptor. Each fixed field is passed to
 * WarpResource.checkEqual with its expected value and one of the message strings below. The reader
 * finishes by skipping to the next 4-byte boundary, measured from the start of the data.
 */
package com.aspose.imaging.internal.psdblocks;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.VectorPathBuffer;
import com.aspose.imaging.internal.adjustments2.WarpResource;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.geometry3.PsdBlockReader;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;
import com.aspose.imaging.internal.psd.PsdStreamHelper;
import com.aspose.imaging.internal.text.LinkKey;
import com.aspose.imaging.internal.text.StringFormatter;

public class PlLdResourceReader implements PsdBlockReader {
    private static final String versionMessage = "Wrong PlLd resource version: must be 3";

    /**
     * Built once at class load by joining the prefix with the expected tag, so the message names
     * the same tag that read checks.
     */
    private static final String typeMessage = StringFormatter.concat(new String[]{"Wrong PlLd resource data type: must be ", "plcL"});

    private static final String warpDescriptorMessage = "Wrong WarpDescriptorVersion in the PlLd resource: must be 16";

    private static final String warpVersionMessage = "Wrong WarpVersion in the PlLd resource: must be 0";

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
            flag = sign == 943868237 && 1349274724 == resources;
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
        // Moves 8 bytes forward from the current position (origin 1) rather than to an absolute
        // offset, so what gets skipped depends on where the caller left the stream.
        stream.seek(8, 1);
        // the stored length is read but not used
        ByteConverter.toUInt32(PsdStreamHelper.readBytes(stream, 4), 0);
        // Start of the data after the length field; the final alignment is measured from here.
        long pos = stream.getPosition();

        VectorPathBuffer result = new VectorPathBuffer();

        // read type
        byte[] buffer = PsdStreamHelper.readBytes(stream, 8);
        WarpResource.checkEqual(PsdStreamHelper.decodeLatin1(buffer, 0, 4), "plcL", typeMessage);

        // read version
        result.setVersion(ByteConverter.toInt32(buffer, 4));
        WarpResource.checkEqual(result.getVersion(), 3, versionMessage);

        // read link key
        String payload1 = PsdStreamHelper.readLengthPrefixedString(stream);
        result.setLinkKey(new LinkKey(payload1));

        // The 80 bytes hold four 32-bit ints at offsets 0 to 15, then eight 8-byte doubles at
        // offsets 16 to 79.
        buffer = PsdStreamHelper.readBytes(stream, 80);

        result.setPageNumber(ByteConverter.toInt32(buffer, 0));
        result.setTotalPages(ByteConverter.toInt32(buffer, 4));
        result.setAntiAlias(ByteConverter.toInt32(buffer, 8));
        result.setPlacedLayerType(ByteConverter.toInt32(buffer, 12));

        double[] vec = new double[8];
        result.setTransform(vec);

        for (int i = 0; i < vec.length; i++) {
            // Element i sits at offset 16 + 8i, so i = 7 reads bytes 72 to 79, the end of the
            // 80-byte record.
            vec[i] = ByteConverter.toDouble(buffer, 16 + i * 8);
        }

        String payload2 = null;
        ClassIdentifier payload3 = null;

        buffer = PsdStreamHelper.readBytes(stream, 8);
        result.setWarpVersion(ByteConverter.toInt32(buffer, 0));
        WarpResource.checkEqual(result.getWarpVersion(), 0, warpVersionMessage);
        result.setWarpDescriptorVersion(ByteConverter.toInt32(buffer, 4));
        WarpResource.checkEqual(result.getWarpDescriptorVersion(), 16, warpDescriptorMessage);

        // One-element arrays act as out-parameters: DescriptorReader.read can store the name and
        // class id in slot 0, and both are read back after the call.
        String[] keyData = new String[]{payload2};
        ClassIdentifier[] keyData2 = new ClassIdentifier[]{payload3};

        result.setDescriptor(DescriptorReader.read(stream, keyData, keyData2));

        payload2 = keyData[0];
        payload3 = keyData2[0];
        result.setName(payload2);
        result.setClassId(payload3);

        // align to a 4-byte boundary
        if ((stream.getPosition() - pos) % 4 != 0) {
            // Example: if 45 bytes were consumed since pos, 45 % 4 = 1, so the stream skips 3 more
            // bytes to reach 48.
            stream.seek(4 - (stream.getPosition() - pos) % 4, 1);
        }
        return result;
    }
}
