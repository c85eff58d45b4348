/*
 * Reads and writes the window origin of a WmfSetWindowOrg object as one point. The object type is
 * checked first on both paths, and an ArgumentException is thrown on a mismatch. The coordinate
 * layout is left to the reader's readPoint and the writer's point overload.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetWindowOrg;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.StringExtensions;
import com.aspose.imaging.internal.system.TypeExtensions;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

public class WmfSetWindowOrgCodec extends WmfRecordHandler {
    @Override
    public void readRecord(WmfObject objectRecord, WmfDataReader reader, WmfRecord record) {
        WmfSetWindowOrg setWindowOrg = TypeHelper.safeCast(objectRecord, WmfSetWindowOrg.class);
        if (setWindowOrg == null)
        {
            throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't read object ", TypeExtensions.getType(objectRecord).getFullName()}));
        }
        // The point is the only parameter read; the record size is not consulted.
        setWindowOrg.setPoint(reader.readPoint());
    }

    @Override
    public void writeRecord(WmfObject objectRecord, WmfDataWriter writer)
    {
        WmfSetWindowOrg setWindowOrg = TypeHelper.safeCast(objectRecord, WmfSetWindowOrg.class);
        if (setWindowOrg == null)
        {
            throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't write object ", TypeExtensions.getType(objectRecord).getFullName()}));
        }
        // Emits the same single point, keeping read and write symmetric.
        writer.write(setWindowOrg.getPoint());
    }
}
