/*
 * Reads an EPS data block: a size, a version, three points, then PostScript bytes filling the rest
 * of the declared size.
 */
package com.aspose.imaging.internal.emfcodec;

import com.aspose.imaging.fileformats.emf.emf.objects.EmfEpsData;
import com.aspose.imaging.fileformats.emf.emf.objects.EmfPoint28To4;
import com.aspose.imaging.internal.emfio.EmfDataReader;

/**
 * EPS data codec.
 */
public final class EpsDataCodec
{
    private EpsDataCodec()
    {
    }

    public static EmfEpsData readEpsData(EmfDataReader reader)
    {
        EmfEpsData result = new EmfEpsData();
        long startPosition = reader.getBaseStream().getPosition();
        result.setSizeData(reader.readInt32());
        result.setVersion(reader.readInt32());
        EmfPoint28To4[] points = new EmfPoint28To4[3];
        points[0] = Point28To4Codec.readPoint28To4(reader);
        points[1] = Point28To4Codec.readPoint28To4(reader);
        points[2] = Point28To4Codec.readPoint28To4(reader);
        result.setPoints(points);
        // The byte count is sizeData minus what was consumed since startPosition; if sizeData is
        // 100 and the header took 40 bytes, 60 bytes of PostScript are read.
        result.setPostScriptData(reader.readBytes((int) (result.getSizeData() - (reader.getBaseStream().getPosition() - startPosition))));
        return result;
    }
}
