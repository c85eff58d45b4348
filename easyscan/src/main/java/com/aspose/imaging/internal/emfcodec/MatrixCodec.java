/*
 * Reads and writes a matrix as six consecutive 32-bit floats, written in the order M11, M12, M21,
 * M22, M31, M32.
 */
package com.aspose.imaging.internal.emfcodec;

import com.aspose.imaging.Matrix;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;

/**
 * EMF matrix codec.
 */
public final class MatrixCodec
{
    private MatrixCodec()
    {
    }

    public static Matrix readMatrix(EmfDataReader reader)
    {
        // Java evaluates arguments left to right, so the six reads happen in stream order.
        return new Matrix(
            reader.readSingle(), reader.readSingle(), reader.readSingle(),
            reader.readSingle(), reader.readSingle(), reader.readSingle()
        );
    }

    public static void writeMatrix(EmfDataWriter writer, Matrix matrix)
    {
        writer.writeSingle(matrix.getM11());
        writer.writeSingle(matrix.getM12());
        writer.writeSingle(matrix.getM21());
        writer.writeSingle(matrix.getM22());
        writer.writeSingle(matrix.getM31());
        writer.writeSingle(matrix.getM32());
    }
}
