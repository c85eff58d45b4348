/*
 * Converts a color adjustment object to and from twelve consecutive 16-bit fields in the EMF
 * stream, with nothing between them. The static read method fills a new object field by field, and
 * the write method emits the same fields in the same order. Both methods must change together, or
 * a round trip will shift every later field.
 */
package com.aspose.imaging.internal.emfcodec;

import com.aspose.imaging.fileformats.emf.emf.objects.EmfColorAdjustment;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;

/**
 * EMF color adjustment codec.
 */
public final class ColorAdjustmentCodec
{
    private ColorAdjustmentCodec()
    {
    }

    /**
     * Consumes exactly twelve 16-bit values from the reader's current position and leaves it just
     * after them. Nothing is validated, so every value is kept as read.
     */
    public static EmfColorAdjustment readColorAdjustment(EmfDataReader reader)
    {
        EmfColorAdjustment result = new EmfColorAdjustment();

        result.setSize(reader.readInt16());
        result.setValues(reader.readInt16());
        result.setIlluminantIndex(reader.readInt16());
        result.setRedGamma(reader.readInt16());
        result.setGreenGamma(reader.readInt16());
        result.setBlueGamma(reader.readInt16());
        result.setReferenceBlack(reader.readInt16());
        result.setReferenceWhite(reader.readInt16());
        result.setContrast(reader.readInt16());
        result.setBrightness(reader.readInt16());
        result.setColorfullness(reader.readInt16());
        result.setRedGreenTint(reader.readInt16());

        return result;
    }

    public static void writeColorAdjustment(EmfDataWriter writer, EmfColorAdjustment colorAdjustment)
    {
        writer.writeInt16(colorAdjustment.getSize());
        // Values and illuminant index are narrowed to 16 bits here, so anything outside the short
        // range loses its high bits when written.
        writer.writeInt16((short) colorAdjustment.getValues());
        writer.writeInt16((short) colorAdjustment.getIlluminantIndex());
        writer.writeInt16(colorAdjustment.getRedGamma());
        writer.writeInt16(colorAdjustment.getGreenGamma());
        writer.writeInt16(colorAdjustment.getBlueGamma());
        writer.writeInt16(colorAdjustment.getReferenceBlack());
        writer.writeInt16(colorAdjustment.getReferenceWhite());
        writer.writeInt16(colorAdjustment.getContrast());
        writer.writeInt16(colorAdjustment.getBrightness());
        writer.writeInt16(colorAdjustment.getColorfullness());
        writer.writeInt16(colorAdjustment.getRedGreenTint());
    }
}
