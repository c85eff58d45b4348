package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.coreexceptions.ImageLoadException;
import com.aspose.imaging.fileformats.wmf.objects.WmfScanObject;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Static helper for scan objects. The private constructor prevents instances.
 */
public final class ScanObjectSerializer {
    /**
     * Reads Count, Top, Bottom, Count/2 scan lines, then Count2. Count2 is stored but not checked
     * against Count.
     */
    public static void read(WmfScanObject wmfObject, WmfDataReader reader)
    {
        // Int16: A 16-bit unsigned integer that defines the number of elements in the EndScan member. This value MUST be a multiple of two.
        wmfObject.setCount(reader.readUInt16());

        // An odd count is rejected before reading further, so no scan lines are parsed from a
        // malformed header.
        if (wmfObject.getCount() % 2 != 0)
        {
            throw new ImageLoadException("WmfScanObject.Count MUST be a multiple of 2");
        }

        // Top: A 16-bit integer that defines the y-coordinate of the top scan line.
        wmfObject.setTop(reader.readUInt16());

        // Bottom: A 16-bit integer that defines the y-coordinate of the bottom scan line.
        wmfObject.setBottom(reader.readUInt16());

        // EndScan: A variable sized array of 16-bit unsigned integers. The size of the array is determined by the Count member. The number of elements in the array MUST be equal to the Count member value/2. The ith element (where i ranges from 1 to the number of elements in the array) in the array contains the end of the right quadrant scan on the (i-1)th scan line counting from the top.
        wmfObject.setScanLines(reader.readScanLines(wmfObject.getCount() / 2));

        // Count2: Int16: A 16-bit unsigned integer that defines the number of elements in the StartScan member. This value MUST be the same as the Count member.
        wmfObject.setCount2(reader.readUInt16());
    }

    /**
     * Both count fields are derived from the scan-line array, not from the stored counts. For
     * example, 3 scan lines write 6 in both places.
     */
    public static void write(WmfScanObject wmfObject, WmfDataWriter writer)
    {
        // Int16: A 16-bit unsigned integer that defines the number of elements in the EndScan member. This value MUST be a multiple of two.
        writer.writeUInt16(wmfObject.getScanLines().length * 2);

        // Top,Bottom member
        writer.writeUInt16(wmfObject.getTop());
        writer.writeUInt16(wmfObject.getBottom());

        // ScanLines member
        writer.writeScanLines(wmfObject.getScanLines());

        // Count2 member
        writer.writeUInt16(wmfObject.getScanLines().length * 2);
    }

    /**
     * Prevents instantiation of this static-only class.
     */
    private ScanObjectSerializer()
    {

    }
}
