/*
 * Reads and writes a WMF region record one field at a time, with each scan passed to
 * ScanObjectSerializer. Both directions use the same fixed field order, so a change to read must
 * be mirrored in write.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfRegion;
import com.aspose.imaging.fileformats.wmf.objects.WmfScanObject;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

public final class WmfRegionCodec {
	public static void read(WmfRegion wmfRegion, WmfDataReader reader) {
        wmfRegion.setNextInChain(reader.readShort());
        wmfRegion.setObjectType(reader.readShort());
        wmfRegion.setObjectCount(reader.readInt32());
        wmfRegion.setRegionSize(reader.readShort());
        wmfRegion.setScanCount(reader.readShort());
        wmfRegion.setMaxScan(reader.readShort());

        wmfRegion.setBoundingRectangle(reader.readRectangle());

        // The array is sized from the scan count just read, so a count of zero gives an empty
        // array and a negative count throws.
        WmfScanObject[] scans = new WmfScanObject[wmfRegion.getScanCount()];
        wmfRegion.setAScans(scans);
        for (int i = 0; i < scans.length; i++) {
            scans[i] = new WmfScanObject();
            ScanObjectSerializer.read(scans[i], reader);
        }

	}

	public static void write(WmfRegion wmfRegion, WmfDataWriter writer) {
        // The scan count written comes from the actual array length rather than getScanCount(); a
        // null array writes 0 and no scans.
        short len = (short) (wmfRegion.getAScans() != null ? wmfRegion.getAScans().length : 0);
        writer.writeShort(wmfRegion.getNextInChain());
        writer.writeShort(wmfRegion.getObjectType());
        writer.writeInt32(wmfRegion.getObjectCount());
        writer.writeShort(wmfRegion.getRegionSize());
        writer.writeShort(len);
        writer.writeShort(wmfRegion.getMaxScan());
        writer.writeRectangle(wmfRegion.getBoundingRectangle());
        if (wmfRegion.getAScans() != null) {
            for (int i = 0; i < len; i++) {
                ScanObjectSerializer.write(wmfRegion.getAScans()[i], writer);
            }
        }
	}

	/**
	 * A private constructor keeps the class static-only.
	 */
	private WmfRegionCodec() { 
		
	}
}
