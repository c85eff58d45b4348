/*
 * Handles an extended logical font followed by a design vector. It reuses the extended font codec
 * for the first part and the design vector codec for the second.
 */
package com.aspose.imaging.internal.emfcodec;

import com.aspose.imaging.fileformats.emf.emf.objects.EmfLogFontEx;
import com.aspose.imaging.fileformats.emf.emf.objects.EmfLogFontExDv;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;

/**
 * EMF logical font extension design vector codec.
 */
public final class LogFontExDvCodec
{
    private LogFontExDvCodec()
    {
    }

    public static EmfLogFontEx readLogFontExDv(EmfDataReader reader)
    {
        EmfLogFontEx result = LogFontExCodec.readLogFontEx(reader);
        result = new EmfLogFontExDv(result);
        ((EmfLogFontExDv) result).setDesignVector(DesignVectorCodec.readDesignVector(reader));
        return result;
    }

    public static void writeLogFontExDv(EmfDataWriter writer, EmfLogFontEx plfe)
    {
        LogFontExCodec.writeLogFontEx(writer, plfe);
        // A plain extended font is written without any design vector bytes; only a design-vector
        // instance produces the full layout.
        if (plfe instanceof EmfLogFontExDv)
        {
            DesignVectorCodec.writeDesignVector(writer, ((EmfLogFontExDv) plfe).getDesignVector());
        }
    }
}
