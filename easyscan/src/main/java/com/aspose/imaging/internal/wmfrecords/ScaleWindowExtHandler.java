package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfScaleWindowExt;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Object - handler of ScaleWindowExt record
 */
public class ScaleWindowExtHandler extends WmfRecordHandler {
    /**
     * Same layout as the viewport variant: YDenom, YNum, XDenom, XNum, each a signed 16-bit value
     * read in stream order.
     */
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        WmfScaleWindowExt wmfScaleWindowExt = TypeHelper.as(obj, WmfScaleWindowExt.class);

        if (wmfScaleWindowExt == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }
        // YDenom: int16 (2 bytes) - a 16-bit signed integer that specifies the amount to scale the window extent vertically, specifying the denominator for the ratio.
        wmfScaleWindowExt.setYDenom(reader.readInt16());
        // YNum: int16 (2 bytes) - a 16-bit signed integer that specifies the amount to scale the window extent vertically, specifying the numerator for the ratio.
        wmfScaleWindowExt.setYNum(reader.readInt16());
        // XDenom: int16 (2 bytes) - a 16-bit signed integer that specifies the amount to scale the window extent horizontally, specifying the denominator for the ratio.
        wmfScaleWindowExt.setXDenom(reader.readInt16());
        // XNum: int16 (2 bytes) - a 16-bit signed integer that specifies the amount to scale the window extent horizontally, specifying the numerator for the ratio.
        wmfScaleWindowExt.setXNum(reader.readInt16());
    }

    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        // Only a WmfScaleWindowExt is accepted; any other object type raises ArgumentException.
        WmfScaleWindowExt wmfScaleWindowExt = TypeHelper.as(obj, WmfScaleWindowExt.class);
        if (wmfScaleWindowExt == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }

        // write shorts array
        writer.writeInt16Array(new short[]{wmfScaleWindowExt.getYDenom(), wmfScaleWindowExt.getYNum(), wmfScaleWindowExt.getXDenom(), wmfScaleWindowExt.getXNum()});
    }
}
