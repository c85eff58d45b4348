/*
 * Reads and writes the stretch-mode parameter of a WmfSetStretchbltMode object. The mode is read
 * as an unsigned 16-bit value, followed by a reserved word only when the record is longer than
 * four units. Writing emits the stretch mode alone. An object of any other type causes an
 * ArgumentException on either path.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetStretchbltMode;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.StringExtensions;
import com.aspose.imaging.internal.system.TypeExtensions;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

public class WmfSetStretchbltModeCodec extends WmfRecordHandler
{

	/** 
	 Read record;
	 <param name="objectRecord" >Object record</param>
	 <param name="reader" >The reader.</param>
	 <param name="record" >Wmf record header </param>
	*/
	@Override
	public void readRecord(WmfObject objectRecord, WmfDataReader reader, WmfRecord record)
	{
		WmfSetStretchbltMode setStretchbltMode = TypeHelper.safeCast(objectRecord, WmfSetStretchbltMode.class);
		if (setStretchbltMode == null)
		{
			throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't read object ", TypeExtensions.getType(objectRecord).getFullName()}));
		}
		// Read unsigned, unlike the signed reads in the poly-fill and draw-mode handlers.
		setStretchbltMode.setStretchMode(reader.readUInt16());
		// Three header words plus the mode word give a size of 4; a larger size means one more
		// word is present.
		if (record.getSize() > 4)
		{
			setStretchbltMode.setReserved(reader.readUInt16());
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
		WmfSetStretchbltMode setStretchbltMode = TypeHelper.safeCast(objectRecord, WmfSetStretchbltMode.class);
		if (setStretchbltMode == null)
		{
			throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't write object ", TypeExtensions.getType(objectRecord).getFullName()}));
		}
		// Only the stretch mode is written.
		writer.write(setStretchbltMode.getStretchMode());
	}
}
