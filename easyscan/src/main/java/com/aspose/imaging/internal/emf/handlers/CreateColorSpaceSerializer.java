/*
 * Reads a create-color-space record body: an object index, a logical color space, flags, and
 * cbData bytes of trailing data. Writing emits no bytes and only sets context.status to 2.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfCreateColorSpaceW;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.emfserialization.EmfRecordSerializer;
import com.aspose.imaging.internal.wmfutil.LogColorSpaceCodec;

public class CreateColorSpaceSerializer extends EmfRecordSerializer
{
	@Override
	public boolean read(final EmfRecord[] records, final EmfDataReader reader, final ReadContext context)
	{
		final EmfCreateColorSpaceW dst = new EmfCreateColorSpaceW(records[0]);
		dst.setIhCS(reader.readInt32());
		dst.setLcs(LogColorSpaceCodec.readLogColorSpace(reader));
		dst.setDwFlags(reader.readInt32());
		dst.setCbData(reader.readInt32());
		// Data is read only for a positive count, so a cbData of zero leaves the data unset rather
		// than holding an empty array.
		if (dst.getCbData() > 0)
			dst.setData(reader.readBytes(dst.getCbData()));
		records[0] = dst;
		return true;
	}
	
	@Override
	public void write(final EmfRecord record, final EmfDataWriter writer, final WriteContext context)
	{
		context.status = 2;
	}
}
