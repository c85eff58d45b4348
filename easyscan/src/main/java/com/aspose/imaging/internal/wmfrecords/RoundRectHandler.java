package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfRoundRect;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Object - handler of Roundrect record
 */
public class RoundRectHandler extends WmfRecordHandler {
    /**
     * Field order is height, width, then rectangle; reordering these reads would shift every later
     * value in the record.
     */
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        // Rejects any object that is not a WmfRoundRect before the stream is touched, leaving the
        // reader position unchanged on failure.
        WmfRoundRect wmfRoundrect = TypeHelper.as(obj, WmfRoundRect.class);

        if (wmfRoundrect == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }

        // ReadHead: Int16 - a 16-bit signed integer that defines the height of the ellipse that rounds the corners of the rectangle. This value MUST specify the vertical ellipse radius.
        wmfRoundrect.setHeight(reader.readInt16());
        // ReadHead2: Int16 - a 16-bit signed integer that defines the width of the ellipse that rounds the corners of the rectangle. This value MUST specify the horizontal ellipse radius.
        wmfRoundrect.setWidth(reader.readInt16());
        // Rectangle: WmfRectL - A WmfRectL Object that defines the rectangle to be drawn.
        wmfRoundrect.setRectangle(reader.readRectangle());
    }

    /**
     * Writes height, width and rectangle in exactly the order read uses, so a read followed by a
     * write reproduces the record body.
     */
    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        WmfRoundRect wmfRoundrect = TypeHelper.as(obj, WmfRoundRect.class);

        if (wmfRoundrect == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }

        // Height
        writer.writeInt16(wmfRoundrect.getHeight());
        // Width
        writer.writeInt16(wmfRoundrect.getWidth());
        // Rectangle
        writer.writeRectangle(wmfRoundrect.getRectangle());
    }
}
