/*
 * Reads and writes a region-creation record. Its header holds chain, type, object count, region
 * size, scan count, maximum scan and bounding rectangle, followed by scan objects handled by
 * ScanObjectSerializer. read keeps the stored counts after a range check on the scan count. write
 * recomputes the scan count and maximum scan from the scan array and patches the region size once
 * all data is out. It needs a seekable container, since it jumps back to the size field and then
 * returns to the end.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.ImageLoadException;
import com.aspose.imaging.fileformats.wmf.objects.WmfCreateRegion;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfRegion;
import com.aspose.imaging.fileformats.wmf.objects.WmfScanObject;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/// <summary>
/// Provides a handler for the <see cref="WmfCreateRegion"/> record type.
/// </summary>
public class RegionHandler extends WmfBrushRecordHandler {
    /// <inheritdoc />
    @Override
    public void read(WmfObject value, WmfDataReader reader, WmfRecord record) {
        WmfCreateRegion region = TypeHelper.tryCast(value, WmfCreateRegion.class);
        if (region == null) {
            throw new ArgumentException(StringFormatter.concat(new String[] {TypeInfo.typeOf(this).getName(), " don't read object ", TypeInfo.typeOf(value).getName()}));
        }
        super.read(value, reader, record);

        final WmfRegion obj = region.getRegion();
        obj.setNextInChain(reader.readInt16());
        obj.setObjectType(reader.readInt16());
        obj.setObjectCount(reader.readInt32());
        obj.setRegionSize(reader.readInt16());
        obj.setScanCount(reader.readInt16());
        obj.setMaxScan(reader.readInt16());
        obj.setBoundingRectangle(reader.readRectangle());

        // The scan count must lie between zero and the record size, which bounds the array
        // allocated next before any scan data is read.
        if (obj.getScanCount() < 0 || obj.getScanCount() > record.getSize()) {
            throw new ImageLoadException("WmfRegion.ScanCount is out of range");
        }

        // The array is attached to the region before it is filled, so an exception from a later
        // scan leaves earlier entries set and later ones null.
        WmfScanObject[] aScans = new WmfScanObject[obj.getScanCount()];
        obj.setAScans(aScans);
        for (int i = 0; i < obj.getScanCount(); i++){
            aScans[i] = new WmfScanObject();
            ScanObjectSerializer.read(aScans[i], reader);
        }
    }

    /// <inheritdoc />
    @Override
    public void write(WmfObject value, WmfDataWriter writer) {
        WmfCreateRegion region = TypeHelper.tryCast(value, WmfCreateRegion.class);

        if (region == null) {
            throw new ArgumentException(StringFormatter.concat(new String[] {TypeInfo.typeOf(this).getName(), " don't write object ", TypeInfo.typeOf(value).getName()}));
        }

        StreamContainer s = writer.getContainer();

        // Marks the start of the region data, used later to measure how many bytes were written.
        long recordStartPosition = s.getPosition();
        writer.write(region.getRegion().getNextInChain());
        writer.write(region.getRegion().getObjectType());
        writer.writeInt32(region.getRegion().getObjectCount());

        // Remembered so the size field written next can be overwritten with the measured length.
        long recordLengthPosition = s.getPosition();
        writer.write(region.getRegion().getRegionSize());
        WmfScanObject[] scanObjects = region.getRegion().getAScans();
        // Without scans, both the scan count and the maximum scan are written as zero.
        if (scanObjects == null){
            writer.write((short)0);
            writer.write((short)0);
        }
        else {
            writer.write((short) scanObjects.length);
            // The maximum scan is the largest scan-line count over all scan objects; for scans
            // with 2, 6 and 4 lines it is 6.
            int maxScanSize = 0;
            for (WmfScanObject scanObject : scanObjects) {
                maxScanSize = Math.max(maxScanSize, scanObject.getScanLines().length);
            }
            writer.write((short)maxScanSize);
        }
        writer.write(region.getRegion().getBoundingRectangle());

        if (scanObjects != null){
            for (WmfScanObject scanObject : scanObjects){
                ScanObjectSerializer.write(scanObject, writer);
            }
        }

        // go back and patch the region size once all data is written
        long recordEndPosition = s.getPosition();
        // Counts bytes from the first header field to the end of the last scan, narrowed to 16
        // bits.
        short recordSize = (short)(recordEndPosition - recordStartPosition);

        s.setPosition(recordLengthPosition);
        writer.write(recordSize);
        // Returning to the end leaves the stream positioned after the region for whatever is
        // written next.
        s.setPosition(recordEndPosition);
    }
}
