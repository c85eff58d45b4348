/*
 * Reads and writes a format record as four consecutive 32-bit fields: signature, version, data
 * size and data offset. The writer emits them in the reader's order, so the pair round-trips. The
 * offset is stored as is and is not followed.
 */
package com.aspose.imaging.internal.emfcodec;

import com.aspose.imaging.fileformats.emf.emf.objects.EmfFormat;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;

/**
 * EMF format codec.
 */
public final class FormatCodec
{
    private FormatCodec()
    {
    }

    public static EmfFormat readFormat(EmfDataReader reader)
    {
        EmfFormat result = new EmfFormat();

        result.setSignature(reader.readInt32());
        result.setVersion(reader.readInt32());
        result.setSizeData(reader.readInt32());
        result.setOffData(reader.readInt32());

        return result;
    }

    public static void writeFormat(EmfDataWriter writer, EmfFormat format)
    {
        writer.writeInt32(format.getSignature());
        writer.writeInt32(format.getVersion());
        writer.writeInt32(format.getSizeData());
        writer.writeInt32(format.getOffData());
    }
}
