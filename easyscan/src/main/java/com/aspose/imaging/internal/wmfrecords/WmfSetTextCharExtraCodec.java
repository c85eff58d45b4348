/*
 * Reads and writes the single character-extra parameter of a WmfSetTextCharExtra object as one
 * unsigned 16-bit word. Both paths throw an ArgumentException if handed any other object type.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetTextCharExtra;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.StringExtensions;
import com.aspose.imaging.internal.system.TypeExtensions;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

public class WmfSetTextCharExtraCodec extends WmfRecordHandler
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
		WmfSetTextCharExtra setTextCharExtra = TypeHelper.safeCast(objectRecord, WmfSetTextCharExtra.class);
		if (setTextCharExtra == null)
		{
			throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't read object ", TypeExtensions.getType(objectRecord).getFullName()}));
		}

		// Exactly one word is read, whatever the record size; unlike the alignment and mode
		// handlers, there is no optional reserved word here.
		setTextCharExtra.setCharExtra(reader.readUInt16());
	}

	/** 
	 Writes the record;
	 <param name="objectRecord" >Object record</param>
	 <param name="writer" >for writer</param>
	*/
	@Override
	public void writeRecord(WmfObject objectRecord, WmfDataWriter writer)
	{
		WmfSetTextCharExtra setTextCharExtra = TypeHelper.safeCast(objectRecord, WmfSetTextCharExtra.class);
		if (setTextCharExtra == null)
		{
			throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't write object ", TypeExtensions.getType(objectRecord).getFullName()}));
		}
		// Writes back the one word that readRecord consumed, keeping the two directions symmetric.
		writer.write(setTextCharExtra.getCharExtra());
	}
}
