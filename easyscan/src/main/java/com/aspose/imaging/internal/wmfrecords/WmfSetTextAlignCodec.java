/*
 * Reads and writes the text-alignment parameter of a WmfSetTextAlign object. Reading takes an
 * unsigned 16-bit alignment value, then a reserved word only when the record size exceeds four
 * units. Writing emits the alignment alone. Both paths reject any object that is not a
 * WmfSetTextAlign by throwing an ArgumentException.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetTextAlign;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.StringExtensions;
import com.aspose.imaging.internal.system.TypeExtensions;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

public class WmfSetTextAlignCodec extends WmfRecordHandler
{
	/** 
	 Read record;
	 <param name="objectRecord" >Object record</param>
	 <param name="reader" >The reader.</param>
	 <param name="record" >Wmf record header</param>
	*/
	@Override
	public void readRecord(WmfObject objectRecord, WmfDataReader reader, WmfRecord record)
	{
		WmfSetTextAlign setTextAlign = TypeHelper.safeCast(objectRecord, WmfSetTextAlign.class);
		if (setTextAlign == null)
		{
			throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't read object ", TypeExtensions.getType(objectRecord).getFullName()}));
		}
		setTextAlign.setTextAlign(reader.readUInt16());
		// Size 4 covers the three header words and the alignment word; anything above that is read
		// as the reserved value.
		if (record.getSize() > 4)
		{
			setTextAlign.setReserved(reader.readUInt16());
		}
	}

	/** 
	 Writes the record;
	 <param name="objectRecord" >Object record</param>
	 <param name="writer" >for writer</param>
	*/
	@Override
	public void writeRecord(WmfObject objectRecord, WmfDataWriter writer)
	{
		WmfSetTextAlign setTextAlign = TypeHelper.safeCast(objectRecord, WmfSetTextAlign.class);
		if (setTextAlign == null)
		{
			throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't write object ", TypeExtensions.getType(objectRecord).getFullName()}));
		}
		// The reserved value is not part of the output, only the alignment.
		writer.write(setTextAlign.getTextAlign());
	}
}
