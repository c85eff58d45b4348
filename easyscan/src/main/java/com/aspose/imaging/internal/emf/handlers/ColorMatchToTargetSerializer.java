/*
 * Reads a color-match-to-target record body, four integers followed by a combined name-and-data
 * payload, and writes it back in the same order.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfColorMatchToTargetW;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.emfserialization.EmfRecordSerializer;
import com.aspose.imaging.internal.typeutil.TypeHelper;

public class ColorMatchToTargetSerializer extends EmfRecordSerializer
{
	@Override
	public boolean read(final EmfRecord[] records, final EmfDataReader reader, final ReadContext context)
	{
		final EmfColorMatchToTargetW dst = new EmfColorMatchToTargetW(records[0]);
		dst.setDwAction(reader.readInt32());
		dst.setDwFlags(reader.readInt32());
		dst.setCbName(reader.readInt32());
		dst.setCbData(reader.readInt32());
		// The payload length is the sum of both counts; cbName 10 and cbData 20 give 30 bytes. A
		// sum of zero or less reads nothing and leaves the data unset.
		final int size = dst.getCbName() + dst.getCbData();
		if (size > 0)
			dst.setData(reader.readBytes(size));
		records[0] = dst;
		return true;
	}

	@Override
	public void write(final EmfRecord record, final EmfDataWriter writer, final WriteContext context)
	{
		final EmfColorMatchToTargetW src = TypeHelper.cast(record, EmfColorMatchToTargetW.class);
		
		writer.writeInt32(src.getDwAction());
		writer.writeInt32(src.getDwFlags());
		// The counts are written as stored on the record, not derived from the data array, so
		// anyone editing the record must keep them consistent with the data.
		writer.writeInt32(src.getCbName());
		writer.writeInt32(src.getCbData());
		if (src.getData() != null && src.getData().length > 0)
			writer.write(src.getData(), 0, src.getData().length);
	}
}
