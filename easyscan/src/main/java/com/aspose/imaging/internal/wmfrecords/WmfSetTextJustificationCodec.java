/*
 * Reads and writes the two text-justification parameters of a WmfSetTextJustification object: a
 * break count followed by a break extra, each an unsigned 16-bit word. The write order matches the
 * read order, so changing one requires changing the other. Both methods throw an ArgumentException
 * when the object is not a WmfSetTextJustification.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetTextJustification;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.StringExtensions;
import com.aspose.imaging.internal.system.TypeExtensions;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

public class WmfSetTextJustificationCodec extends WmfRecordHandler
{
	/** 
	 Read record;
	 <param name="objectRecord" >Object record</param>
	 <param name="reader" >The reader.</param>
	 <param name="record" >The record.</param>
	*/
	@Override
	public void readRecord(WmfObject objectRecord, WmfDataReader reader, WmfRecord record)
	{
		WmfSetTextJustification setTextJustification = TypeHelper.safeCast(objectRecord, WmfSetTextJustification.class);
		if (setTextJustification == null)
		{
			throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't read object ", TypeExtensions.getType(objectRecord).getFullName()}));
		}
		// The break count comes first in the record, then the break extra; both are read unsigned.
		setTextJustification.setBreakCount(reader.readUInt16());
		setTextJustification.setBreakExtra(reader.readUInt16());
	}

	/** 
	 Writes the record;
	 <param name="objectRecord" >Object record</param>
	 <param name="writer" >for writer</param>
	*/
	@Override
	public void writeRecord(WmfObject objectRecord, WmfDataWriter writer)
	{
		WmfSetTextJustification setTextJustification = TypeHelper.safeCast(objectRecord, WmfSetTextJustification.class);
		if (setTextJustification == null)
		{
			throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't write object ", TypeExtensions.getType(objectRecord).getFullName()}));
		}
		// Same order as readRecord: break count, then break extra.
		writer.write(setTextJustification.getBreakCount());
		writer.write(setTextJustification.getBreakExtra());
	}
}
