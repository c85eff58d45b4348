/*
 * Reads and writes a design vector: a 32-bit signature, an axis count and that many 32-bit axis
 * values. Reading keeps the axes only when the signature equals the expected constant. Writing
 * always emits the signature, the count and the values from the object.
 */
package com.aspose.imaging.internal.emfcodec;

import com.aspose.imaging.coreexceptions.imageformats.EmfException;
import com.aspose.imaging.fileformats.emf.emf.objects.EmfDesignVector;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import java.util.Arrays;

/**
 * EMF design vector codec.
 */
public final class DesignVectorCodec
{
    private DesignVectorCodec()
    {
    }

    public static EmfDesignVector readDesignVector(EmfDataReader reader)
    {
        EmfDesignVector result = new EmfDesignVector();
        int signature = reader.readInt32();
        // Axes are read only when the signature matches.
        if (signature == 0x08007664)
        {
            final int numAxes = reader.readInt32();
            // A negative count is rejected before any allocation or further reading.
            if (numAxes < 0)
            {
                throw new EmfException("Invalid number of design vector axes.");
            }

            result.setNumAxes(numAxes);
            result.setSignature(signature);
            // The array grows with the values actually read from the stream.
            int[] values = new int[Math.min(numAxes, 16)];
            for (int i = 0; i < numAxes; i++)
            {
                if (i == values.length)
                {
                    // The array starts with at most 16 slots and doubles up to numAxes, so a large
                    // declared count does not allocate memory before the values are actually read;
                    // for numAxes 40 the array goes 16, 32, 40. The long multiply keeps the
                    // doubling from overflowing int.
                    values = Arrays.copyOf(values, (int) Math.min((long) values.length * 2, numAxes));
                }

                values[i] = reader.readInt32();
            }

            result.setValues(values);
        }

        return result;
    }

    public static void writeDesignVector(EmfDataWriter writer, EmfDesignVector designVector)
    {
        int numAxes = designVector.getNumAxes();
        int[] values = designVector.getValues();
        writer.writeInt32(designVector.getSignature());
        writer.writeInt32(numAxes);
        // The values array must hold at least numAxes entries, since the loop is bounded by the
        // count and not by the array's length.
        for (int i = 0; i < numAxes; i++)
        {
            writer.writeInt32(values[i]);
        }
    }
}
