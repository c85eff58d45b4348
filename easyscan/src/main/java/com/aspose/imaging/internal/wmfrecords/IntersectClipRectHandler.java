/*
 * Decodes and encodes an intersect-clip-rectangle record. Read takes four 16-bit edges from the
 * reader and stores them on the record object as an origin-plus-size rectangle. Write passes that
 * rectangle to the writer's shared record-rectangle encoder.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.fileformats.wmf.objects.WmfIntersectClipRect;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.util.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

public class IntersectClipRectHandler extends WmfRecordHandler {

    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        final WmfIntersectClipRect wmfIntersectClipRect = TypeHelper.castOrNull(obj, WmfIntersectClipRect.class);
        // An object of any other record type stops here with an ArgumentException, so no other
        // record is filled or written.
        if (wmfIntersectClipRect == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }
        // The record stores the edges in bottom, right, top, left order.
        final short bottom = reader.readShort();
        final short right = reader.readShort();
        final short top = reader.readShort();
        final short left = reader.readShort();
        // Size comes from edge differences, worked in int: bottom 50, right 40, top 10, left 5
        // give Rectangle(5, 10, 35, 40). A reversed edge pair gives a negative size.
        wmfIntersectClipRect.setRectangle(new Rectangle(left, top, right - left, bottom - top));
    }

    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        final WmfIntersectClipRect wmfIntersectClipRect = TypeHelper.castOrNull(obj, WmfIntersectClipRect.class);
        if (wmfIntersectClipRect == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }
        writer.writeRecordRectangle(wmfIntersectClipRect.getRectangle());
    }
}
