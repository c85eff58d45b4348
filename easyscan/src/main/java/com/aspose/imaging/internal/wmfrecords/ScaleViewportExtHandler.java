package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfScaleViewportExt;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Object - handler of ScaleViewportExt record.
 */
public class ScaleViewportExtHandler extends WmfRecordHandler {
    /**
     * Reads four signed 16-bit values in the order YDenom, YNum, XDenom, XNum, denominators before
     * numerators on each axis.
     */
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        // A non-matching object raises ArgumentException before any of the four values are
        // consumed.
        WmfScaleViewportExt wmfScaleViewportExt = TypeHelper.as(obj, WmfScaleViewportExt.class);

        if (wmfScaleViewportExt == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }
        // YDenom: int16 (2 bytes) - a 16-bit signed integer that specifies the amount to scale the viewport extent vertically, specifying the denominator for the ratio.
        wmfScaleViewportExt.setYDenom(reader.readInt16());
        // YNum: int16 (2 bytes) - a 16-bit signed integer that specifies the amount to scale the viewport extent vertically, specifying the numerator for the ratio.
        wmfScaleViewportExt.setYNum(reader.readInt16());
        // XDenom: int16 (2 bytes) - a 16-bit signed integer that specifies the amount to scale the viewport extent horizontally, specifying the
        // denominator for the ratio.
        wmfScaleViewportExt.setXDenom(reader.readInt16());
        // XNum: int16 (2 bytes) - a 16-bit signed integer that specifies the amount to scale the viewport extent horizontally, specifying the
        // numerator for the ratio.
        wmfScaleViewportExt.setXNum(reader.readInt16());
    }

    /**
     * The array order must match read: YDenom, YNum, XDenom, XNum. Swapping two entries would
     * exchange numerator and denominator on reload.
     */
    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        WmfScaleViewportExt wmfScaleViewportExt = TypeHelper.as(obj, WmfScaleViewportExt.class);

        if (wmfScaleViewportExt == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }
        // write params
        writer.writeInt16Array(new short[]{wmfScaleViewportExt.getYDenom(), wmfScaleViewportExt.getYNum(), wmfScaleViewportExt.getXDenom(), wmfScaleViewportExt.getXNum()});
    }
}
