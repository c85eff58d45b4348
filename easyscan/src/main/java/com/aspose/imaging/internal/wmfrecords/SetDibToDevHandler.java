package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetDibToDev;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Object - handler of SetDIBToDev record
 */
public class SetDibToDevHandler extends WmfRecordHandler {
    /**
     * Seven fixed fields precede the bitmap, and their order must match write exactly.
     */
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        // A non-matching object raises ArgumentException before any field is consumed.
        WmfSetDibToDev wmfSetDIBToDev = TypeHelper.as(obj, WmfSetDibToDev.class);
        if (wmfSetDIBToDev == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }
        // ReadHead: UInt16 - a 16-bit unsigned integer that identifies whether a logical color table is used and what type of information it contains; see ColorUsage Enumeration
        wmfSetDIBToDev.setColorUsage(reader.readUInt16());
        // ScanCount: UInt16 - a 16-bit unsigned integer that specifies the number of scan lines in the array.
        wmfSetDIBToDev.setScanCount(reader.readUInt16());
        // StartScan: UInt16 - a 16-bit unsigned integer that specifies the starting scan line in the array.
        wmfSetDIBToDev.setStartScan(reader.readUInt16());
        // DibPos: WmfPoint (4bytes)
        wmfSetDIBToDev.setDibPos(reader.readPoint());
        // Height: UInt16  - a 16-bit unsigned integer that defines the height, in device units, of the bitmap.
        wmfSetDIBToDev.setHeight(reader.readUInt16());
        // Width: UInt16  - a 16-bit unsigned integer that defines the width, in device units, of the bitmap.
        wmfSetDIBToDev.setWidth(reader.readUInt16());
        // DestPos: WmfPointS (4bytes)
        wmfSetDIBToDev.setDestPos(reader.readPoint());
        //Bitmap DIB: Variable
        WmfDeviceIndependentBitmapIo.readBitmap(wmfSetDIBToDev.getDib(), reader, wmfSetDIBToDev.getColorUsage(), record.getSize()) ;
    }

    /**
     * Fixed fields are written in the same order read consumes them, followed by the bitmap.
     */
    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        WmfSetDibToDev wmfSetDIBToDev = TypeHelper.as(obj, WmfSetDibToDev.class);
        if (wmfSetDIBToDev == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }
        // add n bytes to stream from object properties
        writer.writeUInt16(wmfSetDIBToDev.getColorUsage());
        writer.writeUInt16(wmfSetDIBToDev.getScanCount());
        writer.writeUInt16(wmfSetDIBToDev.getStartScan());
        writer.writePoint(wmfSetDIBToDev.getDibPos());
        writer.writeUInt16(wmfSetDIBToDev.getHeight());
        writer.writeUInt16(wmfSetDIBToDev.getWidth());
        writer.writePoint(wmfSetDIBToDev.getDestPos());
        // write bitmap to stream
        WmfDeviceIndependentBitmapIo.writeBitmap(wmfSetDIBToDev.getDib(), writer);
    }
}
