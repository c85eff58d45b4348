/*
 * Reads and writes the draw-mode parameter of a WmfSetRop2 object. The mode is read as a signed
 * 16-bit value, and a reserved word is also read when the record is longer than four units.
 * Writing emits only the draw mode. Any other object type causes an ArgumentException.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetRop2;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.StringExtensions;
import com.aspose.imaging.internal.system.TypeExtensions;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

public class WmfSetRop2Codec extends WmfRecordHandler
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
		WmfSetRop2 setRop2 = TypeHelper.safeCast(objectRecord, WmfSetRop2.class);
		if (setRop2 == null)
		{
			throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't read object ", TypeExtensions.getType(objectRecord).getFullName()}));
		}
		setRop2.setDrawMode(reader.readInt16());
		// Four units are the three header words plus the draw mode; any larger size is taken to
		// carry a trailing reserved word.
		if (record.getSize() > 4)
		{
			setRop2.setReserved(reader.readUInt16());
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
		WmfSetRop2 setRop2 = TypeHelper.safeCast(objectRecord, WmfSetRop2.class);
		if (setRop2 == null)
		{
			throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't write object ", TypeExtensions.getType(objectRecord).getFullName()}));
		}
		// The cast to short keeps only the low 16 bits of the draw mode, so 65537 would be written
		// as 1.
		writer.write((short) setRop2.getDrawMode());
	}
}
