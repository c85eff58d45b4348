/*
 * Reads the parameters of a record with no dedicated type as a raw array of 16-bit values, sized
 * from the record size minus 3.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfUntyped;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/// <summary>
/// Provides a handler for untyped records.
/// </summary>
public class UntypedHandler extends WmfRecordHandler {
    /// <inheritdoc />
    @Override
    public void read(WmfObject value, WmfDataReader reader, WmfRecord record) {
        // As in the other handlers, a value of any other type is rejected with an
        // ArgumentException naming the handler and the value type.
        WmfUntyped obj = TypeHelper.tryCast(value, WmfUntyped.class);
        if (obj == null) {
            throw new ArgumentException(StringFormatter.concat(new String[] {TypeInfo.typeOf(this).getName(), " don't read object ", TypeInfo.typeOf(value).getName()}));
        }

        // Three units of the record size are not parameters. For size 5 this reads two 16-bit
        // values, and sizes of 3 or less leave the parameters unset.
        final long parametersLength = record.getSize() - 3;
        if (parametersLength > 0) {
            obj.setParameters(reader.readInt16Array(parametersLength));
        }
    }

    /// <inheritdoc />
    @Override
    public void write(WmfObject value, WmfDataWriter writer){
    }
}
