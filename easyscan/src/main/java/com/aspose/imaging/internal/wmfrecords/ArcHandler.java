/*
 * Reads and writes the parameters of an arc record, which are two points and a bounding rectangle.
 * read fills an existing WmfArc and write emits the same fields in the same order: end point,
 * start point, then rectangle. Because the order matches, a record that is read and written again
 * keeps its layout.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfArc;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/// <summary>
/// Provides a handler for the <see cref="WmfArc"/> record type.
/// </summary>
public class ArcHandler extends WmfRecordHandler {
    /// <inheritdoc />
    @Override
    public void read(WmfObject value, WmfDataReader reader, WmfRecord record) {
        // tryCast yields null rather than throwing when value is of another type. The check below
        // turns that into an ArgumentException naming both the handler type and the value type.
        WmfArc obj = TypeHelper.tryCast(value, WmfArc.class);
        if (obj == null) {
            throw new ArgumentException(StringFormatter.concat(new String[] {TypeInfo.typeOf(this).getName(), " don't read object ", TypeInfo.typeOf(value).getName()}));
        }
        // The end point comes before the start point in the stream, so swapping these two calls
        // would exchange the arc's ends.
        obj.setEndArc(reader.readPoint());
        obj.setStartArc(reader.readPoint());
        obj.setRectangle(reader.readShapeRectangle());
    }

    /// <inheritdoc />
    @Override
    public void write(WmfObject value, WmfDataWriter writer) {
        WmfArc obj = TypeHelper.tryCast(value, WmfArc.class);
        if (obj == null) {
            throw new ArgumentException(StringFormatter.concat(new String[] {TypeInfo.typeOf(this).getName(), " don't write object ", TypeInfo.typeOf(value).getName()}));
        }
        writer.write(obj.getEndArc());
        writer.write(obj.getStartArc());
        writer.writeShapeRectangle(obj.getRectangle());
    }
}
