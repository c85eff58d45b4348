/*
 * Reads ten single-byte Panose classification values in a fixed order, from family type to
 * x-height; there is no writer here.
 */
package com.aspose.imaging.internal.emfcodec;

import com.aspose.imaging.fileformats.emf.emf.objects.EmfPanose;
import com.aspose.imaging.internal.emfio.EmfDataReader;

/**
 * EMF Panose codec.
 */
public final class PanoseCodec
{
    private PanoseCodec()
    {
    }

    /**
     * Consumes exactly ten bytes; LogFontPanoseCodec calls this just before reading its trailing
     * 16-bit padding.
     */
    public static EmfPanose readPanose(EmfDataReader reader)
    {
        EmfPanose result = new EmfPanose();
        result.setFamilyType(reader.readByte());
        result.setSerifStyle(reader.readByte());
        result.setWeight(reader.readByte());
        result.setProportion(reader.readByte());
        result.setContrast(reader.readByte());
        result.setStrokeVariation(reader.readByte());
        result.setArmStyle(reader.readByte());
        result.setLetterform(reader.readByte());
        result.setMidline(reader.readByte());
        result.setXHeight(reader.readByte());

        return result;
    }
}
